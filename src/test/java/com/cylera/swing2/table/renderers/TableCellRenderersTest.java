package com.cylera.swing2.table.renderers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cylera.common.date.DateUtil;

import java.util.Date;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The texts the table renderers show for dates, times, durations, numbers and flags.
 */
public class TableCellRenderersTest {

    private static JTable table;
    private static Locale defaultLocale;

    @BeforeClass
    public static void polishLocale() {
        defaultLocale = Locale.getDefault();
        Locale.setDefault(new Locale("pl", "PL"));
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
    public void datesShowDateTimeOrHourAsTheColumnAsks() {
        Date date = DateUtil.get(2026, 3, 7, 9, 5, 0);
        String day = text(new DateTableCellRenderer(), date);
        String dayAndTime = text(new DateTimeTableCellRenderer(), date);

        assertTrue(day, day.contains("2026") && !day.contains(":"));
        assertTrue(dayAndTime, dayAndTime.contains("2026") && dayAndTime.contains(":05"));
        assertEquals("09:05", text(new HourTableCellRenderer(), date));
        // an empty cell stays empty
        assertEquals("", text(new DateTimeTableCellRenderer(), null));
    }

    @Test
    public void durationsShowDaysHoursAndMinutes() {
        long duration = DateUtil.DAY + DateUtil.HOUR + 2 * DateUtil.MINUTE + 30 * DateUtil.SECOND;
        assertEquals("1 d 01:02", text(new TimeDayTableCellRenderer(), Long.valueOf(duration)));
        assertEquals("- 0 d 00:45", text(new TimeDayTableCellRenderer(), Long.valueOf(-45 * DateUtil.MINUTE)));
    }

    @Test
    public void numbersKeepTheirFractionDigitsAndAlignRight() {
        String nbsp = "\u00a0";
        assertEquals("1" + nbsp + "235", text(new IntegerTableCellRenderer(), Double.valueOf(1234.7)));
        assertEquals("1" + nbsp + "234,50", text(new CurrencyTableCellRenderer(), Double.valueOf(1234.5)));
        assertEquals("0,125", text(new QuantityTableCellRenderer(), Double.valueOf(0.125)));
        assertEquals("12,50%", text(new Percent2TableCellRenderer(), Double.valueOf(0.125)));
        assertEquals(JLabel.RIGHT, ((JLabel) new CurrencyTableCellRenderer()
                .getTableCellRendererComponent(table, 1.0, false, false, 0, 0)).getHorizontalAlignment());
    }

    @Test
    public void flagsAreTickedOnlyForTrue() {
        BooleanTableCellRenderer renderer = new BooleanTableCellRenderer();
        assertTrue(((JCheckBox) renderer.getTableCellRendererComponent(table, Boolean.TRUE, false, false, 0, 0)).isSelected());
        assertFalse(((JCheckBox) renderer.getTableCellRendererComponent(table, Boolean.FALSE, false, false, 0, 0)).isSelected());
        assertFalse(((JCheckBox) renderer.getTableCellRendererComponent(table, null, false, false, 0, 0)).isSelected());
    }
}
