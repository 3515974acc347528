package pl.norlato.application.gui.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cylera.swing.ResourceLoader;

import java.lang.reflect.Field;
import java.util.Date;

import javax.swing.JComponent;

import melrovel.pl.norlato.data.currency.ICurrencyData;
import melrovel.pl.norlato.data.hibernate.currency.CurrencyData;

import org.junit.Test;
import org.objenesis.ObjenesisStd;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeNumberSpinner;

/**
 * Editing a currency rate: the panel shows the rate, a changed rate goes into the edited record,
 * and the symbol cannot be changed.
 */
public class CurrencyPanelTest {

    private static Object component(CurrencyPanel panel, String name) throws Exception {
        Field field = CurrencyPanel.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(panel);
    }

    @Test
    public void rateIsEditedSymbolIsNot() throws Exception {
        AppMain appMain = new ObjenesisStd().newInstance(AppMain.class);
        Field field = AppMain.class.getDeclaredField("resourceLoader");
        field.setAccessible(true);
        field.set(appMain, new ResourceLoader("resources/AppCurrency_pl.properties"));

        ICurrencyData currencyData = CurrencyData.createInstance();
        currencyData.setSymbol("EUR");
        currencyData.setCurrencyQuantity(1);
        currencyData.setRate(4.30);
        currencyData.setDate(new Date(86400000L * 19000));

        CurrencyPanel panel = new CurrencyPanel(null, appMain);
        panel.initForEdit(currencyData);

        CafeNumberSpinner rate = (CafeNumberSpinner) component(panel, "rateNumberSpinner");
        assertEquals(4.30, rate.getNumberValue().doubleValue(), 0.0001);
        assertEquals("EUR", ((CurrencySymbolComboBox) component(panel, "symbolComboBox")).getSelectedSymbol());
        assertFalse(((JComponent) component(panel, "symbolComboBox")).isEnabled());
        assertTrue(rate.isEnabled());

        rate.setValue(Double.valueOf(4.35));
        assertEquals(4.35, currencyData.getRate(), 0.0001);
        assertEquals("EUR", currencyData.getSymbol());
    }
}
