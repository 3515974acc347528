package pl.norlato.application.gui.label.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.norlato.application.base.FrameTestSupport.button;
import static pl.norlato.application.base.FrameTestSupport.find;
import static pl.norlato.application.base.FrameTestSupport.menuAction;
import static pl.norlato.application.base.FrameTestSupport.waitFor;
import static pl.norlato.application.base.FrameTestSupport.waitGone;
import static pl.norlato.application.gui.document.DocumentJobSupport.later;
import static pl.norlato.application.gui.document.DocumentJobSupport.press;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.Test;

import pl.norlato.application.action.config.LabelPrinterConfigMenuItemAction;
import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.gui.document.DocumentJobSupport;
import pl.norlato.dao.label.LabelPrinterConfigData;

/**
 * Konfiguracja > Drukarka etykiet: the printer chosen in the dialog, with label printing switched
 * on, is stored and chosen again when the dialog is opened anew.
 */
public class LabelPrinterConfigJobTest extends SuiteJobsTestCase {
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

    @Test
    public void previewShowsTheGivenSettingsReadOnly() throws Exception {
        final LabelPrinterConfigData data = new LabelPrinterConfigData(true, null);
        later(new DocumentJobSupport.Work() {
            public void run() throws Exception {
                LabelPrinterConfigDialog.createInstance(main.getFrame(), main).showDialogForPreview(data);
            }
        });
        final Window dialog = waitFor(LabelPrinterConfigDialog.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                assertTrue(button(dialog, main.getResourceLoader().getText("labelPrinterConfig.panel.active.checkBox")).isSelected());
                assertFalse(button(dialog, main.getResourceLoader().getText("labelPrinterConfig.panel.active.checkBox")).isEnabled());
                button(dialog, main.getResourceLoader().getText("close.action.name")).doClick();
            }
        });
        waitGone(Dialog.class);
    }

    /** Opens the dialog from its menu item, as the suite does. */
    private static Window open() throws Exception {
        press(menuAction(main.getCommonMenuBar(), LabelPrinterConfigMenuItemAction.class));
        return waitFor(LabelPrinterConfigDialog.class);
    }

}
