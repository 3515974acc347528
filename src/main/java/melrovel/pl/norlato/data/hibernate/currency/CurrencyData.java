/*
 * Currency rate entity: a rate plus quantity, symbol and date, with conversions in both directions
 * and a four-decimal text form. Copying and update both run copyParameters after the EntityCM base
 * has handled its own state, and find matches on identity only, through findID.
 */
package melrovel.pl.norlato.data.hibernate.currency;

import com.cylera.common.date.TM;
import com.cylera.common.number.NumberUtil;

import java.text.NumberFormat;
import java.util.Date;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.currency.ICurrencyData;
import melrovel.pl.norlato.data.hibernate.base.EntityCM;

public class CurrencyData extends EntityCM implements ICurrencyData {
	/**
	 * Shared by every instance and set up once in the static block: exactly four fraction digits
	 * and no grouping, so a rate of 4.2 prints as 4.2000, with the decimal separator taken from
	 * the default locale.
	 */
	protected static NumberFormat numberFormat = NumberFormat.getNumberInstance();
	static {
		numberFormat.setMinimumFractionDigits(4);
		numberFormat.setMaximumFractionDigits(4);
		numberFormat.setGroupingUsed(false);
	}
	public static ICurrencyData createInstance() {
		return new CurrencyData();
	}
	public static ICurrencyData createCopyInstance(ICurrencyData currency) {
		// Because of the cast, only CurrencyData objects can be copied here; any other
		// ICurrencyData implementation throws ClassCastException.
		return new CurrencyData((CurrencyData)currency);
	}
	public Object createCopy() {
		return new CurrencyData(this);
	}

	protected int currencyQuantity = 1;
	protected String symbol = "EUR";
	protected double rate = 1.0;
	protected Date date = TM.sI().newDate();
	/**
	 * copyParameters does not touch the transient fields, so copies and updates leave them at
	 * their own values.
	 */
	protected transient Date dateToTransient = null;
	protected transient Object transientObject = null;
	
	protected CurrencyData() {}

	protected CurrencyData(CurrencyData currency) {
		super(currency);
		copyParameters(currency);
	}
	/**
	 * The Date is passed by reference, so the source and the copy share one Date object.
	 */
	protected void copyParameters(ICurrencyData currency) {
		setCurrencyQuantity(currency.getCurrencyQuantity());
		setSymbol(currency.getSymbol());
		setRate(currency.getRate());
		setDate(currency.getDate());
	}
	
	public void update(ICurrencyData currency) {
		super.update(currency);
		copyParameters(currency);
	}
	
	public boolean find(ICurrencyData currency) throws PatternSyntaxException {
		return findID(currency);
	}

	
	public int getCurrencyQuantity() {
		return currencyQuantity;
	}
	public void setCurrencyQuantity(int currencyQuantity) {
		this.currencyQuantity = currencyQuantity;
	}
	public String getSymbol() {
		return symbol;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	public double getRate() {
		return rate;
	}
	public void setRate(double rate) {
		this.rate = rate;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public Date getDateToTransient() {
		return dateToTransient;
	}
	public void setDateToTransient(Date dateToTransient) {
		this.dateToTransient = dateToTransient;
	}
	public double countFrom(double v) {
		return NumberUtil.round(v * getRate());
	}
	/**
	 * Inverse of countFrom: at rate 4.0, 100 becomes 25 before rounding. A zero rate makes the
	 * quotient infinite, or NaN when v is 0.
	 */
	public double countTo(double v) {
		return NumberUtil.round(v / getRate());
	}
	public String toString() {
		return numberFormat.format(getRate());
	}

}
