package pl.norlato.application.model.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Date;

import melrovel.pl.norlato.data.cash.ICashPosition;

import org.junit.Before;
import org.junit.Test;

import pl.norlato.application.base.FrameTestSupport;

/**
 * The card cash state: card positions before the period make the opening balance, those in the
 * period are listed with a running balance, later ones and cash positions are left out; the
 * summary rows carry the totals.
 */
public class CashTableModelTest {

    /**
     * 24L makes the product a long. FROM alone is 8,640,000,000 ms, which is beyond int.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private static final long FROM = 100 * DAY;
    private static final long TO = 110 * DAY;

    private CashTableModel model;

    /**
     * A stub that answers only the four methods the model may read. Any other call, equals and
     * hashCode included, throws and fails the test.
     */
    private static ICashPosition position(final boolean card, final long time, final double amount) {
        return (ICashPosition) Proxy.newProxyInstance(CashTableModelTest.class.getClassLoader(),
                new Class[] {ICashPosition.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("isCardOperation")) return card;
                        else if (method.getName().equals("getCreateDate")) return new Date(time);
                        else if (method.getName().equals("getCashAcountCard")) return amount;
                        else if (method.getName().equals("toString")) return "position " + amount;
                        else throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    @Before
    public void setUp() throws Exception {
        model = new CashTableModel(FrameTestSupport.withTexts());
    }

    @Test
    public void periodBalancesAndTotals() {
        model.init(Arrays.asList(
                position(true, FROM - DAY, 100.0),      // before the period: opening balance
                position(true, FROM, -30.0),            // exactly at the start: listed
                position(false, FROM + DAY, 500.0),     // cash, not card: left out
                position(true, TO, 50.0),               // exactly at the end: listed
                position(true, TO + 1, 999.0)),         // after the period: left out
                new Date(FROM), new Date(TO));

        // With two listed positions the table has ten rows. With one, as in the test below, it has
        // nine.
        assertEquals(10, model.getRowCount());
        assertEquals(100.0, (Double) model.getValueAt(0, 10), 0.0);
        assertEquals("Saldo pocz\u0105tkowe", model.getValueAt(0, 8));
        // Rows 2 and 3 are the two listed positions, in time order.
        assertEquals(-30.0, (Double) model.getValueAt(2, 9), 0.0);
        assertEquals(50.0, (Double) model.getValueAt(3, 9), 0.0);
        // -30 + 50 = 20 is the sum of the period alone, without the opening balance.
        assertEquals(20.0, (Double) model.getValueAt(4, 9), 0.0);
        // 100 opening + 20 in the period = 120. The 500 cash entry and the 999 after the end are
        // in no sum.
        assertEquals(120.0, (Double) model.getValueAt(6, 10), 0.0);
        assertNull(model.getValueAt(5, 9));

        assertEquals(Integer.valueOf(1), model.getValueAt(8, 0));
        // The running balance after the first position is 100 - 30 = 70, and after the second it
        // is 70 + 50 = 120.
        assertEquals(70.0, (Double) model.getValueAt(8, 10), 0.0);
        assertEquals(Integer.valueOf(2), model.getValueAt(9, 0));
        assertEquals(120.0, (Double) model.getValueAt(9, 10), 0.0);
    }

    @Test
    public void reloadingStartsTheTotalsAgain() {
        model.init(Arrays.asList(position(true, FROM, 40.0)), new Date(FROM), new Date(TO));
        model.init(Arrays.asList(position(true, FROM, 40.0)), new Date(FROM), new Date(TO));

        // Loading the same list twice gives 40, not 80, so init drops whatever the previous load
        // held.
        assertEquals(9, model.getRowCount());
        assertEquals(40.0, (Double) model.getValueAt(3, 9), 0.0);
        assertEquals(40.0, (Double) model.getValueAt(6, 10), 0.0);
    }
}
