/*
 * Turns domain objects into attributes on JDOM elements and writes the element tree, plus any
 * image bytes, into an export directory. Each exportToElementX method fills in the attributes for
 * one interface, first calling the method for the wider type, so a person passes through address,
 * abstract object, abstract entity, entity-with-metadata and entity in turn. Every exporter
 * changes the caller's element in place and returns that same element. The setAttribute overloads
 * fix how each value type is printed, and the setAttributeIfNotNull overloads leave out absent
 * values. Image bytes go into an img subdirectory, and the XML refers to them by relative path. A
 * caller builds the elements, exports into them, and then writes the root with saveElementToFile.
 */
package pl.norlato.application.xml;

import com.cylera.common.date.TM;
import com.cylera.common.format.FormatUtil;
import com.cylera.swing.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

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
import melrovel.pl.norlato.remote.dao.DataFileSer;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;

/**
 * Holds the XML attribute-name constants and the exporter methods. Callers get an instance through
 * sharedInstance, and subclasses can build their own through the protected constructor.
 */
public class XMLBaseExport {

	/**
	 * Every Date attribute uses this pattern: four-digit year, month and day, then hours, minutes,
	 * seconds and milliseconds. The field is public, static and not final, so reassigning it
	 * changes the format of every later export.
	 */
	public static DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	/**
	 * The double and Double overloads use this format, so prices come out under its locale and
	 * rounding rules rather than as Double.toString text. Tax values and article quantities do not
	 * go through it.
	 */
	public static NumberFormat CURRENCY_FORMAT = FormatUtil.getCurrencyFormat();
	
	/**
	 * This is the name of the subdirectory under the export directory that holds image files. It
	 * is also the prefix of every relative src path written into the XML.
	 */
	public static String IMG_DIRECTORY = "img";
	
	/**
	 * These attribute names are used by setVersionAndTime. Changing any constant in this group
	 * changes the attribute name in every exported file.
	 */
	public static String XML_VERSION = "version";
	public static String XML_TIME = "time";
	public static String XML_FILE_ATTR = "file";
	
	/**
	 * These names are written by exportToElementEntity and exportToElementEntityCM. The dates are
	 * formatted with DATE_TIME_FORMAT, and the users are written by their name.
	 */
	public static String XML_ENTITY_ID = "id";
	public static String XML_ENTITY_CM_CREATEDATE = "createDate";
	public static String XML_ENTITY_CM_CREATEUSER = "createUser";
	public static String XML_ENTITY_CM_MODIFYDATE = "modifyDate";
	public static String XML_ENTITY_CM_MODIFYUSER = "modifyUser";
	
	/**
	 * Each constant is the literal attribute name written for the matching getter. An attribute
	 * missing from the output means the value was null or empty.
	 */
	public static String XML_ABSTRACT_ENTITY_CM_NAME = "name";
	public static String XML_ABSTRACT_ENTITY_CM_CODE = "code";
	public static String XML_ABSTRACT_ENTITY_CM_SECONDCODE = "secondCode";
	public static String XML_ABSTRACT_ENTITY_CM_ACTIVE = "active";
	public static String XML_ABSTRACT_ENTITY_CM_DESCRIPTION = "description";
	public static String XML_PARAMETERABLE_PARAM1 = "parameter1";
	public static String XML_PARAMETERABLE_PARAM2 = "parameter2";
	public static String XML_PARAMETERABLE_PARAM3 = "parameter3";
	public static String XML_PARAMETERABLE_PARAM4 = "parameter4";
	public static String XML_PARAMETERABLE_PARAM5 = "parameter5";
	public static String XML_PARAMETERABLE_PARAM6 = "parameter6";
	public static String XML_PARAMETERABLE_PARAM7 = "parameter7";
	public static String XML_PARAMETERABLE_PARAM8 = "parameter8";
	public static String XML_PARAMETERABLE_PARAM9 = "parameter9";
	public static String XML_PARAMETERABLE_PARAM10 = "parameter10";
	public static String XML_ABSTRACT_ENTITY_CM_FLAGS = "flags";
    public static String XML_ABSTRACT_ENTITY_CM_ATTRIBUTES = "attributes";
    public static String XML_ABSTRACT_ENTITY_CM_DISABLE_DOCUMENTS_DATA = "disableDocumentsData";
    
    /**
     * IMAGES names the child element that wraps one IMAGE element per file, and SRC is the
     * attribute holding that file's path. IMAGE is also used as an attribute name on the owning
     * element, where it holds the first image's path.
     */
    public static String XML_ABSTRACT_OBJECT_IMAGES = "images";
    public static String XML_ABSTRACT_OBJECT_IMAGE = "image";
    public static String XML_ABSTRACT_OBJECT_IMAGE_SRC = "src";
    
    
    /**
     * The first address block. Attributes are written only when the getter returns a non-empty
     * value.
     */
    public static String XML_ADDRESS_COUNTRY = "country";
    public static String XML_ADDRESS_PROVINCE = "province";
    public static String XML_ADDRESS_POVIAT = "poviat";
    public static String XML_ADDRESS_DISTRICT = "district";
    public static String XML_ADDRESS_COMMUNE  = "commune";
    public static String XML_ADDRESS_REGION  = "region";
    public static String XML_ADDRESS_CITY = "city";
    public static String XML_ADDRESS_STREET = "street";
    public static String XML_ADDRESS_NUMBER1 = "number1";
    public static String XML_ADDRESS_NUMBER2 = "number2";
    public static String XML_ADDRESS_POST_CODE = "postCode";
    public static String XML_ADDRESS_POST = "post";
    
