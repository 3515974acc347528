/*
 * Reads XML files exported by the companion XMLBaseExport class and copies their attributes onto
 * domain objects such as entities, addresses, persons, products, articles, documents and
 * positions. Each importFromElement method fills one interface's fields and first calls the method
 * for the interface it builds on, so one call on a rich type such as a person runs the whole chain
 * from entity id down to its own attributes. The static getAttribute helpers convert attribute
 * text, and attribute names and date and currency formats come from XMLBaseExport, so both classes
 * must agree on them. The newInstance flag is passed down every chain, but only the entity step
 * reads it, to decide whether the id is copied.
 */
package pl.norlato.application.xml;

import com.cylera.common.format.FormatUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;

import melrovel.pl.norlato.data.base.IAbstractEntityCM;
import melrovel.pl.norlato.data.base.IAbstractGroup;
import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IActiveable;
import melrovel.pl.norlato.data.base.IAddress;
import melrovel.pl.norlato.data.base.IAttributable;
import melrovel.pl.norlato.data.base.ICodeable;
import melrovel.pl.norlato.data.base.IDescriptable;
import melrovel.pl.norlato.data.base.IDisableForDocument;
import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.base.IEntityCM;
import melrovel.pl.norlato.data.base.IExtendedCodeable;
import melrovel.pl.norlato.data.base.IFlagable;
import melrovel.pl.norlato.data.base.INameable;
import melrovel.pl.norlato.data.base.IParameterable;
import melrovel.pl.norlato.data.base.IPerson;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.document.ICustomerPositionDocument;
import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.IPricePosition;
import melrovel.pl.norlato.data.facture.IQuantityPosition;
import melrovel.pl.norlato.data.file.IDataFile;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.util.TaxUtil;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;

public class XMLBaseImport
{
	/**
	 * Holds the single instance created by the first sharedInstance call; it is never reset, so it
	 * lives for the rest of the program.
	 */
	private static XMLBaseImport sharedInstance = null;
	protected AppMain main;

	/**
	 * Protected so that only the factory method below or a subclass can create an instance.
	 */
	protected XMLBaseImport(AppMain main)
	{
		this.main = main;
	}

	/**
	 * The main passed on the first call is the one kept; on any later call the argument is ignored
	 * and the existing instance is returned unchanged.
	 */
	public static XMLBaseImport sharedInstance(AppMain main)
	{
		if (sharedInstance == null)
		{
			sharedInstance = new XMLBaseImport(main);
		}
		return sharedInstance;
	}

	public AppMain getAppMain()
	{
		return main;
	}

	/** Pobiera wartosc atrybutu typu String */
	public static String getAttribute(Element el, String attrName)
	{
		// JDOM's getAttribute returns null for a missing attribute, so this and the other required
		// getters throw a NullPointerException when the attribute is absent instead of returning a
		// default.
		return el.getAttribute(attrName).getValue();
	}
	/** Pobiera wartosc atrybutu typu Date */
	public static Date getAttributeDate(Element el, String attrName)
			throws ParseException
	{
		// Parses with the shared date-time format of XMLBaseExport, so a value written by a
		// different format throws ParseException.
		return XMLBaseExport.DATE_TIME_FORMAT.parse(el.getAttribute(attrName)
				.getValue());
	}
	/** Pobiera wartosc atrybutu typu boolean */
	public static boolean getAttributeBoolean(Element el, String attrName)
	{
		// Compares without regard to case, so "TRUE" gives true, while "yes", "1" or an empty
		// value all give false.
		return "true".equalsIgnoreCase(el.getAttribute(attrName).getValue());
	}
	/** Pobiera wartosc atrybutu typu long */
	public static long getAttributeLong(Element el, String attrName)
	{
		// A value such as "12a", or one beyond the long range, throws NumberFormatException.
		return Long.parseLong(el.getAttribute(attrName).getValue());
	}
	/** Pobiera wartosc atrybutu typu int */
	public static int getAttributeInt(Element el, String attrName)
	{
		return Integer.parseInt(el.getAttribute(attrName).getValue());
	}
	/** Pobiera wartosc atrybutu typu double */
	public static double getAttributeDouble(Element el, String attrName)
			throws ParseException
	{
		// Uses the export's currency format, so the decimal separator must match how XMLBaseExport
		// wrote the number; text that cannot be parsed throws ParseException.
		return XMLBaseExport.CURRENCY_FORMAT.parse(
				el.getAttribute(attrName).getValue()).doubleValue();
	}

