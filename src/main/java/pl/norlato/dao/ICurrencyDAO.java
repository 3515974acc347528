/*
 * Declares creating, listing, fetching by id, storing and removing ICurrencyData, plus a lookup by
 * a Date and a currency code.
 */
package pl.norlato.dao;

import java.util.Collection;
import java.util.Date;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.currency.ICurrencyData;

public interface ICurrencyDAO extends IBaseDAO {

    public ICurrencyData createCurrencyDataInstance() throws Exception;

    /**
     * It declares no checked exception, unlike every other method here, so an implementation can
     * report failure only through an unchecked exception or its return value.
     */
    public ICurrencyData findCurrencyData(Date date, String currencyCode); //W ciemno znajduje najnowsze notowanie przed podana data wzgledem podanej waluty

    public Collection getAllCurrencyData() throws Exception;

    public ICurrencyData getCurrencyDataByID(long id) throws Exception;

    public ICurrencyData storeCurrencyData(ICurrencyData currencyData) throws Exception;

    public void removeCurrencyData(ICurrencyData currencyData) throws Exception;
}
