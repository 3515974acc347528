/*
 * Turns a customer group hierarchy into a JDOM element tree and can also write that tree to a
 * file. The export methods create a "customers" root. The group overload of exportToElement then
 * recurses through each group, writing its child groups first and its customers after them. Each
 * customer gets its person data, then any enabled discounts, then cash and invoice fields if it is
 * cashable, then rater headers if it is raterable. Rater headers come from the rater exporter held
 * by the export manager. The first instance created is kept in a static field and reused.
 */
package pl.norlato.application.xml;

import java.io.File;
import java.util.Iterator;

import melrovel.pl.norlato.data.customer.ICashableCustomer;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.customer.IRaterableCustomer;
import melrovel.pl.norlato.data.customer.IRaterableCustomerGroup;

import org.jdom.Element;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;

public class XMLCustomerExport extends XMLBaseExport
{

	//--> Constants
	public static String XML_FILE="customers.xml";

	public static String XML_CUSTOMERS="customers";

	public static String XML_CUSTOMER_GROUP="customerGroup";

	public static String XML_CUSTOMER="customer";



	/**
	 * Each discount attribute is written only when its matching isCustomer...Discount flag is
	 * true, so a missing attribute means the flag was off.
	 */
	public static String XML_CUSTOMER_DISCOUNT="customerDiscount";
	public static String XML_CUSTOMER_RENT_DISCOUNT="customerRentDiscount";
	public static String XML_CUSTOMER_REGENERATION_DISCOUNT="customerRegenerationDiscount";
	public static String XML_CUSTOMER_SCHOOL_DISCOUNT="customerSchoolDiscount";
	public static String XML_CUSTOMER_ROOM_DISCOUNT="customerRoomDiscount";
	public static String XML_CUSTOMER_SALE_DISCOUNT="customerSaleDiscount";
	
	/**
	 * These four attributes are written for every ICashableCustomer, with no flag check.
	 */
	public static String XML_CUSTOMER_BONUS_POINTS="customerBonusPoints";
	public static String XML_CUSTOMER_CANCASH="customerCanCash";
	public static String XML_CUSTOMER_CASH_MINIMUM="customerCashMinimum";
	public static String XML_CUSTOMER_CASH_BILL="customerCashBill";

	/**
	 * The customerFactureOtherData flag is written, always as true, only when isFactureOtherDataOK
	 * holds; each detail attribute after it is skipped if its value is null.
	 */
	public static String XML_CUSTOMER_FACTURE_OTHER_DATA="customerFactureOtherData";
	public static String XML_CUSTOMER_FACTURE_OTHER_NAME="customerFactureOtherName";
	public static String XML_CUSTOMER_FACTURE_OTHER_CODE="customerFactureOtherCode";
	public static String XML_CUSTOMER_FACTURE_OTHER_NIP="customerFactureOtherNIP";
	public static String XML_CUSTOMER_FACTURE_OTHER_CITY="customerFactureOtherCity";
	public static String XML_CUSTOMER_FACTURE_OTHER_NUMBER1="customerFactureOtherNumber1";
	public static String XML_CUSTOMER_FACTURE_OTHER_NUMBER2="customerFactureOtherNumber2";
	public static String XML_CUSTOMER_FACTURE_OTHER_POSTCODE="customerFactureOtherPostCode";
	public static String XML_CUSTOMER_FACTURE_OTHER_STREET="customerFactureOtherStreet";
	public static String XML_CUSTOMER_FACTURE_OTHER_ADDITIONAL="customerFactureOtherAdditional";

	/**
	 * Written only as true, when isPrintRecipientDataOK holds; it is never written as false.
	 */
	public static String XML_CUSTOMER_PRINT_RECIPIENT_DATA="customerPrintRecipientData";
	
