/*
 * Combines two replaceable filters with logical OR. Evaluation is short-circuit, so the second
 * filter runs only when the first rejects.
 */
package com.cylera.swing.util;

public class OrAcceptFilter implements AcceptFilter {

	private AcceptFilter acceptFilter1;
	private AcceptFilter acceptFilter2;
	
	public OrAcceptFilter(
								final AcceptFilter acceptFilter1,
								final AcceptFilter acceptFilter2
								) {
		this.acceptFilter1 = acceptFilter1;
		this.acceptFilter2 = acceptFilter2;
	}
	
	public AcceptFilter getAcceptFilter1() {
		return acceptFilter1;
	}

	public void setAcceptFilter1(AcceptFilter acceptFilter1) {
		this.acceptFilter1 = acceptFilter1;
	}

	public AcceptFilter getAcceptFilter2() {
		return acceptFilter2;
	}

	public void setAcceptFilter2(AcceptFilter acceptFilter2) {
		this.acceptFilter2 = acceptFilter2;
	}

	public boolean accept(final Object reference) {
		// A null operand is skipped and the other one decides alone; the filter rejects everything
		// only when both operands are null.
		if(acceptFilter1 != null) {
			if(acceptFilter2 != null) {
				return acceptFilter1.accept(reference)
							||
							acceptFilter2.accept(reference);
			} else {
				return acceptFilter1.accept(reference);
			}
		} else {
			if(acceptFilter2 != null) {
				return acceptFilter2.accept(reference);
			} else {
				return false;
			}
		} 
	}

}
