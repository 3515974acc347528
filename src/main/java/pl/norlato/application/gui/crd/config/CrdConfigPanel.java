/*
 * Binds a card-reader configuration object to a Swing form: check boxes, a driver-name combo box
 * and a directory field write each change straight into the held CrdConfigData and then call
 * fireValueObjectChanged. setCrdConfigData stores the object and runs updateComponent, which
 * copies the data into the widgets with the listeners detached, so that loading never counts as an
 * edit. The active flag and reader type choose one of three cards: an empty one, a
 * gray-scale/bar-code one, or an IdScan directory picker. The directory picker's file chooser is
 * built lazily on the first request and reused.
 */
package pl.norlato.application.gui.crd.config;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.EnterButton;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.dao.crd.CrdConfigData;

/**
 * The Class CrdConfigPanel.
 */
@SuppressWarnings("serial")
public class CrdConfigPanel extends PENPanel {

    /**
     * Panel informacyjny umieszczony w górnej części komponentu CrdConfigPanel.
     */
    private InformationPanel informationPanel;

    /**
     * Panel z ustawieniami czytnika.
     */
    private GridBagPanel centerPanel;

    /**
     * active checkBox.
     */
    private CafeCheckBox activeCheckBox;

    /**
     * driverName label.
     */
    private CafeLabel driverNameLabel;

    /**
     * driverName comboBox.
     */
    private DriverNameComboBox driverNameComboBox;

    /**
     * The cardLayout.
     */
    private CardLayout cardLayout;

    /**
     * The cardPanel.
     */
    private JSPanel cardPanel;

    /**
     * The blankPanel.
     */
    private static final String BLANK_PANEL = "blankPanel";

    /**
     * The blankPanel.
     */
    private JSPanel blankPanel;

    /**
     * The crdPanel.
     */
    private static final String CRD_PANEL = "crdPanel";

    /**
     * The crdPanel.
     */
    private GridBagPanel crdPanel;

    /**
     * grayScale checkBox.
     */
    private CafeCheckBox grayScaleCheckBox;

    /**
     * barcodeScanning checkBox.
     */
    private CafeCheckBox barcodeScanningCheckBox;

    /**
     * The idScanPanel.
     */
    private static final String IDSCAN_PANEL = "idScanPanel";

    /**
     * The idScanPanel.
     */
    private GridBagPanel idScanPanel;

    /**
     * The directoryLabel.
     */
    protected JLabel directoryLabel;

    /**
     * The directoryTextField.
     */
    protected CafeTextField directoryTextField;

    /**
     * The changeDirectoryAction.
     */
    protected ChangeDirectoryAction changeDirectoryAction;

    /** The change directory button. */
    protected EnterButton changeDirectoryButton;

    /**
     * The file chooser.
     */
    protected JFileChooser fileChooser;

    /**
     * The active delegate.
     */
    private ActiveDelegate activeDelegate;

    /**
     * The driverName delegate.
     */
    private DriverNameDelegate driverNameDelegate;

    /**
     * The grayScale delegate.
     */
    private GrayScaleDelegate grayScaleDelegate;

    /**
     * The barCodeScanning delegate.
     */
    private BarCodeScanningDelegate barCodeScanningDelegate;

    /** The directory delegate. */
    private DirectoryDelegate directoryDelegate;

    /**
     * The crdConfigData.
     */
    private CrdConfigData crdConfigData;

    /**
     * Creates a new instance of CrdConfigPanel.
     * 
     * @param parentComponent
     *            parent component.
     * @param appMain
     *            obiekt appMaina.
     * @throws Exception
     *             the exception
     */
    public CrdConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
        // The delegates are created before any widget, so updateComponent and the listener
        // add/remove calls always have the same instances to attach and detach.
        super(parentComponent, appMain);
        activeDelegate = new ActiveDelegate();
        driverNameDelegate = new DriverNameDelegate();
        grayScaleDelegate = new GrayScaleDelegate();
        barCodeScanningDelegate = new BarCodeScanningDelegate();
        directoryDelegate = new DirectoryDelegate();

        /* panele */
        informationPanel = new InformationPanel();
        centerPanel = new GridBagPanel();

        /* komponenty konfiguracji czytnika */
        driverNameComboBox = new DriverNameComboBox(getResourceLoader());
        // The label is built with the combo box as its target, so it is created after the combo
        // box.
        activeCheckBox = new CafeCheckBox(getResourceLoader(), "crdConfig.panel.active.checkBox");
        driverNameLabel = new CafeLabel(getResourceLoader(), "crdConfig.panel.driverName.label", driverNameComboBox);