	/**
	 * Follows the same flag-then-non-null-details pattern as the facture block, gated by
	 * isRecipientOtherDataOK.
	 */
	public static String XML_CUSTOMER_RECIPIENT_OTHER_DATA="customerRecipientOtherData";
	public static String XML_CUSTOMER_RECIPIENT_OTHER_NAME="customerRecipientOtherName";
	public static String XML_CUSTOMER_RECIPIENT_OTHER_CODE="customerRecipientOtherCode";
	public static String XML_CUSTOMER_RECIPIENT_OTHER_NIP="customerRecipientOtherNIP";
	public static String XML_CUSTOMER_RECIPIENT_OTHER_CITY="customerRecipientOtherCity";
	public static String XML_CUSTOMER_RECIPIENT_OTHER_NUMBER1="customerRecipientOtherNumber1";
	public static String XML_CUSTOMER_RECIPIENT_OTHER_NUMBER2="customerRecipientOtherNumber2";
	public static String XML_CUSTOMER_RECIPIENT_OTHER_POSTCODE="customerRecipientOtherPostCode";
	public static String XML_CUSTOMER_RECIPIENT_OTHER_STREET="customerRecipientOtherStreet";
	public static String XML_CUSTOMER_RECIPIENT_OTHER_ADDITIONAL="customerRecipientOtherAdditional";
	
	

	//--> Constructors
	protected XMLCustomerExport(AppMain appMain)
	{
	super(appMain);

	}

	/**
	 * Created on the first call to sharedInstance; any appMain passed on later calls is ignored.
	 */
	private static XMLCustomerExport sharedInstance=null;

	public static XMLCustomerExport sharedInstance(AppMain appMain)
	{
	if(sharedInstance==null)
		{
		sharedInstance=new XMLCustomerExport(appMain);
		}

   	return sharedInstance;
	}


	//--> Methods
	protected void addRater(Element element,IRaterableCustomerGroup raterabaleCustomerGroup) throws Exception
	{
	// The rater exporter is looked up on each call rather than kept in a field.
	XMLRaterExport raterExport = XMLExportManager.sharedInstance(getAppMain()).getRaterExport();
	// Rater and bonus rater are checked separately, so the element may get neither, one or both
	// headers, with the rater header always first.
	if(raterabaleCustomerGroup.getRater()!=null)
		element.addContent(raterExport.exportHeaderRaterToElement(raterabaleCustomerGroup.getRater()));
	if(raterabaleCustomerGroup.getBonusRater()!=null)
		element.addContent(raterExport.exportHeaderBonusRaterToElement(raterabaleCustomerGroup.getBonusRater()));
	}

	/**
	 * Same logic as the group overload but for a single customer; a separate overload is needed
	 * because the raterable group and the raterable customer are different interface types.
	 */
	protected void addRater(Element element,IRaterableCustomer raterabaleCustomer) throws Exception
	{
	XMLRaterExport raterExport = XMLExportManager.sharedInstance(getAppMain()).getRaterExport();
	if(raterabaleCustomer.getRater()!=null)
		element.addContent(raterExport.exportHeaderRaterToElement(raterabaleCustomer.getRater()));
	if(raterabaleCustomer.getBonusRater()!=null)
		element.addContent(raterExport.exportHeaderBonusRaterToElement(raterabaleCustomer.getBonusRater()));
	}

	/**
	 * Builds a short customer element with only the id and name, not the full record that
	 * exportToElement writes.
	 */
	public Element exportHeaderToElement(ICustomer customer) throws Exception
	{
	Element element=new Element(XML_CUSTOMER);

	setAttribute(element,XML_ENTITY_ID,customer.getId().longValue());

	setAttribute(element,XML_ABSTRACT_ENTITY_CM_NAME,customer.getName());

	return element;
	}

