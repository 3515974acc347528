/*
 * Writes raters to XML in two forms. The short header holds id and name and serves as a rater or
 * bonusRater reference inside other entities, such as instructor groups. The full form holds
 * prices, times and rate tables. export(Collection, File) wraps full raters in a raters element
 * with version and time, and exportAndSave stores that element as raters.xml. export(boolean,
 * File) takes all raters from the rater DAO, then either embeds them or saves them to that file
 * and records its name.
 */
package pl.norlato.application.xml;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.rater.IRaterExt;

import org.jdom.Element;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;

public class XMLRaterExport extends XMLBaseExport {
	static public final String XML_FILE = "raters.xml";

	static public final String XML_RATERS = "raters";

	static public final String XML_RATER = "rater";

	static public final String XML_BONUS_RATER = "bonusRater";

	static public final String XML_RATER_INITIAL_BONUS = "initialBonus";

	static public final String XML_RATER_INITIAL_PRICE = "initialPrice";

	static public final String XML_RATER_TIME_UNIT = "timeUnit";

	static public final String XML_RATER_RATE = "rate";

	static public final String XML_RATER_TIME_UNITS = "timeUnits";

	static public final String XML_RATER_RATES = "rates";

	static public final String XML_RATER_OPENTIME = "openTime";

	static public final String XML_RATER_CLOSETIME = "closeTime";

	static public final String XML_RATER_RETURNTIME = "returnTime";

	static public final String XML_RATER_NIGHTPAYMENT_TIME = "nightPaymentTime";

	static public final String XML_RATER_NIGHTPAYMENT_BEFORETIME = "nightPaymentBeforeTime";

	static public final String XML_RATER_NIGHTPAYMENT_RATE = "nightPaymentRate";

	static public final String XML_RATER_EXTRAPAYMENTBEFORE_TIME = "extraPaymentBeforeTime";

	static public final String XML_RATER_EXTRAPAYMENTBEFORE_RATE = "extraPaymentBeforeRate";

	static public final String XML_RATER_EXTRAPAYMENTAFTER_TIME = "extraPaymentAfterTime";

	static public final String XML_RATER_EXTRAPAYMENTAFTER_RATE = "extraPaymentAfterRate";

	static public final String XML_RATER_EXTRAPAYMENT_OTHERDAY = "extraPaymentOtherDay";

	/**
	 * Created on the first request; later calls return it regardless of the main they pass.
	 */
	private static XMLRaterExport sharedInstance = null;

	protected XMLRaterExport(AppMain main) {
		super(main);
	}

	public static XMLRaterExport sharedInstance(AppMain main) {
		if (sharedInstance == null) {
			sharedInstance = new XMLRaterExport(main);
		}
		return sharedInstance;
	}

	/**
	 * Fills an element made by the caller, so the same id and name attributes serve under both the
	 * rater and the bonusRater tag.
	 */
	protected Element exportHeaderToElement(Element element, IRater r) throws Exception {
		setAttribute(element, XML_ENTITY_ID, r.getId().longValue());
		setAttribute(element, XML_ABSTRACT_ENTITY_CM_NAME, r.getName());
		return element;
	}

	public Element exportHeaderRaterToElement(IRater r) throws Exception {
		Element element = new Element(XML_RATER);
		exportHeaderToElement(element, r);
		return element;
	}

	public Element exportHeaderBonusRaterToElement(IRater r) throws Exception {
		Element element = new Element(XML_BONUS_RATER);
		exportHeaderToElement(element, r);
		return element;
	}