    /**
     * This set mirrors the first address block with a "second" prefix, so both addresses can sit
     * side by side as flat attributes on one element.
     */
    public static String XML_ADDRESS_SECOND_COUNTRY = "secondCountry";
    public static String XML_ADDRESS_SECOND_PROVINCE = "secondProvince";
    public static String XML_ADDRESS_SECOND_POVIAT = "secondPoviat";
    public static String XML_ADDRESS_SECOND_DISTRICT = "secondDistrict";
    public static String XML_ADDRESS_SECOND_COMMUNE  = "secondCommune";
    public static String XML_ADDRESS_SECOND_REGION  = "secondRegion";
    public static String XML_ADDRESS_SECOND_CITY = "secondCity";
    public static String XML_ADDRESS_SECOND_STREET = "secondStreet";
    public static String XML_ADDRESS_SECOND_NUMBER1 = "secondNumber1";
    public static String XML_ADDRESS_SECOND_NUMBER2 = "secondNumber2";
    public static String XML_ADDRESS_SECOND_POST_CODE = "secondPostCode";
    public static String XML_ADDRESS_SECOND_POST = "secondPost";
    
    /**
     * Attribute names for exportToElementPerson. Each one is written only when the person supplies
     * a value.
     */
    public static String XML_PERSON_PASSWORD = "password";
    
    public static String XML_PERSON_PASSWORD2 = "password2";
    public static String XML_PERSON_SEX = "sex";
    public static String XML_PERSON_FORENAME = "forename";
    public static String XML_PERSON_SURNAME = "surname";
    public static String XML_PERSON_BIRTH_PLACE = "birthPlace";
    public static String XML_PERSON_BIRTH_DATE = "birthDate";
    public static String XML_PERSON_PESEL = "pesel";
    public static String XML_PERSON_IDCARD_NUMBER = "idCardNumber";
    public static String XML_PERSON_DRIVINGLICENSE_NUMBER = "drivingLicenseNumber";
    public static String XML_PERSON_PASSPORT_NUMBER = "passportNumber";
    public static String XML_PERSON_OTHERDOCUMENT_NUMBER = "otherDocumentNumber";
    public static String XML_PERSON_NIP = "nip";
    public static String XML_PERSON_REGON = "regon";
    public static String XML_PERSON_KRS = "krs";
    public static String XML_PERSON_OCR_SCANCODE = "ocrScanCode";
    public static String XML_PERSON_PHONE1 = "phone1";
    public static String XML_PERSON_PHONE2 = "phone2";
    public static String XML_PERSON_PHONE3 = "phone3";
    public static String XML_PERSON_WWW = "www";
    public static String XML_PERSON_MAIL = "mail";
    public static String XML_PERSON_BANK = "bank";
    public static String XML_PERSON_LOGO = "logo";
    public static String XML_PERSON_ADVANCELEVEL = "advanceLevel";
    public static String XML_PERSON_SKILLLEVEL = "skillLevel";
    public static String XML_PERSON_HEIGHT = "height";
    public static String XML_PERSON_WEIGHT = "weight";
    public static String XML_PERSON_AGE = "age";
    public static String XML_PERSON_SKISHOESIZE = "skiShoeSize";
    public static String XML_PERSON_SHOESIZE = "shoeSize";
    public static String XML_PERSON_DIN = "din";
    
    /**
     * Product attributes. The sale prices are always written, while pkwiu, unit and tax appear
     * only when present.
     */
    public static String XML_ABSTRACT_PRODUCT_PKWIU = "pkwiu";
    public static String XML_ABSTRACT_PRODUCT_UNIT = "unit";
    public static String XML_ABSTRACT_PRODUCT_TAX = "tax";
    public static String XML_ABSTRACT_PRODUCT_SALE_NETTO_PRICE = "saleNettoPrice";
    public static String XML_ABSTRACT_PRODUCT_SALE_VAT_PRICE = "saleVatPrice";
    public static String XML_ABSTRACT_PRODUCT_SALE_BRUTTO_PRICE = "saleBruttoPrice";
    public static String XML_ABSTRACT_PRODUCT_SALE_FROM_NETTO = "saleFromNetto";
    
    /**
     * Purchase prices, quantities and locations for articles. The quantities use FormatUtil's
     * quantity format instead of CURRENCY_FORMAT.
     */
    public static String XML_ABSTRACT_ARTICLE_PURCHASE_NETTO_PRICE = "purchaseNettoPrice";
    public static String XML_ABSTRACT_ARTICLE_PURCHASE_VAT_PRICE = "purchaseVatPrice";
    public static String XML_ABSTRACT_ARTICLE_PURCHASE_BRUTTO_PRICE = "purchaseBruttoPrice";
    public static String XML_ABSTRACT_ARTICLE_PURCHASE_FROM_NETTO = "purchaseFromNetto";
    public static String XML_ABSTRACT_ARTICLE_ACTUAL_QUANTITY = "actualQuantity";
    public static String XML_ABSTRACT_ARTICLE_INITIAL_QUANTITY = "initialQuantity";
    public static String XML_ABSTRACT_ARTICLE_INITIAL_LOCATION = "initialLocation";
    public static String XML_ABSTRACT_ARTICLE_ACTUAL_LOCATION = "actualLocation";
    
