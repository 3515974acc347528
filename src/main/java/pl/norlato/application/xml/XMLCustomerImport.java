/*
 * Rebuilds a customer-group tree from XML elements written by the customer export, creating each
 * object through the customer DAO and filling it from element attributes. An entry point reads the
 * tree either inline beneath the given element or, when that element names a file, from that file
 * in the data directory. importFromElementCustomerGroup recurses: it fills the group, attaches
 * raters when the group supports them, then imports nested groups and customers in document order.
 * Rater and bonus-rater objects come from the rater importer registered in XMLExportManager, so
 * that registry must hold one under its rater key.
 */
package pl.norlato.application.xml;

import java.io.File;

import melrovel.pl.norlato.data.customer.ICashableCustomer;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.customer.IRaterableCustomer;
import melrovel.pl.norlato.data.customer.IRaterableCustomerGroup;

import org.jdom.Document;
import org.jdom.Element;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;

public class XMLCustomerImport extends XMLBaseImport{
	/**
	 * Lazily created singleton; only the AppMain passed on the first call is kept.
	 */
	private static XMLCustomerImport sharedInstance = null;
	
	protected XMLCustomerImport(AppMain appMain){
		super(appMain);
	}

	/**
	 * Later calls return the existing instance and ignore their appMain argument.
	 */
	public static XMLCustomerImport sharedInstance(AppMain appMain){
		if(sharedInstance == null)
			sharedInstance = new XMLCustomerImport(appMain);
		return sharedInstance;
	}
	
	/**
	 * Both rater slots are filled from the same element, and each setter receives the rater
	 * importer's result as is, with no null check here.
	 */
	protected void addRater(Element el, IRaterableCustomerGroup g) throws Exception {
		g.setRater(XMLExportManager.sharedInstance(getAppMain()).getRaterImport().createRaterOrNull(el));
		g.setBonusRater(XMLExportManager.sharedInstance(getAppMain()).getRaterImport().createBonusRaterOrNull(el));
	}
	
	/**
	 * Same steps as the group overload but for a customer; two overloads exist because
	 * IRaterableCustomer and IRaterableCustomerGroup are separate types.
	 */
	protected void addRater(Element el, IRaterableCustomer c) throws Exception {
		c.setRater(XMLExportManager.sharedInstance(getAppMain()).getRaterImport().createRaterOrNull(el));
		c.setBonusRater(XMLExportManager.sharedInstance(getAppMain()).getRaterImport().createBonusRaterOrNull(el));
	}
	
	/**
	 * Builds a lightweight customer holding only id and name, without person data, discounts or
	 * raters.
	 */
	public ICustomer importFromElementCustomerHeader(Element el,File dataDirectory) throws Exception {
		ICustomer c = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().createCustomerInstance(null);
		c.setId(getAttributeLong(el, XMLBaseExport.XML_ENTITY_ID));
		c.setName(getAttribute(el, XMLBaseExport.XML_ABSTRACT_ENTITY_CM_NAME));
		return c;
	}
	
