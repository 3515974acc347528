/*
 * Persists, removes and queries shop, cash, facture, bill, local fee and school documents through
 * Hibernate. Most public store and remove methods follow one pattern. They require a logged-in
 * user, check the ID state, open a session and transaction, and resolve linked customers, products
 * and positions through getObject. They then adjust article stock or customer cash balances, draw
 * or return a number through the number DAO, save or delete, commit, and release the session in
 * finally. Protected helpers take an open session, so linked documents such as the cash document
 * attached to a sale are written in the caller's transaction.
 */
package pl.norlato.dao.hibernate;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.common.format.FormatUtil;
import com.cylera.common.string.StringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.dao.DAONotifier;
import melrovel.pl.norlato.dao.RemoveDAOException;
import melrovel.pl.norlato.data.cash.ICardOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICustomerFlowCashDocument;
import melrovel.pl.norlato.data.cash.IOtherOutcomeDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.cash.ITransferOutcomeDocument;
import melrovel.pl.norlato.data.customer.ICashableCustomer;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.document.ICustomerDocument;
import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.IBillDocument;
import melrovel.pl.norlato.data.facture.IBillableDocument;
import melrovel.pl.norlato.data.facture.IFacturableDocument;
import melrovel.pl.norlato.data.facture.IFactureCorrectionDocument;
import melrovel.pl.norlato.data.facture.IFactureCorrectionPosition;
import melrovel.pl.norlato.data.facture.IFactureDocument;
import melrovel.pl.norlato.data.facture.IFromDocumentBillDocument;
import melrovel.pl.norlato.data.facture.IFromDocumentFactureDocument;
import melrovel.pl.norlato.data.facture.IStandardFactureDocument;
import melrovel.pl.norlato.data.facture.IStandardFacturePosition;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.hibernate.facture.FactureCorrectionDocument;
import melrovel.pl.norlato.data.hibernate.facture.FactureCorrectionPosition;
import melrovel.pl.norlato.data.hibernate.facture.FromDocumentBillDocument;
import melrovel.pl.norlato.data.hibernate.facture.FromDocumentFactureDocument;
import melrovel.pl.norlato.data.hibernate.facture.StandardFactureDocument;
import melrovel.pl.norlato.data.hibernate.facture.StandardFacturePosition;
import melrovel.pl.norlato.data.hibernate.localFee.LocalFeeDocument;
import melrovel.pl.norlato.data.hibernate.localFee.LocalFeePosition;
import melrovel.pl.norlato.data.hibernate.school.InstructorPaymentDocument;
import melrovel.pl.norlato.data.hibernate.school.InstructorPaymentPosition;
import melrovel.pl.norlato.data.hibernate.school.SchoolReservationInfo;
import melrovel.pl.norlato.data.hibernate.school.SchoolSessionInfo;
import melrovel.pl.norlato.data.hibernate.shop.IncomeDocument;
import melrovel.pl.norlato.data.hibernate.shop.IncomePosition;
import melrovel.pl.norlato.data.hibernate.shop.InventoryDocument;
import melrovel.pl.norlato.data.hibernate.shop.InventoryPosition;
import melrovel.pl.norlato.data.hibernate.shop.OutcomeDocument;
import melrovel.pl.norlato.data.hibernate.shop.OutcomePosition;
import melrovel.pl.norlato.data.hibernate.shop.PurchaseDocument;
import melrovel.pl.norlato.data.hibernate.shop.PurchaseOrderDocument;
import melrovel.pl.norlato.data.hibernate.shop.PurchaseOrderPosition;
import melrovel.pl.norlato.data.hibernate.shop.PurchasePosition;
import melrovel.pl.norlato.data.hibernate.shop.SaleDocument;
import melrovel.pl.norlato.data.hibernate.shop.SaleOrderDocument;
import melrovel.pl.norlato.data.hibernate.shop.SaleOrderPosition;
import melrovel.pl.norlato.data.hibernate.shop.SalePosition;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;
import melrovel.pl.norlato.data.localFee.ILocalFeePosition;
import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.priceList.IPriceListData;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;
import melrovel.pl.norlato.data.school.IInstructorPaymentPosition;
import melrovel.pl.norlato.data.school.IScheduleData;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IIncomeDocument;
import melrovel.pl.norlato.data.shop.IIncomePosition;
import melrovel.pl.norlato.data.shop.IInventoryDocument;
import melrovel.pl.norlato.data.shop.IInventoryPosition;
import melrovel.pl.norlato.data.shop.IOutcomeDocument;
import melrovel.pl.norlato.data.shop.IOutcomePosition;
import melrovel.pl.norlato.data.shop.IPurchaseDocument;
import melrovel.pl.norlato.data.shop.IPurchaseOrderDocument;
import melrovel.pl.norlato.data.shop.IPurchaseOrderPosition;
import melrovel.pl.norlato.data.shop.IPurchasePosition;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderPosition;
import melrovel.pl.norlato.data.shop.ISalePosition;
import melrovel.pl.norlato.data.shop.IService;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import pl.norlato.application.base.AppMethodNotYetImplementedException;
import pl.norlato.application.connect.CMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IDocumentDAO;
import pl.norlato.dao.location.LocationManager;

/**
 * Extends BaseMainDAO, whose getSession, releaseSession, getObject, findByID, findByParameter,
 * setCreateModifyData and convertToClass the persistence methods here build on. Many public
 * methods are synchronized, so on one DAO instance they run one at a time. Others, such as
 * storeSaleOrderDocument and the school methods, are not.
 */
public class DocumentDAO extends BaseMainDAO implements IDocumentDAO {

	public DocumentDAO(CMain cMain) {
		super(cMain);
	}

	/**
	 * The create*Instance factories only delegate to the entity classes' createInstance methods
	 * and write nothing to the database themselves. Objects they return reach the database only
	 * when passed to the matching store method below.
	 */
	public ISaleDocument createSaleDocumentInstance() throws Exception {
		return SaleDocument.createInstance();
	}

	public IPurchaseDocument createPurchaseDocumentInstance() throws Exception {
		return PurchaseDocument.createInstance();
	}

	public IIncomeDocument createIncomeDocumentInstance() throws Exception {
		return IncomeDocument.createInstance();
	}

	public IOutcomeDocument createOutcomeDocumentInstance() throws Exception {
		return OutcomeDocument.createInstance();
	}

	public IInventoryDocument createInventoryDocumentInstance()
			throws Exception {
		return InventoryDocument.createInstance();
	}
	
	public ISaleOrderDocument createSaleOrderDocumentInstance() throws Exception {
		return SaleOrderDocument.createInstance();
	}
	
	public IPurchaseOrderDocument createPurchaseOrderDocumentInstance() throws Exception {
		return PurchaseOrderDocument.createInstance();
	}
	
	/**
	 * Overload taking a sale order position instead of a product and quantity; what is copied from
	 * the order position is left to SalePosition.createInstance.
	 */
	public ISalePosition createSalePositionInstance(
			ISaleOrderPosition saleOrderPosition) throws Exception {
		return SalePosition.createInstance(saleOrderPosition);
	}

	public ISalePosition createSalePositionInstance(
			IAbstractProduct abstractProduct, double quantity)
			throws Exception {
		return SalePosition.createInstance(abstractProduct, quantity);
	}

	/**
	 * Looks up the price list entry for the product through the price list DAO before building the
	 * position, so the position is created with both the list and its matching data. Any failure
	 * of checkPriceListData propagates as thrown, and no position is created.
	 */
	@Override
	public ISalePosition createSalePositionInstance(
			IAbstractProduct abstractProduct, double quantity,
			IPriceList priceList) throws Exception {
		IPriceListData priceListData = DAOManager.sharedInstance(getAppMain())
				.getPriceListDAO().checkPriceListData(priceList,
						abstractProduct);
		return SalePosition.createInstance(abstractProduct, quantity,
				priceList, priceListData);
	}

	public IPurchasePosition createPurchasePositionInstance(
			IAbstractArticle article, double quantity) throws Exception {
		return PurchasePosition.createInstance(article, quantity);
	}

	public IIncomePosition createIncomePositionInstance(
			IAbstractArticle article, double quantity) throws Exception {
		return IncomePosition.createInstance(article, quantity);
	}

	public IOutcomePosition createOutcomePositionInstance(
			IAbstractArticle article, double quantity) throws Exception {
		return OutcomePosition.createInstance(article, quantity);
	}

	public IInventoryPosition createInventoryPositionInstance(
			IAbstractArticle article, double quantity) throws Exception {
		return InventoryPosition.createInstance(article, quantity);
	}
	
	public ISaleOrderPosition createSaleOrderPositionInstance(
			IAbstractProduct abstractProduct, double quantity) throws Exception {
		return SaleOrderPosition.createInstance(abstractProduct, quantity);
	}
	
	/**
	 * Same price list lookup as the sale position overload above, applied to a sale order
	 * position.
	 */
	public ISaleOrderPosition createSaleOrderPositionInstance(
			IAbstractProduct abstractProduct, double quantity,IPriceList priceList) throws Exception {
		IPriceListData priceListData = DAOManager.sharedInstance(getAppMain())
				.getPriceListDAO().checkPriceListData(priceList,
						abstractProduct);
		return SaleOrderPosition.createInstance(abstractProduct, quantity, priceList, priceListData);
	}
	
	public IPurchaseOrderPosition createPurchaseOrderPositionInstance(
			IAbstractProduct abstractProduct, double quantity) throws Exception {
		return PurchaseOrderPosition.createInstance(abstractProduct, quantity);
	}
	
	public IFromDocumentFactureDocument createFromDocumentFactureDocumentInstance(IFacturableDocument facturableDocument) throws Exception {
		return FromDocumentFactureDocument.createInstance(facturableDocument);
	}
	
	public IFromDocumentBillDocument createFromDocumentBillDocumentInstance(IBillableDocument billableDocument) throws Exception {
		return FromDocumentBillDocument.createInstance(billableDocument);
	}
	
	public IStandardFactureDocument createStandardFactureDocumentInstance() throws Exception {
		return StandardFactureDocument.createInstance();
	}
	
	/**
	 * Values are handed through as given: netto, vat and brutto are not recomputed here. Because
	 * fromNetto is a Boolean, a null can reach StandardFacturePosition.createInstance.
	 */
	public IStandardFacturePosition createStandardFacturePositionInstance(
			ITax tax, String name, String pkwiu, String unit, double quantity,
			Boolean fromNetto, double netto, double vat, double brutto)
			throws Exception {
		return StandardFacturePosition.createInstance(tax, name, pkwiu, unit,
				quantity, fromNetto, netto, vat, brutto);
	}
	
	public IFactureCorrectionDocument createFactureCorrectionDocumentInstance() throws Exception {
		return FactureCorrectionDocument.createInstance();
	}
	
	/**
	 * Same argument list as the standard facture position factory, passed unchanged to
	 * FactureCorrectionPosition.createInstance.
	 */
	@Override
	public IFactureCorrectionPosition createFactureCorrectionPositionInstance(
			ITax tax, String name, String pkwiu, String unit, double quantity,
			Boolean fromNetto, double netto, double vat, double brutto)
			throws Exception {
		return FactureCorrectionPosition.createInstance(tax, name, pkwiu, unit,
				quantity, fromNetto, netto, vat, brutto);
	}
	
	@Override
	public ILocalFeeDocument createLocalFeeDocumentInstance() throws Exception {
		return LocalFeeDocument.createInstance();
	}
	
	/**
	 * Local fee positions reference a service rather than an article; storeLocalFeeDocument later
	 * requires that service to have an ID.
	 */
	public ILocalFeePosition createLocalFeePositionInstance(
			IService service, double quantity)
			throws Exception {
		return LocalFeePosition.createInstance(service, quantity);
	}

