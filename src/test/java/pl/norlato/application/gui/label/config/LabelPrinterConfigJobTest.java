package pl.norlato.application.gui.label.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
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
                LabelPrinterComboBox printers = comboBox(dialog);
                chosen[0] = printers.getItemCount() - 1;
                printers.setSelectedIndex(chosen[0]);
                button(dialog, main.getResourceLoader().getText("ok.action.name")).doClick();
            }
        });
        waitGone();

        final Window reopened = open();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                assertTrue(button(reopened, main.getResourceLoader().getText("labelPrinterConfig.panel.active.checkBox")).isSelected());
                assertEquals(chosen[0], comboBox(reopened).getSelectedIndex());
                button(reopened, main.getResourceLoader().getText("cancel.action.name")).doClick();
            }
        });
        waitGone();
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
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof LabelPrinterConfigDialog) {
                    Thread.sleep(100);
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the label printer dialog did not open");
    }

    private static void waitGone() throws Exception {
        for (int i = 0; i < 200; i++) {
            boolean showing = false;
            for (Window w : Window.getWindows()) {
                showing |= w.isShowing() && w instanceof Dialog;
            }
            if (!showing) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the label printer dialog did not close");
    }

    private static LabelPrinterComboBox comboBox(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof LabelPrinterComboBox) {
                return (LabelPrinterComboBox) k;
            }
            if (k instanceof Container && comboBox((Container) k) != null) {
                return comboBox((Container) k);
            }
        }
        return null;
    }

    private static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
                return (AbstractButton) k;
            }
            if (k instanceof Container && button((Container) k, text) != null) {
                return button((Container) k, text);
            }
        }
        return null;
    }
}
