package pl.norlato.application.gui.label.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.norlato.application.base.FrameTestSupport.button;
import static pl.norlato.application.base.FrameTestSupport.find;
import static pl.norlato.application.base.FrameTestSupport.waitFor;
import static pl.norlato.application.base.FrameTestSupport.waitGone;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.norlato.application.action.config.LabelPrinterConfigMenuItemAction;
import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.common.SuiteMain;

/**
 * Konfiguracja > Drukarka etykiet: the printer chosen in the dialog, with label printing switched
 * on, is stored and chosen again when the dialog is opened anew.
 */
public class LabelPrinterConfigJobTest {
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    private static SuiteMain main;

    @BeforeClass
    public static void start() throws Exception {
        main = FrameTestSupport.startSuite(temp);
    }

    @AfterClass
    public static void stop() throws Exception {
        FrameTestSupport.closeSuite(main);
    }

    @Test
    public void chosenPrinterIsKeptAfterReopening() throws Exception {
        final Window dialog = open();
        final int[] chosen = new int[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                button(dialog, main.getResourceLoader().getText("labelPrinterConfig.panel.active.checkBox")).setSelected(true);
                LabelPrinterComboBox printers = (LabelPrinterComboBox) find(dialog, LabelPrinterComboBox.class);
                chosen[0] = printers.getItemCount() - 1;
                printers.setSelectedIndex(chosen[0]);
                button(dialog, main.getResourceLoader().getText("ok.action.name")).doClick();
            }
        });
        waitGone(Dialog.class);

        final Window reopened = open();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                assertTrue(button(reopened, main.getResourceLoader().getText("labelPrinterConfig.panel.active.checkBox")).isSelected());
                assertEquals(chosen[0], ((LabelPrinterComboBox) find(reopened, LabelPrinterComboBox.class)).getSelectedIndex());
                button(reopened, main.getResourceLoader().getText("cancel.action.name")).doClick();
            }
        });
        waitGone(Dialog.class);
    }

    /** Opens the dialog from its menu item, as the suite does. */
    private static Window open() throws Exception {
        for (Component menu : main.getCommonMenuBar().getComponents()) {
            if (!(menu instanceof JMenu)) {
                continue;
            }
            for (Component item : ((JMenu) menu).getMenuComponents()) {
                if (item instanceof JMenuItem && ((JMenuItem) item).getAction() instanceof LabelPrinterConfigMenuItemAction) {
                    final JMenuItem menuItem = (JMenuItem) item;
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            menuItem.getAction().actionPerformed(new ActionEvent(main.getFrame(), ActionEvent.ACTION_PERFORMED, ""));
                        }
                    });
                }
            }
        }
        return waitFor(LabelPrinterConfigDialog.class);
    }

}
