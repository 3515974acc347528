/*
 * Declares read-only report queries. All of them return a raw Collection except one, which returns
 * an article group root. Date ranges are passed as two long values. Most finders also take filter
 * objects: a customer with its group, an instructor with its group, a room with its group, a
 * service with its group, and a user with a role. Several finders come in overload pairs, where
 * the longer form adds an IUser and an IRole.
 */
package pl.norlato.dao;

import java.util.Collection;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;
import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

public interface IReportDAO
        extends IBaseDAO
{
    /**
     * The sale, purchase and facture finders share one shape: a date range plus a customer and
     * customer group, with no document class.
     */
    public Collection findSaleDocument(long dateFrom, long dateTo, ICustomer customer, ICustomerGroup customerGroup)
            throws Exception;

    public Collection findPurchaseDocument(long dateFrom, long dateTo, ICustomer customer, ICustomerGroup customerGroup)
            throws Exception;

    public Collection findFactureDocument(long dateFrom, long dateTo, ICustomer customer, ICustomerGroup customerGroup)
            throws Exception;

    /**
     * This generic finder takes the document class as a raw Class. The next overload adds user and
     * role filters.
     */
    public Collection findCustomerDocument(Class documentClass, long dateFrom, long dateTo, ICustomer customer, ICustomerGroup customerGroup)
            throws Exception;

    public Collection findCustomerDocument(Class documentClass, long dateFrom, long dateTo, ICustomer customer, ICustomerGroup customerGroup, IUser user, IRole role)
            throws Exception;

    public Collection getAllDocuments(Class documentClass)
            throws Exception;

    /**
     * Unlike getAllDocuments, this takes no document class.
     */
    public Collection getAllInventoryDocumentsFast()
            throws Exception;

    public Collection findDocument(Class documentClass, long dateFrom, long dateTo)
            throws Exception;

    public Collection findDocument(Class documentClass, long dateFrom, long dateTo, IUser user, IRole role)
            throws Exception;

    /**
     * The four boolean flags share one type, so the compiler cannot catch a swapped order. Keep
     * the order as sale, purchase, include_arb_as_sale, then only facture.
     */
    public Collection findShopDocuments(long dateFrom, long dateTo, boolean includeSaleDoc, boolean includePurchaseDoc, boolean include_arb_as_sale, boolean includeOnlyFacture)
            throws Exception;

    /**
     * This overload replaces the four flags with one int facture document type.
     */
    public Collection findShopDocuments(long dateFrom, long dateTo, int factureDocumentType)
            throws Exception;

    /**
     * This is the only method in the interface that returns a single object rather than a
     * Collection.
     */
    public IArticleGroup getArticleRootForState()
            throws Exception;

    /**
     * Filters on three dimensions: customer with group, service with group, and user with role.
     */
    public Collection findLocalFeePositions(long dateFrom, long dateTo, ICustomer customer, ICustomerGroup customerGroup, IService service, IServiceGroup serviceGroup, IUser user, IRole role)
            throws Exception;

    public Collection findLoginData(long dateFrom, long dateTo, IUser user, IRole role)
            throws Exception;

    public Collection findFastSchoolSessionInfo(long dateFrom, long dateTo)
            throws Exception;

    /**
     * The school session and reservation finders filter by customer, instructor and user, each
     * paired with its group or role.
     */
    public Collection findHistorySchoolSessionInfo(long dateFrom, long dateTo, ICustomer customer, ICustomerGroup customerGroup, IInstructor instructor, IInstructorGroup instructorGroup, IUser user, IRole role)
            throws Exception;

    public Collection findActualReservationPositions(long dateFrom, long dateTo, ICustomer customer, ICustomerGroup customerGroup, IInstructor instructor, IInstructorGroup instructorGroup, IUser user, IRole role)
            throws Exception;

    /**
     * This one swaps the instructor pair for a room and room group.
     */
    public Collection findRoomReservationPositionsForCalendar(long dateFrom, long dateTo, ICustomer customer, ICustomerGroup customerGroup, IRoom room, IRoomGroup roomGroup, IUser user, IRole role)
            throws Exception;
}
