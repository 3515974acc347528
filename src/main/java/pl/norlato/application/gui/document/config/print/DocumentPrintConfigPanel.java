/*
 * Builds a settings panel that edits one IDocumentPrintConfigData: a target printer or the
 * local-printer marker, copy count, report template, language, two customer-image switches with
 * their numbers and, optionally, named key texts. The constructor lays out nested grid panels.
 * initForEdit or setDocumentPrintConfigData then supplies the data object, and updateComponent
 * copies its values into the controls. Listener delegates are attached only at the end of
 * updateComponent; they write each user edit straight back into that same data object, and most
 * then call fireValueObjectChanged. The preview button prints a test document for the configured
 * class with the current, possibly unsaved, settings.
 */
package pl.norlato.application.gui.document.config.print;

import com.cylera.swing.EnterButton;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.app.InformationPanel;
import com.cylera.swing2.event.JSCommonAdapter;
import com.cylera.swing2.ext.GridBagPanel;
import com.cylera.swing2.util.MaxSizeGroup;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;

import pl.norlato.application.action.base.AbstractPrintPreviewAction;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.print.comp.PrinterComboBox;
import pl.norlato.dao.DAOManager;

public class DocumentPrintConfigPanel extends PENPanel {
    /**
     * Marker stored as the printer name when the printer check box is cleared. updateComponent
     * compares it case-insensitively, so a stored "local_printer" also shows the box cleared and
     * the printer list disabled.
     */
    public static String LOCAL_PRINTER = "LOCAL_PRINTER";

    private InformationPanel informationPanel = new InformationPanel();

    private GridBagPanel centerPanel = new GridBagPanel();

    private CafeLabel printerLabel;

    private CafeCheckBox printerCheckBox;

    private PrinterComboBox printerComboBox;

    private CafeLabel printCopiesLabel;

    private CafeNumberSpinner printCopiesNumberSpinner = new CafeNumberSpinner(1.0, 0, 1.0);

    private CafeLabel jasperLabel;

    private DocumentPrintConfigJasperComboBox jasperComboBox;

    private CafeLabel languageLabel;

    private DocumentPrintConfigLanguageComboBox languageComboBox;

    private GridBagPanel imagePanel = new GridBagPanel();

    private CafeCheckBox image1CheckBox;

    private CafeCheckBox image2CheckBox;

    private CafeLabel image1Label;

    private CafeLabel image2Label;

    private CafeNumberSpinner image1NumberSpinner = new CafeNumberSpinner(1.0, 0, 1.0);

    private CafeNumberSpinner image2NumberSpinner = new CafeNumberSpinner(2.0, 0, 1.0);

    private GridBagPanel keyTextPanel;

    private KeyTextPanel discriminatorKeyTextPanel;

    private KeyTextPanel documentNumberKeyTextPanel;

    private GridBagPanel printPanel = new GridBagPanel();

    private PrintPreviewAction printPreviewAction;

    private EnterButton printPreviewButton;

    protected MaxWidthGroup maxWidthGroup;

    protected MaxWidthGroup maxWidthGroup2;

    /**
     * Document class whose print settings are edited. It is passed to the report and language
     * combo boxes and is used by the preview to create a test document of that class.
     */
    private Class aClass;

    /**
     * Optional suffix that is also passed to both combo boxes. When it is null, the printer row
     * shows a plain label instead of the check box, and the check box stays disabled.
     */
    private String suffix;

    /**
     * Edited settings object, held by reference: the delegates modify it in place. It stays null
     * until setDocumentPrintConfigData is called.
     */
    private IDocumentPrintConfigData documentPrintConfigData;

    /**
     * Each control has one delegate instance kept in a field, so updateComponent removes exactly
     * the listener it later re-adds. A fresh instance on each call could not be removed, and
     * duplicates would pile up.
     */
    private PrinterDelegate printerDelegate = new PrinterDelegate();

    private PrintCopiesDelegate printCopiesDelegate = new PrintCopiesDelegate();

    private JasperDelegate jasperDelegate = new JasperDelegate();

    private LanguageDelegate languageDelegate = new LanguageDelegate();

    private CustomerImage1Delegate customerImage1Delegate = new CustomerImage1Delegate();

    private CustomerImage2Delegate customerImage2Delegate = new CustomerImage2Delegate();

    private CustomerImage1NumberDelegate customerImage1NumberDelegate = new CustomerImage1NumberDelegate();

    private CustomerImage2NumberDelegate customerImage2NumberDelegate = new CustomerImage2NumberDelegate();

