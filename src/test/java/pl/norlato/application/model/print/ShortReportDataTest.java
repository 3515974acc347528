package pl.norlato.application.model.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cylera.swing.ResourceLoader;

import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.design.JRDesignField;

import org.junit.Test;

/**
 * A short report is a list of key, value and unit rows; a separator is an empty row. The report
 * data source hands the rows to the printout field by field.
 */
public class ShortReportDataTest {

    /**
     * Only the name is set, because the data source picks the column by field name.
     */
    private static JRField field(String name) {
        JRDesignField field = new JRDesignField();
        field.setName(name);
        return field;
    }

    @Test
    public void rowsAreShownAndPrinted() throws Exception {
        ShortReportData data = new ShortReportData("Raport");
        data.addShortReportPosition(new ShortReportPosition("Sprzeda\u017c", "120,00", "z\u0142"));
        data.addSeparator();
        data.addShortReportPosition(new ShortReportPosition("Paragony", "3", "szt."));

        // The separator counts as a row.
        assertEquals(3, data.getRowCount());
        assertEquals("120,00", data.getValueAt(0, 1));
        // A separator row shows empty strings.
        assertEquals("", data.getValueAt(1, 0));
        assertEquals("szt.", data.getValueAt(2, 2));
        // Column 3 lies past the key, value and unit columns and gives null.
        assertNull(data.getValueAt(2, 3));

        JRShortReportDataDataSource source = new JRShortReportDataDataSource(data,
                new ResourceLoader("resources/AppPrint_pl.properties"));
        assertTrue(source.next());
        assertEquals("Sprzeda\u017c", source.getFieldValue(field(JRShortReportDataDataSource.KEY_COLUMN)));
        assertEquals("z\u0142", source.getFieldValue(field(JRShortReportDataDataSource.UNIT_COLUMN)));
        // An unknown field name gives null.
        assertNull(source.getFieldValue(field("other")));
        // Moves onto the separator row, then onto the second position.
        assertTrue(source.next());
        assertTrue(source.next());
        assertEquals("3", source.getFieldValue(field(JRShortReportDataDataSource.VALUE_COLUMN)));
        // There are no rows after the three.
        assertFalse(source.next());
    }
}
