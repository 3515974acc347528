/*
 * Filter that accepts every reference, null included, without inspecting it.
 */
package com.cylera.swing.util;

public class AcceptAllFilter implements AcceptFilter {

	public boolean accept(Object reference) {
		return true;
	}

}
