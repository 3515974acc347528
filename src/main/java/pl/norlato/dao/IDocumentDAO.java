/*
 * Declares the document DAO. It has factory methods for each document type (sale, purchase,
 * income, outcome, inventory, sale and purchase orders, factures, corrections, bills, local fees,
 * instructor payments) and for their positions. It also has store methods that return the stored
 * document, remove methods, and lookups by number or by related document. A second block covers
 * school session and reservation records, queried over all time, over a long date range, by
 * instructor, or for today.
 */
package pl.norlato.dao;

import java.util.Collection;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.document.IDocument;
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
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;
import melrovel.pl.norlato.data.localFee.ILocalFeePosition;
import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;
import melrovel.pl.norlato.data.school.IInstructorPaymentPosition;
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

/**
 * Extends only IBaseDAO, unlike IArticleDAO and ICustomerDAO, so the code and name lookups of
 * IAbstractObjectDAO are not part of this interface.
 */
public interface IDocumentDAO extends IBaseDAO {

    public ISaleDocument createSaleDocumentInstance() throws Exception;

    public IPurchaseDocument createPurchaseDocumentInstance() throws Exception;

    public IIncomeDocument createIncomeDocumentInstance() throws Exception;

    public IOutcomeDocument createOutcomeDocumentInstance() throws Exception;

    public IInventoryDocument createInventoryDocumentInstance() throws Exception;

    public ISaleOrderDocument createSaleOrderDocumentInstance() throws Exception;

    public IPurchaseOrderDocument createPurchaseOrderDocumentInstance() throws Exception;

    /**
     * Builds a sale position from an existing sale order position rather than from a product and
     * quantity; it is the only factory here that takes another position.
     */
    public ISalePosition createSalePositionInstance(ISaleOrderPosition position) throws Exception;

    /**
     * Quantity is a double, so fractional amounts such as 0.5 can be passed; the overload below
     * also takes an IPriceList.
     */
    public ISalePosition createSalePositionInstance(IAbstractProduct aProduct, double quantity) throws Exception;

    public ISalePosition createSalePositionInstance(IAbstractProduct aProduct, double quantity, IPriceList priceList) throws Exception;

    /**
     * Purchase, income, outcome and inventory positions take an IAbstractArticle, while sale, sale
     * order and purchase order positions take an IAbstractProduct.
     */
    public IPurchasePosition createPurchasePositionInstance(IAbstractArticle aArticle, double quantity) throws Exception;

    public IIncomePosition createIncomePositionInstance(IAbstractArticle aArticle, double quantity) throws Exception;

    public IOutcomePosition createOutcomePositionInstance(IAbstractArticle aArticle, double quantity) throws Exception;

    public IInventoryPosition createInventoryPositionInstance(IAbstractArticle aArticle, double quantity) throws Exception;

    public ISaleOrderPosition createSaleOrderPositionInstance(IAbstractProduct aProduct, double quantity) throws Exception;

    public ISaleOrderPosition createSaleOrderPositionInstance(IAbstractProduct aProduct, double quantity, IPriceList priceList) throws Exception;

    /**
     * Unlike sale and sale order positions, purchase order positions have no overload that takes
     * an IPriceList.
     */
    public IPurchaseOrderPosition createPurchaseOrderPositionInstance(IAbstractProduct aProduct, double quantity) throws Exception;

    /**
     * Factures and bills made from another document take that document as an IFacturableDocument
     * or IBillableDocument. findBillDocument goes the other way, from an IBillableDocument to its
     * IFromDocumentBillDocument.
     */
    public IFromDocumentFactureDocument createFromDocumentFactureDocumentInstance(IFacturableDocument facturableDocument) throws Exception;

    public IFromDocumentBillDocument createFromDocumentBillDocumentInstance(IBillableDocument billableDocument) throws Exception;

    public IStandardFactureDocument createStandardFactureDocumentInstance() throws Exception;

