/*
 * Filters periods: an IOkres passes when find() succeeds against the configured period. With no
 * period set, every period passes, and objects that are not IOkres always pass.
 */
package pl.norlato.rew.model.okres;

import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.rew.data.IOkres;

public class OkresAcceptFilter implements AcceptFilter {

	protected IOkres okres;

	static public Object createCopyInstance(OkresAcceptFilter filter) {
		return new OkresAcceptFilter(filter);
	}

	public OkresAcceptFilter() {
		super();
	}

	/**
	 * Copies only the reference, so the copy and the source share one IOkres.
	 */
	public OkresAcceptFilter(OkresAcceptFilter filter) {
		okres = filter.okres;
	}

	public OkresAcceptFilter(IOkres okres) {
		super();
		this.okres = okres;
	}

	public IOkres getOkres() {
		return okres;
	}

	public void setOkres(IOkres okres) {
		this.okres = okres;
	}

	public boolean accept(Object obj) {
		if (obj instanceof IOkres) {
			return accept((IOkres) obj);
		}
		return true;
	}

	public boolean accept(IOkres i) {

		if (getOkres() != null) {
			return i.find(getOkres());
		}
		return true;
	}
}
