/*
 * Declares access to price lists, the data rows tied to a price list and a product, and change
 * raters tied to a price list, extending IAbstractObjectDAO and IBaseDAO. Factories build each of
 * the three kinds. Getters find a list by id or name, or list all lists in three shapes. Finders
 * query data rows and change raters by their keys. Lists and data rows are stored and removed one
 * at a time, and two batch stores return an int.
 */
package pl.norlato.dao;

import java.util.Collection;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.priceList.IPriceListChangeRater;
import melrovel.pl.norlato.data.priceList.IPriceListData;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.shop.IAbstractProduct;

public interface IPriceListDAO
        extends IAbstractObjectDAO, IBaseDAO
{
    public IPriceList createPriceListInstance()
            throws Exception;

    /**
     * A data row needs both its price list and its product, the same pair that findPriceListData
     * and checkPriceListData take.
     */
    public IPriceListData createPriceListDataInstance(IPriceList priceList, IAbstractProduct product)
            throws Exception;

    public IPriceListChangeRater createPriceListChangeRaterInstance(IPriceList priceList)
            throws Exception;

    public IPriceList getPriceListByID(long id)
            throws Exception;

    public IPriceListData getPriceListDataByID(long id)
            throws Exception;

    public IPriceList getPriceListByName(String name)
            throws Exception;

    public Collection getAllPriceLists()
            throws Exception;

    /**
     * The three list-all getters share the raw Collection return type. Only their names separate
     * them.
     */
    public Collection getAllPriceListsForCombo()
            throws Exception;

    public Collection getAllPriceListsForTables()
            throws Exception;

    public Collection findPriceListData(IPriceList priceList, IAbstractProduct product)
            throws Exception;

    /**
     * Takes the same pair as findPriceListData but returns one IPriceListData instead of a
     * collection.
     */
    public IPriceListData checkPriceListData(IPriceList priceList, IAbstractProduct product)
            throws Exception;

    /**
     * Change raters are looked up by price list and a final IRater rather than by product.
     */
    public Collection findPriceListChangeRater(IPriceList priceList, IRater finalRater)
            throws Exception;

    public IPriceList storePriceList(IPriceList priceList)
            throws Exception;

    public IPriceListData storePriceListData(IPriceListData priceListData)
            throws Exception;

    /**
     * The product is passed separately from the collection of its data rows, and the result is an
     * int.
     */
    public int storePriceListDataList(IAbstractProduct product, Collection priceListDataCollection)
            throws Exception;

    /**
     * Change raters are stored only as a batch. This interface has no single-item store or remove
     * for them.
     */
    public int storePriceListChangeRaterList(Collection priceListChangeRaterCollection)
            throws Exception;

    public void removePriceList(IPriceList priceList)
            throws Exception;

    public void removePriceListData(IPriceListData priceListData)
            throws Exception;
}