	protected Element exportToElement(ICustomer customer,File directory) throws Exception
	{
	Element element=new Element(XML_CUSTOMER);
	// The base class fills in the person fields first, so every attribute below comes after them.
	exportToElementPerson(element,customer,directory);

	// Prints the customer name and its discount flag to standard output each time a customer is
	// exported.
	System.out.println(customer.getName()+" : "+customer.isCustomerDiscount());
	if(customer.isCustomerDiscount())
		setAttribute(element,XML_CUSTOMER_DISCOUNT,customer.getCustomerDiscount().doubleValue());
	if(customer.isCustomerRentDiscount())
		setAttribute(element,XML_CUSTOMER_RENT_DISCOUNT,customer.getCustomerRentDiscount().doubleValue());
	if(customer.isCustomerRegenerationDiscount())
		setAttribute(element,XML_CUSTOMER_REGENERATION_DISCOUNT,customer.getCustomerRegenerationDiscount().doubleValue());
	if(customer.isCustomerSchoolDiscount())
		setAttribute(element,XML_CUSTOMER_SCHOOL_DISCOUNT,customer.getCustomerSchoolDiscount().doubleValue());
	if(customer.isCustomerRoomDiscount())
		setAttribute(element,XML_CUSTOMER_ROOM_DISCOUNT,customer.getCustomerRoomDiscount().doubleValue());
	if(customer.isCustomerSaleDiscount())
		setAttribute(element,XML_CUSTOMER_SALE_DISCOUNT,customer.getCustomerSaleDiscount().doubleValue());
	
	// A customer can be both cashable and raterable; in that case both this block and the rater
	// block below run.
	if(customer instanceof ICashableCustomer)
		{
		ICashableCustomer cashableCustomer=(ICashableCustomer)customer;
		setAttribute(element,XML_CUSTOMER_BONUS_POINTS,cashableCustomer.getBonusPoints());
		setAttribute(element,XML_CUSTOMER_CANCASH,cashableCustomer.canCash());
		setAttribute(element,XML_CUSTOMER_CASH_MINIMUM,cashableCustomer.getCashMinimum());
		setAttribute(element,XML_CUSTOMER_CASH_BILL,cashableCustomer.getCashBil());

		// Example: flag true, only name and city set, the rest null, gives
		// customerFactureOtherData="true" plus only the name and city attributes.
		if(cashableCustomer.isFactureOtherDataOK())
			{
			setAttribute(element,XML_CUSTOMER_FACTURE_OTHER_DATA,true);
			
			setAttributeIfNotNull(element,XML_CUSTOMER_FACTURE_OTHER_NAME,cashableCustomer.getFactureOtherName());
			setAttributeIfNotNull(element,XML_CUSTOMER_FACTURE_OTHER_CODE,cashableCustomer.getFactureOtherCode());
			setAttributeIfNotNull(element,XML_CUSTOMER_FACTURE_OTHER_NIP,cashableCustomer.getFactureOtherNIP());
			setAttributeIfNotNull(element,XML_CUSTOMER_FACTURE_OTHER_CITY,cashableCustomer.getFactureOtherCity());
			setAttributeIfNotNull(element,XML_CUSTOMER_FACTURE_OTHER_NUMBER1,cashableCustomer.getFactureOtherNumber1());
			setAttributeIfNotNull(element,XML_CUSTOMER_FACTURE_OTHER_NUMBER2,cashableCustomer.getFactureOtherNumber2());
			setAttributeIfNotNull(element,XML_CUSTOMER_FACTURE_OTHER_POSTCODE,cashableCustomer.getFactureOtherPostCode());
			setAttributeIfNotNull(element,XML_CUSTOMER_FACTURE_OTHER_STREET,cashableCustomer.getFactureOtherStreet());
			setAttributeIfNotNull(element,XML_CUSTOMER_FACTURE_OTHER_ADDITIONAL,cashableCustomer.getFactureOtherAdditional());
			}

		if(cashableCustomer.isPrintRecipientDataOK())
			setAttribute(element,XML_CUSTOMER_PRINT_RECIPIENT_DATA,true);

		if(cashableCustomer.isRecipientOtherDataOK())
			{
			setAttribute(element,XML_CUSTOMER_RECIPIENT_OTHER_DATA,true);

			setAttributeIfNotNull(element,XML_CUSTOMER_RECIPIENT_OTHER_NAME,cashableCustomer.getRecipientOtherName());
			setAttributeIfNotNull(element,XML_CUSTOMER_RECIPIENT_OTHER_CODE,cashableCustomer.getRecipientOtherCode());
			setAttributeIfNotNull(element,XML_CUSTOMER_RECIPIENT_OTHER_NIP,cashableCustomer.getRecipientOtherNIP());
			setAttributeIfNotNull(element,XML_CUSTOMER_RECIPIENT_OTHER_CITY,cashableCustomer.getRecipientOtherCity());
			setAttributeIfNotNull(element,XML_CUSTOMER_RECIPIENT_OTHER_NUMBER1,cashableCustomer.getRecipientOtherNumber1());
			setAttributeIfNotNull(element,XML_CUSTOMER_RECIPIENT_OTHER_NUMBER2,cashableCustomer.getRecipientOtherNumber2());
			setAttributeIfNotNull(element,XML_CUSTOMER_RECIPIENT_OTHER_POSTCODE,cashableCustomer.getRecipientOtherPostCode());
			setAttributeIfNotNull(element,XML_CUSTOMER_RECIPIENT_OTHER_STREET,cashableCustomer.getRecipientOtherStreet());
			setAttributeIfNotNull(element,XML_CUSTOMER_RECIPIENT_OTHER_ADDITIONAL,cashableCustomer.getRecipientOtherAdditional());

			}
		}

	// Rater headers are added as child elements after all the attributes have been set.
	if(customer instanceof IRaterableCustomer)
		addRater(element,(IRaterableCustomer)customer);


	return element;
	}

