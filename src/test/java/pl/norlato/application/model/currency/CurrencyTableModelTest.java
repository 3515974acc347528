package pl.norlato.application.model.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cylera.swing.ResourceLoader;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;

import melrovel.pl.norlato.data.currency.ICurrencyData;
import melrovel.pl.norlato.data.hibernate.currency.CurrencyData;

import org.junit.Test;
import org.objenesis.ObjenesisStd;

import pl.norlato.application.base.AppMain;

/**
 * The currency rate table lists rates by symbol, newest first, and shows until when each rate
 * held: up to the date of the next newer rate.
 */
public class CurrencyTableModelTest {

    private static final long DAY = 24L * 3600 * 1000;

    private static ICurrencyData rate(String symbol, long day, double rate) {
        ICurrencyData currencyData = CurrencyData.createInstance();
        currencyData.setSymbol(symbol);
        currencyData.setDate(new Date(day * DAY));
        currencyData.setRate(rate);
        currencyData.setCurrencyQuantity(1);
        return currencyData;
    }

    @Test
    public void ratesAreOrderedAndChained() throws Exception {
        AppMain appMain = new ObjenesisStd().newInstance(AppMain.class);
        Field field = AppMain.class.getDeclaredField("resourceLoader");
        field.setAccessible(true);
        field.set(appMain, new ResourceLoader("resources/AppCurrency_pl.properties"));
        CurrencyTableModel model = new CurrencyTableModel(appMain);

        model.setCurrencyData(Arrays.asList(rate("EUR", 10, 4.30), rate("USD", 5, 4.00), rate("EUR", 20, 4.35)));

        assertEquals("Kurs", model.getColumnName(1));
        assertEquals(3, model.getRowCount());
        assertEquals("EUR", model.getValueAt(0, 0));
        assertEquals(new Date(20 * DAY), model.getValueAt(0, 3));
        assertNull(model.getValueAt(0, 4));
        assertEquals(new Date(10 * DAY), model.getValueAt(1, 3));
        assertEquals(new Date(20 * DAY), model.getValueAt(1, 4));
        assertEquals("USD", model.getValueAt(2, 0));
        assertEquals(Boolean.FALSE, model.getValueAt(1, 2));

        model.clearData();
        assertEquals(0, model.getRowCount());
    }
}