	/** Pobiera wartosc atrybutu typu String */
	public static String getAttributeOrNull(Element el, String attrName)
	{
		// Returns null only when the attribute is absent; a present attribute is returned as
		// written, without trimming.
		Attribute attr = el.getAttribute(attrName);
		if (attr != null)
			return attr.getValue();
		return null;
	}
	/** Pobiera wartosc atrybutu typu Date */
	public static Date getAttributeOrNullDate(Element el, String attrName)
			throws ParseException
	{
		Attribute attr = el.getAttribute(attrName);
		if (attr != null)
			return XMLBaseExport.DATE_TIME_FORMAT.parse(attr.getValue());
		return null;
	}
	/** Pobiera wartosc atrybutu typu boolean */
	public static Boolean getAttributeOrNullBoolean(Element el, String attrName)
	{
		Attribute attr = el.getAttribute(attrName);
		if (attr != null)
			return new Boolean("true".equalsIgnoreCase(attr.getValue()));
		return null;
	}
	/** Pobiera wartosc atrybutu typu long */
	public static Long getAttributeOrNullLong(Element el, String attrName)
	{
		Attribute attr = el.getAttribute(attrName);
		// Unlike the double variant below, malformed text here is not swallowed: new Long throws
		// NumberFormatException.
		if (attr != null)
			return new Long(attr.getValue());
		return null;
	}
	/** Pobiera wartosc atrybutu typu Integer */
	public static Integer getAttributeOrNullInteger(Element el, String attrName)
	{
		Attribute attr = el.getAttribute(attrName);
		// Malformed text such as "4.5" throws NumberFormatException rather than giving null.
		if (attr != null)
			return new Integer(attr.getValue());
		return null;
	}
	/** Pobiera wartosc atrybutu typu double */
	public static Double getAttributeOrNullDouble(Element el, String attrName)
	{
		Attribute attr = el.getAttribute(attrName);
		if (attr != null)
		{
			try
			{
				// Parses with FormatUtil's currency format rather than
				// XMLBaseExport.CURRENCY_FORMAT, which the required double getter uses.
				return new Double(FormatUtil.getCurrencyFormat().parse(attr.getValue()).doubleValue());
			} catch (ParseException pe)
			{
				// unparsable value is treated as missing
			}
		}
		return null;
	}

	protected static Document loadElementFromFile(File fromFile)
			throws IOException, UnsupportedEncodingException, JDOMException
	{
		SAXBuilder sb = new SAXBuilder();
		// do not resolve external entities or DTDs
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// Reads and parses the whole file into memory; malformed XML gives JDOMException and a
		// read failure gives IOException.
		Document d = sb.build(fromFile);

		return d;
	}

	public void importFromElementNameable(Element element,
			INameable v, boolean newInstace) throws Exception
	{
		// The name is required, so a missing name attribute stops the whole import of this element
		// with a NullPointerException.
		v.setName(getAttribute(element, XMLBaseExport.XML_ABSTRACT_ENTITY_CM_NAME));
	}

	public void importFromElementActiveable(Element element,
			IActiveable v, boolean newInstace) throws Exception
	{
		v.setActive(getAttributeBoolean(element, XMLBaseExport.XML_ABSTRACT_ENTITY_CM_ACTIVE));
	}

	public void importFromElementCodeable(Element element,
			ICodeable v, boolean newInstace) throws Exception
	{
		// Optional: an absent code sets null, overwriting any code the object already had.
		v.setCode(getAttributeOrNull(element, XMLBaseExport.XML_ABSTRACT_ENTITY_CM_CODE));
	}