    /**
     * Takes nine arguments by position: the tax, three Strings (serial, inNumber, productCode),
     * quantity, a boxed Boolean gross that may be null, then purchase, unit and line prices as
     * doubles. Swapping two of the four doubles still compiles.
     */
    public IStandardFacturePosition createStandardFacturePositionInstance(ITax tax, String serial, String inNumber, String productCode, double quantity, Boolean gross, double purchasePrice, double unitPrice, double linePrice) throws Exception;

    public IFactureCorrectionDocument createFactureCorrectionDocumentInstance() throws Exception;

    /**
     * Has the same nine-parameter list as createStandardFacturePositionInstance, so the same
     * argument order applies.
     */
    public IFactureCorrectionPosition createFactureCorrectionPositionInstance(ITax tax, String serial, String inNumber, String productCode, double quantity, Boolean gross, double purchasePrice, double unitPrice, double linePrice) throws Exception;

    public ILocalFeeDocument createLocalFeeDocumentInstance() throws Exception;

    /**
     * Local fee positions take an IService, not an article or a product.
     */
    public ILocalFeePosition createLocalFeePositionInstance(IService service, double quantity) throws Exception;

    /**
     * Returns the base IDocument type, so a caller that needs a specific document type must check
     * the runtime type and cast.
     */
    public IDocument findDocumentByNumber(String nr) throws Exception;

    /**
     * Returns IDocument whatever Class is passed, so the result still needs a cast to the concrete
     * type.
     */
    public IDocument getActualDocument(IDocument document, Class docClass) throws Exception;

    /**
     * Takes both a customer and a customer group, and this declaration leaves open how a null for
     * either, or both at once, is treated.
     */
    public Collection findNotCashedSaleDocuments(ICustomer customer, ICustomerGroup customerGroup) throws Exception;

    public int incrementDocumentPrint(IDocument document) throws Exception;

    /**
     * Each store method returns the same type as its argument, so a caller can go on with the
     * returned reference.
     */
    public ICashDocument storeCashDocument(ICashDocument cashDocument) throws Exception;

    public ISaleDocument storeSaleDocument(ISaleDocument saleDocument) throws Exception;

    public IPurchaseDocument storePurchaseDocument(IPurchaseDocument purchaseDocument) throws Exception;

    public IIncomeDocument storeIncomeDocument(IIncomeDocument incomeDocument) throws Exception;

    public IOutcomeDocument storeOutcomeDocument(IOutcomeDocument outcomeDocument) throws Exception;

    public IInventoryDocument storeInventoryDocument(IInventoryDocument inventoryDocument) throws Exception;

    public ISaleOrderDocument storeSaleOrderDocument(ISaleOrderDocument saleOrderDocument) throws Exception;

    /**
     * Sale orders have both cancelSaleOrderDocument and removeSaleOrderDocument below, and both
     * return void.
     */
    public void cancelSaleOrderDocument(ISaleOrderDocument saleOrderDocument) throws Exception;

    public IPurchaseOrderDocument storePurchaseOrderDocument(IPurchaseOrderDocument purchaseOrderDocument) throws Exception;

    public IFromDocumentBillDocument findBillDocument(IBillableDocument fromDocument) throws Exception;

    public IFactureDocument storeFactureDocument(IFactureDocument factureDocument) throws Exception;

    public IFromDocumentFactureDocument storeFromDocumentFactureDocument(IFromDocumentFactureDocument fromDocumentFactureDocument) throws Exception;

    public IBillDocument storeBillDocument(IBillDocument billDocument) throws Exception;

    public IStandardFactureDocument storeStandardFactureDocument(IStandardFactureDocument standardFactureDocument) throws Exception;

    public IFactureCorrectionDocument storeFactureCorrectionDocument(IFactureCorrectionDocument factureCorrectionDocument) throws Exception;

    public ILocalFeeDocument storeLocalFeeDocument(ILocalFeeDocument localFeeDocument) throws Exception;

    /**
     * Remove methods return void, so a caller learns of a failure only through the declared
     * Exception.
     */
    public void removeStandardFactureDocument(IStandardFactureDocument standardFactureDocument) throws Exception;

    public void removeFactureCorrectionDocument(IFactureCorrectionDocument factureCorrectionDocument) throws Exception;