    /**
     * The price-position tax shares the attribute name "tax" with the product tax constant.
     */
    public static String XML_ABSTRACT_SHOP_POSITION_QUANTITY = "quantity";
    public static String XML_ABSTRACT_PRICE_POSITION_TAX = "tax";
    public static String XML_ABSTRACT_PRICE_POSITION_NETTO = "netto";
    public static String XML_ABSTRACT_PRICE_POSITION_VAT = "vat";
    public static String XML_ABSTRACT_PRICE_POSITION_BRUTTO = "brutto";
    public static String XML_ABSTRACT_PRICE_POSITION_FROM_NETTO = "fromNetto";
    
    public static String XML_ABSTRACT_PRICE_POSITION_ = "";
    
    public static String XML_DOCUMENT_NUMBER = "number";
    public static String XML_DOCUMENT_DATE = "date";

    /**
     * Created on the first call to sharedInstance and then kept for the life of the class.
     */
    private static XMLBaseExport sharedInstance = null;
	
	/**
	 * The application object used to reach DAOManager when stored images are loaded during export.
	 */
	protected AppMain main = null;
	
	protected XMLBaseExport(AppMain main) {
		this.main = main; 
	}
	
	/**
	 * Creates the instance lazily. The main passed on the first call is the one kept, and
	 * arguments on later calls are ignored.
	 */
	public static XMLBaseExport sharedInstance(AppMain main) {
		if (sharedInstance == null) {
			sharedInstance = new XMLBaseExport(main);
		}
		return sharedInstance;
	}
	
	public AppMain getAppMain() {
		return this.main;
	}
	
	/**
	 * Stores the string as given. Callers whose value may be null or empty use
	 * setAttributeIfNotNull instead.
	 */
	public static void setAttribute(Element element, String key, String value) {
		element.setAttribute(key, value);
	}
	
	/**
	 * Formats the date with DATE_TIME_FORMAT. Dates that may be null go through the
	 * setAttributeIfNotNull Date overload.
	 */
	public static void setAttribute(Element element, String key, Date date) {
		element.setAttribute(key, DATE_TIME_FORMAT.format(date));
	}
	
	/**
	 * Writes "true" or "false".
	 */
	public static void setAttribute(Element element, String key, boolean value) {
		element.setAttribute(key, Boolean.toString(value));
	}
	
	/**
	 * Writes plain decimal digits with no grouping, so 1234 becomes "1234" rather than a
	 * currency-style string.
	 */
	public static void setAttribute(Element element, String key, long value) {
		element.setAttribute(key, Long.toString(value));
	}

	public static void setAttribute(Element element, String key, int value) {
		element.setAttribute(key, Integer.toString(value));
	}
	
	/**
	 * Formats the double with CURRENCY_FORMAT, so a price appears exactly as that format renders
	 * it.
	 */
	public static void setAttribute(Element element, String key, double value) {
		element.setAttribute(key, CURRENCY_FORMAT.format(value));
	}

	
	/**
	 * Skips any value that StringUtil.isEmpty reports as empty, so the attribute is left out
	 * instead of written blank.
	 */
	public static void setAttributeIfNotNull(Element element, String key, String value) {
		if (!StringUtil.isEmpty(value)) {
			setAttribute(element, key, value);
		}
	}
	
	/**
	 * Only a non-null date reaches the formatting overload.
	 */
	public static void setAttributeIfNotNull(Element element, String key, Date value) {
		if (value != null) {
			setAttribute(element, key, value);
		}
	}
	
	/**
	 * The null check has to come before booleanValue, because unboxing a null Boolean throws
	 * NullPointerException.
	 */
	public static void setAttributeIfNotNull(Element element, String key, Boolean value) {
		if (value != null) {
			setAttribute(element, key, value.booleanValue());
		}
	}
	
	/**
	 * Checks for null before unboxing, for the same reason as the Boolean variant.
	 */
	public static void setAttributeIfNotNull(Element element, String key, Long value) {
		if (value != null) {
			setAttribute(element, key, value.longValue());
		}
	}
	
	/**
	 * Checks for null before unboxing, for the same reason as the Boolean variant.
	 */
	public static void setAttributeIfNotNull(Element element, String key, Integer value) {
		if (value != null) {
			setAttribute(element, key, value.intValue());
		}
	}
	
	/**
	 * Formats directly to a String, so the String overload stores it. The text is the same as the
	 * primitive double overload would produce.
	 */
	public static void setAttributeIfNotNull(Element element, String key, Double value) {
		if (value != null) {
			setAttribute(element, key, CURRENCY_FORMAT.format(value));
		}
	}
	