	public void importFromElementExtendedCodeable(Element element,
			IExtendedCodeable v, boolean newInstace) throws Exception
	{						
		v.setSecondCode(getAttributeOrNull(element, XMLBaseExport.XML_ABSTRACT_ENTITY_CM_SECONDCODE));
	}
	
	public void importFromElementDescriptable(Element element,
			IDescriptable v, boolean newInstace) throws Exception
	{
		v.setDescription(getAttributeOrNull(element, XMLBaseExport.XML_ABSTRACT_ENTITY_CM_DESCRIPTION));
	}

	public void importFromElementParameterable(Element element,
			IParameterable v, boolean newInstace) throws Exception
	{
		// All ten parameters are optional and each one absent in the XML is set to null on the
		// object.
		v.setParam1(getAttributeOrNull(element, XMLBaseExport.XML_PARAMETERABLE_PARAM1));
		v.setParam2(getAttributeOrNull(element, XMLBaseExport.XML_PARAMETERABLE_PARAM2));
		v.setParam3(getAttributeOrNull(element, XMLBaseExport.XML_PARAMETERABLE_PARAM3));
		v.setParam4(getAttributeOrNull(element, XMLBaseExport.XML_PARAMETERABLE_PARAM4));
		v.setParam5(getAttributeOrNull(element, XMLBaseExport.XML_PARAMETERABLE_PARAM5));
		v.setParam6(getAttributeOrNull(element, XMLBaseExport.XML_PARAMETERABLE_PARAM6));
		v.setParam7(getAttributeOrNull(element, XMLBaseExport.XML_PARAMETERABLE_PARAM7));
		v.setParam8(getAttributeOrNull(element, XMLBaseExport.XML_PARAMETERABLE_PARAM8));
		v.setParam9(getAttributeOrNull(element, XMLBaseExport.XML_PARAMETERABLE_PARAM9));
		v.setParam10(getAttributeOrNull(element, XMLBaseExport.XML_PARAMETERABLE_PARAM10));
	}

	public void importFromElementFlagable(Element element,
			IFlagable v, boolean newInstace) throws Exception
	{
		// Absent flags set null; non-numeric text throws NumberFormatException from the Integer
		// getter.
		v.setFlags(getAttributeOrNullInteger(element, XMLBaseExport.XML_ABSTRACT_ENTITY_CM_FLAGS));
	}

	public void importFromElementAttributable(Element element,
			IAttributable v, boolean newInstace) throws Exception
	{
		v.setAttributes(getAttributeOrNullInteger(element, XMLBaseExport.XML_ABSTRACT_ENTITY_CM_ATTRIBUTES));
	}

	public void importFromElementDisableForDocument(Element element,
			IDisableForDocument v, boolean newInstace) throws Exception
	{
		v.setDisableDocumentsData(getAttributeOrNullInteger(element, XMLBaseExport.XML_ABSTRACT_ENTITY_CM_DISABLE_DOCUMENTS_DATA));
	}

	public void importFromElementEntity(Element element,
			IEntity v, boolean newInstace) throws Exception
	{
		// For an object that already exists the id in the XML is ignored, so the stored id stays
		// as it is; only for a new instance is the id required and copied.
		if (newInstace)
		{
			v.setId(getAttributeLong(element, XMLBaseExport.XML_ENTITY_ID));
		}
	}

