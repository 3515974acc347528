package pl.norlato.rew.gui.wydatki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pl.norlato.application.base.FrameTestSupport.find;
import static pl.norlato.application.base.FrameTestSupport.waitFor;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import melrovel.pl.norlato.rew.data.IRodzaj;
import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;

import org.junit.Test;

import pl.norlato.application.gui.dialog.YesNoDialog;
import pl.norlato.rew.Main;
import pl.norlato.rew.RewStart;
import pl.norlato.rew.dao.IZamowieniaDAO;
import pl.norlato.rew.dao.WydatkiJobTest;
import pl.norlato.rew.dao.ZamowieniaJobTest;
import pl.norlato.rew.gui.zamowienia.comp.ZamowieniaComboBox;

/**
 * An expense above what is left of its order: the expense dialog asks first; declining stores
 * nothing, confirming stores it.
 */
public class WydatekOverOrderTest {

    /**
     * Collects the text of every label and text component, depth first, so the check finds the
     * message wherever the dialog's layout puts it. Labels with null text are skipped because
     * StringBuffer.append would add the word "null".
     */
    private static String text(Container container) {
        StringBuffer b = new StringBuffer();
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel && ((JLabel) c).getText() != null) b.append(((JLabel) c).getText());
            if (c instanceof JTextComponent) b.append(((JTextComponent) c).getText());
            if (c instanceof Container) b.append(text((Container) c));
        }
        return b.toString();
    }

    /**
     * Waits for the confirmation, checks that its text contains expected, then clicks yes or no.
     * The private fields yesButton and noButton are read by reflection, so renaming them breaks
     * this test.
     */
    private static void answer(boolean yes, String expected) throws Exception {
        // the dialog asks before storing
        YesNoDialog confirm = (YesNoDialog) waitFor(YesNoDialog.class);
        assertTrue(text(confirm.getContentPane()), text(confirm.getContentPane()).contains(expected));
        Field field = YesNoDialog.class.getDeclaredField(yes ? "yesButton" : "noButton");
        field.setAccessible(true);
        final AbstractButton button = (AbstractButton) field.get(confirm);
        // invokeAndWait makes sure the click has run on the event thread before this method
        // returns.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /**
     * okAction is private and is reached by reflection. The call is queued, not waited for, so the
     * test thread stays free to answer the confirmation that okAction opens.
     */
    private static void pressOK(final WydatekDialog dialog) throws Exception {
        final Method ok = WydatekDialog.class.getDeclaredMethod("okAction");
        ok.setAccessible(true);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    ok.invoke(dialog);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @Test(timeout = 120000)
    public void expenseAboveItsOrderIsStoredOnlyWhenConfirmed() throws Exception {
        final Main main = RewStart.main();
        IZamowieniaDAO dao = main.getDAO().getZamowieniaDAO();
        IRodzaj rodzaj = ZamowieniaJobTest.rodzaj(main, "Us\u0142ugi D");
        IZamowienie order = dao.storeZamowienie(ZamowieniaJobTest.zamowienie(main, rodzaj, "D/1", "Sprz\u0105tanie",
                100, "90911200-8 Us\u0142ugi sprz\u0105tania budynk\u00f3w"));
        // The order is worth 100 and the expense 150, so it is 50 over. The confirmation must
        // mention 50, and once stored the order has 100 - 150 = -50 left.
        final IWydatek above = WydatkiJobTest.wydatek(main, dao.getZamowienieByID(order.getId().longValue()),
                "FD/1", "Sprz\u0105tanie marzec", 150);
        above.setDate(above.getZamowienie().getOkres().getBeginDate());

        // A one-element array, because the anonymous Runnable can only capture final locals.
        final WydatekDialog[] dialog = new WydatekDialog[1];
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    dialog[0] = WydatekDialog.createInstance(main.getFrame(), main);
                    dialog[0].showDialogForNew(above);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // dialog[0] is set before the dialog shows, so pressOK below never gets null.
        waitFor(WydatekDialog.class);

        pressOK(dialog[0]);
        // Declining leaves the dialog open, which is why the same dialog is pressed again below.
        answer(false, "50");
        // Lets queued work finish before the order is read back.
        RewStart.waitForEvents();
        assertEquals(0, dao.getZamowienieByID(order.getId().longValue()).getPositionCount());

        pressOK(dialog[0]);
        answer(true, "50");
        RewStart.waitForEvents();
        IZamowienie reloaded = dao.getZamowienieByID(order.getId().longValue());
        assertEquals(1, reloaded.getPositionCount());
        assertEquals(-50.0, reloaded.getPozostaloNetto(), 0.001);
    }

    @Test(timeout = 120000)
    public void theExpensePanelOffersTheOrderToChoose() throws Exception {
        final Main main = RewStart.main();
        final WydatekPanel[] panel = new WydatekPanel[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    panel[0] = new WydatekPanel(main.getFrame(), main);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        assertNotNull(find(panel[0], ZamowieniaComboBox.class));
    }
}