	/**
	 * Writes a cash document and its positions inside the caller's transaction and applies each
	 * position's customer account amount to a cashable customer's balance; removeCashDocument
	 * below subtracts the same amounts. It neither commits nor checks login, ID or position count.
	 * The public overload checks those before calling it, while calls through
	 * storeToDocumentCashDocument go straight here.
	 */
	protected synchronized void storeCashDocument(Session session,
			ICashDocument cashDocument) throws Exception {
		// Thrown before anything is saved, so a customer-flow document without a customer leaves
		// the session untouched.
		if ((cashDocument instanceof ICustomerFlowCashDocument)
				&& (cashDocument.getCustomer() == null)) {
			throw new AddDAOException("Brak klienta w dokumencie.");
		}
		// Replaces the document's customer with the instance getObject returns for this session
		// and ID, so the saved document refers to that instance rather than the caller's copy.
		if (cashDocument.getCustomer() != null) {
			ICustomer databaseCashCustomer = (ICustomer) this.getObject(
					session, convertToClass(ICustomer.class), cashDocument
							.getCustomer().getId(), cashDocument.getCustomer());
			cashDocument.setCustomer(databaseCashCustomer);
		}
		// For each position, one with its own customer changes that customer's balance; otherwise,
		// in a customer-flow document, the document's customer gets the amount. Example: cashBil
		// 100 and a position amount of 25 give 125. In other document types, positions without a
		// customer change no balance.
		for (int i = 0; i < cashDocument.getPositionCount(); i++) {
			ICashPosition cashPosition = cashDocument.getCashPositionAt(i);
			if (cashPosition.getCustomer() != null) {
				ICustomer databaseCashCustomer = (ICustomer) this.getObject(
						session, convertToClass(ICustomer.class), cashPosition
								.getCustomer().getId(), cashPosition
								.getCustomer());
				cashPosition.setCustomer(databaseCashCustomer);
				// Only an ICashableCustomer keeps a cash balance; other customer types are linked
				// to the position but no balance is changed.
				if (databaseCashCustomer instanceof ICashableCustomer) {
					ICashableCustomer cashableCustomer = (ICashableCustomer) databaseCashCustomer;
					cashableCustomer.setCashBil(
							cashableCustomer.getCashBil() + cashPosition
									.getCustomerAcountCash());
					session.saveOrUpdate(cashableCustomer);
				}
			} else if (cashDocument instanceof ICustomerFlowCashDocument) {
				ICustomer databaseCashCustomer = (ICustomer) this.getObject(
						session, convertToClass(ICustomer.class), cashDocument
								.getCustomer().getId(), cashDocument
								.getCustomer());
				
				System.out.println("Customer class: " + databaseCashCustomer.getClass());
				if (databaseCashCustomer instanceof ICashableCustomer) {
					ICashableCustomer cashableCustomer = (ICashableCustomer) databaseCashCustomer;
					System.out.println("Before Customer bill: "
							+ cashableCustomer.getCashBil());
					cashableCustomer.setCashBil(
							cashableCustomer.getCashBil() + cashPosition
									.getCustomerAcountCash());
					session.saveOrUpdate(cashableCustomer);
					System.out.println("After Customer bill: "
							+ cashableCustomer.getCashBil());
				}
			}
			// Each position is saved before the document, so it is already in the session when the
			// document itself is saved.
			setCreateModifyData(session, cashPosition);
			session.saveOrUpdate(cashPosition);
		}
		// A number is generated only when none is set, using the first matching interface in this
		// chain as the number series key. The order matters for a document implementing more than
		// one of them. removeCashDocument returns numbers through the same chain, so the series
		// match.
		if (StringUtil.isEmpty(cashDocument.getNumber())) {
			if (cashDocument instanceof ICashIncomeDocument) {
				cashDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO()
						.generateNumber(session,
								ICashIncomeDocument.class,
								cashDocument.getDate()));
			} else if (cashDocument instanceof ICashOutcomeDocument) {
				cashDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO()
						.generateNumber(session,
								ICashOutcomeDocument.class,
								cashDocument.getDate()));
			} else if (cashDocument instanceof ICardOutcomeDocument) {
				cashDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO()
						.generateNumber(session,
								ICardOutcomeDocument.class,
								cashDocument.getDate()));
			} else if (cashDocument instanceof ITransferOutcomeDocument) {
				cashDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO()
						.generateNumber(session,
								ITransferOutcomeDocument.class,
								cashDocument.getDate()));
			} else if (cashDocument instanceof IOtherOutcomeDocument) {
				cashDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO()
						.generateNumber(session,
								IOtherOutcomeDocument.class,
								cashDocument.getDate()));
			} else if (cashDocument instanceof ICustomerCashIncomeDocument) {
				cashDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO()
						.generateNumber(session,
								ICustomerCashIncomeDocument.class,
								cashDocument.getDate()));
			} else if (cashDocument instanceof ICustomerCashOutcomeDocument) {
				cashDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO()
						.generateNumber(session,
								ICustomerCashOutcomeDocument.class,
								cashDocument.getDate()));
			} else {
				// Cash documents matching none of the listed interfaces draw from the generic
				// ICashDocument series.
				cashDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO().generateNumber(session,
						ICashDocument.class, cashDocument.getDate()));
			}
		}
		System.out.println("CashDocument number: " + cashDocument.getNumber());
		// Create/modify data is set after the number has been assigned and just before the
		// document is saved.
		setCreateModifyData(session, cashDocument);
		session.saveOrUpdate(cashDocument);
	}
	
	/**
	 * Stores the cash document linked to a cashable document in the caller's session and does
	 * nothing when either is null. The link is cleared while storeCashDocument runs and set back
	 * afterwards. Then both the owner and the cash document are saved, so the owner ends up
	 * pointing at the stored cash document.
	 */
	protected synchronized void storeToDocumentCashDocument(Session session,
			ICashableDocument cashableDocument) throws Exception {
		System.out.println("    Wchodze do zapisu kasy!");
		if (cashableDocument != null
				&& cashableDocument.getToDocumentCashDocument() != null) {
			IToDocumentCashDocument toDocumentCashDocument = cashableDocument
					.getToDocumentCashDocument();
			// If storeCashDocument throws, the restoring line is not reached and the owner object
			// is left with a null cash document link.
			cashableDocument.setToDocumentCashDocument(null);
			this.storeCashDocument(session, toDocumentCashDocument);
			cashableDocument.setToDocumentCashDocument(toDocumentCashDocument);
			session.saveOrUpdate(cashableDocument);
			session.saveOrUpdate(toDocumentCashDocument);
		}
	}


	/**
	 * Queries sale documents whose notCashedYet flag is TRUE, optionally narrowed to one customer
	 * in the query and to a customer group in memory. Runs in the caller's session and neither
	 * begins nor commits a transaction.
	 */
	public Collection findNotCashedSaleDocuments(Session session, Transaction transaction,
			ICustomer customer, ICustomerGroup customerGroup) throws Exception {
		Criteria criteria = session.createCriteria(this.convertToClass(ISaleDocument.class));
		criteria.add(Restrictions.eq("notCashedYet", Boolean.TRUE));
		if(customer != null){
			// The customer is matched through the customerHib property against the instance
			// getObject returns for this session.
			ICustomer databaseCustomer = (ICustomer)this.getObject(session, convertToClass(ICustomer.class), customer.getId(),customer);
			criteria.add(Restrictions.eq("customerHib", databaseCustomer));
		}
		Collection result = criteria.list();
		// Group filtering happens after the query: a document is kept only when
		// containsCustomerRecursive on the fetched group returns true for its customer. With both
		// a customer and a group given, a document must satisfy both.
		if(customerGroup != null){
			Iterator i = result.iterator();
			ArrayList tempResultList = new ArrayList();
			ICustomerGroup databaseCustomerGroup = (ICustomerGroup)this.getObject(session, customerGroup);
			while(i.hasNext()){
				ICustomerDocument customerDocument = (ICustomerDocument)i.next();
				if(databaseCustomerGroup.containsCustomerRecursive(customerDocument.getCustomer())){
					tempResultList.add(customerDocument);
				}
			}
			// Replaces the query result with the filtered list, which keeps the query's order.
			result = tempResultList;
		}
		return result;
	}

	/**
	 * Tries the number exactly as given, then upper-cased, so an entry typed as ab-1 also finds
	 * AB-1. Returns null when neither lookup matches. When the exact lookup finds nothing, number
	 * must not be null, because toUpperCase is then called on it.
	 */
	public IDocument findDocumentByNumber(String number) throws Exception {
		Object result = findByParameter(IDocument.class, "number", number);
		if(result != null){
			return (IDocument)result;
		}
		result = findByParameter(IDocument.class, "number", number.toUpperCase());
		if(result != null){
			return (IDocument)result;
		}
		return null;
	}

	/**
	 * Reloads a document by its ID as the given class within a short transaction and returns it
	 * after the session has been released.
	 */
	public IDocument getActualDocument(IDocument document,Class aClass) throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			// Starts the transaction with beginTransaction, where the other methods call
			// getTransaction().begin(); both leave a running transaction on this session.
			transaction = session.beginTransaction();
			// document must have a non-null ID, since longValue is called on it. aClass goes
			// through convertToClass, as the interface classes do elsewhere in this file.
			IDocument result = (IDocument)findByID(session, this.convertToClass(aClass),
					document.getId().longValue());
			// touch the document and its positions so they are loaded before the session closes
			result.toString();
			// Only position documents have positions to reach; other documents are returned after
			// toString alone.
			if(result instanceof IPositionDocument){
				IPositionDocument positionDocument = (IPositionDocument)result;
				positionDocument.getPositionCount();
			}
			transaction.commit();
			return result;
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Wraps the session-taking overload in its own session and transaction, committing after the
	 * query and releasing the session in finally. Exceptions are not wrapped here.
	 */
	public Collection findNotCashedSaleDocuments(ICustomer customer, ICustomerGroup customerGroup) throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			Collection result = findNotCashedSaleDocuments(session, transaction, customer, customerGroup);
			transaction.commit();
			return result;
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Adds one to a stored document's print counter and returns the new value. The document must
	 * already have an ID. The count is read from and written to the instance getObject returns for
	 * this session.
	 */
	public synchronized int incrementDocumentPrint(IDocument document) throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(document.isNullID()){
			throw new Exception("Document null id - increment print!");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			IDocument databaseDocument = (IDocument)getObject(session, document);
			// A null count becomes 1; otherwise the count grows by one, so 2 becomes 3, and that
			// value is returned.
			Integer value = databaseDocument.getPrintCount();
			if(value == null){
				value = 1;
			} else {
				value = value + 1;
			}
			databaseDocument.setPrintCount(value);
			session.saveOrUpdate(databaseDocument);
			transaction.commit();
			return value;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText(
						"documentDAO.store.incrementPrint.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Public entry for saving a new cash document in its own transaction. Only documents without
	 * an ID and with at least one position are accepted. These two checks run before the try, so
	 * their plain Exception or AddDAOException reaches the caller unwrapped.
	 */
	public synchronized ICashDocument storeCashDocument(
			ICashDocument cashDocument) throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(!cashDocument.isNullID()){
			throw new Exception("CashDocument update not allowed!");
		}
		if(cashDocument.getPositionCount() == 0){
			throw new AddDAOException("No positions!");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			this.storeCashDocument(session, cashDocument);
			transaction.commit();
			return cashDocument;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText(
						"documentDAO.store.cashDocument.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Returns a sale position's quantity to its article's stock in the caller's session.
	 * storeSaleDocument's edit path calls it for every stored position before the new positions
	 * take stock again. The type test uses the position's own product, while the stock change goes
	 * to the object getObject returned; other products are fetched but their stock is not touched.
	 */
	protected void incrementArticleState(Session session, Transaction transaction,
			ISalePosition salePosition) throws Exception {
		IAbstractProduct abstractProduct = (IAbstractProduct) getObject(
				session, salePosition.getAbstractProduct());
		if (salePosition.getAbstractProduct() instanceof IAbstractArticle) {
			IAbstractArticle abstractArticle = (IAbstractArticle) abstractProduct;
			// Example: stock 4 and a position of 3 give 7; no upper bound is checked.
			abstractArticle.setActualQuantity(
					abstractArticle.getActualQuantity()
							+ salePosition.getQuantity());// slaby synchronizm!
			session.saveOrUpdate(abstractArticle);
		}
	}
	
	/**
	 * Takes a sale position's quantity out of its article's stock, refusing to go below zero. It
	 * then points the position at the product getObject returned.
	 */
	protected void decrementArticleState(Session session, Transaction transaction,
			ISalePosition salePosition) throws Exception {
		IAbstractProduct abstractProduct = (IAbstractProduct) getObject(
				session, salePosition.getAbstractProduct());
		if (salePosition.getAbstractProduct() instanceof IAbstractArticle) {
			IAbstractArticle abstractArticle = (IAbstractArticle) abstractProduct;
			// Throws when stock is below the quantity, with a message built from the article name,
			// stock, requested quantity and shortfall. Example: stock 3 and quantity 5 give a
			// shortfall of 2. Equal values pass and leave stock at 0.
			if (abstractArticle.getActualQuantity() < salePosition
					.getQuantity()) {
				throw new AddDAOException(MessageFormat.format(
						getResourceLoader().getText(
								"documentDAO.store.saleDocument.article.quantity"),
						abstractArticle.getName(), FormatUtil
								.getQuantityFormat().format(
										abstractArticle.getActualQuantity()),
						FormatUtil.getQuantityFormat().format(
								salePosition.getQuantity()), FormatUtil
								.getQuantityFormat().format(
										salePosition.getQuantity()
												- abstractArticle
														.getActualQuantity())));
			}
			abstractArticle.setActualQuantity(
					abstractArticle.getActualQuantity()
							- salePosition.getQuantity());
			session.saveOrUpdate(abstractArticle);
		}
		// Runs for every product type, so services and other non-article products are also
		// replaced on the position by the fetched instance.
		salePosition.setAbstractProduct(abstractProduct);
		
	}

	/**
	 * Saves a sale document in one of three ways. It can settle an existing document with a new
	 * cash document, or edit an existing document's positions with stock adjusted. Otherwise it
	 * inserts a new document: stock is taken, a number drawn, the cash document stored, bonus
	 * points added and an optional sale order closed. Only login and position count are checked
	 * before the transaction; later checks sit inside the try.
	 */
	public synchronized ISaleDocument storeSaleDocument(ISaleDocument saleDocument)
			throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(saleDocument.getPositionCount() == 0){
			throw new AddDAOException("No positions!");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			// An existing document carrying a new cash document, one whose ID is still null, is
			// treated as settlement only; positions and stock are not touched on this path.
			if(!saleDocument.isNullID()){
				ISaleDocument databaseSaleDocument = (ISaleDocument)getObject(session, convertToClass(ISaleDocument.class),
						saleDocument.getId(), saleDocument);
			 	if((saleDocument.getToDocumentCashDocument() != null)
			 		 && saleDocument.getToDocumentCashDocument().isNullID()){
			 		// A document that already has a cash document cannot be settled again;
			 		// removeSaleToDocumentCashDocument clears it first.
			 		if(databaseSaleDocument.getToDocumentCashDocument() != null){
			 			throw new AddDAOException(getResourceLoader().getText(
								"documentDAO.saleDocument.canNotCash.exception"));
			 		} 
			 		// Clearing notCashedYet takes the document out of the results of
			 		// findNotCashedSaleDocuments.
			 		databaseSaleDocument.setNotCashedYet(Boolean.FALSE);
			 		databaseSaleDocument.setToDocumentCashDocument(saleDocument.getToDocumentCashDocument());
			 		setCreateModifyData(session, databaseSaleDocument);
			 		session.saveOrUpdate(databaseSaleDocument);
			 		storeToDocumentCashDocument(session, databaseSaleDocument);
			 		transaction.commit();
			 		// Returns the caller's object, not the database instance that was changed and
			 		// saved.
			 		return saleDocument;
			 	} else {//edycja
			 		// Edit path. Every stored position's quantity first goes back to stock and the
			 		// position is remembered by ID; then all positions are detached and rebuilt
			 		// from the caller's list. Returning old quantities first lets an edit reuse
			 		// them. Example: stock 2 with an old quantity of 3 becomes 5, so a new
			 		// quantity of 4 passes and leaves 1.
			 		Iterator oldPositions = databaseSaleDocument.getPositionsIterator();
			 		Map<Long,ISalePosition> oldPositionsMap = new HashMap<Long,ISalePosition>();
					while(oldPositions.hasNext()){
						ISalePosition salePosition = (ISalePosition)oldPositions.next();
						oldPositionsMap.put(salePosition.getId(), salePosition);
						incrementArticleState(session, transaction, salePosition);
					}
					databaseSaleDocument.removeAllSalePositions();
			 		// Each caller position takes stock again through decrementArticleState. That
			 		// throws if an edited quantity exceeds the stock left after the old quantities
			 		// were returned.
			 		for(int i = 0 ; i < saleDocument.getPositionCount() ; i++){
			 			ISalePosition newSalePosition = saleDocument.getSalePositionAt(i);
			 			decrementArticleState(session, transaction, newSalePosition);
			 			// Positions without an ID are added as new. Positions with an ID are
			 			// matched to the stored position of the same ID, updated from the caller's
			 			// copy, re-added and struck from the map.
			 			if(newSalePosition.isNullID()){
			 				System.out.println("TWORZENIE NOWEJ POZYCJI: " + newSalePosition.getId() + " : " +
							 		newSalePosition.getName());
			 				databaseSaleDocument.addSalePosition(newSalePosition);
			 				setCreateModifyData(session, newSalePosition);
					 		session.saveOrUpdate(newSalePosition);
			 			} else {
			 				// An ID that is not among the stored positions yields null here, so
			 				// the next line throws, and the catch below wraps that exception.
			 				ISalePosition databaseSalePosition = oldPositionsMap.get(newSalePosition.getId());
			 				oldPositionsMap.remove(newSalePosition.getId());
			 				System.out.println("EDYCJA STAREJ POZYCJI: " + databaseSalePosition.getId() + " : " +
					 			databaseSalePosition.getName());
			 				databaseSalePosition.update(newSalePosition);
			 				databaseSaleDocument.addSalePosition(databaseSalePosition);
			 				setCreateModifyData(session, databaseSalePosition);
			 				session.saveOrUpdate(databaseSalePosition);
			 			}
			 		}
			 		// Stored positions still in the map were not in the caller's list and are
			 		// deleted; their quantities already went back to stock in the first loop.
			 		oldPositions = oldPositionsMap.values().iterator();
					while(oldPositions.hasNext()){
						ISalePosition oldPosition = (ISalePosition)oldPositions.next();
						System.out.println("USUWAM STARA POZYCJE: " + oldPosition.getId() + " : " +
					 			oldPosition.getName());
						session.delete(oldPosition);
					}
			 		// Document fields are copied from the caller only after all positions have
			 		// been settled.
			 		databaseSaleDocument.update(saleDocument);
			 		setCreateModifyData(session, databaseSaleDocument);
			 		session.saveOrUpdate(databaseSaleDocument);
			 		transaction.commit();
			 		return saleDocument;
			 	}
			} else {//nowy dokument
				// New document: the customer is fetched first but assigned to the document only
				// after all positions are stored.
				ICustomer customer = null;
				if (saleDocument.getCustomer() != null) {
					customer = (ICustomer) this.getObject(session,
							convertToClass(ICustomer.class), saleDocument
									.getCustomer().getId(), saleDocument
									.getCustomer());
				}
				for (int i = 0; i < saleDocument.getPositionCount(); i++) {
					ISalePosition position = saleDocument
							.getSalePositionAt(i);
					// Every position must be new and must point at a product with an ID. The first
					// bad position stops the loop, after earlier positions in this transaction
					// have already been decremented and saved.
					if(!position.isNullID()){
						throw new Exception("SalePosition update not allowed!");
					}
					if(position.getAbstractProduct() == null){
						throw new Exception("SalePosition null!");
					}
					if(position.getAbstractProduct().isNullID()){
						throw new Exception("SalePosition null ID!");
					}
					// Stock is taken and the position saved before the document itself is saved.
					decrementArticleState(session, transaction, position);
					setCreateModifyData(session, position);
					session.saveOrUpdate(position);
				}
				if (customer != null) {
					saleDocument.setCustomer(customer);
				}
				// Numbers come from the ISaleDocument series, the same series removeSaleDocument
				// returns them to.
				if (StringUtil.isEmpty(saleDocument.getNumber())) {
					saleDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO().generateNumber(session,
							ISaleDocument.class, saleDocument.getDate()));
				}
				System.out.println("SaleDocument number: "
						+ saleDocument.getNumber());
				setCreateModifyData(session, saleDocument);
				session.saveOrUpdate(saleDocument);
				// The attached cash document, if any, is stored after the sale so both are written
				// in the same transaction.
				storeToDocumentCashDocument(session, saleDocument);
				// Bonus points grow by the floor of brutto times the location bonus factor.
				// Example: brutto 123.45 and a factor of 0.1 give 12.345, so 12 points are added.
				// The customer is then saved again.
				if(customer != null && customer instanceof ICashableCustomer){
					ICashableCustomer cashableCustomer = (ICashableCustomer)customer;
					cashableCustomer.setBonusPoints(cashableCustomer.getBonusPoints() +
							(int) Math.floor(saleDocument.getBrutto() * LocationManager
									.sharedInstance(getAppMain()).getBonusFactor()));
					System.out.println("Ustawiam punkty na: " + cashableCustomer.getBonusPoints());
					session.saveOrUpdate(customer);
				}
				// A sale order carried as the transient object is closed and linked to this sale.
				// If the order is no longer actual, executeSaleOrderDocument throws a
				// DAOException, which passes through unwrapped, and the commit below is not
				// reached.
				if (saleDocument.getTransientObject() instanceof ISaleOrderDocument) {
					executeSaleOrderDocument(session,(ISaleOrderDocument)saleDocument.getTransientObject(),saleDocument);
				}
				transaction.commit();
				return saleDocument;
			}
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText(
						"documentDAO.store.saleDocument.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Inserts a new purchase document. Every position adds its quantity to its article's stock,
	 * and the article takes the current location when locations are enabled. A number is drawn
	 * from the IPurchaseDocument series, and an attached cash document is stored. Existing
	 * documents or positions are refused.
	 */
	public synchronized IPurchaseDocument storePurchaseDocument(
			IPurchaseDocument purchaseDocument) throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(!purchaseDocument.isNullID()){
			throw new Exception("PurchaseDocument update not allowed!");
		}
		if(purchaseDocument.getPositionCount() == 0){
			throw new AddDAOException("No positions!");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ICustomer customer = null;
			if (purchaseDocument.getCustomer() != null) {
				customer = (ICustomer) this.getObject(session,
						convertToClass(ICustomer.class), purchaseDocument
								.getCustomer().getId(), purchaseDocument
								.getCustomer());
			}
			for (int i = 0; i < purchaseDocument.getPositionCount(); i++) {
				IPurchasePosition position = purchaseDocument
						.getPurchasePositionAt(i);
				if(!position.isNullID()){
					throw new Exception("PurchasePosition update not allowed!");
				}
				if(position.getAbstractProduct() == null){
					throw new Exception("PurchasePosition null!");
				}
				if(position.getAbstractProduct().isNullID()){
					throw new Exception("PurchasePosition null ID!");
				}
				// The cast requires each product to be an IAbstractArticle; any other product type
				// fails with ClassCastException, which the catch wraps.
				IAbstractArticle abstractArticle = (IAbstractArticle)getObject(
						session, position.getAbstractProduct());
				// With locations enabled, the article's actual location is overwritten by the
				// current one; its initial location is not touched here, unlike in
				// storeInventoryDocument.
				if(LocationManager.sharedInstance(getAppMain()).isLocationEnabled()){
					abstractArticle.setActualLocation(LocationManager.sharedInstance(getAppMain()).getActualLocation());
				}
				// Example: stock 5 and a purchased quantity of 12 give 17; removePurchaseDocument
				// later subtracts the same 12.
				abstractArticle.setActualQuantity(
						abstractArticle.getActualQuantity()
								+ position.getQuantity());// slaby synchronizm!
				session.saveOrUpdate(abstractArticle);
				// The position is pointed at the fetched article before the position is saved.
				position.setAbstractArticle(abstractArticle);
				setCreateModifyData(session, position);
				session.saveOrUpdate(position);
			}
			if (customer != null) {
				purchaseDocument.setCustomer(customer);
			}
			if (StringUtil.isEmpty(purchaseDocument.getNumber())) {
				purchaseDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO().generateNumber(session,
						IPurchaseDocument.class, purchaseDocument.getDate()));
			}
			System.out.println("PurchaseDocument number: "
					+ purchaseDocument.getNumber());
			setCreateModifyData(session, purchaseDocument);
			session.saveOrUpdate(purchaseDocument);
			storeToDocumentCashDocument(session, purchaseDocument);
			transaction.commit();
			return purchaseDocument;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText(
						"documentDAO.store.purchaseDocument.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Inserts a new outcome document, taking each position's quantity out of stock. It uses the
	 * same not-below-zero check as decrementArticleState, but with the outcome message text. No
	 * customer, location or cash document is handled.
	 */
	public synchronized IOutcomeDocument storeOutcomeDocument(
			IOutcomeDocument outcomeDocument) throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(!outcomeDocument.isNullID()){
			throw new Exception("OutcomeDocument update not allowed!");
		}
		if(outcomeDocument.getPositionCount() == 0){
			throw new AddDAOException("No positions!");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			for (int i = 0; i < outcomeDocument.getPositionCount(); i++) {
				IOutcomePosition position = outcomeDocument
						.getOutcomePositionAt(i);
				if(!position.isNullID()){
					throw new Exception("OutcomePosition update not allowed!");
				}
				if(position.getAbstractProduct() == null){
					throw new Exception("OutcomePosition null!");
				}
				if(position.getAbstractProduct().isNullID()){
					throw new Exception("OutcomePosition null ID!");
				}
				IAbstractArticle abstractArticle = (IAbstractArticle) getObject(
						session, position.getAbstractProduct());
				// Example: stock 2 and quantity 2 pass and leave 0, while quantity 3 fails with a
				// shortfall of 1.
				if (abstractArticle.getActualQuantity() < position
						.getQuantity()) {
					throw new AddDAOException(MessageFormat.format(
							getResourceLoader()
									.getText(
											"documentDAO.store.outcomeDocument.article.quantity"),
							abstractArticle.getName(), FormatUtil
									.getQuantityFormat().format(
											abstractArticle
													.getActualQuantity()),
							FormatUtil.getQuantityFormat().format(
									position.getQuantity()), FormatUtil
									.getQuantityFormat().format(
											position.getQuantity()
													- abstractArticle
															.getActualQuantity())));
				}
				abstractArticle.setActualQuantity(
						abstractArticle.getActualQuantity()
								- position.getQuantity());// slaby synchronizm!
				session.saveOrUpdate(abstractArticle);
				position.setAbstractArticle(abstractArticle);
				setCreateModifyData(session, position);
				session.saveOrUpdate(position);
			}
			if (StringUtil.isEmpty(outcomeDocument.getNumber())) {
				outcomeDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO().generateNumber(session,
						IOutcomeDocument.class, outcomeDocument.getDate()));
			}
			System.out.println("OutcomeDocument number: "
					+ outcomeDocument.getNumber());
			setCreateModifyData(session, outcomeDocument);
			session.saveOrUpdate(outcomeDocument);
			transaction.commit();
			return outcomeDocument;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText(
						"documentDAO.store.outcomeDocument.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Inserts a new income document. Like storePurchaseDocument it adds stock and sets the current
	 * location, but it has no customer or cash document and draws from the IIncomeDocument series.
	 */
	public synchronized IIncomeDocument storeIncomeDocument(
			IIncomeDocument incomeDocument) throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(!incomeDocument.isNullID()){
			throw new Exception("IncomeDocument update not allowed!");
		}
		if(incomeDocument.getPositionCount() == 0){
			throw new AddDAOException("No positions!");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			for (int i = 0; i < incomeDocument.getPositionCount(); i++) {
				IIncomePosition position = incomeDocument
						.getIncomePositionAt(i);
				if(!position.isNullID()){
					throw new Exception("IncomePosition update not allowed!");
				}
				if(position.getAbstractProduct() == null){
					throw new Exception("IncomePosition null!");
				}
				if(position.getAbstractProduct().isNullID()){
					throw new Exception("IncomePosition null ID!");
				}
				IAbstractArticle abstractArticle = (IAbstractArticle) getObject(
						session, position.getAbstractProduct());
				if(LocationManager.sharedInstance(getAppMain()).isLocationEnabled()){
					abstractArticle.setActualLocation(LocationManager.sharedInstance(getAppMain()).getActualLocation());
				}
				abstractArticle.setActualQuantity(
						abstractArticle.getActualQuantity()
								+ position.getQuantity());// slaby synchronizm!
				session.saveOrUpdate(abstractArticle);
				position.setAbstractArticle(abstractArticle);
				setCreateModifyData(session, position);
				session.saveOrUpdate(position);
			}
			if (StringUtil.isEmpty(incomeDocument.getNumber())) {
				incomeDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO().generateNumber(session,
						IIncomeDocument.class, incomeDocument.getDate()));
			}
			System.out.println("IncomeDocument number: "
					+ incomeDocument.getNumber());
			setCreateModifyData(session, incomeDocument);
			session.saveOrUpdate(incomeDocument);
			transaction.commit();
			return incomeDocument;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText(
						"documentDAO.store.incomeDocument.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Inserts a new inventory document that either adds counted quantities to stock or replaces
	 * stock with them, as chosen by the document's isAppendQuantity flag. Each position records
	 * the stock before the change.
	 */
	public synchronized IInventoryDocument storeInventoryDocument(
			IInventoryDocument inventoryDocument) throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(!inventoryDocument.isNullID()){
			throw new Exception("InventoryDocument update not allowed!");
		}
		if(inventoryDocument.getPositionCount() == 0){
			throw new AddDAOException("No positions!");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			
			for (int i = 0; i < inventoryDocument.getPositionCount(); i++) {
				IInventoryPosition position = inventoryDocument
						.getInventoryPositionAt(i);
				if(!position.isNullID()){
					throw new Exception("InventoryPosition update not allowed!");
				}
				if(position.getAbstractProduct() == null){
					throw new Exception("InventoryPosition null!");
				}
				if(position.getAbstractProduct().isNullID()){
					throw new Exception("InventoryPosition null ID!");
				}
				
				IAbstractArticle abstractArticle = (IAbstractArticle) getObject(
						session, position.getAbstractProduct());
				// Read before any change, so the position keeps the pre-inventory stock.
				double beforeQuantity = abstractArticle.getActualQuantity();
				if(LocationManager.sharedInstance(getAppMain()).isLocationEnabled()){
					abstractArticle.setActualLocation(LocationManager.sharedInstance(getAppMain()).getActualLocation());
					// The initial location is filled only when empty, so an article's first
					// recorded location stays through later inventories.
					if(StringUtil.isEmpty(abstractArticle.getInitialLocation())){
						abstractArticle.setInitialLocation(LocationManager.sharedInstance(getAppMain()).getActualLocation());
					}
				}
				// The mode is copied onto each position, so every position records how its
				// quantity was applied.
				position.setAppendQuantity(inventoryDocument.isAppendQuantity());
				// Example: stock 10 and a counted 7 give 17 in append mode and 7 in replace mode;
				// beforeQuantity is 10 either way.
				if(inventoryDocument.isAppendQuantity()){
					abstractArticle.setActualQuantity(
						abstractArticle.getActualQuantity()
								+ position.getQuantity());// slaby synchronizm!
				} else {
					abstractArticle.setActualQuantity(
							position.getQuantity());// slaby synchronizm!
				}
				session.saveOrUpdate(abstractArticle);
				position.setAbstractArticle(abstractArticle);
				position.setBeforeQuantity(beforeQuantity);
				setCreateModifyData(session, position);
				session.saveOrUpdate(position);
			}
			if (StringUtil.isEmpty(inventoryDocument.getNumber())) {
				inventoryDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO().generateNumber(session,
						IInventoryDocument.class, inventoryDocument.getDate()));
			}
			System.out.println("InventoryDocument number: "
					+ inventoryDocument.getNumber());
			setCreateModifyData(session, inventoryDocument);
			session.saveOrUpdate(inventoryDocument);
			transaction.commit();
			return inventoryDocument;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText(
						"documentDAO.store.inventoryDocument.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Inserts a new sale order. Positions are pointed at the fetched products, but no stock is
	 * changed; stock moves only when a sale is stored through storeSaleDocument. An attached cash
	 * document is stored in the same transaction.
	 */
	public ISaleOrderDocument storeSaleOrderDocument(ISaleOrderDocument saleOrderDocument)
			throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(!saleOrderDocument.isNullID()){
			throw new Exception("SaleOrderDocument update not allowed!");
		}
		if(saleOrderDocument.getPositionCount() == 0){
			throw new AddDAOException("No positions!");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ICustomer customer = null;
			if (saleOrderDocument.getCustomer() != null) {
				customer = (ICustomer) this.getObject(session,
						convertToClass(ICustomer.class), saleOrderDocument
								.getCustomer().getId(), saleOrderDocument
								.getCustomer());
			}
			for (int i = 0; i < saleOrderDocument.getPositionCount(); i++) {
				ISaleOrderPosition position = saleOrderDocument
						.getSaleOrderPositionAt(i);
				if(!position.isNullID()){
					throw new Exception("SaleOrderPosition update not allowed!");
				}
				if(position.getAbstractProduct() == null){
					throw new Exception("SaleOrderPosition null!");
				}
				if(position.getAbstractProduct().isNullID()){
					throw new Exception("SaleOrderPosition null ID!");
				}
				// Products are fetched without the IAbstractArticle cast, so services and other
				// non-article products are accepted in orders.
				IAbstractProduct abstractProduct = (IAbstractProduct)getObject(
						session, position.getAbstractProduct());
				position.setAbstractProduct(abstractProduct);
				setCreateModifyData(session, position);
				session.saveOrUpdate(position);
			}
			if (customer != null) {
				saleOrderDocument.setCustomer(customer);
			}
			if (StringUtil.isEmpty(saleOrderDocument.getNumber())) {
				saleOrderDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO().generateNumber(session,
						ISaleOrderDocument.class, saleOrderDocument.getDate()));
			}
			System.out.println("SaleOrderDocument number: "
					+ saleOrderDocument.getNumber());
			setCreateModifyData(session, saleOrderDocument);
			session.saveOrUpdate(saleOrderDocument);
			// The order's attached cash document is stored now, in the same transaction as the
			// order.
			storeToDocumentCashDocument(session, saleOrderDocument);
			transaction.commit();
			return saleOrderDocument;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText(
						"documentDAO.store.saleOrderDocument.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Closes a sale order by linking it to the sale document being stored and clearing its actual
	 * flag, in the caller's transaction. The order must still be actual, so a second call for the
	 * same order throws DAOException because the first call cleared the flag.
	 */
	protected synchronized void executeSaleOrderDocument(Session session,ISaleOrderDocument saleOrderDocument,ISaleDocument databaseSaleDocument) throws Exception {
		ISaleOrderDocument databaseSaleOrderDocument = (ISaleOrderDocument)getObject(session, saleOrderDocument);
		if(!databaseSaleOrderDocument.isActual()){
			throw new DAOException(getResourceLoader().getText("documentDAO.store.saleOrder.notActual.exception"));
		}
		// Links are set both ways: the order points at the sale and the sale at the order, and
		// both are saved.
		databaseSaleOrderDocument.setSaleDocument(databaseSaleDocument);
		System.out.println("SaleDocument: "
				+ databaseSaleOrderDocument.getSaleDocument());
		databaseSaleOrderDocument.setActual(false);
		setCreateModifyData(session, databaseSaleOrderDocument);
		session.saveOrUpdate(databaseSaleOrderDocument);
		databaseSaleDocument.setSaleOrderDocument(databaseSaleOrderDocument);
		setCreateModifyData(session, databaseSaleDocument);
		session.saveOrUpdate(databaseSaleDocument);		
	}
	
	/**
	 * Marks an actual sale order as no longer actual, with no sale linked, and leaves its
	 * positions and number in place; removeSaleOrderDocument is the call that deletes an order.
	 * The permission text uses the shopDAO key.
	 */
	public synchronized void cancelSaleOrderDocument(
			ISaleOrderDocument saleOrderDocument) throws Exception {
		if (this.getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"shopDAO.permision.denied"));
		}
		if (saleOrderDocument.isNullID()) {
			throw new Exception("SaleOrderDocument not in database!");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ISaleOrderDocument databaseSaleOrderDocument = (ISaleOrderDocument) getObject(
					session, saleOrderDocument);
			System.out.println("SaleDocument: "
					+ databaseSaleOrderDocument.getSaleDocument());
			// An order already executed by a sale or already cancelled has its actual flag cleared
			// and cannot be cancelled again.
			if (!databaseSaleOrderDocument.isActual()) {
				throw new DAOException(
						getResourceLoader()
								.getText(
										"documentDAO.store.saleOrder.notActual.exception"));
			}
			databaseSaleOrderDocument.setSaleDocument(null);
			databaseSaleOrderDocument.setActual(false);
			setCreateModifyData(session, databaseSaleOrderDocument);
			session.saveOrUpdate(databaseSaleOrderDocument);
			transaction.commit();
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(
						getResourceLoader()
								.getText(
										"documentDAO.store.saleOrder.cancel.exception"),
						e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Inserts a new purchase order the same way as storeSaleOrderDocument: products are resolved
	 * and stock is not changed. The number comes from the IPurchaseOrderDocument series, and an
	 * attached cash document is stored.
	 */
	public IPurchaseOrderDocument storePurchaseOrderDocument(IPurchaseOrderDocument purchaseOrderDocument)
			throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(!purchaseOrderDocument.isNullID()){
			throw new Exception("PurchaseOrderDocument update not allowed!");
		}
		if(purchaseOrderDocument.getPositionCount() == 0){
			throw new AddDAOException("No positions!");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ICustomer customer = null;
			if (purchaseOrderDocument.getCustomer() != null) {
				customer = (ICustomer) this.getObject(session,
						convertToClass(ICustomer.class), purchaseOrderDocument
								.getCustomer().getId(), purchaseOrderDocument
								.getCustomer());
			}
			for (int i = 0; i < purchaseOrderDocument.getPositionCount(); i++) {
				IPurchaseOrderPosition position = purchaseOrderDocument
						.getPurchaseOrderPositionAt(i);
				if(!position.isNullID()){
					throw new Exception("PurchaseOrderPosition update not allowed!");
				}
				if(position.getAbstractProduct() == null){
					throw new Exception("PurchaseOrderPosition null!");
				}
				if(position.getAbstractProduct().isNullID()){
					throw new Exception("PurchaseOrderPosition null ID!");
				}
				IAbstractProduct abstractProduct = (IAbstractProduct)getObject(
						session, position.getAbstractProduct());
				position.setAbstractProduct(abstractProduct);
				setCreateModifyData(session, position);
				session.saveOrUpdate(position);
			}
			if (customer != null) {
				purchaseOrderDocument.setCustomer(customer);
			}
			if (StringUtil.isEmpty(purchaseOrderDocument.getNumber())) {
				purchaseOrderDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO().generateNumber(session,
						IPurchaseOrderDocument.class, purchaseOrderDocument.getDate()));
			}
			System.out.println("PurchaseOrderDocument number: "
					+ purchaseOrderDocument.getNumber());
			setCreateModifyData(session, purchaseOrderDocument);
			session.saveOrUpdate(purchaseOrderDocument);
			storeToDocumentCashDocument(session, purchaseOrderDocument);
			transaction.commit();
			return purchaseOrderDocument;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText(
						"documentDAO.store.purchaseOrderDocument.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Finds the from-document bill whose billableDocumentHib property equals the given document;
	 * returns null when there is none.
	 */
	@Override
	public IFromDocumentBillDocument findBillDocument(
			IBillableDocument billableDocument) throws Exception {
		Object result = findByParameterObject(IFromDocumentBillDocument.class, "billableDocumentHib",
				billableDocument);
		if(result != null){
			return (IFromDocumentBillDocument)result;
		}
		return null;
	}

	/**
	 * Dispatches by type: standard and from-document factures have their own store methods, and
	 * any other facture type throws AppMethodNotYetImplementedException. Both targets are
	 * synchronized on this DAO, so the nested call re-enters the lock this method already holds.
	 */
	@Override
	public synchronized IFactureDocument storeFactureDocument(
			IFactureDocument factureDocument) throws Exception {
		if(factureDocument instanceof IStandardFactureDocument){
			return storeStandardFactureDocument((IStandardFactureDocument)factureDocument);
		} else if(factureDocument instanceof IFromDocumentFactureDocument){
			return storeFromDocumentFactureDocument((IFromDocumentFactureDocument)factureDocument);
		} else {
			throw new AppMethodNotYetImplementedException(getResourceLoader());
		}
	}
	
	/**
	 * Inserts a facture issued for an existing facturable document and links the source document
	 * to it. The source must be stored and must not already have such a facture. Unlike the
	 * standard facture, no position count is required. Numbers come from the IFactureDocument
	 * series, which standard factures share.
	 */
	@Override
	public synchronized IFromDocumentFactureDocument storeFromDocumentFactureDocument(
			IFromDocumentFactureDocument fromDocumentFactureDocument) throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(!fromDocumentFactureDocument.isNullID()){
			throw new Exception("FactureDocument update not allowed!");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			if(fromDocumentFactureDocument.getFacturableDocument() == null){
				throw new Exception("FacturableDocument null!");
			}
			if(fromDocumentFactureDocument.getFacturableDocument().isNullID()){
				throw new Exception("FacturableDocument null ID!");
			}
			System.out.println("\tIlosc pozycji: " + fromDocumentFactureDocument.getPositionCount());
			// session.load returns a Hibernate reference by ID; a missing row shows up as an
			// exception when the object is first used, here in the check on the next line.
			IFacturableDocument facturableDocument = (IFacturableDocument)session.load(
					convertToClass(IFacturableDocument.class),
					fromDocumentFactureDocument.getFacturableDocument().getId());
			// One facture per source document: an existing link stops the store with
			// AddDAOException.
			if (facturableDocument.getFromDocumentFactureDocument() != null) {
				throw new AddDAOException(getResourceLoader().getText(
						"document.dao.storeFacture.fromDocumentFacture.exist"));
			}
			// A customer is required here: a null customer makes getCustomer().getId() throw, and
			// the catch then wraps that exception.
			ICustomer customer = (ICustomer)getObject(session,
					convertToClass(ICustomer.class), fromDocumentFactureDocument
							.getCustomer().getId(), fromDocumentFactureDocument
							.getCustomer());
			fromDocumentFactureDocument.setCustomer(customer);
			if (StringUtil.isEmpty(fromDocumentFactureDocument.getNumber())) {
				fromDocumentFactureDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO().generateNumber(session,
						IFactureDocument.class, fromDocumentFactureDocument.getDate()));
			}
			// The source document gets the link and is saved before the facture itself.
			facturableDocument
					.setFromDocumentFactureDocument(fromDocumentFactureDocument);
			session.saveOrUpdate(facturableDocument);
			setCreateModifyData(session, fromDocumentFactureDocument);
			session.saveOrUpdate(fromDocumentFactureDocument);
			// AutoDataDAO receives the saved facture inside the same transaction, before the
			// commit.
			AutoDataDAO.storeAutoDataFactureDocument(session,fromDocumentFactureDocument);
			transaction.commit();
			return fromDocumentFactureDocument;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText(
						"documentDAO.store.factureDocument.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Only from-document bills can be stored. The source must be stored, a number is drawn from
	 * the IBillDocument series if missing, and the source is linked to the bill. Any other bill
	 * type always ends in AddDAOException.
	 */
	@Override
	public synchronized IBillDocument storeBillDocument(IBillDocument billDocument) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"documentDAO.permision.denied"));
		}
		if (!billDocument.isNullID()) {
			throw new Exception("BillDocument update not allowed!");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			if (billDocument instanceof IFromDocumentBillDocument) {
				IFromDocumentBillDocument fromDocumentBillDocument = (IFromDocumentBillDocument) billDocument;
				if (fromDocumentBillDocument.getBillableDocument() == null) {
					throw new Exception("BillableDocument null!");
				}
				if (fromDocumentBillDocument.getBillableDocument().isNullID()) {
					throw new Exception("BillableDocument null ID!");
				}
				if (StringUtil.isEmpty(billDocument.getNumber())) {
					billDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO()
							.generateNumber(session, IBillDocument.class,
									billDocument.getDate()));
				}
				// As with factures, the source is fetched with session.load, linked and saved
				// before the bill. No check for an existing bill on the source is made here, so
				// the new bill takes over the link.
				IBillableDocument billableDocument = (IBillableDocument) session
						.load(this.convertToClass(IBillableDocument.class),
								fromDocumentBillDocument.getBillableDocument()
										.getId());
				billableDocument
						.setFromDocumentBillDocument(fromDocumentBillDocument);
				session.saveOrUpdate(billableDocument);
				setCreateModifyData(session, billDocument);
				session.saveOrUpdate(billDocument);
				transaction.commit();
				return billDocument;
			} else {
				// A bill with no positions gets the No positions! message; any other
				// non-from-document bill gets the fixed message in the else branch.
				if (billDocument.getPositionCount() == 0) {
					throw new AddDAOException("No positions!");
				} else {
					throw new AddDAOException(
							"Nie zapisuje jeszcze standardowych paragonow");
				}
			}
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText(
						"documentDAO.store.billDocument.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Inserts a standalone facture with its own positions. The customer must be set and stored,
	 * and every position must be new. AutoDataDAO is fed each position and then the document.
	 * DAONotifier is told about the new entity, by class name and ID, only after a successful
	 * commit.
	 */
	@Override
	public synchronized IStandardFactureDocument storeStandardFactureDocument(
			IStandardFactureDocument standardFactureDocument) throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(!standardFactureDocument.isNullID()){
			throw new Exception("StandardFactureDocument update not allowed!");
		}
		if(standardFactureDocument.getCustomer() == null){
			throw new Exception("StandardFactureDocument Customer null!");
		}
		if(standardFactureDocument.getCustomer().isNullID()){
			throw new Exception("StandardFactureDocument Customer null ID!");
		}
		if(standardFactureDocument.getPositionCount() == 0){
			throw new AddDAOException("No positions!");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ICustomer customer = (ICustomer)getObject(session,
					convertToClass(ICustomer.class), standardFactureDocument
							.getCustomer().getId(), standardFactureDocument
							.getCustomer());
			standardFactureDocument.setCustomer(customer);
			for (int i = 0; i < standardFactureDocument.getPositionCount(); i++) {
				IStandardFacturePosition position = standardFactureDocument
						.getStandardFacturePositionAt(i);
				if(!position.isNullID()){
					throw new Exception("StandardFacturePosition update not allowed!");
				}
				// Positions are saved as built; no product is fetched and no stock is changed for
				// them.
				setCreateModifyData(session, position);
				session.saveOrUpdate(position);
				AutoDataDAO.storeAutoDataStandardFacturePosition(session, position);
			}
			if (StringUtil.isEmpty(standardFactureDocument.getNumber())) {
				standardFactureDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO().generateNumber(session,
						IFactureDocument.class, standardFactureDocument.getDate()));
			}
			System.out.println("StandardFactureDocument number: "
					+ standardFactureDocument.getNumber());
			setCreateModifyData(session, standardFactureDocument);
			session.saveOrUpdate(standardFactureDocument);
			AutoDataDAO.storeAutoDataFactureDocument(session,standardFactureDocument);
			transaction.commit();
			// Placed after the commit, so listeners hear only of stored factures, and a failed
			// store sends no notice.
			DAONotifier.sharedInstance.entityAdded(standardFactureDocument.getClass().getName(),standardFactureDocument.getId());
			return standardFactureDocument;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText(
						"documentDAO.store.standardFactureDocument.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Same flow as storeStandardFactureDocument for correction documents, with per-position
	 * AutoData for correction positions and numbers from a separate IFactureCorrectionDocument
	 * series. Failures are wrapped with the standard facture resource text.
	 */
	@Override
	public IFactureCorrectionDocument storeFactureCorrectionDocument(
			IFactureCorrectionDocument factureCorrectionDocument)
			throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(!factureCorrectionDocument.isNullID()){
			throw new Exception("FactureCorrectionDocument update not allowed!");
		}
		if(factureCorrectionDocument.getCustomer() == null){
			throw new Exception("FactureCorrectionDocument Customer null!");
		}
		if(factureCorrectionDocument.getCustomer().isNullID()){
			throw new Exception("FactureCorrectionDocument Customer null ID!");
		}
		if(factureCorrectionDocument.getPositionCount() == 0){
			throw new AddDAOException("No positions!");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ICustomer customer = (ICustomer)getObject(session,
					convertToClass(ICustomer.class), factureCorrectionDocument
							.getCustomer().getId(), factureCorrectionDocument
							.getCustomer());
			factureCorrectionDocument.setCustomer(customer);
			for (int i = 0; i < factureCorrectionDocument.getPositionCount(); i++) {
				IFactureCorrectionPosition position = factureCorrectionDocument
						.getFactureCorrectionPositionAt(i);
				if(!position.isNullID()){
					throw new Exception("FactureCorrectionPosition update not allowed!");
				}
				setCreateModifyData(session, position);
				session.saveOrUpdate(position);
				AutoDataDAO.storeAutoDataFactureCorrectionPosition(session, position);
			}
			if (StringUtil.isEmpty(factureCorrectionDocument.getNumber())) {
				factureCorrectionDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO().generateNumber(session,
						IFactureCorrectionDocument.class, factureCorrectionDocument.getDate()));
			}
			System.out.println("FactureCorrectionDocument number: "
					+ factureCorrectionDocument.getNumber());
			setCreateModifyData(session, factureCorrectionDocument);
			session.saveOrUpdate(factureCorrectionDocument);
			AutoDataDAO.storeAutoDataFactureDocument(session,factureCorrectionDocument);
			transaction.commit();
			DAONotifier.sharedInstance.entityAdded(factureCorrectionDocument.getClass().getName(),factureCorrectionDocument.getId());
			return factureCorrectionDocument;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText(
						"documentDAO.store.standardFactureDocument.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Inserts a new local fee document whose positions reference services; each service must be
	 * stored and is replaced by the fetched instance. The customer is optional and no stock
	 * changes. An attached cash document is stored in the same transaction.
	 */
	@Override
	public ILocalFeeDocument storeLocalFeeDocument(
			ILocalFeeDocument localFeeDocument) throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(!localFeeDocument.isNullID()){
			throw new Exception("LocalFeeDocument update not allowed!");
		}
		if(localFeeDocument.getPositionCount() == 0){
			throw new AddDAOException("No positions!");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ICustomer customer = null;
			if (localFeeDocument.getCustomer() != null) {
				customer = (ICustomer) this.getObject(session,
						convertToClass(ICustomer.class), localFeeDocument
								.getCustomer().getId(), localFeeDocument
								.getCustomer());
			}
			for (int i = 0; i < localFeeDocument.getPositionCount(); i++) {
				ILocalFeePosition position = localFeeDocument
						.getLocalFeePositionAt(i);
				if(!position.isNullID()){
					throw new Exception("LocalFeePosition update not allowed!");
				}
				if(position.getService() == null){
					throw new Exception("LocalFeePosition null!");
				}
				if(position.getService().isNullID()){
					throw new Exception("LocalFeePosition null ID!");
				}
				IService service = (IService)getObject(
						session, position.getService());
				position.setService(service);
				setCreateModifyData(session, position);
				session.saveOrUpdate(position);
			}
			if (customer != null) {
				localFeeDocument.setCustomer(customer);
			}
			if (StringUtil.isEmpty(localFeeDocument.getNumber())) {
				localFeeDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO().generateNumber(session,
						ILocalFeeDocument.class, localFeeDocument.getDate()));
			}
			System.out.println("LocalFeeDocument number: "
					+ localFeeDocument.getNumber());
			setCreateModifyData(session, localFeeDocument);
			session.saveOrUpdate(localFeeDocument);
			storeToDocumentCashDocument(session, localFeeDocument);
			transaction.commit();
			return localFeeDocument;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText(
						"documentDAO.store.localFeeDocument.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}

	/**
	 * Deletes a stored standard facture with its positions and returns its number to the
	 * IFactureDocument series.
	 */
	public synchronized void removeStandardFactureDocument(IStandardFactureDocument standardFactureDocument)
			throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(standardFactureDocument.isNullID()){
			throw new Exception("Null StandardFactureDocument id.");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			IStandardFactureDocument databaseStandardFactureDocument = (IStandardFactureDocument)getObject(session,
					standardFactureDocument);
			// Walks from the last index down, so removing a position does not shift the indices
			// still to be visited; an upward walk would skip every second position.
			for(int i = databaseStandardFactureDocument.getPositionCount() - 1 ; i >= 0 ; i--){
				IStandardFacturePosition standardFacturePosition = databaseStandardFactureDocument.getStandardFacturePositionAt(i);
				databaseStandardFactureDocument.removeStandardFacturePosition(standardFacturePosition);
				session.delete(standardFacturePosition);
			}
			// The number is returned using the caller's object rather than the fetched one, before
			// the document row is deleted.
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,IFactureDocument.class,
					standardFactureDocument);
			session.delete(databaseStandardFactureDocument);
			transaction.commit();
		}
		catch(Exception e){
			if(e instanceof DAOException){
				throw e;
			}
			else {
				throw new RemoveDAOException(getResourceLoader().getText("documentDAO.remove.standardFactureDocument.exception"),e);
			}
		}
		finally {
			releaseSession(session,transaction);
		}
	}
	
	/**
	 * Deletes a facture correction the same way, returning its number to the
	 * IFactureCorrectionDocument series. The error texts reuse the standard facture ones.
	 */
	@Override
	public void removeFactureCorrectionDocument(
			IFactureCorrectionDocument factureCorrectionDocument)
			throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(factureCorrectionDocument.isNullID()){
			throw new Exception("Null StandardFactureDocument id.");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			IFactureCorrectionDocument databaseFactureCorrectionDocument = (IFactureCorrectionDocument)getObject(session,
					factureCorrectionDocument);
			for(int i = databaseFactureCorrectionDocument.getPositionCount() - 1 ; i >= 0 ; i--){
				IFactureCorrectionPosition factureCorrectionPosition = databaseFactureCorrectionDocument.getFactureCorrectionPositionAt(i);
				databaseFactureCorrectionDocument.removeFactureCorrectionPosition(factureCorrectionPosition);
				session.delete(factureCorrectionPosition);
			}
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,IFactureCorrectionDocument.class,
					factureCorrectionDocument);
			session.delete(databaseFactureCorrectionDocument);
			transaction.commit();
		}
		catch(Exception e){
			if(e instanceof DAOException){
				throw e;
			}
			else {
				throw new RemoveDAOException(getResourceLoader().getText("documentDAO.remove.standardFactureDocument.exception"),e);
			}
		}
		finally {
			releaseSession(session,transaction);
		}
	}
	
	/**
	 * Deletes a cash document and its positions in the caller's session, undoing the balance
	 * changes storeCashDocument made. The number goes back to the series chosen by the same
	 * interface chain. Example: a position of 25 that raised cashBil from 100 to 125 brings it
	 * back to 100.
	 */
	protected synchronized void removeCashDocument(Session session,ICashDocument databaseCashDocument) throws Exception {
		for(int i = databaseCashDocument.getPositionCount() - 1 ; i >= 0 ; i--){
			ICashPosition cashPosition = databaseCashDocument.getCashPositionAt(i);
			databaseCashDocument.removeCashPosition(cashPosition);
			if(cashPosition.getCustomer() != null){
				ICustomer databaseCashCustomer = (ICustomer)getObject(session, cashPosition.getCustomer());
				// The position's customer link is cleared before the position is deleted.
				cashPosition.setCustomer(null);
				if(databaseCashCustomer instanceof ICashableCustomer){
					ICashableCustomer cashableCustomer = (ICashableCustomer)databaseCashCustomer;
					cashableCustomer.setCashBil(cashableCustomer.getCashBil() - cashPosition.getCustomerAcountCash());
					session.saveOrUpdate(cashableCustomer);
				}
			} else if(databaseCashDocument instanceof ICustomerFlowCashDocument){
				ICustomer databaseCashCustomer = (ICustomer)getObject(session, databaseCashDocument.getCustomer());
				if(databaseCashCustomer instanceof ICashableCustomer){
					ICashableCustomer cashableCustomer = (ICashableCustomer)databaseCashCustomer;
					cashableCustomer.setCashBil(cashableCustomer.getCashBil() - cashPosition.getCustomerAcountCash());
					session.saveOrUpdate(cashableCustomer);
				}
			}
			session.delete(cashPosition);

		}
		// The same interface order as in storeCashDocument picks the series, so a number goes back
		// to the series it was drawn from.
		if(databaseCashDocument instanceof ICashIncomeDocument){
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
					ICashIncomeDocument.class,
					databaseCashDocument);
		}else if(databaseCashDocument instanceof ICashOutcomeDocument){
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
					ICashOutcomeDocument.class,
					databaseCashDocument);
		}else if(databaseCashDocument instanceof ICardOutcomeDocument){
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
					ICardOutcomeDocument.class,
					databaseCashDocument);
		}else if(databaseCashDocument instanceof ITransferOutcomeDocument){
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
					ITransferOutcomeDocument.class,
					databaseCashDocument);
		}else if(databaseCashDocument instanceof IOtherOutcomeDocument){
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
					IOtherOutcomeDocument.class,
					databaseCashDocument);
		}else if(databaseCashDocument instanceof ICustomerCashIncomeDocument){
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
					ICustomerCashIncomeDocument.class,
					databaseCashDocument);
		}else if(databaseCashDocument instanceof ICustomerCashOutcomeDocument){
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
					ICustomerCashOutcomeDocument.class,
					databaseCashDocument);
		}else {
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
					ICashDocument.class,
					databaseCashDocument);
		}
		session.delete(databaseCashDocument);
	}
	
	/**
	 * Deletes a from-document facture and its positions in the caller's session and returns its
	 * IFactureDocument number. Callers such as removeSaleDocument and removeSchoolSessionInfo
	 * clear the source document's link before calling it.
	 */
	protected synchronized void removeFromDocumentFactureDocument(Session session,IFromDocumentFactureDocument fromDocumentFactureDocument) throws Exception {
		for(int i = fromDocumentFactureDocument.getPositionCount() - 1 ; i >= 0 ; i--){
			IPosition facturePosition = fromDocumentFactureDocument.getPositionAt(i);
			fromDocumentFactureDocument.removePosition(facturePosition);
			session.delete(facturePosition);
		}
		DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
				IFactureDocument.class,
				fromDocumentFactureDocument);
		session.delete(fromDocumentFactureDocument);
	}
	/**
	 * Same as the facture helper but for bills, returning the number to the IBillDocument series;
	 * the caller clears the source's link first.
	 */
	protected synchronized void removeFromDocumentBillDocument(Session session,IFromDocumentBillDocument fromDocumentBillDocument) throws Exception {
		for(int i = fromDocumentBillDocument.getPositionCount() - 1 ; i >= 0 ; i--){
			IPosition billPosition = fromDocumentBillDocument.getPositionAt(i);
			fromDocumentBillDocument.removePosition(billPosition);
			session.delete(billPosition);
		}
		DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
				IBillDocument.class,
				fromDocumentBillDocument);
		session.delete(fromDocumentBillDocument);
	}

	/**
	 * Removes a stored cash document in its own transaction. Unlike the other remove methods, the
	 * caller's object goes to the session helper without getObject, so its positions and customers
	 * are used as given.
	 */
	@Override
	public synchronized void removeCashDocument(ICashDocument cashDocument)
			throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(cashDocument.isNullID()){
			throw new Exception("Null CashDocument id.");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			removeCashDocument(session, cashDocument);
			transaction.commit();
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				// Removal failures in the document remove methods from here through
				// removeLocalFeeDocument are wrapped with the standard facture removal text.
				throw new RemoveDAOException(getResourceLoader().getText(
						"documentDAO.remove.standardFactureDocument.exception"),
						e);
			}
		} finally {
			releaseSession(session, transaction);
		}		
	}
	

	/**
	 * Deletes a sale with everything linked to it. Its from-document facture, bill and cash
	 * document are removed first through the session helpers. Then each position returns its
	 * quantity to its article's stock and is deleted, and finally the number goes back to the
	 * ISaleDocument series.
	 */
	@Override
	public synchronized void removeSaleDocument(ISaleDocument saleDocument)
			throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(saleDocument.isNullID()){
			throw new Exception("Null SaleDocument id.");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ISaleDocument databaseSaleDocument = (ISaleDocument)getObject(session,
					saleDocument);
			IFromDocumentFactureDocument fromDocumentFactureDocument = databaseSaleDocument.getFromDocumentFactureDocument();
			// Each link is cleared on the sale before its target is deleted.
			if(fromDocumentFactureDocument != null){
				databaseSaleDocument.setFromDocumentFactureDocument(null);
				removeFromDocumentFactureDocument(session,fromDocumentFactureDocument);
			}
			IFromDocumentBillDocument fromDocumentBillDocument = databaseSaleDocument.getFromDocumentBillDocument();
			if(fromDocumentBillDocument != null){
				databaseSaleDocument.setFromDocumentBillDocument(null);
				removeFromDocumentBillDocument(session,fromDocumentBillDocument);
			}
			IToDocumentCashDocument toDocumentCashDocument = databaseSaleDocument.getToDocumentCashDocument();
			if(toDocumentCashDocument != null){
				databaseSaleDocument.setToDocumentCashDocument(null);
				removeCashDocument(session,toDocumentCashDocument);
			}
			for(int i = databaseSaleDocument.getPositionCount() - 1 ; i >= 0 ; i--){
				ISalePosition salePosition = databaseSaleDocument.getSalePositionAt(i);
				databaseSaleDocument.removeSalePosition(salePosition);
				// Stock is restored on the product reached through the position, without
				// getObject; non-article products are skipped. Example: stock 7 and a position of
				// 2 give 9.
				IAbstractProduct abstractProduct = salePosition.getAbstractProduct();
				if(abstractProduct instanceof IAbstractArticle){
					IAbstractArticle abstractArticle = (IAbstractArticle)abstractProduct;
					abstractArticle.setActualQuantity(
							abstractArticle.getActualQuantity()
									+ salePosition.getQuantity());// slaby synchronizm!
					session.saveOrUpdate(abstractArticle);
				}
				session.delete(salePosition);
			}
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
					ISaleDocument.class,
					databaseSaleDocument);
			session.delete(databaseSaleDocument);
			transaction.commit();
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(getResourceLoader().getText(
						"documentDAO.remove.standardFactureDocument.exception"),
						e);
			}
		} finally {
			releaseSession(session, transaction);
		}		
	}
	
	//do wykorzystania w celu skasowania rozliczenia, aby ponownie powrocil do statusu nierozliczonej transakcji, w celu zmiany sposobu rozliczenia, a nie w celu zupelnego jej usuniecia.
	@Override
	public synchronized ISaleDocument removeSaleToDocumentCashDocument(ISaleDocument saleDocument)
			throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(saleDocument.isNullID()){
			throw new Exception("Null SaleDocument id.");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ISaleDocument databaseSaleDocument = (ISaleDocument)getObject(session,
					saleDocument);
			// A bill issued from the sale blocks the removal, and the sale is left unchanged.
			IFromDocumentBillDocument fromDocumentBillDocument = databaseSaleDocument.getFromDocumentBillDocument();
			if (fromDocumentBillDocument != null){
				throw new RemoveDAOException("Nie mozna usuwac dokumentu kasowego gdy jest wystawiony paragon!");
			}
			// The cash document is deleted through the helper, which also reverses its customer
			// balance changes; the sale's positions and stock are left as they are.
			IToDocumentCashDocument toDocumentCashDocument = databaseSaleDocument.getToDocumentCashDocument();
			if(toDocumentCashDocument != null){
				databaseSaleDocument.setToDocumentCashDocument(null);
				removeCashDocument(session,toDocumentCashDocument);
			}
			databaseSaleDocument.setToDocumentCashDocument(null);
			databaseSaleDocument.setNotCashedYet(Boolean.TRUE);//umozliwia ponowne rozliczenie w innym sposobie zaplaty, np. transfer zamiast gotowki
			setCreateModifyData(session, databaseSaleDocument);
			session.saveOrUpdate(databaseSaleDocument);
			transaction.commit();
			// Returns the fetched database instance, whereas storeSaleDocument returns the
			// caller's object.
			return databaseSaleDocument;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(getResourceLoader().getText(
						"documentDAO.remove.standardFactureDocument.exception"),
						e);
			}
		} finally {
			releaseSession(session, transaction);
		}		
	}
	
	/**
	 * Deletes a purchase with its cash document and positions, taking each article's purchased
	 * quantity back out of stock. The number goes back to the IPurchaseDocument series.
	 */
	@Override
	public synchronized void removePurchaseDocument(
			IPurchaseDocument purchaseDocument) throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(purchaseDocument.isNullID()){
			throw new Exception("Null PurchaseDocument id.");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			IPurchaseDocument databasePurchaseDocument = (IPurchaseDocument)getObject(session,
					purchaseDocument);
			IToDocumentCashDocument toDocumentCashDocument = databasePurchaseDocument.getToDocumentCashDocument();
			if(toDocumentCashDocument != null){
				databasePurchaseDocument.setToDocumentCashDocument(null);
				removeCashDocument(session,toDocumentCashDocument);
			}
			for(int i = databasePurchaseDocument.getPositionCount() - 1 ; i >= 0 ; i--){
				IPurchasePosition purchasePosition = databasePurchaseDocument.getPurchasePositionAt(i);
				databasePurchaseDocument.removePurchasePosition(purchasePosition);
				IAbstractProduct abstractProduct = purchasePosition.getAbstractProduct();
				if(abstractProduct instanceof IAbstractArticle){
					IAbstractArticle abstractArticle = (IAbstractArticle)abstractProduct;
					// No lower bound is checked here: stock 4 and a removed purchase of 10 leave
					// -6.
					abstractArticle.setActualQuantity(
							abstractArticle.getActualQuantity()
									- purchasePosition.getQuantity());// slaby synchronizm!
					session.saveOrUpdate(abstractArticle);
				}
				session.delete(purchasePosition);
			}
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
					IPurchaseDocument.class,
					databasePurchaseDocument);
			session.delete(databasePurchaseDocument);
			transaction.commit();
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(getResourceLoader().getText(
						"documentDAO.remove.standardFactureDocument.exception"),
						e);
			}
		} finally {
			releaseSession(session, transaction);
		}		
	}
	
	/**
	 * Deletes an income document, subtracting each position's quantity from its article's stock as
	 * removePurchaseDocument does; there is no cash document to remove.
	 */
	@Override
	public synchronized void removeIncomeDocument(
			IIncomeDocument incomeDocument) throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(incomeDocument.isNullID()){
			throw new Exception("Null IncomeDocument id.");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			IIncomeDocument databaseIncomeDocument = (IIncomeDocument)getObject(session,
					incomeDocument);
			for(int i = databaseIncomeDocument.getPositionCount() - 1 ; i >= 0 ; i--){
				IIncomePosition incomePosition = databaseIncomeDocument.getIncomePositionAt(i);
				databaseIncomeDocument.removeIncomePosition(incomePosition);
				IAbstractProduct abstractProduct = incomePosition.getAbstractProduct();
				if(abstractProduct instanceof IAbstractArticle){
					IAbstractArticle abstractArticle = (IAbstractArticle)abstractProduct;
					abstractArticle.setActualQuantity(
							abstractArticle.getActualQuantity()
									- incomePosition.getQuantity());// slaby synchronizm!
					session.saveOrUpdate(abstractArticle);
				}
				session.delete(incomePosition);
			}
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
					IIncomeDocument.class,
					databaseIncomeDocument);
			session.delete(databaseIncomeDocument);
			transaction.commit();
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(getResourceLoader().getText(
						"documentDAO.remove.standardFactureDocument.exception"),
						e);
			}
		} finally {
			releaseSession(session, transaction);
		}		
	}
	
	/**
	 * Deletes an outcome document and puts each position's quantity back into stock, the reverse
	 * of storeOutcomeDocument. Example: stock 0 and a position of 3 give 3.
	 */
	@Override
	public synchronized void removeOutcomeDocument(
			IOutcomeDocument outcomeDocument) throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(outcomeDocument.isNullID()){
			throw new Exception("Null OutcomeDocument id.");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			IOutcomeDocument databaseOutcomeDocument = (IOutcomeDocument)getObject(session,
					outcomeDocument);
			for(int i = databaseOutcomeDocument.getPositionCount() - 1 ; i >= 0 ; i--){
				IOutcomePosition outcomePosition = databaseOutcomeDocument.getOutcomePositionAt(i);
				databaseOutcomeDocument.removeOutcomePosition(outcomePosition);
				IAbstractProduct abstractProduct = outcomePosition.getAbstractProduct();
				if(abstractProduct instanceof IAbstractArticle){
					IAbstractArticle abstractArticle = (IAbstractArticle)abstractProduct;
					abstractArticle.setActualQuantity(
							abstractArticle.getActualQuantity()
									+ outcomePosition.getQuantity());// slaby synchronizm!
					session.saveOrUpdate(abstractArticle);
				}
				session.delete(outcomePosition);
			}
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
					IOutcomeDocument.class,
					databaseOutcomeDocument);
			session.delete(databaseOutcomeDocument);
			transaction.commit();
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(getResourceLoader().getText(
						"documentDAO.remove.standardFactureDocument.exception"),
						e);
			}
		} finally {
			releaseSession(session, transaction);
		}		
	}
	
	/**
	 * Deletes a purchase order with its attached cash document and positions; stock is untouched,
	 * because storing the order did not change it.
	 */
	@Override
	public synchronized void removePurchaseOrderDocument(
			IPurchaseOrderDocument purchaseOrderDocument) throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(purchaseOrderDocument.isNullID()){
			throw new Exception("Null PurchaseOrderDocument id.");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			IPurchaseOrderDocument databasePurchaseOrderDocument = (IPurchaseOrderDocument)getObject(session,
					purchaseOrderDocument);
			IToDocumentCashDocument toDocumentCashDocument = databasePurchaseOrderDocument.getToDocumentCashDocument();
			if(toDocumentCashDocument != null){
				databasePurchaseOrderDocument.setToDocumentCashDocument(null);
				removeCashDocument(session,toDocumentCashDocument);
			}
			for(int i = databasePurchaseOrderDocument.getPositionCount() - 1 ; i >= 0 ; i--){
				IPurchaseOrderPosition purchaseOrderPosition = databasePurchaseOrderDocument.getPurchaseOrderPositionAt(i);
				databasePurchaseOrderDocument.removePurchaseOrderPosition(purchaseOrderPosition);
				session.delete(purchaseOrderPosition);
			}
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
					IPurchaseOrderDocument.class,
					databasePurchaseOrderDocument);
			session.delete(databasePurchaseOrderDocument);
			transaction.commit();
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(getResourceLoader().getText(
						"documentDAO.remove.standardFactureDocument.exception"),
						e);
			}
		} finally {
			releaseSession(session, transaction);
		}		
	}
	
	/**
	 * Deletes a sale order with its cash document and positions. Stock is untouched, as with
	 * purchase orders.
	 */
	@Override
	public synchronized void removeSaleOrderDocument(
			ISaleOrderDocument saleOrderDocument) throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(saleOrderDocument.isNullID()){
			throw new Exception("Null SaleOrderDocument id.");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ISaleOrderDocument databaseSaleOrderDocument = (ISaleOrderDocument)getObject(session,
					saleOrderDocument);
			IToDocumentCashDocument toDocumentCashDocument = databaseSaleOrderDocument.getToDocumentCashDocument();
			if(toDocumentCashDocument != null){
				databaseSaleOrderDocument.setToDocumentCashDocument(null);
				removeCashDocument(session,toDocumentCashDocument);
			}
			for(int i = databaseSaleOrderDocument.getPositionCount() - 1 ; i >= 0 ; i--){
				ISaleOrderPosition saleOrderPosition = databaseSaleOrderDocument.getSaleOrderPositionAt(i);
				databaseSaleOrderDocument.removeSaleOrderPosition(saleOrderPosition);
				session.delete(saleOrderPosition);
			}
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
					ISaleOrderDocument.class,
					databaseSaleOrderDocument);
			session.delete(databaseSaleOrderDocument);
			transaction.commit();
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(getResourceLoader().getText(
						"documentDAO.remove.standardFactureDocument.exception"),
						e);
			}
		} finally {
			releaseSession(session, transaction);
		}		
	}

	/**
	 * Removes a facture by type. Standard factures go to removeStandardFactureDocument.
	 * From-document factures are unlinked from their source and deleted through the session
	 * helper, after which the source is saved. Any other type throws
	 * AppMethodNotYetImplementedException.
	 */
	@Override
	public synchronized void removeFactureDocument(
			IFactureDocument factureDocument) throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		// This branch runs before the ID check below; removeStandardFactureDocument checks the ID
		// itself.
		if(factureDocument instanceof IStandardFactureDocument){
			removeStandardFactureDocument((IStandardFactureDocument)factureDocument);
			return;
		} 
		if(factureDocument.isNullID()){
			throw new Exception("Null FactureDocument id.");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			IFactureDocument databaseFactureDocument = (IFactureDocument)getObject(session,
					factureDocument);
			if(databaseFactureDocument instanceof IFromDocumentFactureDocument){
				IFromDocumentFactureDocument fromDocumentFactureDocument = (IFromDocumentFactureDocument)databaseFactureDocument;
				// The source's link is cleared first, so the source saved afterwards no longer
				// points at the deleted facture.
				IFacturableDocument facturableDocument = fromDocumentFactureDocument.getFacturableDocument();
				//usuwamy laczace dokumenty
				facturableDocument.setFromDocumentFactureDocument(null);
				DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,IFactureDocument.class,fromDocumentFactureDocument);
				removeFromDocumentFactureDocument(session,fromDocumentFactureDocument);
				session.saveOrUpdate(facturableDocument);
			}
			else {
				throw new AppMethodNotYetImplementedException(getResourceLoader());
			}
			transaction.commit();
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(getResourceLoader().getText(
						"documentDAO.remove.standardFactureDocument.exception"),
						e);
			}
		} finally {
			releaseSession(session, transaction);
		}		
	}

	/**
	 * Deletes a local fee document with its cash document and positions and returns its number to
	 * the ILocalFeeDocument series; services are not touched.
	 */
	@Override
	public void removeLocalFeeDocument(ILocalFeeDocument localFeeDocument)
			throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(localFeeDocument.isNullID()){
			throw new Exception("Null LocalFeeDocument id.");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ILocalFeeDocument databaseLocalFeeDocument = (ILocalFeeDocument)getObject(session,
					localFeeDocument);
			IToDocumentCashDocument toDocumentCashDocument = databaseLocalFeeDocument.getToDocumentCashDocument();
			if(toDocumentCashDocument != null){
				databaseLocalFeeDocument.setToDocumentCashDocument(null);
				removeCashDocument(session,toDocumentCashDocument);
			}
			for(int i = databaseLocalFeeDocument.getPositionCount() - 1 ; i >= 0 ; i--){
				ILocalFeePosition localFeePosition = databaseLocalFeeDocument.getLocalFeePositionAt(i);
				databaseLocalFeeDocument.removeLocalFeePosition(localFeePosition);
				session.delete(localFeePosition);
			}
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
					ILocalFeeDocument.class,
					databaseLocalFeeDocument);
			session.delete(databaseLocalFeeDocument);
			transaction.commit();
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(getResourceLoader().getText(
						"documentDAO.remove.standardFactureDocument.exception"),
						e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * The start time is set to the current time in milliseconds from TM at creation, so
	 * storeSchoolSessionInfo's check for a start time above zero passes for fresh instances.
	 */
	public ISchoolSessionInfo createSchoolSessionInfoInstance() throws Exception {
		ISchoolSessionInfo sessionInfo = SchoolSessionInfo.createInstance();
		sessionInfo.setStartTime(TM.sI().currentTimeMillis());
		return sessionInfo;
	}
	
	/**
	 * Same for reservations, which satisfies storeSchoolReservationInfo's start time check.
	 */
	public ISchoolReservationInfo createSchoolReservationInfoInstance() throws Exception {
		ISchoolReservationInfo reservationInfo = SchoolReservationInfo.createInstance();
		reservationInfo.setStartTime(TM.sI().currentTimeMillis());
		return reservationInfo;
	}
	
	public IInstructorPaymentDocument createInstructorPaymentDocumentInstance() throws Exception {
		return InstructorPaymentDocument.createInstance();
	}
	
	/**
	 * Each instructor payment position refers to one school session.
	 * storeInstructorPaymentDocument later requires that session to be stored, closed and not yet
	 * paid to the instructor.
	 */
	public IInstructorPaymentPosition createInstructorPaymentPositionInstance(ISchoolSessionInfo schoolSessionInfo) throws Exception {
		return InstructorPaymentPosition.createInstance(schoolSessionInfo);
	}
	
	/**
	 * Looks up by numeric ID through the findByID overload without a session argument; unlike the
	 * school list methods below, no login is checked.
	 */
	public ISchoolSessionInfo getSchoolSessionInfoByID(long id) throws Exception {
		return (ISchoolSessionInfo)findByID(ISchoolSessionInfo.class, id);
	}
	
	public ISchoolReservationInfo getSchoolReservationInfoByID(long id) throws Exception {
		return (ISchoolReservationInfo)findByID(ISchoolReservationInfo.class, id);
	}
	
	/**
	 * Requires a logged-in user; the permission texts of the school methods from here on come from
	 * raterDAO keys.
	 */
	public Collection getAllSchoolSessionInfo() throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"raterDAO.permision.denied"));
		} else {
			return getAllObjects(ISchoolSessionInfo.class);
		}
	}
	
	/**
	 * Returns sessions whose startTime, a millisecond value, lies between fromDate and toDate.
	 * Hibernate's between is inclusive at both ends, so a session starting exactly at toDate is
	 * included.
	 */
	public Collection getAllSchoolSessionInfo(long fromDate, long toDate)
			throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"raterDAO.permision.denied"));
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			Criteria criteria = session
					.createCriteria(convertToClass(ISchoolSessionInfo.class));
			criteria.add(Restrictions.between("startTime", new Long(fromDate),
					new Long(toDate)));
			Collection result = criteria.list();
			transaction.commit();
			return result;
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	public Collection getAllSchoolReservationInfo() throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"raterDAO.permision.denied"));
		} else {
			return getAllObjects(ISchoolReservationInfo.class);
		}
	}
	
	/**
	 * Same inclusive startTime range, applied to reservations.
	 */
	public Collection getAllSchoolReservationInfo(long fromDate, long toDate)
			throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"raterDAO.permision.denied"));
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			Criteria criteria = session
					.createCriteria(convertToClass(ISchoolReservationInfo.class));
			criteria.add(Restrictions.between("startTime", new Long(fromDate),
					new Long(toDate)));
			Collection result = criteria.list();
			transaction.commit();
			return result;
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	public Collection getAllScheduleData() throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"raterDAO.permision.denied"));
		} else {
			return getAllObjects(IScheduleData.class);
		}
	}
	
	/**
	 * Schedule data is filtered on beginDate, so the millisecond bounds are turned into Date
	 * objects before the inclusive between.
	 */
	public Collection getAllScheduleData(long fromDate, long toDate) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"raterDAO.permision.denied"));
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			Criteria criteria = session
					.createCriteria(convertToClass(IScheduleData.class));
			criteria.add(Restrictions.between("beginDate",new Date(fromDate),new Date(toDate)));
			Collection result = criteria.list();
			transaction.commit();
			return result;
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Returns sessions of one instructor with status 3 whose instructorPaymentPositionID is below
	 * zero. storeInstructorPaymentDocument writes a payment position's ID into that field, so a
	 * session drops out of this list once that value is zero or more.
	 */
	public Collection getAllSchoolSessionInfoInstructorNotPayment(IInstructor instructor) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"raterDAO.permision.denied"));
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			IInstructor databaseInstructor = (IInstructor)this.getObject(session, instructor);
			Criteria criteria = session
					.createCriteria(convertToClass(ISchoolSessionInfo.class));
			criteria.add(Restrictions.eq("instructorHib", databaseInstructor));
			criteria.add(Restrictions.eq("status", 3));
			criteria.add(Restrictions.lt("instructorPaymentPositionID",0L));
			Collection result = criteria.list();
			transaction.commit();
			return result;
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * The same status and payment filter as above, for all instructors.
	 */
	public Collection getAllSchoolSessionInfoInstructorNotPayment() throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"raterDAO.permision.denied"));
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			Criteria criteria = session
					.createCriteria(convertToClass(ISchoolSessionInfo.class));
			criteria.add(Restrictions.eq("status", 3));
			criteria.add(Restrictions.lt("instructorPaymentPositionID",0L));
			Collection result = criteria.list();
			transaction.commit();
			return result;
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Returns every session whose status is anything but 3, the complement of the status filter in
	 * the two queries above.
	 */
	public Collection getAllSchoolSessionInfoNotCashed() throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"raterDAO.permision.denied"));
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			Criteria criteria = session
					.createCriteria(convertToClass(ISchoolSessionInfo.class));
			criteria.add(Restrictions.ne("status", 3));
			Collection result = criteria.list();
			transaction.commit();
			return result;
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Returns sessions created from the start of the current day, as given by DateUtil.withoutTime
	 * on the current date, with no upper bound.
	 */
	public Collection getAllSchoolSessionInfoToday() throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"raterDAO.permision.denied"));
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			Date todayStart = DateUtil.withoutTime(TM.sI().fastNewDate());
			Criteria criteria = session
					.createCriteria(convertToClass(ISchoolSessionInfo.class));
			criteria.add(Restrictions.ge("createDate", todayStart));
			Collection result = criteria.list();
			transaction.commit();
			return result;
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Inserts or edits a school session. Editing a closed session only copies the caller's fields
	 * and instructor onto the stored record and returns it. Every other call recomputes the
	 * status, links the fetched instructor, customer and rater, draws a number if missing and
	 * stores an attached cash document. When a reservation is carried as the transient object,
	 * that reservation is marked executed and the two are linked.
	 */
	public ISchoolSessionInfo storeSchoolSessionInfo(
			ISchoolSessionInfo sessionInfo) throws Exception {
		if (this.getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"raterDAO.permision.denied"));
		}
		if (sessionInfo.getInstructor() == null) {
			throw new AddDAOException("Okresl instruktora!");
		}
		// A start time of zero or less is refused; createSchoolSessionInfoInstance sets it to the
		// current time.
		if (sessionInfo.getStartTime() <= 0) {
			throw new AddDAOException(getResourceLoader().getText(
					"raterDAO.add.rater.empty"));
		}
		System.out.println("Percent instructor: "
				+ sessionInfo.getInstructorPercent());
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			if (sessionInfo.getDate() == null) {
				sessionInfo.setDate(TM.sI().newDate());
			}
			ISchoolReservationInfo databaseExecuteReservationInfo = null;
			if (sessionInfo.getTransientObject() instanceof ISchoolReservationInfo) {
				ISchoolReservationInfo schoolReservationInfo = (ISchoolReservationInfo) sessionInfo.getTransientObject();
				databaseExecuteReservationInfo = (ISchoolReservationInfo)this.getObject(session, schoolReservationInfo);
			}
			// The cash document is captured before any update, so it can be put back on the object
			// saved below.
			IToDocumentCashDocument tempToDocumentCashDocument = sessionInfo.getToDocumentCashDocument();
			//get objects from database for these Hibernate session
			IInstructor databaseInstructor = (IInstructor) getObject(session,
					sessionInfo.getInstructor());
			ICustomer databaseCustomer = null;
			IRater databaseRater = null;
			// Customer and rater are optional; when absent, the nulls set later clear any earlier
			// link.
			if (sessionInfo.getCustomer() != null) {
				databaseCustomer = (ICustomer) getObject(session,
						sessionInfo.getCustomer());
			}
			if (sessionInfo.getRater() != null){
				databaseRater = (IRater) getObject(session,
						sessionInfo.getRater());				
			}			
			if (!sessionInfo.isNullID()) {//edit
				ISchoolSessionInfo databaseSessionInfo = (ISchoolSessionInfo)getObject(session, sessionInfo);
				// For a session that is not closed, the stored record takes the caller's values
				// and becomes the object carried through the rest of the method.
				if(!databaseSessionInfo.isStatusClosed()){
					databaseSessionInfo.update(sessionInfo);
					sessionInfo = databaseSessionInfo;
				} else {
					// A closed session is saved directly. Status, number, cash document and
					// reservation are not touched, and AutoDataDAO receives the caller's object.
					databaseSessionInfo.update(sessionInfo);
			   		databaseSessionInfo.setInstructor(databaseInstructor);
			 		setCreateModifyData(session, databaseSessionInfo);
			 		session.saveOrUpdate(databaseSessionInfo);
			 		AutoDataDAO.storeAutoDataSchoolSessionInfo(session, sessionInfo);
			 		transaction.commit();
			 		return databaseSessionInfo;
				}
			} 
			// Status rule: an attached cash document closes the session; otherwise isFinished
			// chooses between finished and active.
			if(tempToDocumentCashDocument != null){
				sessionInfo.setStatus(SchoolSessionInfo.STATUS_CLOSED);	
			} else {
				if(sessionInfo.isFinished()){
					sessionInfo.setStatus(SchoolSessionInfo.STATUS_FINISHED);
				} else {
					sessionInfo.setStatus(SchoolSessionInfo.STATUS_ACTIVE);
				}	
			}
			sessionInfo.setToDocumentCashDocument(tempToDocumentCashDocument);
			sessionInfo.setInstructor(databaseInstructor);
			sessionInfo.setCustomer(databaseCustomer);
			sessionInfo.setRater(databaseRater);
			// Numbers come from the ISchoolSessionInfo series, which removeSchoolSessionInfo
			// returns them to.
			if (StringUtil.isEmpty(sessionInfo.getNumber())) {
				sessionInfo.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO().generateNumber(session,
						ISchoolSessionInfo.class, sessionInfo.getDate()));
			}
			System.out.println("SessionDocument number: " + sessionInfo.getNumber());
			setCreateModifyData(session, sessionInfo);
			session.saveOrUpdate(sessionInfo);// zapisuje obiekt docelowy
			AutoDataDAO.storeAutoDataSchoolSessionInfo(session, sessionInfo);
			// The cash document is stored after the session is saved, inside the same transaction.
			storeToDocumentCashDocument(session,
					sessionInfo);
			// When the session executes a reservation, the reservation gets the executed status
			// and the two records point at each other. The session is saved a second time after
			// the reservation, and the reservation is left in the transient object for the caller.
			if(databaseExecuteReservationInfo != null){
				databaseExecuteReservationInfo.setStatus(SchoolReservationInfo.STATUS_EXECUTED);
				System.out.println("Zapisalem w rezerwacji ze zostala wykonana.");
				sessionInfo.setReservationInfo(databaseExecuteReservationInfo);
				databaseExecuteReservationInfo.setSessionInfo(sessionInfo);
				setCreateModifyData(session, databaseExecuteReservationInfo);
				session.saveOrUpdate(databaseExecuteReservationInfo);
				//w celu ponownego zapisu rezerwacji
				session.saveOrUpdate(sessionInfo);
				sessionInfo.setTransientObject(databaseExecuteReservationInfo);
			}
			transaction.commit();
			return sessionInfo;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText(
						"raterDAO.store.rater.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}		
	}
	
	/**
	 * Inserts or edits a reservation; closed reservations cannot be edited. Otherwise the stored
	 * record takes the caller's values, and the fetched instructor, customer and rater are linked.
	 * A number is drawn if missing and an attached cash document is stored. The status is not
	 * changed here.
	 */
	public ISchoolReservationInfo storeSchoolReservationInfo(
			ISchoolReservationInfo reservationInfo) throws Exception {
		if (this.getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"raterDAO.permision.denied"));
		}
		if (reservationInfo.getInstructor() == null) {
			throw new AddDAOException("Okresl instruktora!");
		}
		if (reservationInfo.getStartTime() <= 0) {
			throw new AddDAOException(getResourceLoader().getText(
					"raterDAO.add.rater.empty"));
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			if (reservationInfo.getDate() == null) {
				reservationInfo.setDate(TM.sI().newDate());
			}
			IToDocumentCashDocument tempToDocumentCashDocument = reservationInfo.getToDocumentCashDocument();
			//get objects from database for these Hibernate session
			IInstructor databaseInstructor = (IInstructor) getObject(session,
					reservationInfo.getInstructor());
			ICustomer databaseCustomer = null;
			IRater databaseRater = null;
			if (reservationInfo.getCustomer() != null) {
				databaseCustomer = (ICustomer) getObject(session,
						reservationInfo.getCustomer());
			}
			if (reservationInfo.getRater() != null){
				databaseRater = (IRater) getObject(session,
						reservationInfo.getRater());				
			}			
			if (!reservationInfo.isNullID()) {//edit
				ISchoolReservationInfo databaseReservationInfo = (ISchoolReservationInfo)getObject(session, reservationInfo);
				if(databaseReservationInfo.isStatusClosed()){
					throw new AddDAOException("Nie mozna edytowac zakonczonej rezerwacji!");
				}
				databaseReservationInfo.update(reservationInfo);
				reservationInfo = databaseReservationInfo;
			} 
			if(tempToDocumentCashDocument != null || reservationInfo.isFinished()){
			}
			reservationInfo.setToDocumentCashDocument(tempToDocumentCashDocument);
			reservationInfo.setInstructor(databaseInstructor);
			reservationInfo.setCustomer(databaseCustomer);
			reservationInfo.setRater(databaseRater);
			if (StringUtil.isEmpty(reservationInfo.getNumber())) {
				reservationInfo.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO().generateNumber(session,
						ISchoolReservationInfo.class, reservationInfo.getDate()));
			}
			System.out.println("ReservationDocument number: " + reservationInfo.getNumber());
			setCreateModifyData(session, reservationInfo);
			session.saveOrUpdate(reservationInfo);// zapisuje obiekt docelowy
			storeToDocumentCashDocument(session,
					reservationInfo);
			transaction.commit();
			return reservationInfo;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText(
						"raterDAO.store.rater.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}		
	}
	
	/**
	 * Sets a stored reservation that is not closed to the canceled status. The instructor and
	 * start time checks run on the caller's object before it is fetched, and the fetched object is
	 * returned.
	 */
	public ISchoolReservationInfo cancelSchoolReservationInfo(
			ISchoolReservationInfo reservationInfo) throws Exception {
		if (this.getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"raterDAO.permision.denied"));
		}
		if (reservationInfo.getInstructor() == null) {
			throw new AddDAOException("Okresl instruktora!");
		}
		if (reservationInfo.getStartTime() <= 0) {
			throw new AddDAOException(getResourceLoader().getText(
					"raterDAO.add.rater.empty"));
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ISchoolReservationInfo databaseReservationInfo = (ISchoolReservationInfo)getObject(session, reservationInfo);
			if(databaseReservationInfo.isStatusClosed()){
				throw new AddDAOException("Nie mozna edytowac zakonczonej rezerwacji!");
			}
			databaseReservationInfo.setStatus(SchoolReservationInfo.STATUS_CANCELED);
			reservationInfo = databaseReservationInfo;
			setCreateModifyData(session, reservationInfo);
			session.saveOrUpdate(reservationInfo);// zapisuje obiekt docelowy
			transaction.commit();
			return reservationInfo;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText(
						"raterDAO.store.rater.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}		
	}

	/**
	 * Deletes a school session. A bill issued from it blocks the deletion. Otherwise an attached
	 * facture and cash document are removed, and a linked reservation is unlinked and reset before
	 * the number is returned and the session deleted.
	 */
	@Override
	public void removeSchoolSessionInfo(ISchoolSessionInfo sessionInfo)
			throws Exception {
		if (this.getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"raterDAO.permision.denied"));
		}
		if (sessionInfo.isNullID()) {
			throw new Exception("Null OrganizerData id.");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ISchoolSessionInfo databaseSessionInfo = (ISchoolSessionInfo) getObject(
					session, sessionInfo);
			IFromDocumentBillDocument fromDocumentBillDocument = databaseSessionInfo.getFromDocumentBillDocument();
			if(fromDocumentBillDocument != null){
				throw new RemoveDAOException(getResourceLoader().getText(
				"schoolDocumentDAO.remove.session.exception"));
			}
			IFromDocumentFactureDocument fromDocumentFactureDocument = databaseSessionInfo.getFromDocumentFactureDocument();
			if(fromDocumentFactureDocument != null){
				databaseSessionInfo.setFromDocumentFactureDocument(null);
				removeFromDocumentFactureDocument(session,fromDocumentFactureDocument);
			}			
			IToDocumentCashDocument toDocumentCashDocument = databaseSessionInfo.getToDocumentCashDocument();
			if(toDocumentCashDocument != null){
				databaseSessionInfo.setToDocumentCashDocument(null);
				removeCashDocument(session,toDocumentCashDocument);
			}
			// The reservation loses its session link and goes back to active status, and is saved,
			// before the session row is deleted.
			if(databaseSessionInfo.getReservationInfo() != null){
				databaseSessionInfo.getReservationInfo().setSessionInfo(null);
				databaseSessionInfo.getReservationInfo().setStatus(SchoolReservationInfo.STATUS_ACTIVE);
				System.out.println("Zapisalem w rezerwacji ze jest ponownie aktywna.");
				setCreateModifyData(session, databaseSessionInfo.getReservationInfo());
				session.saveOrUpdate(databaseSessionInfo.getReservationInfo());
				databaseSessionInfo.setReservationInfo(null);
			}
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
					ISchoolSessionInfo.class,
					databaseSessionInfo);
			session.delete(databaseSessionInfo);
			transaction.commit();
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(getResourceLoader().getText(
						"raterDAO.remove.rater.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Deletes a reservation unless it is closed; no cash document or session link is touched here.
	 */
	@Override
	public void removeSchoolReservationInfo(ISchoolReservationInfo reservationInfo)
			throws Exception {
		if (this.getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText(
					"raterDAO.permision.denied"));
		}
		if (reservationInfo.isNullID()) {
			throw new Exception("Null OrganizerData id.");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			ISchoolReservationInfo databaseReservationInfo = (ISchoolReservationInfo) getObject(
					session, reservationInfo);
			if(databaseReservationInfo.isStatusClosed()){
					throw new RemoveDAOException(getResourceLoader().getText(
					"raterDAO.remove.rater.exception"));
			}
			DAOManager.sharedInstance(getCMain()).getNumberDAO().returnNumber(session,
					ISchoolReservationInfo.class,
					databaseReservationInfo);
			session.delete(databaseReservationInfo);
			transaction.commit();
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(getResourceLoader().getText(
						"raterDAO.remove.rater.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}
	}
	
	/**
	 * Inserts an instructor payment. Each position must be new and refer to a stored session that
	 * is closed and not yet paid to the instructor; that session then records the position's ID. A
	 * number is drawn from the IInstructorPaymentDocument series, and an attached cash document is
	 * stored.
	 */
	@Override
	public IInstructorPaymentDocument storeInstructorPaymentDocument(
			IInstructorPaymentDocument instructorPaymentDocument)
			throws Exception {
		if(getLoginUser() == null){
			throw new DAOException(getResourceLoader().getText("documentDAO.permision.denied"));
		}
		if(instructorPaymentDocument.getPositionCount() == 0){
			throw new AddDAOException("No positions!");
		}
		if(instructorPaymentDocument.getInstructor() == null){
			throw new AddDAOException("No Instructor!");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();
			// This ID check sits inside the try, so its plain Exception reaches the caller wrapped
			// in AddDAOException.
			if(!instructorPaymentDocument.isNullID()){
				throw new Exception("InstructorPaymentDocument update not allowed!");
			}
			IInstructor instructor = null;
			if(instructorPaymentDocument.getInstructor() != null){
				instructor = (IInstructor) this.getObject(session,
						convertToClass(IInstructor.class), instructorPaymentDocument
								.getInstructor().getId(), instructorPaymentDocument
								.getInstructor());
			}
			for (int i = 0; i < instructorPaymentDocument.getPositionCount(); i++) {
				IInstructorPaymentPosition position = instructorPaymentDocument
						.getInstructorPaymentPositionAt(i);
				if(!position.isNullID()){
					throw new Exception("InstructorPaymentPosition update not allowed!");
				}
				if(position.getSchoolSessionInfo() == null){
					throw new Exception("InstructorPaymentPosition session null!");
				}
				if(position.getSchoolSessionInfo().isNullID()){
					throw new Exception("InstructorPaymentPosition session null ID!");
				}
				ISchoolSessionInfo databaseSchoolSessionInfo = (ISchoolSessionInfo)getObject(session, position.getSchoolSessionInfo());
				// Both refusals throw AddDAOException with fixed HTML text rather than a resource
				// key.
				if(!databaseSchoolSessionInfo.isStatusClosed()){
					throw new AddDAOException("<html><b>Nie mozna rozliczyc sesji jeszcze nie zakonczonej - albo nie rozliczonej z klientem</b></html>");
				}
				if(databaseSchoolSessionInfo.isInstructorPaid()){
					throw new AddDAOException("<html><b>Nie mozna ponownie rozliczyc sesji</b></html>");
				}
				position.setSchoolSessionInfo(databaseSchoolSessionInfo);
				setCreateModifyData(session, position);
				session.saveOrUpdate(position);
				// The ID is read after saveOrUpdate, which is where Hibernate gives a new position
				// its identifier. Once it is stored on the session, the session leaves the
				// not-paid queries above as soon as that value is zero or more.
				databaseSchoolSessionInfo.setInstructorPaymentPositionID(position.getId());
			}
			instructorPaymentDocument.setInstructor(instructor);
			if (StringUtil.isEmpty(instructorPaymentDocument.getNumber())) {
				instructorPaymentDocument.setNumber(DAOManager.sharedInstance(getCMain()).getNumberDAO().generateNumber(session,
						IInstructorPaymentDocument.class, instructorPaymentDocument.getDate()));
			}
			System.out.println("InstructorPaymentDocument number: "
					+ instructorPaymentDocument.getNumber());
			setCreateModifyData(session, instructorPaymentDocument);
			session.saveOrUpdate(instructorPaymentDocument);
			storeToDocumentCashDocument(session, instructorPaymentDocument);
			transaction.commit();
			return instructorPaymentDocument;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				// Failures here are wrapped with the sale document's resource text.
				throw new AddDAOException(getResourceLoader().getText(
						"documentDAO.store.saleDocument.exception"), e);
			}
		} finally {
			releaseSession(session, transaction);
		}		
	}
	
}