        // centerPanel uses row 0 for the active check box across two columns, and row 1 for the
        // label in column 0 and the combo box from column 1, which takes all spare width.
        centerPanel.addComponent(activeCheckBox, 0, 0, 0.0, 0.0, 2, 1);
        centerPanel.addComponent(driverNameLabel, 1, 0, 0.0, 0.0);
        centerPanel.addComponent(driverNameComboBox, 1, 1, 1.0, 0.0, 2, 1);

        /* BLANK PANEL */
        cardLayout = new CardLayout();
        // Cards are shown by the string keys they are added under below; the blank card is added
        // first and so is the first card.
        cardPanel = new JSPanel(cardLayout);
        blankPanel = new JSPanel();
        cardPanel.add(blankPanel, BLANK_PANEL);

        /* CRD PANEL */
        crdPanel = new GridBagPanel();
        cardPanel.add(crdPanel, CRD_PANEL);
        // The check boxes and the directory field are created here because directoryLabel, needed
        // by the width group just below, targets the text field, even though the field itself goes
        // into idScanPanel.
        grayScaleCheckBox = new CafeCheckBox(getResourceLoader(), "crdConfig.panel.grayScale.checkBox");
        barcodeScanningCheckBox = new CafeCheckBox(getResourceLoader(), "crdConfig.panel.barcodeScanning.checkBox");
        directoryTextField = new CafeTextField(20);
        directoryLabel = new CafeLabel(getResourceLoader(), "import.panel.destination.label", directoryTextField);
        {
            // The empty label fills column 0 of crdPanel, so the check boxes start in column 1, in
            // line with the combo box in centerPanel; it joins the driver-name and directory
            // labels in one MaxWidthGroup.
            JLabel crdBlankLabel = new JLabel();
            MaxWidthGroup mwg = new MaxWidthGroup();
            mwg.add(driverNameLabel).add(crdBlankLabel).add(directoryLabel);
            crdPanel.addComponent(crdBlankLabel, 0, 0, 0.0, 0.0);
            crdPanel.addComponent(grayScaleCheckBox, 0, 1, 0.0, 0.0);
            crdPanel.addComponent(barcodeScanningCheckBox, 1, 1, 1.0, 0.0);
        }

        /* IDScan PANEL */
        idScanPanel = new GridBagPanel();
        cardPanel.add(idScanPanel, IDSCAN_PANEL);
        changeDirectoryAction = new ChangeDirectoryAction(getResourceLoader());
        changeDirectoryButton = new EnterButton(changeDirectoryAction);
        changeDirectoryButton.setMargin(new Insets(0, 0, 0, 0));

        {
            // The constraints object is shared and changed between calls, so each inset change
            // affects only the components added after it.
            idScanPanel.getConstraints().fill = GridBagConstraints.BOTH;
            idScanPanel.addComponent(directoryLabel, 0, 0, 0.0, 0.0);
            // The field has no right inset and the button no left inset, so the two sit side by
            // side with no gap; the last line puts back a 5-pixel inset on every side for anything
            // added later.
            idScanPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
            idScanPanel.addComponent(directoryTextField, 0, 1, 1.0, 0.0);
            idScanPanel.getConstraints().insets = new Insets(5, 0, 5, 5);
            idScanPanel.addComponent(changeDirectoryButton, 0, 2, 0.0, 0.0);
            idScanPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        }

        // Starts on the blank card until data is loaded and updateCardPanel picks the right one.
        cardLayout.first(cardPanel);

