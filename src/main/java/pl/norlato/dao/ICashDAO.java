/*
 * Declares the cash DAO. It has factory methods for ICashPosition and for each cash document
 * subtype, and queries that return untyped collections over all records, a long date range or a
 * location. It also has double-valued balances for four kinds (cash, card, transfer, other), each
 * with a location variant. getCashableDocument goes from an IToDocumentCashDocument to an
 * ICashableDocument, the reverse direction of createToDocumentCashDocumentInstance.
 */
package pl.norlato.dao;

import java.util.Collection;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.cash.ICardOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashOutcomeDocument;
import melrovel.pl.norlato.data.cash.IOtherOutcomeDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.cash.ITransferOutcomeDocument;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

public interface ICashDAO extends IBaseDAO {

    public ICashPosition createCashPositionInstance(int kind) throws Exception;

    /**
     * Adds a boxed Integer ordinal, so a caller may pass null here, while the int-only overload
     * above takes no ordinal at all.
     */
    public ICashPosition createCashPositionInstance(int kind, Integer ordinal) throws Exception;

    public IToDocumentCashDocument createToDocumentCashDocumentInstance(ICashableDocument toDocument) throws Exception;

    public ICashIncomeDocument createCashIncomeDocumentInstance() throws Exception;

    public ICashOutcomeDocument createCashOutcomeDocumentInstance() throws Exception;

    public ICardOutcomeDocument createCardOutcomeDocumentInstance() throws Exception;

    public ITransferOutcomeDocument createTransferOutcomeDocumentInstance() throws Exception;

    public IOtherOutcomeDocument createOtherOutcomeDocumentInstance() throws Exception;

    public ICustomerCashIncomeDocument createCustomerCashIncomeDocumentInstance() throws Exception;

    public ICustomerCashOutcomeDocument createCustomerCashOutcomeDocumentInstance() throws Exception;

    public Collection getAllCashes() throws Exception;

    public Collection getAllCashes(long dateFrom, long dateTo) throws Exception;

    public Collection getFastAllCashes() throws Exception;

    public Collection getFastAllCashesFromLocation(String location) throws Exception;

    /**
     * Takes customer, customer group, user and role filters next to the long date range.
     * findFastCashPositions below has the same parameter list, so a caller can switch between the
     * two without changing its arguments.
     */
    public Collection findCashPositions(long dateFrom, long dateTo, ICustomer customer, ICustomerGroup customerGroup, IUser user, IRole role) throws Exception;

    public Collection findFastCashPositions(long dateFrom, long dateTo, ICustomer customer, ICustomerGroup customerGroup, IUser user, IRole role) throws Exception;

    public ICashPosition getCashByID(long cashID) throws Exception;

    /**
     * Balances are returned as double, so sums of money carry binary floating-point rounding; for
     * example 0.1 + 0.2 yields 0.30000000000000004, not 0.3.
     */
    public double getCashState() throws Exception;

    public double getCardState() throws Exception;

    public double getTransferState() throws Exception;

    public double getOtherState() throws Exception;

    /**
     * Each location variant takes the location as a plain String, just as
     * getFastAllCashesFromLocation does.
     */
    public double getCashStateFromLocation(String location) throws Exception;

    public double getCardStateFromLocation(String location) throws Exception;

    public double getTransferStateFromLocation(String location) throws Exception;

    public double getOtherStateFromLocation(String location) throws Exception;

    /**
     * Starts from the cash document and returns the document it refers to, the opposite of the
     * factory that takes an ICashableDocument.
     */
    public ICashableDocument getCashableDocument(IToDocumentCashDocument cash) throws Exception;
}
