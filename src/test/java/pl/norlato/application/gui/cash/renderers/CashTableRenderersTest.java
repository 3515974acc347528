package pl.norlato.application.gui.cash.renderers;

import static org.junit.Assert.assertEquals;

import com.cylera.swing.ResourceLoader;

import java.awt.Color;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The cash table shows amounts coloured by sign beyond half a grosz.
 */
public class CashTableRenderersTest {

    private ResourceLoader resourceLoader;
    private JTable table;
    private Locale defaultLocale;

    @Before
    public void setUp() throws Exception {
        defaultLocale = Locale.getDefault();
        // The Polish locale uses a decimal comma, so -0.006 is shown as "-0,01".
        Locale.setDefault(new Locale("pl", "PL"));
        resourceLoader = new ResourceLoader("resources/AppDocument_pl.properties");
        // Twelve rows, so row 9 exists; every render uses column 0.
        table = new JTable(12, 11);
    }

    @After
    public void tearDown() {
        // Restores the locale so later tests run under the machine's own default.
        Locale.setDefault(defaultLocale);
    }

    private JLabel render(BaseCashTableRenderer renderer, Object value, int row) {
        return (JLabel) renderer.getTableCellRendererComponent(table, value, false, false, row, 0);
    }

    @Test
    public void amountsAreColouredBySign() {
        Double2CashTableRenderer renderer = new Double2CashTableRenderer(resourceLoader);
        // 0.004 is below half a grosz (0.005), so its colour serves as the neutral colour.
        Color neutral = render(renderer, Double.valueOf(0.004), 9).getForeground();

        assertEquals(Color.decode("#C00000"), render(renderer, Double.valueOf(-0.006), 9).getForeground());
        assertEquals("-0,01", render(renderer, Double.valueOf(-0.006), 9).getText());
        assertEquals(Color.decode("#006000"), render(renderer, Double.valueOf(12.5), 9).getForeground());
        // -0.004 is also within half a grosz, so it takes the neutral colour, not red.
        assertEquals(neutral, render(renderer, Double.valueOf(-0.004), 9).getForeground());
    }
}