	/**
	 * Recursion depth matches the nesting depth of the groups. Inside each group element, the
	 * rater headers come first, then the child groups, then the customers.
	 */
	protected Element exportToElement(ICustomerGroup customerGroup,File directory) throws Exception
	{
	Element element=new Element(XML_CUSTOMER_GROUP);
	exportToElementAbstractGroup(element,customerGroup,directory);

	if(customerGroup instanceof IRaterableCustomerGroup)
		addRater(element,(IRaterableCustomerGroup)customerGroup);

	// The iterator is raw, so any item that is not an ICustomerGroup would throw a
	// ClassCastException at the cast.
	Iterator i=customerGroup.customerGroupsIterator();
	while(i.hasNext())
		{
		ICustomerGroup childCustomerGroup=(ICustomerGroup)i.next();
		element.addContent(exportToElement(childCustomerGroup, directory));
		}

	// Customers are appended after all child groups, so in the XML a group's customers always
	// follow its subgroups.
	Iterator j=customerGroup.customersIterator();
	while(j.hasNext())
		{
		ICustomer childCustomer=(ICustomer)j.next();
		element.addContent(exportToElement(childCustomer, directory));
		}

	return element;
	}

	/**
	 * Creates the directory and any missing parents first; it does not check the result of mkdirs.
	 * The root group element becomes the only child of "customers", placed after the version and
	 * time attributes.
	 */
	public Element export(ICustomerGroup customerRoot,File directory) throws Exception
	{
	directory.mkdirs();

	Element element=new Element(XML_CUSTOMERS);
	setVersionAndTime(element);

	element.addContent(exportToElement(customerRoot, directory));

	return element;
	}

	/**
	 * Saves the built tree as customers.xml inside the directory and returns only the bare file
	 * name, not a full path.
	 */
	public String exportAndSave(ICustomerGroup customerRoot,File directory) throws Exception
	{
	Element element=export(customerRoot,directory);
	saveElementToFile(element,directory,XML_FILE);

	return XML_FILE;
	}

	/**
	 * With inside true, the root group is embedded directly under the returned element, with no
	 * version or time attributes and no directory creation in this method. With inside false, the
	 * full tree is saved through exportAndSave, and the returned element holds only the file
	 * attribute.
	 */
	public Element export(boolean inside,File directory) throws Exception
	{
	Element customersElement=new Element(XML_CUSTOMERS);

	// The customer root, with its customers, is loaded again from the DAO on every call.
	ICustomerGroup customerRoot=DAOManager.sharedInstance(getAppMain()).getCustomerDAO().getCustomerRootWithCustomers();

	if(inside)
		{
		Element customerRootElement=exportToElement(customerRoot,directory);
		customersElement.addContent(customerRootElement);
		}
	else
		{
		String fileName=exportAndSave(customerRoot,directory);
		setAttribute(customersElement,XML_FILE_ATTR,fileName);
		}

	return customersElement;
	}

}