	public void importFromElementEntityCM(Element element, IEntityCM v,
			boolean newInstance) throws Exception
	{
		importFromElementEntity(element, v, newInstance);
		// Both dates are optional and become null when missing.
		v.setCreateDate(getAttributeOrNullDate(element, XMLBaseExport.XML_ENTITY_CM_CREATEDATE));
		v.setModifyDate(getAttributeOrNullDate(element, XMLBaseExport.XML_ENTITY_CM_MODIFYDATE));
		String createUserName    = getAttributeOrNull(element, XMLBaseExport.XML_ENTITY_CM_CREATEUSER);
		if (createUserName != null)
		{
			// The user is built as a fresh instance carrying only the name from the XML; it is not
			// looked up, so no other user fields are filled.
			IUser createUser = DAOManager.sharedInstance(getAppMain()).getUserDAO().createUserInstance(null);
			createUser.setName(createUserName);
			v.setCreateUser(createUser);
		}
		
		String modifyUserName    = getAttributeOrNull(element, XMLBaseExport.XML_ENTITY_CM_MODIFYUSER);
		if (modifyUserName != null)
		{
			IUser modifyUser = DAOManager.sharedInstance(getAppMain()).getUserDAO().createUserInstance(null);
			modifyUser.setName(modifyUserName);
			v.setModifyUser(modifyUser);
		}
	}

	public void importFromElementAbstractEntityCM(Element element,
			IAbstractEntityCM v, boolean newInstance) throws Exception
	{
		// Runs the entity step first so the id is in place before the other interfaces are filled;
		// the remaining steps read separate attributes and do not depend on one another.
		importFromElementEntityCM(element, v, newInstance);
		importFromElementNameable(element, v, newInstance);
		importFromElementActiveable(element, v, newInstance);
		importFromElementCodeable(element, v, newInstance);
		importFromElementExtendedCodeable(element, v, newInstance);
		importFromElementDescriptable(element, v, newInstance);
		importFromElementParameterable(element, v, newInstance);
		importFromElementFlagable(element, v, newInstance);
		importFromElementAttributable(element, v, newInstance);
		importFromElementDisableForDocument(element, v, newInstance);
	}

	public void importFromElementAbstractObject(Element element,
			IAbstractObject v, File directory, boolean newInstance)
			throws Exception
	{
		importFromElementAbstractEntityCM(element, v, newInstance);
		/* DataFiles */
		Element eImages = element.getChild(XMLBaseExport.XML_ABSTRACT_OBJECT_IMAGES);
		if (eImages != null)
		{
			for (Iterator imagesIter = eImages.getChildren(XMLBaseExport.XML_ABSTRACT_OBJECT_IMAGE).iterator(); imagesIter.hasNext();)
			{
				Element image = (Element) imagesIter.next();
				// Each image element gets its own new data file, which is loaded from the resolved
				// path and then attached to the object.
				IDataFile df = DAOManager.sharedInstance(getAppMain()).getDataFileDAO().createDataFileInstance();
				df.paramFromFile(resolveImageFile(directory,
						getAttribute(image, XMLBaseExport.XML_ABSTRACT_OBJECT_IMAGE_SRC)));
				v.addDataFile(df);
			}
		}
	}

	private static File resolveImageFile(File directory, String src)
			throws IOException
	{
		// Canonical paths resolve ".." and symbolic links, so the comparison below works on the
		// real location of both the directory and the file.
		String basePath = new File(directory.getPath() + File.separator).getCanonicalPath();
		File file = new File(directory.getPath() + File.separator + src);
		String filePath = file.getCanonicalPath();
		// Canonical paths drop a trailing separator except at a file-system root such as "/", so
		// the separator is added only when missing, and "/data/imp2" then cannot pass as lying
		// inside "/data/imp".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		// With directory "/data/imp", src "img/a.png" gives "/data/imp/img/a.png", which starts
		// with "/data/imp/" and is accepted; src "../x.png" gives "/data/x.png" and is rejected
		// with an IOException.
		if (!filePath.equals(basePath) && !filePath.startsWith(prefix))
		{
			throw new IOException("Image path outside import directory: " + src);
		}
		return file;
	}

	public void importFromElementAbstractGroup(Element element,
			IAbstractGroup v, boolean newInstace) throws Exception
	{
		// A group carries no fields beyond the shared entity ones, so only that chain runs.
		importFromElementAbstractEntityCM(element, v, newInstace);
	}