	/**
	 * Optional fields go through setAttributeIfNotNull and are left out when unset. Initial bonus,
	 * initial price, time unit and rate are always written.
	 */
	protected Element exportToElement(IRaterExt r, File dir) throws Exception {
		Element element = new Element(XML_RATER);
		exportToElementAbstractObject(element, r, dir);
		setAttributeIfNotNull(element, XML_ABSTRACT_PRODUCT_PKWIU, r.getPkwiu());
		setAttributeIfNotNull(element, XML_ABSTRACT_PRODUCT_UNIT, r.getUnit());
		if (r.getTax() != null) {
			// The tax is stored as its store value in text form; for example, a store value of
			// 0.23 becomes "0.23".
			setAttribute(element, XML_ABSTRACT_PRODUCT_TAX, Double.toString(r.getTax().getStoreValue()));
		}
		setAttribute(element, XML_RATER_INITIAL_BONUS, r.getInitialBonus());
		setAttribute(element, XML_RATER_INITIAL_PRICE, r.getInitialPrice());
		setAttribute(element, XML_RATER_TIME_UNIT, r.getTimeUnit());
		setAttribute(element, XML_RATER_RATE, r.getRate());
		setAttributeIfNotNull(element, XML_RATER_OPENTIME, r.getOpenTime());
		setAttributeIfNotNull(element, XML_RATER_CLOSETIME, r.getCloseTime());
		setAttributeIfNotNull(element, XML_RATER_RETURNTIME, r.getReturnTime());
		setAttributeIfNotNull(element, XML_RATER_NIGHTPAYMENT_TIME, r.getNightPaymentTime());
		setAttributeIfNotNull(element, XML_RATER_NIGHTPAYMENT_BEFORETIME, r.getNightPaymentBeforeTime());
		setAttributeIfNotNull(element, XML_RATER_NIGHTPAYMENT_RATE, r.getNightPaymentRate());
		setAttributeIfNotNull(element, XML_RATER_EXTRAPAYMENTBEFORE_TIME, r.getExtraPaymentBeforeTime());
		setAttributeIfNotNull(element, XML_RATER_EXTRAPAYMENTBEFORE_RATE, r.getExtraPaymentBeforeRate());
		setAttributeIfNotNull(element, XML_RATER_EXTRAPAYMENTAFTER_TIME, r.getExtraPaymentAfterTime());
		setAttributeIfNotNull(element, XML_RATER_EXTRAPAYMENTAFTER_RATE, r.getExtraPaymentAfterRate());
		setAttributeIfNotNull(element, XML_RATER_EXTRAPAYMENT_OTHERDAY, r.getExtraPaymentOtherDay());
		// Time units are joined with ";" and no trailing separator. An array of 15, 30 and 60
		// becomes "15;30;60", one element gives just that value, and an empty array gives "".
		StringBuffer timeUnit = new StringBuffer();
		if (r.getTimeUnits() != null)
			for (int i = 0; i < r.getTimeUnits().length; i++) {
				timeUnit.append(r.getTimeUnits()[i]);
				if (i + 1 < r.getTimeUnits().length)
					timeUnit.append(";");
			}
		StringBuffer rate = new StringBuffer();
		if (r.getRates() != null)
			for (int i = 0; i < r.getRates().length; i++) {
				// Each rate goes through CURRENCY_FORMAT before joining, so digits and decimals
				// follow that format rather than Double.toString.
				rate.append(CURRENCY_FORMAT.format(r.getRates()[i]));
				if (i + 1 < r.getRates().length)
					rate.append(";");
			}
		// A null array gives an empty string, and an empty value leaves the attribute out.
		setAttributeIfNotNull(element, XML_RATER_TIME_UNITS, timeUnit.toString());
		setAttributeIfNotNull(element, XML_RATER_RATES, rate.toString());
		return element;
	}

	public Element export(Collection rl, File dir) throws Exception {
		dir.mkdirs();
		Element element = new Element(XML_RATERS);
		setVersionAndTime(element);
		// Each item is cast to IRaterExt; an item of any other type throws ClassCastException.
		Iterator i = rl.iterator();
		while (i.hasNext()) {
			element.addContent(exportToElement((IRaterExt) i.next(), dir));
		}
		return element;
	}

	public String exportAndSave(Collection rl, File dir) throws Exception {
		Element element = export(rl, dir);
		saveElementToFile(element, dir, XML_FILE);
		return XML_FILE;
	}

	/**
	 * With inside true, the full raters go straight into the returned element, without version or
	 * time attributes and without creating dir. Otherwise they are saved to raters.xml with
	 * version and time, and the returned element carries only the file name in XML_FILE_ATTR.
	 */
	public Element export(boolean inside, File dir) throws Exception {
		Element element = new Element(XML_RATERS);
		Collection ratersc = DAOManager.sharedInstance(getAppMain()).getRaterDAO().getAllRaters();
		if (inside) {
			for (Iterator ir = ratersc.iterator(); ir.hasNext();) {
				Element rater = exportToElement((IRaterExt) ir.next(),dir);
				element.addContent(rater);
			}
		}
		else {
			String file = exportAndSave(ratersc, dir);
			setAttribute(element, XML_FILE_ATTR, file);
		}
		return element;
	}
}
