/*
 * Offers a combo box of printer names where index 0 is a label for the default print service and
 * later entries are the names returned by PrintUtil.lookupPrintServices(). The model fills the
 * list once, at construction, so printers installed later do not appear. Callers read and write
 * the choice by name: getSelectedPrinter turns the first entry into null, and setSelectedPrinter
 * maps an empty or unknown name back to index 0, so null and the default entry stand for each
 * other.
 */
package pl.norlato.application.gui.print.comp;

import com.cylera.common.print.PrintUtil;
import com.cylera.common.string.StringUtil;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.DefaultComboBoxModel;
import com.cylera.swing2.JSComboBox;

import java.text.MessageFormat;

import javax.print.PrintService;

/**
   JSComboBox extension for choosing a javax.print.PrintService by name.
   The first entry stands for the default print service and is selected initially,
   the following entries are all available print services.
 */
public class PrinterComboBox extends JSComboBox {

    public PrinterComboBox(ResourceLoader resourceLoader) {
        super(new PrinterComboBoxModel(resourceLoader));
        // Starts on the default entry, so a fresh box yields null from getSelectedPrinter.
        setSelectedIndex(0);
        AutoCompletion.enable(this, true);
    }

    public String getSelectedPrinter() {
        // Index 0 (the default label) and -1 (no selection) both give null, so callers never
        // receive the formatted label text as a printer name.
        if (getSelectedIndex() <= 0) return null;
        return (String) getSelectedItem();
    }

    public void setSelectedPrinter(String printer) {
        int index = indexOfPrinter(printer);
        setSelectedIndex(index);
    }

    /**
     * Linear search using equals on the item strings, where the first match wins if names repeat.
     * An empty name or no match returns 0 rather than -1, so setSelectedPrinter then selects the
     * default entry instead of clearing the selection.
     */
    public int indexOfPrinter(String printer) {
        if (StringUtil.isEmpty(printer)) return 0;
        for (int i = 0; i < getModel().getSize(); i++) {
            if (getItemAt(i).equals(printer)) {
                return i;
            }
        }
        return 0;
    }

    public static class PrinterComboBoxModel extends DefaultComboBoxModel {

        ResourceLoader resourceLoader;

        public PrinterComboBoxModel(ResourceLoader resourceLoader) {
            this.resourceLoader = resourceLoader;
            // The first element is display text, not a printer name: the resource text formatted
            // with the default service's name as its MessageFormat argument, or a separate text
            // when no default service is found.
            PrintService defaultPrintService = PrintUtil.lookupDefaultPrintService();
            if (defaultPrintService != null) {
                addElement(MessageFormat.format(getResourceLoader().getText("printer.comboBox.default.name"), defaultPrintService.getName()));
            } else {
                addElement(getResourceLoader().getText("printer.comboBox.default.empty"));
            }
            // Each service is appended by its plain name after the label, so the default printer,
            // if listed here, shows up twice: once in the label and once by name.
            PrintService[] lookupPrintServices = PrintUtil.lookupPrintServices();
            for (int i = 0; i < lookupPrintServices.length; i++) {
                PrintService printService = lookupPrintServices[i];
                addElement(printService.getName());
            }
        }

        public ResourceLoader getResourceLoader() {
            return resourceLoader;
        }
    }


}
