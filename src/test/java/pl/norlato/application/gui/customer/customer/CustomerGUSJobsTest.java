package pl.norlato.application.gui.customer.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pl.norlato.application.base.FrameTestSupport.button;
import static pl.norlato.application.base.FrameTestSupport.click;
import static pl.norlato.application.base.FrameTestSupport.label;
import static pl.norlato.application.base.FrameTestSupport.texts;
import static pl.norlato.application.base.FrameTestSupport.waitFor;
import static pl.norlato.application.base.FrameTestSupport.waitGone;

import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import gus.RegonServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.customer.ICustomer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import pl.norlato.application.gui.dialog.CloseDialog;
import pl.norlato.application.gui.dialog.YesNoCancelDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.Main;
import pl.norlato.rew.RewStart;

/**
 * The GUS REGON look-up of the customer screen (REW's customer dialog, the one with the GUS
 * button), against the local REGON stand-in: a company found by its NIP fills the new customer
 * (its poviat from the county), which is then stored; an unknown NIP and an empty NIP each show
 * their message.
 */
public class CustomerGUSJobsTest {
    private static RegonServer server;
    private static Main main;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the server take a free port; getPort returns the one it took.
        server = new RegonServer(0, RegonServer.sampleData());
        // Set before RewStart.main, so the address is in place when the suite starts.
        System.setProperty("regon.address", "http://localhost:" + server.getPort() + "/wsBIR/UslugaBIRzewnPubl.svc");
        main = RewStart.main();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void companyFoundByNipFillsTheNewCustomer() throws Exception {
        // An array, so the event-thread runnable can hand the stored customer back to the test.
        final ICustomer[] stored = new ICustomer[1];
        // invokeLater, not invokeAndWait: showDialogForNew is modal and returns only once the
        // dialog is closed, which this thread does below.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    stored[0] = CustomerDialog.createInstance(main.getFrame(), main).showDialogForNew();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        Window dialog = waitFor(CustomerDialog.class);
        lookUp(dialog, "8133050001");
        // The question shown after the look-up is answered yes. The test then expects the customer
        // filled from the found company.
        click(waitFor(YesNoCancelDialog.class), main.getResourceLoader().getText("yes.action.name"));
        waitGone(YesNoCancelDialog.class);
        click(dialog, main.getResourceLoader().getText("ok.action.name"));
        waitGone(CustomerDialog.class);

        // Read back by the company name the look-up filled in.
        ICustomer customer = DAOManager.sharedInstance(main).getCustomerDAO()
                .getCustomerByName("PRZEDSI\u0118BIORSTWO US\u0141UGOWE PRZYK\u0141AD SP\u00d3\u0141KA Z O.O.");
        // Set only once showDialogForNew has returned after OK.
        assertNotNull(stored[0]);
        assertEquals("ul. Testowa", customer.getStreet());
        assertEquals("35-001", customer.getPostCode());
        // the county "M. Rzesz\u00f3w" without its "m. "
        assertEquals("Rzesz\u00f3w", customer.getPoviat());
    }

    @Test
    public void unknownAndEmptyNipShowTheirMessages() throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    CustomerDialog.createInstance(main.getFrame(), main).showDialogForNew();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        Window dialog = waitFor(CustomerDialog.class);
        lookUp(dialog, "1111111111");
        Window warning = waitFor(CloseDialog.class);
        // An unknown NIP is named in its warning.
        assertTrue(texts(warning).contains("1111111111"));
        click(warning, main.getResourceLoader().getText("close.action.name"));
        waitGone(CloseDialog.class);

        // An empty NIP gets its own warning instead of a look-up.
        lookUp(dialog, "");
        warning = waitFor(CloseDialog.class);
        assertTrue(texts(warning).contains(main.getResourceLoader().getText("gus.bir.company.empty.nip.warning")));
        click(warning, main.getResourceLoader().getText("close.action.name"));
        waitGone(CloseDialog.class);
        // Cancel closes the dialog without storing a customer.
        click(dialog, main.getResourceLoader().getText("cancel.action.name"));
        waitGone(CustomerDialog.class);
    }

    /** Types the NIP into the customer screen and presses its GUS button. */
    private static void lookUp(final Container dialog, final String nip) throws Exception {
        // invokeAndWait, so the NIP is in the field before the button is pressed.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JSTouchComboBoxPanel) label(dialog, main.getResourceLoader().getText("customerPerson.panel.nip.label")).getLabelFor())
                        .getComboBox().setSelectedItem(nip);
            }
        });
        // The click runs later because it can open a modal dialog, which would hold this thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                gusButton(dialog).doClick();
            }
        });
    }

    /**
     * Depth-first search for the button whose action is the panel's GUSAction. Null when the
     * container holds none.
     */
    private static AbstractButton gusButton(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && ((AbstractButton) k).getAction() instanceof CustomerOneStdPanel.GUSAction) {
                return (AbstractButton) k;
            }
            if (k instanceof Container && gusButton((Container) k) != null) {
                return gusButton((Container) k);
            }
        }
        return null;
    }

}