    public void removeCashDocument(ICashDocument cashDocument) throws Exception;

    public void removeSaleDocument(ISaleDocument saleDocument) throws Exception;

    /**
     * Unlike the other remove methods, this one returns an ISaleDocument.
     */
    public ISaleDocument removeSaleToDocumentCashDocument(ISaleDocument saleDocument) throws Exception;

    public void removePurchaseDocument(IPurchaseDocument purchaseDocument) throws Exception;

    public void removeIncomeDocument(IIncomeDocument incomeDocument) throws Exception;

    public void removeOutcomeDocument(IOutcomeDocument outcomeDocument) throws Exception;

    public void removeSaleOrderDocument(ISaleOrderDocument saleOrderDocument) throws Exception;

    public void removePurchaseOrderDocument(IPurchaseOrderDocument purchaseOrderDocument) throws Exception;

    public void removeFactureDocument(IFactureDocument factureDocument) throws Exception;

    public void removeLocalFeeDocument(ILocalFeeDocument localFeeDocument) throws Exception;


//SCHOOL
    public ISchoolSessionInfo createSchoolSessionInfoInstance() throws Exception;

    /**
     * Reservation records follow the same pattern as session records (create, get by id, store,
     * remove) and also have a cancel method that returns the reservation.
     */
    public ISchoolReservationInfo createSchoolReservationInfoInstance() throws Exception;

    public IInstructorPaymentDocument createInstructorPaymentDocumentInstance() throws Exception;

    /**
     * Instructor payment positions are built from an ISchoolSessionInfo rather than from a product
     * and quantity.
     */
    public IInstructorPaymentPosition createInstructorPaymentPositionInstance(ISchoolSessionInfo sessionInfo) throws Exception;

    public Collection getAllSchoolSessionInfo() throws Exception;

    /**
     * The date range is given as two long values, in the same form as the ranges in ICashDAO.
     */
    public Collection getAllSchoolSessionInfo(long dateFrom, long dateTo) throws Exception;

    public Collection getAllSchoolReservationInfo() throws Exception;

    public Collection getAllSchoolReservationInfo(long dateFrom, long dateTo) throws Exception;

    public Collection getAllScheduleData() throws Exception;

    public Collection getAllScheduleData(long dateFrom, long dateTo) throws Exception;

    /**
     * Has two overloads: one for a given IInstructor and one with no instructor argument.
     */
    public Collection getAllSchoolSessionInfoInstructorNotPayment(IInstructor instructor) throws Exception;

    public Collection getAllSchoolSessionInfoInstructorNotPayment() throws Exception;

    public Collection getAllSchoolSessionInfoNotCashed() throws Exception;

    /**
     * Takes no date, so what counts as today is left to the implementation.
     */
    public Collection getAllSchoolSessionInfoToday() throws Exception;

    public ISchoolSessionInfo getSchoolSessionInfoByID(long schoolSessionInfoID) throws Exception;

    public ISchoolReservationInfo getSchoolReservationInfoByID(long schoolReservationInfoID) throws Exception;

    public ISchoolSessionInfo storeSchoolSessionInfo(ISchoolSessionInfo schoolSessionInfo) throws Exception;

    public ISchoolReservationInfo storeSchoolReservationInfo(ISchoolReservationInfo schoolReservationInfo) throws Exception;

    /**
     * Returns ISchoolReservationInfo, while the remove methods below return void.
     */
    public ISchoolReservationInfo cancelSchoolReservationInfo(ISchoolReservationInfo schoolReservationInfo) throws Exception;

    public void removeSchoolSessionInfo(ISchoolSessionInfo schoolSessionInfo) throws Exception;

    public void removeSchoolReservationInfo(ISchoolReservationInfo schoolReservationInfo) throws Exception;

    /**
     * Returns the stored IInstructorPaymentDocument, like the other store methods in this
     * interface.
     */
    public IInstructorPaymentDocument storeInstructorPaymentDocument(IInstructorPaymentDocument instructorPaymentDocument) throws Exception;
}
