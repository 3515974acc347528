/*
 * Declares the data access contract for document window configuration. A general pair reads a
 * configuration by document class and stores one, returning IDocumentWindowConfigData. Three more
 * getters take a document class and return narrower printable, facturable or combined
 * configuration types. The remaining getters take no argument, and each returns its own fixed
 * configuration interface for one document kind: cash, customer cash, sale, sale order, local fee,
 * and the school lesson, reservation and instructor payment kinds.
 */
package pl.norlato.dao;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.document.config.ICashIncomeDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.ICashOutcomeDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.ICustomerCashIncomeDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.ICustomerCashOutcomeDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.IDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.IFacturableDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.ILocalFeeDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.IPrintableAndFacturableDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.ISaleDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.ISaleOrderDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.school.IInstructorPaymentDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.school.ILessonDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.school.IReservationLessonDocumentWindowConfigData;

public interface IDocumentWindowConfigDAO
        extends IBaseDAO
{
    /**
     * The key is a raw Class, so the compiler does not check that it names a document type.
     */
    public IDocumentWindowConfigData getDocumentWindowConfigData(Class documentClass)
            throws Exception;

    /**
     * The result has the same declared type as the argument, but the signature does not say
     * whether it is the same instance.
     */
    public IDocumentWindowConfigData storeDocumentWindowConfigData(IDocumentWindowConfigData data)
            throws Exception;

    /**
     * These three still take the document class as the key but return narrower types than the
     * general getter.
     */
    public IPrintableDocumentWindowConfigData getPrintableDocumentWindowConfigData(Class documentClass)
            throws Exception;

    public IFacturableDocumentWindowConfigData getFacturableDocumentWindowConfigData(Class documentClass)
            throws Exception;

    public IPrintableAndFacturableDocumentWindowConfigData getPrintableAndFacturableDocumentWindowConfigData(Class documentClass)
            throws Exception;

    /**
     * From here on each getter takes no parameter, because the document kind is fixed by the
     * method itself.
     */
    public ICashIncomeDocumentWindowConfigData getCashIncomeDocumentWindowConfigData()
            throws Exception;

    public ICashOutcomeDocumentWindowConfigData getCashOutcomeDocumentWindowConfigData()
            throws Exception;

    public ICustomerCashIncomeDocumentWindowConfigData getCustomerCashIncomeDocumentWindowConfigData()
            throws Exception;

    public ICustomerCashOutcomeDocumentWindowConfigData getCustomerCashOutcomeDocumentWindowConfigData()
            throws Exception;

    public ISaleDocumentWindowConfigData getSaleDocumentWindowConfigData()
            throws Exception;

    public ISaleOrderDocumentWindowConfigData getSaleOrderDocumentWindowConfigData()
            throws Exception;

    public ILocalFeeDocumentWindowConfigData getLocalFeeDocumentWindowConfigData()
            throws Exception;

    /**
     * The last three getters return types from the school configuration subpackage.
     */
    public ILessonDocumentWindowConfigData getLessonDocumentWindowConfigData()
            throws Exception;

    public IReservationLessonDocumentWindowConfigData getReservationLessonDocumentWindowConfigData()
            throws Exception;

    public IInstructorPaymentDocumentWindowConfigData getInstructorPaymentDocumentWindowConfigData()
            throws Exception;
}
