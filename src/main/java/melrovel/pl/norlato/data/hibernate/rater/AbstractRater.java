/*
 * Holds the tax code, unit and tax rate that every rater shares, and builds concrete raters
 * through factory methods. Copying goes through the protected copy constructor, `update` pulls the
 * same fields from any `IRater`, and `find` matches against another rater. The tax rate is kept
 * only as its stored double.
 */
package melrovel.pl.norlato.data.hibernate.rater;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.hibernate.base.AbstractObject;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.util.FindUtil;
import melrovel.pl.norlato.data.util.TaxUtil;

public abstract class AbstractRater extends AbstractObject implements IRater {

	protected String pkwiu;

	protected String unit;

	/**
	 * New raters start with the default VAT store value, so `getTax` has something to resolve
	 * before `setTax` is ever called.
	 */
	protected double storeTax = TaxUtil.VAT_DEFAULT.getStoreValue();

	/**
	 * Type 0 is the only accepted code, and it matches the value `RaterExt.getType` returns, so a
	 * saved type rebuilds the same class.
	 */
	public static RaterExt createInstance(int type) {
		switch (type) {
		case 0:
			return new RaterExt();
		default:
			throw new IllegalArgumentException("Incorrect rater type: " + type);
		}
	}

	public static RaterExt createCopyInstance(RaterExt rater) {
		return new RaterExt(rater);
	}

	protected AbstractRater() {
		super();
	}

	protected AbstractRater(AbstractRater rater) {
		super(rater);
		this.pkwiu = rater.pkwiu;
		this.unit = rater.unit;
		this.storeTax = rater.storeTax;
	}

	public void update(IRater rater) {
		super.update(rater);
		this.pkwiu = rater.getPkwiu();
		this.unit = rater.getUnit();
		this.storeTax = rater.getStoreTax();
	}

	/**
	 * An ID match ends the search at once. Otherwise the base fields, then pkwiu, then unit must
	 * each pass `FindUtil.find`, called as (own value, other rater's value). The first miss
	 * returns false.
	 */
	public boolean find(IRater rater) throws PatternSyntaxException {
		if (findID(rater)) {
			return true;
		}
		if (!super.find(rater)) {
			return false;
		}
		if (!FindUtil.find(getPkwiu(), rater.getPkwiu())) {
			return false;
		}
		if (!FindUtil.find(getUnit(), rater.getUnit())) {
			return false;
		}
		return true;
	}

	/**
	 * @see melrovel.pl.norlato.data.rater.IRater#getPkwiu()
	 */
	public String getPkwiu() {
		return this.pkwiu;
	}

	/**
	 * @see melrovel.pl.norlato.data.rater.IRater#setPkwiu(java.lang.String)
	 */
	public void setPkwiu(String pkwiu) {
		this.pkwiu = pkwiu;
	}

	/**
	 * @see melrovel.pl.norlato.data.rater.IRater#getUnit()
	 */
	public String getUnit() {
		return this.unit;
	}

	/**
	 * @see melrovel.pl.norlato.data.rater.IRater#setUnit(java.lang.String)
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * The tax object is rebuilt from the stored double on each call. Only the store value survives
	 * a `setTax`/`getTax` round trip.
	 */
	public ITax getTax() {
		return TaxUtil.getTaxObject(this.getStoreTax());
	}

	public void setTax(ITax tax) {
		this.setStoreTax(tax.getStoreValue());
	}

	public double getStoreTax() {
		return this.storeTax;
	}

	public void setStoreTax(double tax) {
		this.storeTax = tax;
	}

}