	public void importFromElementAddress(Element element, IAddress v, File directory,
			boolean newInstace) throws Exception
	{
		// Builds on the abstract object step, so an address also loads its images, and directory
		// is needed to resolve them.
		importFromElementAbstractObject(element, v, directory, newInstace);
		v.setCountry(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_COUNTRY));
		v.setProvince(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_PROVINCE));
		v.setPoviat(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_POVIAT));
		v.setCommune(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_COMMUNE));
		v.setDistrict(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_DISTRICT));
		v.setRegion(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_REGION));
		v.setCity(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_CITY));
		v.setStreet(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_STREET));
		v.setNumber1(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_NUMBER1));
		v.setNumber2(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_NUMBER2));
		// Every address field, main and second, is optional and set to null when absent.
		v.setPostCode(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_POST_CODE));
		v.setPost(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_POST));
		v.setSecondCountry(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_SECOND_COUNTRY));
		v.setSecondProvince(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_SECOND_PROVINCE));
		v.setSecondPoviat(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_SECOND_POVIAT));
		v.setSecondCommune(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_SECOND_COMMUNE));
		v.setSecondDistrict(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_SECOND_DISTRICT));
		v.setSecondRegion(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_SECOND_REGION));
		v.setSecondCity(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_SECOND_CITY));
		v.setSecondStreet(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_SECOND_STREET));
		v.setSecondNumber1(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_SECOND_NUMBER1));
		v.setSecondNumber2(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_SECOND_NUMBER2));
		v.setSecondPostCode(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_SECOND_POST_CODE));
		v.setSecondPost(getAttributeOrNull(element, XMLBaseExport.XML_ADDRESS_SECOND_POST));
	}

	public void importFromElementPerson(Element element, IPerson v, File directory,
			boolean newInstace) throws Exception
	{
		importFromElementAddress(element, v, directory, newInstace);
		v.setForename(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_FORENAME));
		v.setSurname(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_SURNAME));
		v.setBirthPlace(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_BIRTH_PLACE));
		// Birth date is optional, but a date present in a different format throws ParseException.
		v.setBirthDate(getAttributeOrNullDate(element, XMLBaseExport.XML_PERSON_BIRTH_DATE));
		v.setPesel(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_PESEL));
		v.setIdCardNumber(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_IDCARD_NUMBER));
		v.setDrivingLicenseNumber(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_DRIVINGLICENSE_NUMBER));
		v.setPassportNumber(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_PASSPORT_NUMBER));
		v.setOtherDocumentNumber(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_OTHERDOCUMENT_NUMBER));
		v.setNIP(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_NIP));
		v.setREGON(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_REGON));
		v.setKRS(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_KRS));
		// Sex is stored as a Boolean: null when absent, otherwise true only for "true" in any
		// case.
		v.setSex(getAttributeOrNullBoolean(element, XMLBaseExport.XML_PERSON_SEX));
		v.setOcrScanCode(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_OCR_SCANCODE));
		v.setPassword(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_PASSWORD));
		v.setPassword2(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_PASSWORD2));
		v.setPhone1(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_PHONE1));
		v.setPhone2(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_PHONE2));
		v.setPhone3(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_PHONE3));
		v.setWww(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_WWW));
		v.setMail(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_MAIL));
		v.setBank(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_BANK));
		v.setLogo(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_LOGO));
		v.setAdvanceLevel(getAttributeOrNull(element, XMLBaseExport.XML_PERSON_ADVANCELEVEL));
		v.setSkillLevel(getAttributeOrNullInteger(element, XMLBaseExport.XML_PERSON_SKILLLEVEL));
		v.setHeight(getAttributeOrNullInteger(element, XMLBaseExport.XML_PERSON_HEIGHT));
		v.setWeight(getAttributeOrNullInteger(element, XMLBaseExport.XML_PERSON_WEIGHT));
		v.setAge(getAttributeOrNullInteger(element, XMLBaseExport.XML_PERSON_AGE));
		v.setSkiShoeSize(getAttributeOrNullInteger(element, XMLBaseExport.XML_PERSON_SKISHOESIZE));
		// Shoe size and DIN use the double getter that turns unparsable text into null, so a bad
		// value clears the field instead of failing the import.
		v.setShoeSize(getAttributeOrNullDouble(element, XMLBaseExport.XML_PERSON_SHOESIZE));
		v.setDin(getAttributeOrNullDouble(element, XMLBaseExport.XML_PERSON_DIN));
	}

	public void importFromElementAbstractProduct(Element element,
			IAbstractProduct v, File directory, boolean newInstace)
			throws Exception
	{
		importFromElementAbstractObject(element, v, directory, newInstace);
		v.setPkwiu(getAttributeOrNull(element, XMLBaseExport.XML_ABSTRACT_PRODUCT_PKWIU));
		v.setUnit(getAttributeOrNull(element, XMLBaseExport.XML_ABSTRACT_PRODUCT_UNIT));
		/* tax */
		String tax = getAttributeOrNull(element, XMLBaseExport.XML_ABSTRACT_PRODUCT_TAX);
		// The tax rate is parsed with Double.parseDouble, which needs a dot as the decimal
		// separator whatever the locale, unlike the prices, which use the currency format; the
		// number is then mapped to a tax object by TaxUtil.
		if (tax != null)
		{
			v.setTax(TaxUtil.getTaxObject(Double.parseDouble(tax)));
		}
		/* prices */
		Boolean netto = getAttributeOrNullBoolean(element, XMLBaseExport.XML_ABSTRACT_PRODUCT_SALE_FROM_NETTO);
		// When the from-netto flag is present only one price is read, the netto price for true or
		// the brutto price for false, and the matching setFrom method is given it; the other price
		// attributes are not read.
		if (netto != null)
		{
			if (netto.booleanValue())
			{
				v.setDefaultSalePriceFromNetto(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_PRODUCT_SALE_NETTO_PRICE));
			} else
			{
				v.setDefaultSalePriceFromBrutto(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_PRODUCT_SALE_BRUTTO_PRICE));
			}
		} else
		{
			// Without the flag all three prices are required and set as given; a missing one
			// throws a NullPointerException.
			v.setDefaultSaleNettoPrice(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_PRODUCT_SALE_NETTO_PRICE));
			v.setDefaultSaleVatPrice(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_PRODUCT_SALE_VAT_PRICE));
			v.setDefaultSaleBruttoPrice(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_PRODUCT_SALE_BRUTTO_PRICE));
		}
	}

	public void importFromElementAbstractArticle(Element element,
			IAbstractArticle v, File directory, boolean newInstace)
			throws Exception
	{
		importFromElementAbstractProduct(element, v, directory, newInstace);
		v.setInitialLocation(getAttributeOrNull(element, XMLBaseExport.XML_ABSTRACT_ARTICLE_INITIAL_LOCATION));
		v.setActualLocation(getAttributeOrNull(element, XMLBaseExport.XML_ABSTRACT_ARTICLE_ACTUAL_LOCATION));
		// Both quantities are required, and each is parsed with the export's currency format.
		v.setActualQuantity(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_ARTICLE_ACTUAL_QUANTITY));
		v.setInitialQuantity(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_ARTICLE_INITIAL_QUANTITY));
		/* prices */
		Boolean netto = getAttributeOrNullBoolean(element, XMLBaseExport.XML_ABSTRACT_ARTICLE_PURCHASE_FROM_NETTO);
		if (netto != null)
		{
			if (netto.booleanValue())
			{
				v.setDefaultBuyPriceFromNetto(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_ARTICLE_PURCHASE_NETTO_PRICE));
			} else
			{
				v.setDefaultBuyPriceFromBrutto(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_ARTICLE_PURCHASE_BRUTTO_PRICE));
			}
		} else
		{
			v.setDefaultBuyNettoPrice(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_ARTICLE_PURCHASE_NETTO_PRICE));
			v.setDefaultBuyVatPrice(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_ARTICLE_PURCHASE_VAT_PRICE));
			v.setDefaultBuyBruttoPrice(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_ARTICLE_PURCHASE_BRUTTO_PRICE));
		}
	}

	public void importFromElementDocument(Element element, IDocument doc,
			File directory, boolean newInstace) throws Exception
	{
		// A document takes the entity chain and description but not the name, code, flag or
		// parameter steps of the abstract entity chain.
		importFromElementEntityCM(element, doc, newInstace);
		// Number and date are both required; a missing attribute fails the import and a badly
		// formed date throws ParseException.
		doc.setNumber(getAttribute(element, XMLBaseExport.XML_DOCUMENT_NUMBER));
		doc.setDate(getAttributeDate(element, XMLBaseExport.XML_DOCUMENT_DATE));
		importFromElementDescriptable(element, doc, newInstace);
	}

	public void importFromElementPositionDocument(Element element, IPositionDocument doc,
			File directory, boolean newInstance) throws Exception
	{
		// Position documents, customer position documents and cashable documents add nothing here,
		// so each one passes straight down to the document step.
		importFromElementDocument(element, doc, directory, newInstance);
	}

	public void importFromElementCustomerPositionDocument(Element element,
			ICustomerPositionDocument doc, File directory, boolean newInstance) throws Exception
	{
		importFromElementPositionDocument(element, doc, directory, newInstance);
	}

	public void importFromElementCashableDocument(Element element,
			ICashableDocument doc, File directory, boolean newInstance) throws Exception
	{
		importFromElementCustomerPositionDocument(element, doc, directory, newInstance);
	}

	public void importFromElementPosition(Element element, IPosition position,
			File directory, boolean newInstace) throws Exception
	{
		// A plain position reads only the shared entity fields.
		importFromElementEntityCM(element, position, newInstace);
	}

	public void importFromElementQuantityPosition(Element element,
			IQuantityPosition position, File directory, boolean newInstace)
			throws Exception
	{
		// Calls the entity step directly rather than importFromElementPosition; both currently do
		// the same work, so a field added to the position step would not reach quantity or price
		// positions.
		importFromElementEntityCM(element, position, newInstace);
		// The quantity is required and parsed with the export's currency format.
		position.setQuantity(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_SHOP_POSITION_QUANTITY));
	}

	public void importFromElementPricePosition(Element element,
			IPricePosition position, File directory, boolean newInstace)
			throws Exception
	{
		// Quantity is read first, so a price position always has its quantity set before its tax
		// and prices.
		importFromElementQuantityPosition(element, position, directory, newInstace);
		/* tax */
		String tax = getAttributeOrNull(element, XMLBaseExport.XML_ABSTRACT_PRICE_POSITION_TAX);
		if (tax != null)
		{
			// Absent tax leaves the position's current tax unchanged, unlike the optional string
			// fields, which are cleared.
			position.setTax(TaxUtil.getTaxObject(Double.parseDouble(tax)));
		}
		/* prices */
		Boolean netto = getAttributeOrNullBoolean(element, XMLBaseExport.XML_ABSTRACT_PRICE_POSITION_FROM_NETTO);
		// Same three-way price rule as for products: flag true reads netto for setFromNetto, flag
		// false reads brutto for setFromBrutto, and no flag requires netto, VAT and brutto and
		// sets each directly.
		if (netto != null)
		{
			if (netto.booleanValue())
			{
				position.setFromNetto(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_PRICE_POSITION_NETTO));
			} else
			{
				position.setFromBrutto(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_PRICE_POSITION_BRUTTO));
			}
		} else
		{
			position.setNetto(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_PRICE_POSITION_NETTO));
			position.setVat(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_PRICE_POSITION_VAT));
			position.setBrutto(getAttributeDouble(element, XMLBaseExport.XML_ABSTRACT_PRICE_POSITION_BRUTTO));
		}
	}
}