	/**
	 * Person fields come first via importFromElementPerson, which receives loadId and
	 * dataDirectory, then the six discounts, then the cashable and raterable parts, depending on
	 * which interfaces the DAO's instance implements.
	 */
	protected ICustomer importFromElementCustomer(Element el,File dataDirectory,boolean loadId) throws Exception{
		ICustomer c = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().createCustomerInstance(null);
		importFromElementPerson(el,c,dataDirectory,loadId);
		// Each discount goes to its setter as the nullable Double the helper returns, so a null
		// result sets the discount to null rather than to zero.
		c.setCustomerDiscount(getAttributeOrNullDouble(el, XMLCustomerExport.XML_CUSTOMER_DISCOUNT));
		c.setCustomerRentDiscount(getAttributeOrNullDouble(el, XMLCustomerExport.XML_CUSTOMER_RENT_DISCOUNT));
		c.setCustomerRegenerationDiscount(getAttributeOrNullDouble(el, XMLCustomerExport.XML_CUSTOMER_REGENERATION_DISCOUNT));
		c.setCustomerSchoolDiscount(getAttributeOrNullDouble(el, XMLCustomerExport.XML_CUSTOMER_SCHOOL_DISCOUNT));
		c.setCustomerRoomDiscount(getAttributeOrNullDouble(el, XMLCustomerExport.XML_CUSTOMER_ROOM_DISCOUNT));
		c.setCustomerSaleDiscount(getAttributeOrNullDouble(el, XMLCustomerExport.XML_CUSTOMER_SALE_DISCOUNT));
		// Cash-related attributes are applied only when the DAO hands back a cashable
		// implementation; otherwise they are not read at all.
		if(c instanceof ICashableCustomer){
			ICashableCustomer cCustomer = (ICashableCustomer)c;
			// A null result leaves the instance's own value in place instead of overwriting it.
			Integer i = getAttributeOrNullInteger(el, XMLCustomerExport.XML_CUSTOMER_BONUS_POINTS);
			if(i != null) cCustomer.setBonusPoints(i);
			Boolean b = getAttributeOrNullBoolean(el, XMLCustomerExport.XML_CUSTOMER_CANCASH);
			// Only a true value is applied; false and a null result both leave the flag as it was,
			// so this import never switches it off.
			if(b != null && b){
				cCustomer.setCanCash(true);
			}
			Double d = getAttributeOrNullDouble(el, XMLCustomerExport.XML_CUSTOMER_CASH_MINIMUM);
			if(d != null) cCustomer.setCashMinimum(d);
			b = getAttributeOrNullBoolean(el, XMLCustomerExport.XML_CUSTOMER_FACTURE_OTHER_DATA);
			// The nine alternative invoice fields are read only when this flag is true; with the
			// flag absent or false they are skipped even if present in the XML.
			if(b != null && b){
				cCustomer.setFactureOtherDataOK(true);
				cCustomer.setFactureOtherName(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_FACTURE_OTHER_NAME));
				cCustomer.setFactureOtherCode(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_FACTURE_OTHER_CODE));
				cCustomer.setFactureOtherNIP(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_FACTURE_OTHER_NIP));
				cCustomer.setFactureOtherCity(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_FACTURE_OTHER_CITY));
				cCustomer.setFactureOtherNumber1(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_FACTURE_OTHER_NUMBER1));
				cCustomer.setFactureOtherNumber2(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_FACTURE_OTHER_NUMBER2));
				cCustomer.setFactureOtherPostCode(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_FACTURE_OTHER_POSTCODE));
				cCustomer.setFactureOtherStreet(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_FACTURE_OTHER_STREET));
				cCustomer.setFactureOtherAdditional(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_FACTURE_OTHER_ADDITIONAL));
			}
			b = getAttributeOrNullBoolean(el, XMLCustomerExport.XML_CUSTOMER_PRINT_RECIPIENT_DATA);
			if(b != null && b){
				cCustomer.setPrintRecipientDataOK(true);
			}
			b = getAttributeOrNullBoolean(el, XMLCustomerExport.XML_CUSTOMER_RECIPIENT_OTHER_DATA);
			// Same pattern as the invoice block: the nine recipient fields are read only when this
			// flag is true.
			if(b != null && b){
				cCustomer.setRecipientOtherDataOK(true);
				cCustomer.setRecipientOtherName(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_RECIPIENT_OTHER_NAME));
				cCustomer.setRecipientOtherCode(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_RECIPIENT_OTHER_CODE));
				cCustomer.setRecipientOtherNIP(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_RECIPIENT_OTHER_NIP));
				cCustomer.setRecipientOtherCity(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_RECIPIENT_OTHER_CITY));
				cCustomer.setRecipientOtherNumber1(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_RECIPIENT_OTHER_NUMBER1));
				cCustomer.setRecipientOtherNumber2(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_RECIPIENT_OTHER_NUMBER2));
				cCustomer.setRecipientOtherPostCode(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_RECIPIENT_OTHER_POSTCODE));
				cCustomer.setRecipientOtherStreet(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_RECIPIENT_OTHER_STREET));
				cCustomer.setRecipientOtherAdditional(getAttributeOrNull(el, XMLCustomerExport.XML_CUSTOMER_RECIPIENT_OTHER_ADDITIONAL));
			}
		}
		if(c instanceof IRaterableCustomer){
			addRater(el,(IRaterableCustomer) c);
		}
		return c;
	}
	
	/**
	 * loadId and dataDirectory are passed unchanged to every level of the recursion, so a deep
	 * tree uses one stack frame per nesting level.
	 */
	protected ICustomerGroup importFromElementCustomerGroup(Element el,File dataDirectory,boolean loadId) throws Exception{
		ICustomerGroup cg = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().createCustomerGroupInstance(null);
		// Group fields are filled by the inherited abstract-group reader before any rater or
		// children are attached.
		importFromElementAbstractGroup(el,cg,loadId);
		if(cg instanceof IRaterableCustomerGroup){
			addRater(el,(IRaterableCustomerGroup) cg);
		}
		// Child groups are attached before customers, and each child group is fully built with its
		// own subtree before addCustomerGroup is called. Example: a group holding groups A and B
		// and customer C is filled as A's subtree, then B's subtree, then C.
		for(Object o: el.getChildren(XMLCustomerExport.XML_CUSTOMER_GROUP)){
			Element childEl = (Element)o;
			ICustomerGroup childCG = importFromElementCustomerGroup(childEl,dataDirectory,loadId);
			cg.addCustomerGroup(childCG);
		}
		for(Object o: el.getChildren(XMLCustomerExport.XML_CUSTOMER)){
			Element childEl = (Element)o;
			ICustomer childC = importFromElementCustomer(childEl,dataDirectory,loadId);
			cg.addCustomer(childC);
		}

		return cg;
	}
	
	/**
	 * Reads the tree from the first child element named as a customer group, not from el itself,
	 * and always loads ids because loadId is true.
	 */
	public ICustomerGroup importCustomerRoot(Element el,File dataDirectory) throws Exception{
		return importFromElementCustomerGroup(el.getChild(XMLCustomerExport.XML_CUSTOMER_GROUP),dataDirectory,true);
	}
	
	public ICustomerGroup importCustomerRoot(File file,String attr) throws Exception{
		// The path is the directory path, the platform separator and attr joined; for example
		// directory data and attr customers.xml give data/customers.xml on Unix.
		Document doc = loadElementFromFile(new File(file.getPath() + File.separator + attr));
		// The loaded document's root is then handled like an inline element, and the same
		// directory is passed on as the data directory.
		return importCustomerRoot(doc.getRootElement(), file);
	}
	
	/**
	 * A file attribute on el means the tree lives in a separate file inside dataDirectory; without
	 * it the tree is read inline beneath el.
	 */
	public ICustomerGroup import2(Element el,File dataDirectory) throws Exception{
		String attr = getAttributeOrNull(el,XMLBaseExport.XML_FILE_ATTR);
		if(attr != null){
			return importCustomerRoot(dataDirectory,attr);
		}else{
			return importCustomerRoot(el,dataDirectory);
		}
	}
        
}