        /* panele */
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
                "crdConfig.panel.informationPanel.title")));

        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("crdConfig.panel.centerPanel.title")));

        // Rows 0 to 2 stack the information panel, the reader settings and the card panel, each
        // stretched to full width.
        getConstraints().fill = GridBagConstraints.BOTH;

        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 0.0);
        addComponent(cardPanel, 2, 0, 1.0, 0.0);
    }

    @Override
    public void initForNew(Object obj) {
        // The three init methods differ only in the information text; each loads the data into the
        // widgets before handing the object to the base class.
        informationPanel.setText(getResourceLoader().getText("crdConfig.panel.informationPanel.new.text"));
        setCrdConfigData((CrdConfigData) obj);
        super.initForNew(obj);
    }

    @Override
    public void initForEdit(Object obj) {
        informationPanel.setText(getResourceLoader().getText("crdConfig.panel.informationPanel.edit.text"));
        setCrdConfigData((CrdConfigData) obj);
        super.initForEdit(obj);
    }

    @Override
    public void initForPreview(Object obj) {
        informationPanel.setText(getResourceLoader().getText("crdConfig.panel.informationPanel.preview.text"));
        setCrdConfigData((CrdConfigData) obj);
        super.initForPreview(obj);
    }

    /**
     * Gets the crdConfigData.
     * 
     * @return the crdConfigData.
     */
    public CrdConfigData getCrdConfigData() {
        // Returns the object being edited, not a copy, so it already holds every change made
        // through the delegates.
        return crdConfigData;
    }

    /**
     * Sets the crdConfigData.
     * 
     * @param crdConfigData
     *            the crdConfigData to set.
     */
    public void setCrdConfigData(CrdConfigData crdConfigData) {
        // The object must not be null: updateComponent reads it straight away.
        this.crdConfigData = crdConfigData;
        updateComponent();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The directory field is enabled only for IdScan data, and only while the panel is
        // enabled; all other widgets just follow the flag.
        super.setEnabled(enabled);
        activeCheckBox.setEnabled(enabled);
        driverNameComboBox.setEnabled(enabled);
        grayScaleCheckBox.setEnabled(enabled);
        barcodeScanningCheckBox.setEnabled(enabled);
        changeDirectoryButton.setEnabled(enabled);
        directoryTextField.setEnabled(enabled && crdConfigData != null && crdConfigData.isIdScan());
    }

    /**
     * Update component.
     */
    public void updateComponent() {
        /* removeItemListener */
        activeCheckBox.removeItemListener(activeDelegate);
        // Listeners are detached first so that the setSelected and setText calls below fire no
        // delegate, which would write back into the data and report a change that the user never
        // made.
        driverNameComboBox.removeItemListener(driverNameDelegate);
        grayScaleCheckBox.removeItemListener(grayScaleDelegate);
        barcodeScanningCheckBox.removeItemListener(barCodeScanningDelegate);
        directoryTextField.getDocument().removeDocumentListener(directoryDelegate);

        /* updateComponent */
        activeCheckBox.setSelected(crdConfigData.isActive());
        // The driver name is selected by value; setSelectedItem keeps the current item when the
        // name is not one of the model entries.
        driverNameComboBox.setSelectedItem(crdConfigData.getDriverName());
        grayScaleCheckBox.setSelected(crdConfigData.isGrayScale());
        barcodeScanningCheckBox.setSelected(crdConfigData.isBarCodeScanning());
        // For data that is not IdScan the field shows the default path instead of the stored
        // directory, so the field is filled in if the user later switches to an IdScan driver.
        if (crdConfigData.isIdScan()) {
            directoryTextField.setText(crdConfigData.getIdScanDirectory());
        } else {
            directoryTextField.setText("C:\\IdScan");
        }

        /* addItemListener */
        activeCheckBox.addItemListener(activeDelegate);
        driverNameComboBox.addItemListener(driverNameDelegate);
        grayScaleCheckBox.addItemListener(grayScaleDelegate);
        barcodeScanningCheckBox.addItemListener(barCodeScanningDelegate);
        directoryTextField.getDocument().addDocumentListener(directoryDelegate);

        // These run after the listeners are back, so the enabled state and the visible card match
        // the data just loaded.
        updateActive();
        updateCardPanel();
    }

    /**
     * Update active.
     */
    protected void updateActive() {
        // The driver choice can be used only while the panel is enabled and the reader is marked
        // active.
        driverNameLabel.setEnabled(isEnabled() && crdConfigData.isActive());
        driverNameComboBox.setEnabled(isEnabled() && crdConfigData.isActive());
    }

    /**
     * Update card panel.
     */
    private void updateCardPanel() {
        // The field is disabled first and turned back on only in the IdScan branch, so every other
        // card leaves it disabled.
        directoryTextField.setEnabled(false);
        if (crdConfigData.isActive()) {
            // For example, active data whose reader is CRD or Combo shows the gray-scale/bar-code
            // card; inactive data always shows the blank card, whatever the reader type.
            if (crdConfigData.isCRD() || crdConfigData.isCombo()) {
                cardLayout.show(cardPanel, CRD_PANEL);
            } else if (crdConfigData.isIdScan()) {
                directoryTextField.setEnabled(isEnabled() && crdConfigData.isActive() && crdConfigData.isIdScan());
                cardLayout.show(cardPanel, IDSCAN_PANEL);
            } else {
                cardLayout.show(cardPanel, BLANK_PANEL);
            }
        } else {
            cardLayout.show(cardPanel, BLANK_PANEL);
        }
    }

    /**
     * The Class ActiveDelegate.
     */
    private class ActiveDelegate implements ItemListener {

        /*
         * (non-Javadoc)
         * 
         * @see
         * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent
         * )
         */
        @Override
        public void itemStateChanged(ItemEvent e) {
            // Toggling active also stores the directory (null unless the data is IdScan) and
            // switches the card, because an inactive reader hides every card.
            crdConfigData.setActive(activeCheckBox.isSelected());
            updateActive();
            /* temporary save */
            crdConfigData.setIdScanDirectory(getSelectedDirectory());
            updateCardPanel();
            fireValueObjectChanged();
        }
    }

    /**
     * The Class DriverNameDelegate.
     */
    private class DriverNameDelegate implements ItemListener {

        /*
         * (non-Javadoc)
         * 
         * @see
         * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent
         * )
         */
        @Override
        public void itemStateChanged(ItemEvent e) {
            // The driver name is stored first; getSelectedDirectory then reads the updated data,
            // so it returns the field text only when the new driver is IdScan, and null otherwise.
            // The other widget values are copied too, so the data matches the form after the
            // switch.
            crdConfigData.setDriverName(driverNameComboBox.getSelectedDriverName());
            crdConfigData.setGrayScale(grayScaleCheckBox.isSelected());
            crdConfigData.setBarCodeScanning(barcodeScanningCheckBox.isSelected());
            crdConfigData.setIdScanDirectory(getSelectedDirectory());
            // A combo box sends one event for the deselected item and one for the selected item;
            // each run reads the current widget state, so both give the same result.
            updateCardPanel();
            fireValueObjectChanged();
        }
    }

    /**
     * The Class GrayScaleDelegate.
     */
    private class GrayScaleDelegate implements ItemListener {

        /*
         * (non-Javadoc)
         * 
         * @see
         * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent
         * )
         */
        @Override
        public void itemStateChanged(ItemEvent e) {
            // The gray-scale and bar-code handlers change only their own flag; the card does not
            // depend on them.
            crdConfigData.setGrayScale(grayScaleCheckBox.isSelected());
            fireValueObjectChanged();
        }
    }

    /**
     * The Class BarCodeScanningDelegate.
     */
    private class BarCodeScanningDelegate implements ItemListener {

        /*
         * (non-Javadoc)
         * 
         * @see
         * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent
         * )
         */
        @Override
        public void itemStateChanged(ItemEvent e) {
            crdConfigData.setBarCodeScanning(barcodeScanningCheckBox.isSelected());
            fireValueObjectChanged();
        }
    }

    /**
     * The Class DirectoryDelegate.
     */
    private class DirectoryDelegate extends AbstractDocumentListener {

        /*
         * (non-Javadoc)
         * 
         * @see com.cylera.swing.AbstractDocumentListener#changed(javax.swing.
         * event.DocumentEvent)
         */
        @Override
        public void changed(DocumentEvent e) {
            // Runs on every insert or removal in the field, including text set by the directory
            // chooser, so the data follows each keystroke.
            crdConfigData.setIdScanDirectory(getSelectedDirectory());
            fireValueObjectChanged();
        }
    }

    /**
     * Gets the selected directory.
     * 
     * @return the directory
     */
    public String getSelectedDirectory() {
        // The text is trimmed, so "  D:\\scans " is stored as "D:\\scans"; with no data or a
        // non-IdScan reader the result is null.
        if (crdConfigData != null && crdConfigData.isIdScan()) {
            return directoryTextField.getText().trim();
        }
        return null;
    }

    /**
     * Gets the file chooser.
     * 
     * @return the file chooser
     */
    public JFileChooser getFileChooser() {
        // Built on the first call and reused afterwards, so a later call reopens the same chooser.
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
            fileChooser.setMultiSelectionEnabled(false);
            // The chooser returns one folder, never plain files, because multi-selection is off
            // and only directories can be picked.
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }
        return fileChooser;
    }

    /**
     * The Class ChangeDirectoryAction.
     */
    private class ChangeDirectoryAction extends AbstractAppAction {

        /**
         * Creates a new instance of ChangeDirectoryAction.
         * 
         * @param resourceLoader
         *            the resourceLoader.
         * @throws Exception
         *             the exception
         */
        public ChangeDirectoryAction(ResourceLoader resourceLoader) throws Exception {
            // The action takes its resources from the import panel's change-destination key.
            super(resourceLoader, "import.panel.changeDestination.action");
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.
         * ActionEvent)
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            JFileChooser fileChooser = getFileChooser();
            // The chooser opens at the path currently typed in the field.
            fileChooser.setSelectedFile(new File(getSelectedDirectory()));
            if (fileChooser.showOpenDialog(getParentComponent()) == JFileChooser.APPROVE_OPTION) {
                // Setting the text fires DirectoryDelegate, which writes the chosen path into the
                // data and reports the change; cancelling leaves both as they were.
                directoryTextField.setText(fileChooser.getSelectedFile().getPath());
            }
        }
    }
}
