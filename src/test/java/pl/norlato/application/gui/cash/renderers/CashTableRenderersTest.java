package pl.norlato.application.gui.cash.renderers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.ResourceLoader;

import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The cash table shows the creation date and time of a position in separate columns, the
 * description with the whole text as a tool tip, amounts coloured by sign beyond half a grosz,
 * and its eight summary rows in bold.
 */
public class CashTableRenderersTest {

    private ResourceLoader resourceLoader;
    private JTable table;
    private Locale defaultLocale;

    @Before
    public void setUp() throws Exception {
        defaultLocale = Locale.getDefault();
        Locale.setDefault(new Locale("pl", "PL"));
        resourceLoader = new ResourceLoader("resources/AppDocument_pl.properties");
        table = new JTable(12, 11);
    }

    @After
    public void tearDown() {
        Locale.setDefault(defaultLocale);
    }

    private JLabel render(BaseCashTableRenderer renderer, Object value, int row) {
        return (JLabel) renderer.getTableCellRendererComponent(table, value, false, false, row, 0);
    }

    @Test
    public void dateTimeAndDescriptionColumns() {
        Date date = new Date(1700000000000L);

        assertEquals(FormatUtil.getDateFormat().format(date),
                render(new DateCashTableRenderer(resourceLoader), date, 9).getText());
        assertEquals(DateFormat.getTimeInstance().format(date),
                render(new TimeCashTableRenderer(resourceLoader), date, 9).getText());

        DescriptionCashTableRenderer description = new DescriptionCashTableRenderer(resourceLoader);
        JLabel label = render(description, "Wp\u0142ata za fakturę 12/2023", 9);
        assertEquals("Wp\u0142ata za fakturę 12/2023", label.getToolTipText());
        assertEquals(SwingConstants.LEFT, label.getHorizontalAlignment());
        assertNull(render(description, null, 1).getToolTipText());

        JLabel lp = render(new LpCashTableRenderer(resourceLoader), Integer.valueOf(3), 10);
        assertEquals("3", lp.getText());
        assertEquals(SwingConstants.CENTER, lp.getHorizontalAlignment());
        assertEquals(Font.BOLD, render(new LpCashTableRenderer(resourceLoader), null, 2).getFont().getStyle());
    }

    @Test
    public void amountsAreColouredBySign() {
        Double2CashTableRenderer renderer = new Double2CashTableRenderer(resourceLoader);
        Color neutral = render(renderer, Double.valueOf(0.004), 9).getForeground();

        assertEquals(Color.decode("#C00000"), render(renderer, Double.valueOf(-0.006), 9).getForeground());
        assertEquals("-0,01", render(renderer, Double.valueOf(-0.006), 9).getText());
        assertEquals(Color.decode("#006000"), render(renderer, Double.valueOf(12.5), 9).getForeground());
        assertEquals(neutral, render(renderer, Double.valueOf(-0.004), 9).getForeground());
    }
}