    public DocumentPrintConfigPanel(
            Component parentComponent,
            AppMain appMain,
            Class aClass,
            String suffix) throws Exception {
        // Passes keyTexts as false, so no key-text section or helpers are created.
        this(parentComponent, appMain, aClass, suffix, false);
    }

    public DocumentPrintConfigPanel(
            Component parentComponent,
            AppMain appMain,
            Class aClass,
            String suffix,
            boolean keyTexts) throws Exception {
        super(parentComponent, appMain);
        this.aClass = aClass;
        this.suffix = suffix;
        // The combo boxes are built before their labels because each CafeLabel is handed the
        // component it describes.
        printerComboBox = new PrinterComboBox(getResourceLoader());
        jasperComboBox = new DocumentPrintConfigJasperComboBox(aClass, suffix, getAppMain());
        languageComboBox = new DocumentPrintConfigLanguageComboBox(aClass, suffix, getAppMain());
        printerLabel = new CafeLabel(getResourceLoader(), "documentPrintConfig.panel.printer.label", printerComboBox);
        // The check box reuses the printer label's text key and starts selected. Its state, not
        // its text, decides whether a chosen printer or LOCAL_PRINTER is stored.
        printerCheckBox = new CafeCheckBox(getResourceLoader(), "documentPrintConfig.panel.printer.label", true);
        printCopiesLabel = new CafeLabel(getResourceLoader(), "documentPrintConfig.panel.printCopies.label", printCopiesNumberSpinner);
        jasperLabel = new CafeLabel(getResourceLoader(), "documentPrintConfig.panel.jasper.label", jasperComboBox);
        languageLabel = new CafeLabel(getResourceLoader(), "documentPrintConfig.panel.language.label", languageComboBox);
        image1Label = new CafeLabel(getResourceLoader(), "documentPrintConfig.panel.image1.label", image1NumberSpinner);
        image2Label = new CafeLabel(getResourceLoader(), "documentPrintConfig.panel.image2.label", image2NumberSpinner);
        image1CheckBox = new CafeCheckBox(getResourceLoader(), "documentPrintConfig.panel.image1.checkBox");
        image2CheckBox = new CafeCheckBox(getResourceLoader(), "documentPrintConfig.panel.image2.checkBox");
        printPreviewAction = new PrintPreviewAction(getResourceLoader());
        printPreviewButton = new EnterButton(printPreviewAction);
        JLabel blankLabel2 = new JLabel();
        JLabel blankLabel = new JLabel();
        // The label-column components form one width group, including the blank placeholder in the
        // image panel. KeyTextPanel later adds its check boxes to this group, so the group must
        // exist before those helpers are built.
        maxWidthGroup = new MaxWidthGroup().add(printerLabel).add(printerCheckBox).add(printCopiesLabel).add(jasperLabel).add(languageLabel).add(blankLabel);
        // A second group joins the preview button, both image spinners and the center panel's
        // blank filler. initForEdit may add the dialog's OK button to it.
        maxWidthGroup2 = new MaxWidthGroup().add(printPreviewButton).add(image1NumberSpinner).add(image2NumberSpinner).add(blankLabel2);
        //center panel
        if (suffix != null) {
            // With a suffix, the check box lets the user switch between a chosen printer and
            // LOCAL_PRINTER; without one, only the label is shown.
            printerCheckBox.setEnabled(true);
            centerPanel.addComponent(printerCheckBox, 0, 0, 0, 0);
        } else {
            printerCheckBox.setEnabled(false);
            centerPanel.addComponent(printerLabel, 0, 0, 0, 0);
        }
        centerPanel.addComponent(printerComboBox, 0, 1, 1, 0, 2, 1);
        centerPanel.addComponent(printCopiesLabel, 1, 0, 0, 0);
        centerPanel.addComponent(printCopiesNumberSpinner, 1, 1, 0, 0);
        centerPanel.addComponent(jasperLabel, 2, 0, 0, 0);
        centerPanel.addComponent(jasperComboBox, 2, 1, 1, 0, 2, 1);
        centerPanel.addComponent(blankLabel2, 2, 3, 0, 0);
        centerPanel.addComponent(languageLabel, 3, 0, 0, 0);
        centerPanel.addComponent(languageComboBox, 3, 1, 1, 0, 2, 1);
        //image panel
        imagePanel.addComponent(blankLabel, 0, 0, 0, 0);
        imagePanel.addComponent(image1CheckBox, 0, 1, 1, 0);
        imagePanel.addComponent(image1Label, 0, 2, 0, 0);
        imagePanel.addComponent(image1NumberSpinner, 0, 3, 0, 0);
        imagePanel.addComponent(image2CheckBox, 1, 1, 1, 0);
        imagePanel.addComponent(image2Label, 1, 2, 0, 0);
        imagePanel.addComponent(image2NumberSpinner, 1, 3, 0, 0);
        //print panel
        printPanel.getConstraints().insets = new Insets(0, 5, 5, 5);
        printPanel.addComponent(new JLabel(), 2, 1, 1, 1);
        printPanel.addComponent(printPreviewButton, 3, 3, 0, 0);
        //general panel
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("documentPrintConfig.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("documentPrintConfig.panel.centerPanel.title")));
        imagePanel.setBorder(createTitledBorder(getResourceLoader().getText("documentPrintConfig.panel.imagePanel.title")));
        // Fill and insets are set on the shared constraints and apply to every following
        // addComponent call. That is why the insets are zeroed for printPanel and then restored
        // for anything added later.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1, 0);
        addComponent(centerPanel, 1, 0, 1, 0);
        addComponent(imagePanel, 2, 0, 1, 0);
        // keyTextPanel must be assigned before the KeyTextPanel helpers are created, because their
        // constructors add their check box and text field into it.
        if (keyTexts) {
            keyTextPanel = new GridBagPanel();
            keyTextPanel.setBorder(createTitledBorder(getResourceLoader().getText("documentPrintConfig.panel.keyTextPanel.title")));
            // The second argument is the grid position each helper passes to
            // keyTextPanel.addComponent, which keeps the two pairs of controls apart.
            discriminatorKeyTextPanel = new KeyTextPanel("discriminator", 0, "documentPrintConfig.panel.text.discriminator.checkBox");
            documentNumberKeyTextPanel = new KeyTextPanel("documentNumber", 1, "documentPrintConfig.panel.text.documentNumber.checkBox");
            addComponent(keyTextPanel, 3, 0, 1, 0);
        }
        getConstraints().insets = new Insets(0, 0, 0, 0);
        addComponent(printPanel, 10, 0, 1, 1);
        getConstraints().insets = new Insets(5, 0, 0, 0);
    }

    /**
     * Loads the data before super.initForEdit, so the controls already show its values. The data
     * must be non-null because updateComponent reads it immediately.
     */
    public void initForEdit(IDocumentPrintConfigData documentPrintConfigData) {
        informationPanel.setText(getResourceLoader().getText("documentPrintConfig.panel.informationPanel.text"));
        setDocumentPrintConfigData(documentPrintConfigData);
        super.initForEdit(documentPrintConfigData);
        // Inside a PENFListDialog, the dialog's OK button joins the width group and a size group
        // together with the preview button.
        if (getParentComponent() instanceof PENFListDialog) {
            PENFListDialog dialog = (PENFListDialog) getParentComponent();
            maxWidthGroup2.add(dialog.getOkButton());
            new MaxSizeGroup().add(printPreviewButton).add(dialog.getOkButton());
        }
    }

    public Class getAClass() {
        return aClass;
    }

    public String getSuffix() {
        return suffix;
    }

    public IDocumentPrintConfigData getDocumentPrintConfigData() {
        return documentPrintConfigData;
    }

    /**
     * Replaces the edited object and reloads every control from it. A null argument fails in
     * updateComponent when the printer name is read.
     */
    public void setDocumentPrintConfigData(IDocumentPrintConfigData documentPrintConfigData) {
        this.documentPrintConfigData = documentPrintConfigData;
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The printer check box follows the suffix: with no suffix it was disabled in the
        // constructor and stays disabled even when the panel is enabled again.
        printerCheckBox.setEnabled(suffix != null && enabled);
        printerComboBox.setEnabled(enabled);
        printCopiesNumberSpinner.setEnabled(enabled);
        jasperComboBox.setEnabled(enabled);
        languageComboBox.setEnabled(enabled);
        image1CheckBox.setEnabled(enabled);
        image2CheckBox.setEnabled(enabled);
        image1NumberSpinner.setEnabled(enabled);
        image2NumberSpinner.setEnabled(enabled);
        if (discriminatorKeyTextPanel != null) {
            discriminatorKeyTextPanel.setEnabled(enabled);
        }
        if (documentNumberKeyTextPanel != null) {
            documentNumberKeyTextPanel.setEnabled(enabled);
        }
    }

    /**
     * Listeners are detached first and reattached only after all values are set, so loading
     * neither writes the values straight back nor fires change notifications. Removing a listener
     * that was never added does nothing, which lets the first call work as well.
     */
    public void updateComponent() {
        printerCheckBox.removeItemListener(printerDelegate);
        printerComboBox.removeItemListener(printerDelegate);
        printCopiesNumberSpinner.removeChangeListener(printCopiesDelegate);
        jasperComboBox.removeItemListener(jasperDelegate);
        languageComboBox.removeItemListener(languageDelegate);
        image1CheckBox.removeItemListener(customerImage1Delegate);
        image2CheckBox.removeItemListener(customerImage2Delegate);
        image1NumberSpinner.removeChangeListener(customerImage1NumberDelegate);
        image2NumberSpinner.removeChangeListener(customerImage2NumberDelegate);
        // Example: a stored LOCAL_PRINTER clears the box and disables the printer list. Any other
        // name, including null, selects the box and enables the list.
        if (LOCAL_PRINTER.equalsIgnoreCase(getDocumentPrintConfigData().getPrinterName())) {
            printerCheckBox.setSelected(false);
            printerComboBox.setEnabled(false);
        } else {
            printerCheckBox.setSelected(true);
            printerComboBox.setEnabled(true);
        }
        printerComboBox.setSelectedPrinter(getDocumentPrintConfigData().getPrinterName());
        // The int copy count is wrapped as an Integer to become the spinner's value.
        printCopiesNumberSpinner.setValue(new Integer(getDocumentPrintConfigData().getPrintCopies()));
        jasperComboBox.setSelectedIndex(getDocumentPrintConfigData().getJasperReportIndex());
        languageComboBox.setSelectedCountry(getDocumentPrintConfigData().getLanguage());
        image1CheckBox.setSelected(getDocumentPrintConfigData().isCustomerImage1());
        image2CheckBox.setSelected(getDocumentPrintConfigData().isCustomerImage2());
        image1NumberSpinner.setValue(getDocumentPrintConfigData().getCustomerImage1Number());
        image2NumberSpinner.setValue(getDocumentPrintConfigData().getCustomerImage2Number());
        printerCheckBox.addItemListener(printerDelegate);
        printerComboBox.addItemListener(printerDelegate);
        printCopiesNumberSpinner.addChangeListener(printCopiesDelegate);
        jasperComboBox.addItemListener(jasperDelegate);
        languageComboBox.addItemListener(languageDelegate);
        image1CheckBox.addItemListener(customerImage1Delegate);
        image2CheckBox.addItemListener(customerImage2Delegate);
        image1NumberSpinner.addChangeListener(customerImage1NumberDelegate);
        image2NumberSpinner.addChangeListener(customerImage2NumberDelegate);
        // Key-text helpers exist only when the panel was built with keyTexts true. Each helper
        // reloads its own controls with the same detach-and-reattach order.
        if (discriminatorKeyTextPanel != null) {
            discriminatorKeyTextPanel.updateComponent();
        }
        if (documentNumberKeyTextPanel != null) {
            documentNumberKeyTextPanel.updateComponent();
        }
    }

    /**
     * Registered on both the check box and the printer list, so toggling the box or picking
     * another printer arrives here. The box alone decides what is stored.
     */
    private class PrinterDelegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
            if (printerCheckBox.isSelected()) {
                printerComboBox.setEnabled(true);
                // Example: with the box selected and printer X chosen, X is stored. With the box
                // cleared, LOCAL_PRINTER is stored and the list is disabled, whatever printer it
                // shows.
                documentPrintConfigData.setPrinterName(printerComboBox.getSelectedPrinter());
            } else {
                printerComboBox.setEnabled(false);
                documentPrintConfigData.setPrinterName(LOCAL_PRINTER);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * Stores the spinner value, truncated to an int, on each spinner change.
     */
    private class PrintCopiesDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            documentPrintConfigData.setPrintCopies(printCopiesNumberSpinner.getNumberValue().intValue());
        }
    }

