package pl.norlato.application.gui.rater.renderers;

import static org.junit.Assert.assertEquals;

import com.cylera.swing.ResourceLoader;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.junit.Test;

/**
 * The rate table shows time units (milliseconds) as days, hours and minutes and rates with two
 * decimals.
 */
public class RateTableRenderersTest {

    @Test
    public void timeAndPriceAreFormatted() throws Exception {
        Locale defaultLocale = Locale.getDefault();
        Locale.setDefault(new Locale("pl", "PL"));
        try {
            ResourceLoader resourceLoader = new ResourceLoader("resources/AppRater_pl.properties");
            JTable table = new JTable(1, 2);

            JLabel time = (JLabel) new TimeRateTableRenderer(resourceLoader)
                    .getTableCellRendererComponent(table, Long.valueOf(90061000L), false, false, 0, 0);
            assertEquals("1 d 01:01", time.getText());
            assertEquals(SwingConstants.RIGHT, time.getHorizontalAlignment());

            JLabel price = (JLabel) new PriceRateTableRenderer(resourceLoader)
                    .getTableCellRendererComponent(table, Double.valueOf(12.5), false, false, 0, 1);
            assertEquals("12,50", price.getText());
        } finally {
            Locale.setDefault(defaultLocale);
        }
    }
}
