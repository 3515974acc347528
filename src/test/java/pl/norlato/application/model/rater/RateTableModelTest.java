package pl.norlato.application.model.rater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cylera.swing.ResourceLoader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.JTextField;

import melrovel.pl.norlato.data.hibernate.rater.RaterExt;
import melrovel.pl.norlato.data.rater.IRaterExt;

import org.junit.Before;
import org.junit.Test;

import pl.norlato.application.gui.rater.rate.CurrencyTableCellEditor;

/**
 * Rules of the rate table of a rater: rows follow ascending time units, a time unit may appear
 * once, and an edited rate is rounded and written back to the rater.
 */
public class RateTableModelTest {

    private RateTableModel model;

    @Before
    public void setUp() throws Exception {
        model = new RateTableModel(new ResourceLoader("resources/AppRater_pl.properties"));
    }

    @Test
    public void rowsFollowTimeUnitsAndDuplicatesAreFound() {
        // Times are in milliseconds and pair by index with the rates: 3600000 (one hour) costs
        // 10.0, 7200000 (two hours) costs 18.0.
        model.setData(new long[] {3600000L, 7200000L}, new double[] {10.0, 18.0});
        RateVO added = new RateVO(1800000L, 6.0);
        // The added rate is placed by its time unit, so 1800000 (half an hour) becomes row 0,
        // ahead of rows added earlier.
        model.addRateVO(added);

        assertEquals(3, model.getRowCount());
        assertArrayEquals(new long[] {1800000L, 3600000L, 7200000L}, model.getTimeUnits());
        assertEquals(Long.valueOf(1800000L), model.getValueAt(0, 0));
        assertEquals(Double.valueOf(18.0), model.getValueAt(2, 1));
        // The column name comes from the Polish resource file loaded in setUp.
        assertEquals("Czas", model.getColumnName(0));

        // The edited row itself does not count as a duplicate; another row with the same time does.
        assertFalse(model.containsTimeUnit(added, new RateVO(1800000L, 0)));
        assertTrue(model.containsTimeUnit(added, new RateVO(3600000L, 0)));
    }

    @Test
    public void editedRateIsRoundedAndWrittenBackToRater() {
        // Keeps the two arrays the model passes to the rater's setData. Every other call returns
        // null, so a rater method with a primitive return type would throw when unboxed.
        final Object[] written = new Object[2];
        IRaterExt rater = (IRaterExt) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {IRaterExt.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("setData")) {
                            written[0] = args[0];
                            written[1] = args[1];
                        }
                        return null;
                    }
                });
        model.setData(new long[] {3600000L, 7200000L}, new double[] {10.0, 18.0});

        // With no rater set, no cell can be edited. After setEditable only the rate column can be,
        // never the time.
        assertFalse(model.isCellEditable(0, 1));
        model.setEditable(true, rater);
        assertFalse(model.isCellEditable(0, 0));
        assertTrue(model.isCellEditable(0, 1));

        // 12.345678 is rounded to two places, giving 12.35. The whole table goes back to the
        // rater, including the untouched 18.0.
        model.setValueAt(Double.valueOf(12.345678), 0, 1);

        assertEquals(12.35, model.getRateVOAt(0).getRate(), 0.0);
        assertArrayEquals(new long[] {3600000L, 7200000L}, (long[]) written[0]);
        assertArrayEquals(new double[] {12.35, 18.0}, (double[]) written[1], 0.0);
    }

    @Test
    public void nightSurchargeIsChargedWhenNoBeforeTimeIsSet() {
        RaterExt rater = RaterExt.createInstance(0);
        rater.setData(new long[] {3600000L}, new double[] {10.0});
        Calendar at = Calendar.getInstance();
        at.set(2024, Calendar.MARCH, 5, 22, 0, 0);
        at.set(Calendar.MILLISECOND, 0);
        rater.setNightPaymentTime(at.getTime());
        rater.setNightPaymentRate(Double.valueOf(5.0));

        at.set(Calendar.HOUR_OF_DAY, 10);
        // A two-hour span starting at 10:00 gives the base price without any night charge.
        double byDay = rater.countPrice(at.getTimeInMillis(), 2 * 3600000L);
        // 21:00 to 23:00 runs past the night time of 22:00
        at.set(Calendar.HOUR_OF_DAY, 21);
        assertEquals(byDay + 5.0, rater.countPrice(at.getTimeInMillis(), 2 * 3600000L), 0.001);
    }

    @Test
    public void textThatIsNoNumberKeepsTheRateCellInEditing() {
        IRaterExt rater = (IRaterExt) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {IRaterExt.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
        model.setData(new long[] {3600000L}, new double[] {10.0});
        model.setEditable(true, rater);
        // the rate table's editor, as RateTable sets it
        JTable table = new JTable(model);
        // The rate column holds Double values, so this editor is the one JTable picks for it.
        table.setDefaultEditor(Double.class, new CurrencyTableCellEditor());

        assertTrue(table.editCellAt(0, 1));
        ((JTextField) table.getEditorComponent()).setText("abc");

        // Text that is not a number makes stopCellEditing refuse. The editor stays open and the
        // rate keeps its 10.0.
        assertFalse(table.getCellEditor().stopCellEditing());
        assertTrue(table.isEditing());
        assertEquals(10.0, model.getRateVOAt(0).getRate(), 0.0);
    }
}