    /**
     * Copies the index, name and file of the selected report together, so the three fields always
     * describe the same entry.
     */
    private class JasperDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            documentPrintConfigData.setJasperReportIndex(jasperComboBox.getSelectedIndex());
            documentPrintConfigData.setJasperReportName(jasperComboBox.getSelectedJasperName());
            documentPrintConfigData.setJasperReportFile(jasperComboBox.getSelectedJasperFile());
            fireValueObjectChanged();
        }
    }

    /**
     * Stores the country chosen in the language list as the language setting.
     */
    private class LanguageDelegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
            documentPrintConfigData.setLanguage(languageComboBox.getSelectedCountry());
            fireValueObjectChanged();
        }
    }

    /**
     * Each image delegate mirrors one check box or spinner into the matching field of the data
     * object and then notifies listeners.
     */
    private class CustomerImage1Delegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
            documentPrintConfigData.setCustomerImage1(image1CheckBox.isSelected());
            fireValueObjectChanged();
        }
    }

    private class CustomerImage2Delegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
            documentPrintConfigData.setCustomerImage2(image2CheckBox.isSelected());
            fireValueObjectChanged();
        }
    }

    /**
     * The spinner value, truncated to an int, becomes the image number; the second image's
     * delegate below works the same way.
     */
    private class CustomerImage1NumberDelegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
            documentPrintConfigData.setCustomerImage1Number(image1NumberSpinner.getNumberValue().intValue());
            fireValueObjectChanged();
        }
    }

    private class CustomerImage2NumberDelegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
            documentPrintConfigData.setCustomerImage2Number(image2NumberSpinner.getNumberValue().intValue());
            fireValueObjectChanged();
        }
    }

    /**
     * The preview uses a test document created by the DAO for the configured class, together with
     * the live settings object, so edits not yet saved already affect the printout.
     */
    private class PrintPreviewAction extends AbstractPrintPreviewAction {
        protected PrintPreviewAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                IDocument document = DAOManager.sharedInstance(DocumentPrintConfigPanel.this.getAppMain()).getDocumentPrintConfigDAO().createTestDocument(DocumentPrintConfigPanel.this.getAClass());
                DocumentContext.documentGUI.documentPrintAction(DocumentPrintConfigPanel.this.getParentComponent(), DocumentPrintConfigPanel.this.getAppMain(), document, documentPrintConfigData, false);
            } catch (Exception e1) {
                // Failures are printed and then shown to the user relative to the parent component
                // instead of propagating out of the event handler.
                e1.printStackTrace();
                DocumentPrintConfigPanel.this.getAppMain().showException(DocumentPrintConfigPanel.this.getParentComponent(), e1);
            }
        }
    }

    /**
     * Pairs a check box and a text field for one named key text. A non-null text stored under the
     * key means the option is on; null means off. Construction relies on the outer keyTextPanel
     * and maxWidthGroup fields already being set.
     */
    private class KeyTextPanel {
        private CafeCheckBox keyTextCheckBox;
        private CafeTextField keyTextTextField = new CafeTextField(10);
        public String key;
        public int index;
        public KeyTextDelegate keyTextDelegate = new KeyTextDelegate();

        private KeyTextPanel(String key, int index, String location) {
            this.key = key;
            this.index = index;
            keyTextCheckBox = new CafeCheckBox(getResourceLoader(), location);
            maxWidthGroup.add(keyTextCheckBox);
            keyTextPanel.addComponent(keyTextCheckBox, index, 0, 0, 0);
            keyTextPanel.addComponent(keyTextTextField, index, 1, 1, 0);
        }

        /**
         * The text field is editable only while the check box is both enabled and selected, so
         * disabling the panel also locks the text.
         */
        public void setEnabled(boolean enabled) {
            keyTextCheckBox.setEnabled(enabled);
            keyTextTextField.setEnabled(keyTextCheckBox.isEnabled() && keyTextCheckBox.isSelected());
        }

        /**
         * Uses the same detach, load and reattach order as the outer updateComponent. Otherwise
         * setText would raise document events that store the loaded text back and fire a change.
         */
        public void updateComponent() {
            keyTextCheckBox.removeItemListener(keyTextDelegate);
            keyTextTextField.getDocument().removeDocumentListener(keyTextDelegate);
            String keyTextValue = getDocumentPrintConfigData().getKeyText(key);
            // Example: a stored null clears the box and disables the field, while a stored empty
            // string still checks the box.
            keyTextCheckBox.setSelected(keyTextValue != null);
            keyTextTextField.setEnabled(keyTextCheckBox.isEnabled() && keyTextCheckBox.isSelected());
            // A null value leaves the field empty.
            keyTextTextField.setText(keyTextValue);
            keyTextCheckBox.addItemListener(keyTextDelegate);
            keyTextTextField.getDocument().addDocumentListener(keyTextDelegate);
        }

        /**
         * Acts as item listener on the check box and as document listener on the field. Toggling
         * the box or typing both re-evaluate the field state, and the stored text follows every
         * keystroke.
         */
        private class KeyTextDelegate extends JSCommonAdapter {
            public void valueChanged(Object event) {
                keyTextTextField.setEnabled(keyTextCheckBox.isEnabled() && keyTextCheckBox.isSelected());
                // Example: checking the box with an empty field stores an empty string. Clearing
                // it stores null, which the next reload shows as an unchecked box with a disabled
                // field.
                if (keyTextTextField.isEnabled()) {
                    documentPrintConfigData.setKeyText(key, keyTextTextField.getText());
                } else {
                    documentPrintConfigData.setKeyText(key, null);
                }
                fireValueObjectChanged();
            }
        }
    }
}