	/**
	 * Wraps the element in a new JDOM Document and writes it pretty-printed to directory/file,
	 * replacing any existing file of that name. Errors while writing propagate to the caller.
	 */
	public static void saveElementToFile(Element element, File directory, String file) throws IOException, UnsupportedEncodingException {
		Document document = new Document(element);
		XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
		Writer writer = null;
		try {
			// The writer encodes as UTF-8, which matches the encoding the pretty format declares
			// in the XML header by default. The stream is buffered, so bytes reach the file only
			// on flush or close.
			writer = new OutputStreamWriter(new BufferedOutputStream(
					new FileOutputStream(directory.getPath() + File.separator + file)), "UTF8");
			outputter.output(document, writer);
		} finally {
			if (writer != null) {
				// Closing the writer flushes the buffered output. Any IOException from close is
				// swallowed, so it cannot replace an exception already thrown by output.
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Writes the data file's bytes into directory/img under a name not already taken, then returns
	 * the relative path "img/<name>". A null dataFile gives null and writes nothing. The method is
	 * synchronized, so two calls on this instance cannot both pick the same free name.
	 */
	synchronized String getDataFileName(DataFileSer dataFile, File directory) throws Exception {
		if (dataFile != null) {
			String dirStr = directory.getPath() + File.separator + IMG_DIRECTORY;
			File file = new File(dirStr);
			// Creates the img directory and any missing parents, and does nothing if they already
			// exist. The result is not checked, so a failure here shows up later when the file is
			// opened.
			file.mkdirs();
			String fileStr = dataFile.getShortName() + "." + dataFile.getExtension();
			file = new File(dirStr  + File.separator + fileStr);
			// add a timestamp to the name until it no longer collides with an existing file
			while (file.exists()) {
				// For example, if "logo.png" exists, the next try is "logo_" plus the current
				// milliseconds plus ".png". The clock is read again on each pass until a name is
				// free.
				fileStr = dataFile.getShortName() + "_" + System.currentTimeMillis() + "." + dataFile.getExtension();
				file = new File(dirStr  + File.separator + fileStr);
			}
			BufferedOutputStream outputStream = null;
			try {
				// FileOutputStream creates the file. The whole byte array from getData is written
				// in one call.
				outputStream = new BufferedOutputStream(new FileOutputStream(file));
				outputStream.write(dataFile.getData());
				outputStream.flush();
				outputStream.close();
			} finally {
				if (outputStream != null) {
					outputStream.close();
				}
			}
			// The returned path uses "/" whatever the platform separator is, and it is relative to
			// the export directory, not to img.
			return IMG_DIRECTORY + "/" + fileStr;
		}
		return null;
	}
	
	/**
	 * Same steps as getDataFileName. exportToElementAbstractObject calls this for every image it
	 * exports, so one object's images and different objects' images all share the img directory
	 * and its collision renaming.
	 */
	synchronized String saveDataFileOnDisk(DataFileSer dataFile, File directory) throws Exception {
		if (dataFile != null) {
			String dirStr = directory.getPath() + File.separator + IMG_DIRECTORY;
			File file = new File(dirStr);
			file.mkdirs();
			String fileStr = dataFile.getShortName() + "." + dataFile.getExtension();
			file = new File(dirStr  + File.separator + fileStr);
			// add a timestamp to the name until it no longer collides with an existing file
			while (file.exists()) {
				fileStr = dataFile.getShortName() + "_" + System.currentTimeMillis() + "." + dataFile.getExtension();
				file = new File(dirStr  + File.separator + fileStr);
			}
			BufferedOutputStream outputStream = null;
			try {
				outputStream = new BufferedOutputStream(new FileOutputStream(file));
				outputStream.write(dataFile.getData());
				outputStream.flush();
				outputStream.close();
			} finally {
				if (outputStream != null) {
					outputStream.close();
				}
			}
			return IMG_DIRECTORY + "/" + fileStr;
		}
		return null;
	}
	
	/**
	 * Stamps the element with the application version string and the current time from TM. The
	 * time is formatted with DATE_TIME_FORMAT, so it carries milliseconds.
	 */
	public void setVersionAndTime(Element element) {
		setAttribute(element, XML_VERSION, AppMain.getVersion());
		setAttribute(element, XML_TIME, TM.sI().fastNewDate());
	}
    
    /**
     * The name is always written through the String overload, with no empty check. Every exporter
     * takes the same (element, source, directory) arguments, so the composite exporters can chain
     * them uniformly.
     */
    public Element exportToElementNameable(Element element, INameable nameable, File directory) throws Exception {
    	setAttribute(element, XML_ABSTRACT_ENTITY_CM_NAME, nameable.getName());
    	return element;
    }
    
    /**
     * Written even when false, so the attribute is always present on exported entities.
     */
    public Element exportToElementActiveable(Element element, IActiveable activeable, File directory) throws Exception {
    	setAttribute(element, XML_ABSTRACT_ENTITY_CM_ACTIVE, activeable.isActive());
    	return element;
    }
    
    /**
     * Optional: an empty or null code leaves no attribute.
     */
    public Element exportToElementCodeable(Element element, ICodeable codeable, File directory) throws Exception {
		setAttributeIfNotNull(element, XML_ABSTRACT_ENTITY_CM_CODE, codeable.getCode());
		return element;
    }
    
    /**
     * Optional in the same way as the code.
     */
    public Element exportToElementExtendedCodeable(Element element, IExtendedCodeable extendedCodeable, File directory) throws Exception {
		setAttributeIfNotNull(element, XML_ABSTRACT_ENTITY_CM_SECONDCODE, extendedCodeable.getSecondCode());
		return element;
    }
    
    /**
     * Optional. exportToElementDocument reuses this method for document descriptions as well.
     */
    public Element exportToElementDescriptable(Element element, IDescriptable descriptable, File directory) throws Exception {
		setAttributeIfNotNull(element, XML_ABSTRACT_ENTITY_CM_DESCRIPTION, descriptable.getDescription());
		return element;
    }
    
    /**
     * Each of the ten parameters is checked on its own, so the numbering in the output can have
     * gaps. If only param1 and param3 are set, only parameter1 and parameter3 appear.
     */
    public Element exportToElementParameterable(Element element, IParameterable parameterable, File directory) throws Exception {
		setAttributeIfNotNull(element, XML_PARAMETERABLE_PARAM1, parameterable.getParam1());
		setAttributeIfNotNull(element, XML_PARAMETERABLE_PARAM2, parameterable.getParam2());
		setAttributeIfNotNull(element, XML_PARAMETERABLE_PARAM3, parameterable.getParam3());
		setAttributeIfNotNull(element, XML_PARAMETERABLE_PARAM4, parameterable.getParam4());
		setAttributeIfNotNull(element, XML_PARAMETERABLE_PARAM5, parameterable.getParam5());
		setAttributeIfNotNull(element, XML_PARAMETERABLE_PARAM6, parameterable.getParam6());
		setAttributeIfNotNull(element, XML_PARAMETERABLE_PARAM7, parameterable.getParam7());
		setAttributeIfNotNull(element, XML_PARAMETERABLE_PARAM8, parameterable.getParam8());
		setAttributeIfNotNull(element, XML_PARAMETERABLE_PARAM9, parameterable.getParam9());
		setAttributeIfNotNull(element, XML_PARAMETERABLE_PARAM10, parameterable.getParam10());
		return element;
    }
    
    /**
     * Uses whichever setAttributeIfNotNull overload matches the type of getFlags, and leaves the
     * attribute out when there is no value.
     */
    public Element exportToElementFlagable(Element element, IFlagable flagable, File directory) throws Exception {
		setAttributeIfNotNull(element, XML_ABSTRACT_ENTITY_CM_FLAGS, flagable.getFlags());
		return element;
    }
    
    
    /**
     * Same pattern as flags: left out when absent.
     */
    public Element exportToElementAttributable(Element element, IAttributable attributable, File directory) throws Exception {
		setAttributeIfNotNull(element, XML_ABSTRACT_ENTITY_CM_ATTRIBUTES, attributable.getAttributes());
		return element;
    }
    
    /**
     * Same pattern: the attribute appears only when the entity has a value.
     */
    public Element exportToElementDisableForDocument(Element element, IDisableForDocument disableForDocument, File directory) throws Exception  {
		setAttributeIfNotNull(element, XML_ABSTRACT_ENTITY_CM_DISABLE_DOCUMENTS_DATA, disableForDocument.getDisableDocumentsData());
		return element;
    }
    
    /**
     * The id is written unconditionally. getId must not return null, because longValue on null
     * throws NullPointerException.
     */
    public Element exportToElementEntity(Element element, IEntity entityCM, File directory) throws Exception {
    	setAttribute(element, XML_ENTITY_ID, entityCM.getId().longValue());
    	return element;
    }
    
    
    /**
     * Writes the id first, then the create and modify metadata. A user is written by name, and
     * only when that user reference is non-null.
     */
    public Element exportToElementEntityCM(Element element, IEntityCM entityCM, File directory) throws Exception {
    	exportToElementEntity(element, entityCM, directory);
		setAttributeIfNotNull(element, XML_ENTITY_CM_CREATEDATE, entityCM.getCreateDate());
		if (entityCM.getCreateUser() != null)
			setAttribute(element, XML_ENTITY_CM_CREATEUSER, entityCM.getCreateUser().getName());
		setAttributeIfNotNull(element, XML_ENTITY_CM_MODIFYDATE, entityCM.getModifyDate());
		if (entityCM.getModifyUser() != null)
			setAttribute(element, XML_ENTITY_CM_MODIFYUSER, entityCM.getModifyUser().getName());
    	return element;
    }
    
    /**
     * The order of the calls is the order the attributes are added to the element. JDOM's
     * setAttribute replaces an existing attribute of the same name, so if two layers wrote the
     * same key, the later call would win.
     */
    public Element exportToElementAbstractEntityCM(Element element, IAbstractEntityCM abstractEntityCM, File directory) throws Exception {
    	exportToElementEntityCM(element, abstractEntityCM, directory);
		exportToElementNameable(element, abstractEntityCM, directory);
		exportToElementActiveable(element, abstractEntityCM, directory);
		exportToElementCodeable(element, abstractEntityCM, directory);
		exportToElementExtendedCodeable(element, abstractEntityCM, directory);
		exportToElementDescriptable(element, abstractEntityCM, directory);
		exportToElementParameterable(element, abstractEntityCM, directory);
		exportToElementFlagable(element, abstractEntityCM, directory);
		exportToElementAttributable(element, abstractEntityCM, directory);
		exportToElementDisableForDocument(element, abstractEntityCM, directory);
    	return element;
    }

    
    /**
     * Exports entity data and then images, either stored ones or in-memory ones. Each image is
     * saved to disk, and its path becomes a src attribute on an image child inside one images
     * element. The first image's path is also copied onto the owning element. Thread.yield runs
     * once per image, giving other threads a turn during long exports.
     */
    public Element exportToElementAbstractObject(Element element, IAbstractObject abstractObject, File directory) throws Exception {
		exportToElementAbstractEntityCM(element, abstractObject, directory);
		// Objects that have an id of zero or more, and do not report isNullID, load their images
		// through the DAO by index. All others, such as an object with id -1, use the data files
		// held in memory.
		if (!abstractObject.isNullID() && abstractObject.getId() >= 0L) {
			// The count is fetched once. The files are then requested one by one for indexes 0 to
			// count-1.
			int imageCount = DAOManager.sharedInstance(getAppMain()).getDataFileDAO().getImageDataFileCount(abstractObject.getId());
			if (imageCount > 0) {
				// The images element is created only when the count is positive, so objects with
				// no images get no images child. It is appended after the loop even if every file
				// turned out null.
				Element imagesElement = new Element(XML_ABSTRACT_OBJECT_IMAGES);
				for (int i = 0; i < imageCount; i++) {
					DataFileSer dataFileSer = DAOManager.sharedInstance(getAppMain()).getDataFileDAO().getImageDataFile(abstractObject.getId(), i);
					Thread.yield();
					if (dataFileSer != null) {
						String file = saveDataFileOnDisk(dataFileSer, directory);
						Element fotoElement = new Element(XML_ABSTRACT_OBJECT_IMAGE);
						fotoElement.setAttribute(XML_ABSTRACT_OBJECT_IMAGE_SRC, file);
						imagesElement.addContent(fotoElement);
						// Only index 0 sets the summary attribute. If the file at index 0 is null,
						// no image attribute is written even when later images exist.
						if (i == 0) {
							setAttribute(element, XML_ABSTRACT_OBJECT_IMAGE, file);
						}
					}
				}
				element.addContent(imagesElement);
			}
		} else {
			// These are the object's in-memory data files, indexed the same way as the stored
			// ones.
			int imageCount = abstractObject.getDataFileCount();
			if (imageCount > 0) {
				Element imagesElement = new Element(XML_ABSTRACT_OBJECT_IMAGES);
				for (int i = 0; i < imageCount; i++) {
					IDataFile dataFile = abstractObject.getDataFileAt(i);
					// Files whose bytes are not loaded are read from their own path first, so that
					// the converted copy has data to write.
					if (!dataFile.isLoaded()) {
						dataFile.loadDataFromFile(new File(dataFile.getPath()));
					}
					// A null result from the conversion skips that index, with the same i == 0
					// consequence as in the stored branch.
					DataFileSer dataFileSer = DataFileSer.convertToDataFileSer(dataFile);
					Thread.yield();
					if (dataFileSer != null) {
						String file = saveDataFileOnDisk(dataFileSer, directory);
						Element fotoElement = new Element(XML_ABSTRACT_OBJECT_IMAGE);
						fotoElement.setAttribute(XML_ABSTRACT_OBJECT_IMAGE_SRC, file);
						imagesElement.addContent(fotoElement);
						if (i == 0) {
							setAttribute(element, XML_ABSTRACT_OBJECT_IMAGE, file);
						}
					}
				}
				element.addContent(imagesElement);
			}
		}
    	return element;
    }
    
    /**
     * Groups carry only the abstract entity attributes, with no image export.
     */
    public Element exportToElementAbstractGroup(Element element, IAbstractGroup abstractGroup, File directory) throws Exception {
    	return exportToElementAbstractEntityCM(element, abstractGroup, directory);
    }
    
    /**
     * Addresses are abstract objects, so their images are exported too. Each address field is
     * optional and skipped when empty.
     */
    public Element exportToElementAddress(Element element, IAddress address, File directory) throws Exception {
    	exportToElementAbstractObject(element, address, directory);
	 	setAttributeIfNotNull(element, XML_ADDRESS_COUNTRY, address.getCountry());
	 	setAttributeIfNotNull(element, XML_ADDRESS_PROVINCE, address.getProvince());
	 	setAttributeIfNotNull(element, XML_ADDRESS_POVIAT, address.getPoviat());
	 	setAttributeIfNotNull(element, XML_ADDRESS_COMMUNE, address.getCommune());
	 	setAttributeIfNotNull(element, XML_ADDRESS_DISTRICT, address.getDistrict());
	 	setAttributeIfNotNull(element, XML_ADDRESS_REGION, address.getRegion());
	 	setAttributeIfNotNull(element, XML_ADDRESS_CITY, address.getCity());
	 	setAttributeIfNotNull(element, XML_ADDRESS_STREET, address.getStreet());
	 	setAttributeIfNotNull(element, XML_ADDRESS_NUMBER1, address.getNumber1());
	 	setAttributeIfNotNull(element, XML_ADDRESS_NUMBER2, address.getNumber2());
	 	setAttributeIfNotNull(element, XML_ADDRESS_POST_CODE, address.getPostCode());
	 	setAttributeIfNotNull(element, XML_ADDRESS_POST, address.getPost());

	 	setAttributeIfNotNull(element, XML_ADDRESS_SECOND_COUNTRY, address.getSecondCountry());
	 	setAttributeIfNotNull(element, XML_ADDRESS_SECOND_PROVINCE, address.getSecondProvince());
	 	setAttributeIfNotNull(element, XML_ADDRESS_SECOND_POVIAT, address.getSecondPoviat());
	 	setAttributeIfNotNull(element, XML_ADDRESS_SECOND_COMMUNE, address.getSecondCommune());
	 	setAttributeIfNotNull(element, XML_ADDRESS_SECOND_DISTRICT, address.getSecondDistrict());
	 	setAttributeIfNotNull(element, XML_ADDRESS_SECOND_REGION, address.getSecondRegion());
	 	setAttributeIfNotNull(element, XML_ADDRESS_SECOND_CITY, address.getSecondCity());
	 	setAttributeIfNotNull(element, XML_ADDRESS_SECOND_STREET, address.getSecondStreet());
	 	setAttributeIfNotNull(element, XML_ADDRESS_SECOND_NUMBER1, address.getSecondNumber1());
	 	setAttributeIfNotNull(element, XML_ADDRESS_SECOND_NUMBER2, address.getSecondNumber2());
	 	setAttributeIfNotNull(element, XML_ADDRESS_SECOND_POST_CODE, address.getSecondPostCode());
	 	setAttributeIfNotNull(element, XML_ADDRESS_SECOND_POST, address.getSecondPost());
    	return element;
    
    }
    
    
    /**
     * A person passes through the whole address and image chain first. Each personal field is then
     * written through the overload that matches its getter's type, and a field is left out when
     * its value is absent.
     */
    public Element exportToElementPerson(Element element, IPerson person, File directory) throws Exception {
    	exportToElementAddress(element, person, directory);
		setAttributeIfNotNull(element, XML_PERSON_FORENAME, person.getForename());
		setAttributeIfNotNull(element, XML_PERSON_SURNAME, person.getSurname());
		setAttributeIfNotNull(element, XML_PERSON_BIRTH_PLACE, person.getBirthPlace());
		setAttributeIfNotNull(element, XML_PERSON_BIRTH_DATE, person.getBirthDate());
		setAttributeIfNotNull(element, XML_PERSON_PESEL, person.getPesel());
		setAttributeIfNotNull(element, XML_PERSON_IDCARD_NUMBER, person.getIdCardNumber());
		setAttributeIfNotNull(element, XML_PERSON_DRIVINGLICENSE_NUMBER, person.getDrivingLicenseNumber());
		setAttributeIfNotNull(element, XML_PERSON_PASSPORT_NUMBER, person.getPassportNumber());
		setAttributeIfNotNull(element, XML_PERSON_OTHERDOCUMENT_NUMBER, person.getOtherDocumentNumber());
		setAttributeIfNotNull(element, XML_PERSON_NIP, person.getNIP());
		setAttributeIfNotNull(element, XML_PERSON_REGON, person.getREGON());
		setAttributeIfNotNull(element, XML_PERSON_KRS, person.getKRS());
		setAttributeIfNotNull(element, XML_PERSON_SEX, person.getSex());
		setAttributeIfNotNull(element, XML_PERSON_OCR_SCANCODE, person.getOcrScanCode());
		setAttributeIfNotNull(element, XML_PERSON_PASSWORD, person.getPassword());
		setAttributeIfNotNull(element, XML_PERSON_PASSWORD2, person.getPassword2());
		setAttributeIfNotNull(element, XML_PERSON_PHONE1, person.getPhone1());
		setAttributeIfNotNull(element, XML_PERSON_PHONE2, person.getPhone2());
		setAttributeIfNotNull(element, XML_PERSON_PHONE3, person.getPhone3());
		setAttributeIfNotNull(element, XML_PERSON_WWW, person.getWww());
		setAttributeIfNotNull(element, XML_PERSON_MAIL, person.getMail());
		setAttributeIfNotNull(element, XML_PERSON_BANK, person.getBank());
		setAttributeIfNotNull(element, XML_PERSON_LOGO, person.getLogo());
		
		setAttributeIfNotNull(element, XML_PERSON_ADVANCELEVEL, person.getAdvanceLevel());
		setAttributeIfNotNull(element, XML_PERSON_SKILLLEVEL, person.getSkillLevel());
		setAttributeIfNotNull(element, XML_PERSON_HEIGHT, person.getHeight());
		setAttributeIfNotNull(element, XML_PERSON_WEIGHT, person.getWeight());
		setAttributeIfNotNull(element, XML_PERSON_AGE, person.getAge());
		setAttributeIfNotNull(element, XML_PERSON_SKISHOESIZE, person.getSkiShoeSize());
		setAttributeIfNotNull(element, XML_PERSON_SHOESIZE, person.getShoeSize());
		setAttributeIfNotNull(element, XML_PERSON_DIN, person.getDin());
    	return element;
    }
    
    /**
     * Tax is written with Double.toString of its stored value, so 0.23 becomes "0.23" rather than
     * going through CURRENCY_FORMAT. Tax is skipped when null, while the three sale prices are
     * always written.
     */
    public Element exportToElementAbstractProduct(Element element, IAbstractProduct abstractProduct, File directory) throws Exception {
		exportToElementAbstractObject(element, abstractProduct, directory);
		setAttributeIfNotNull(element, XML_ABSTRACT_PRODUCT_PKWIU, abstractProduct.getPkwiu());
		setAttributeIfNotNull(element, XML_ABSTRACT_PRODUCT_UNIT, abstractProduct.getUnit());
		if (abstractProduct.getTax() != null)
			setAttribute(element, XML_ABSTRACT_PRODUCT_TAX, Double.toString(abstractProduct.getTax().getStoreValue()));
		setAttribute(element, XML_ABSTRACT_PRODUCT_SALE_NETTO_PRICE, abstractProduct.getDefaultSaleNettoPrice());
		setAttribute(element, XML_ABSTRACT_PRODUCT_SALE_VAT_PRICE, abstractProduct.getDefaultSaleVatPrice());
		setAttribute(element, XML_ABSTRACT_PRODUCT_SALE_BRUTTO_PRICE, abstractProduct.getDefaultSaleBruttoPrice());
		// saleFromNetto has three states: "true" for netto-based pricing, "false" for brutto-based
		// pricing, and absent when neither flag is set.
		if (abstractProduct.isDefaultSaleFromNetto()) {
			setAttribute(element, XML_ABSTRACT_PRODUCT_SALE_FROM_NETTO, true);
		}
		else if (abstractProduct.isDefaultSaleFromBrutto()) {
			setAttribute(element, XML_ABSTRACT_PRODUCT_SALE_FROM_NETTO, false);
		}
		return element;
    }
    
    /**
     * Extends the product export with stock data. The locations are optional, and the quantities
     * and purchase prices are always written.
     */
    public Element exportToElementAbstractArticle(Element element, IAbstractArticle abstractArticle, File directory) throws Exception {
		exportToElementAbstractProduct(element, abstractArticle, directory);
		setAttributeIfNotNull(element, XML_ABSTRACT_ARTICLE_INITIAL_LOCATION, abstractArticle.getInitialLocation());
		setAttributeIfNotNull(element, XML_ABSTRACT_ARTICLE_ACTUAL_LOCATION, abstractArticle.getActualLocation());
		// Quantities are set directly with FormatUtil's quantity format, so they do not follow
		// CURRENCY_FORMAT.
		element.setAttribute(XML_ABSTRACT_ARTICLE_ACTUAL_QUANTITY, FormatUtil.getQuantityFormat().format(abstractArticle.getActualQuantity()));
		element.setAttribute(XML_ABSTRACT_ARTICLE_INITIAL_QUANTITY, FormatUtil.getQuantityFormat().format(abstractArticle.getInitialQuantity()));
		setAttribute(element, XML_ABSTRACT_ARTICLE_PURCHASE_NETTO_PRICE, abstractArticle.getDefaultBuyNettoPrice());
		setAttribute(element, XML_ABSTRACT_ARTICLE_PURCHASE_VAT_PRICE, abstractArticle.getDefaultBuyVatPrice());
		setAttribute(element, XML_ABSTRACT_ARTICLE_PURCHASE_BRUTTO_PRICE, abstractArticle.getDefaultBuyBruttoPrice());
		// purchaseFromNetto has the same three states as saleFromNetto, driven by the buy flags.
		if (abstractArticle.isDefaultBuyFromNetto()) {
			setAttribute(element, XML_ABSTRACT_ARTICLE_PURCHASE_FROM_NETTO, true);
		}
		else if (abstractArticle.isDefaultBuyFromBrutto()) {
			setAttribute(element, XML_ABSTRACT_ARTICLE_PURCHASE_FROM_NETTO, false);
		}
		return element;
    }
    
    /**
     * Documents use only the entity-with-metadata layer plus a number, a date and a description.
     * The number and date are written unconditionally, and the description only when present.
     */
    public Element exportToElementDocument(Element element, IDocument document, File directory) throws Exception {
		exportToElementEntityCM(element, document, directory);
		setAttribute(element, XML_DOCUMENT_NUMBER, document.getNumber());
		setAttribute(element, XML_DOCUMENT_DATE, document.getDate());
		exportToElementDescriptable(element, document, directory);
    	return element;
    }

    /**
     * Adds nothing beyond exportToElementDocument. Because the calls are virtual, a subclass
     * override at this level also applies to the customer and cashable document exporters, which
     * call through it.
     */
    public Element exportToElementPositionDocument(Element element, IPositionDocument positionDocument, File directory) throws Exception {
    	exportToElementDocument(element, positionDocument, directory);
    	return element;
    }
    
    /**
     * Passes straight down the document chain.
     */
    public Element exportToElementCustomerPositionDocument(Element element, ICustomerPositionDocument customerPositionDocument, File directory) throws Exception {
    	exportToElementPositionDocument(element, customerPositionDocument, directory);
    	return element;
    }
    
    /**
     * Passes straight down the document chain.
     */
    public Element exportToElementCashableDocument(Element element, ICashableDocument cashableDocument, File directory) throws Exception {
    	exportToElementCustomerPositionDocument(element, cashableDocument, directory);
    	return element;
    }
    
    /**
     * Positions carry only the id and the create and modify metadata.
     */
    public Element exportToElementPosition(Element element, IPosition position, File directory) throws Exception { 
		exportToElementEntityCM(element, position, directory);
    	return element;
    }
    
    /**
     * The quantity is always written, through whichever setAttribute overload matches
     * getQuantity's type.
     */
    public Element exportToElementQuantityPosition(Element element, IQuantityPosition quantityPosition, File directory) throws Exception {
		exportToElementPosition(element, quantityPosition, directory);
		setAttribute(element, XML_ABSTRACT_SHOP_POSITION_QUANTITY, quantityPosition.getQuantity());
    	return element;
    }
    
    /**
     * The tax is written with Double.toString only when present. Netto, vat and brutto are always
     * written. fromNetto is "true", "false", or absent when neither pricing flag is set.
     */
    public Element exportToElementPricePosition(Element element, IPricePosition pricePosition, File directory) throws Exception {
		exportToElementQuantityPosition(element, pricePosition, directory);
		if (pricePosition.getTax() != null) {
			setAttribute(element, XML_ABSTRACT_PRICE_POSITION_TAX, Double.toString(pricePosition.getTax().getStoreValue()));
		}
		setAttribute(element, XML_ABSTRACT_PRICE_POSITION_NETTO, pricePosition.getNetto());
		setAttribute(element, XML_ABSTRACT_PRICE_POSITION_VAT, pricePosition.getVat());
		setAttribute(element, XML_ABSTRACT_PRICE_POSITION_BRUTTO, pricePosition.getBrutto());
		if (pricePosition.isFromNetto()) {
			setAttribute(element, XML_ABSTRACT_PRICE_POSITION_FROM_NETTO, true);
		}
		else if (pricePosition.isFromBrutto()) {
			setAttribute(element, XML_ABSTRACT_PRICE_POSITION_FROM_NETTO, false);
		}
    	return element;

    }

    
}
