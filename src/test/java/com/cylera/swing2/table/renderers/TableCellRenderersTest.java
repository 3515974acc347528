package com.cylera.swing2.table.renderers;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cylera.swing.search.incremental.TableFindAction;

/**
 * The texts the table renderers show for numbers.
 */
public class TableCellRenderersTest {

    private static JTable table;
    private static Locale defaultLocale;

    @BeforeClass
    public static void polishLocale() {
        defaultLocale = Locale.getDefault();
        // The expected texts use Polish grouping (a non-breaking space) and the decimal comma. The
        // locale is set before any renderer is made.
        Locale.setDefault(new Locale("pl", "PL"));
        // One shared table hosts every rendered cell, always at row 0, column 0.
        table = new JTable(1, 1);
    }

    @AfterClass
    public static void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    private static String text(TableCellRenderer renderer, Object value) {
        return ((JLabel) renderer.getTableCellRendererComponent(table, value, false, false, 0, 0)).getText();
    }

    @Test
    public void numbersKeepTheirFractionDigitsAndAlignRight() {
        String nbsp = "\u00a0";
        // The integer renderer rounds: 1234.7 shows as 1 235.
        assertEquals("1" + nbsp + "235", text(new IntegerTableCellRenderer(), Double.valueOf(1234.7)));
        assertEquals("1" + nbsp + "234,50", text(new CurrencyTableCellRenderer(), Double.valueOf(1234.5)));
        assertEquals("0,125", text(new QuantityTableCellRenderer(), Double.valueOf(0.125)));
        // The percent renderer uses two fraction digits: 0.125 shows as 12,50%.
        assertEquals("12,50%", text(new Percent2TableCellRenderer(), Double.valueOf(0.125)));
        assertEquals(JLabel.RIGHT, ((JLabel) new CurrencyTableCellRenderer()
                .getTableCellRendererComponent(table, 1.0, false, false, 0, 0)).getHorizontalAlignment());
    }

    @Test
    public void incrementalSearchWithAnOpenBracketTurnsRedInsteadOfThrowing() {
        final JTable searched = new JTable(new Object[][] { { "Kowalski" }, { "Nowak (VIP)" } }, new Object[] { "Nazwisko" });
        // Sets the action's fields directly and listens to its search field, so setting the
        // field's text runs the search.
        class Search extends TableFindAction {
            Search() {
                comp = searched;
                ignoreCase = true;
                searchField.getDocument().addDocumentListener(this);
            }

            Color type(String text) {
                searchField.setText(text);
                return searchField.getForeground();
            }
        }
        Search search = new Search();
        // The unclosed bracket must turn the field red rather than throw out of the document
        // listener.
        assertEquals(Color.red, search.type("nowak ("));
        assertEquals(Color.black, search.type("nowak"));
        // Once the plain text matches, the second row, Nowak (VIP), is selected.
        assertEquals(1, searched.getSelectedRow());
    }
}
