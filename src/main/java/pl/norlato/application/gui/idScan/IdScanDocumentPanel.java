/*
 * Shows the result of an identity document scan and matches it to a customer. On the left are the
 * customer chooser and two scanned images. On the right are a name and status area, a card area
 * that switches between blank, ID card details and a driving licence number, and a scanner status
 * line. start makes this panel the exclusive listener of the shared IdScanManager, and stop
 * detaches it. Each scan update flows through updateComponents into checkCustomer, which may
 * confirm the parent IdScanDocumentDialog by itself. Picking a customer in the chooser can confirm
 * the dialog the same way.
 */
package pl.norlato.application.gui.idScan;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing.image.ImageUtil;
import com.cylera.swing.image.ImageViewPanel;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.JSTextArea;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICustomerDAO;

/**
 * Keeps the customer that was resolved either from scanned data or from the chooser. It notifies
 * its own value-object listeners after every chooser selection, and after every scan update while
 * IdScanManager.testing is on.
 */
public class IdScanDocumentPanel extends BaseValueObjectGridPanel {
    private CustomerChooser customerChooser;
    private ImageViewPanel firstImagePanel;
    private ImageViewPanel secondImagePanel;
    // Card panel
    private static final String BLANK_PANEL       = "b";
    private static final String IDCARD_PANEL      = "i";
    private static final String DRIVINGLICENSE_PANEL = "d";
    private CardLayout cardLayout       = new CardLayout();
    private JSPanel cardPanel           = new JSPanel(cardLayout);
    private JSPanel blankPanel          = new JSPanel();
    // Customer status panel
    private ICustomer customer = null;
    private GridBagPanel customerStatusPanel = new GridBagPanel();
    private CafeLabel customerStatusLabel;
    private JDetailLabel customerStatusDetailLabel = new JDetailLabel();
    private CafeLabel nameLabel;
    private CafeTextField nameTextField = new CafeTextField(10);
    // ID CARD panel
    private GridBagPanel idCardPanel = new GridBagPanel();
    private CafeLabel forenameLabel;
    private JDetailLabel forenameDetailLabel = new JDetailLabel();
    private CafeLabel surnameLabel;
    private JDetailLabel surnameDetailLabel = new JDetailLabel();
    private CafeLabel birthDateLabel;
    private JDetailLabel birthDateDetailLabel = new JDetailLabel();
    private CafeLabel nationalityLabel;
    private JDetailLabel nationalityDetailLabel = new JDetailLabel();
    private CafeLabel sexLabel;
    private JDetailLabel sexDetailLabel = new JDetailLabel();
    private CafeLabel idCardNumberLabel;
    private JDetailLabel idCardNumberDetailLabel = new JDetailLabel();
    private CafeLabel documentTypeLabel;
    private JDetailLabel documentTypeDetailLabel = new JDetailLabel();
    private CafeLabel nationality2Label;
    private JDetailLabel nationality2DetailLabel = new JDetailLabel();
    private CafeLabel expiredLabel;
    private JDetailLabel expiredDetailLabel = new JDetailLabel();
    /**
     * Three rows of twenty columns for the machine-readable zone. The constructor disables it, so
     * it only displays text.
     */
    private JSTextArea mrzTextArea = new JSTextArea(3, 20);
    private CodeChooser codeChooser;
    private CafeLabel phone1Label;
    private CafeTextField phone2TextField = new CafeTextField();
    private JSScrollPane mrzScrollPane = new JSScrollPane(mrzTextArea);
    // Driving license panel
    private GridBagPanel drivingLicensePanel = new GridBagPanel();
    private CafeLabel drivingLicenseNumberLabel;
    private JDetailLabel drivingLicenseNumberDetailLabel = new JDetailLabel();
    // Scaner status panel
    private JSPanel buttonPanel = new JSPanel(new BorderLayout(10, 10));
    private CafeLabel scanerStatusLabel;
    private JDetailLabel scanerStatusDetailLabel = new JDetailLabel();
    /**
     * Receives scan-change events once start has registered it with the IdScanManager.
     */
    private CrdManagerDelegate crdManagerDelegate  = new CrdManagerDelegate();
    /**
     * Registered on the customer chooser at the end of the constructor.
     */
    private CustomerDelegate customerDelegate      = new CustomerDelegate();

    /**
     * Builds every label from resource keys and lays out the three sub-panels, the card area and
     * the outer grid. The code chooser comes from the shared document GUI producer. Any exception
     * from the base constructor, the chooser or the producer propagates to the caller.
     */
    public IdScanDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        customerChooser    = new CustomerChooser(getParentComponent(), getAppMain());
        customerStatusLabel = new CafeLabel(getResourceLoader(), "crdDocument.panel.status.label");
        nameLabel           = new CafeLabel(getResourceLoader(), "customerStd.panel.name.label");
        forenameLabel       = new CafeLabel(getResourceLoader(), "customerPerson.panel.forename.label");
        surnameLabel        = new CafeLabel(getResourceLoader(), "customerPerson.panel.surname.label");
        birthDateLabel      = new CafeLabel(getResourceLoader(), "crdDocument.panel.birthBate.label");
        nationalityLabel    = new CafeLabel(getResourceLoader(), "crdDocument.panel.nationality.label");
        sexLabel            = new CafeLabel(getResourceLoader(), "crdDocument.panel.sex.label");
        idCardNumberLabel   = new CafeLabel(getResourceLoader(), "customerPerson.panel.idNumber.label");
        documentTypeLabel   = new CafeLabel(getResourceLoader(), "crdDocument.panel.type.label");
        nationality2Label   = new CafeLabel(getResourceLoader(), "crdDocument.panel.country.label");
        expiredLabel        = new CafeLabel(getResourceLoader(), "crdDocument.panel.expiredDate.label");
        phone1Label         = new CafeLabel(getResourceLoader(), "crdDocument.panel.phone.label");
        codeChooser         = DocumentContext.documentGUIProducer.createCodeChooser(getParentComponent(), getAppMain(), false);

        drivingLicenseNumberLabel = new CafeLabel(getResourceLoader(), "crdDocument.panel.drivingLicense.label");
        scanerStatusLabel = new CafeLabel(getResourceLoader(), "crdDocument.panel.scanner.label");
        firstImagePanel   = new ImageViewPanel(ImageUtil.FIT_BOTH);
        secondImagePanel  = new ImageViewPanel(ImageUtil.FIT_BOTH);

        // Both image panels scale with FIT_BOTH inside a fixed preferred area of 334 by 200.
        firstImagePanel.setPreferredSize(new Dimension(334, 200));
        secondImagePanel.setPreferredSize(new Dimension(334, 200));

        // Name field in row 0 and the old/new customer status in row 1. Only the value column gets
        // horizontal weight.
        customerStatusPanel.addComponent(nameLabel, 0, 0, 0d, 0d);
        customerStatusPanel.addComponent(nameTextField, 0, 1, 1d, 0d);
        customerStatusPanel.addComponent(customerStatusLabel, 1, 0, 0d, 0d);
        customerStatusPanel.addComponent(customerStatusDetailLabel, 1, 1, 1d, 0d);

        // Insets are reassigned before each group of rows that follows: 2 and 5 for the detail
        // rows, 5 for the code and phone rows, and 0 for the filler.
        idCardPanel.getConstraints().insets = new Insets(2, 5, 2, 5);
        idCardPanel.addComponent(forenameLabel, 1, 0, 0d, 0d);
        idCardPanel.addComponent(forenameDetailLabel, 1, 1, 1d, 0d);
        idCardPanel.addComponent(surnameLabel, 2, 0, 0d, 0d);
        idCardPanel.addComponent(surnameDetailLabel, 2, 1, 1d, 0d);
        idCardPanel.addComponent(birthDateLabel, 3, 0, 0d, 0d);
        idCardPanel.addComponent(birthDateDetailLabel, 3, 1, 1d, 0d);
        idCardPanel.addComponent(nationalityLabel, 4, 0, 0d, 0d);
        idCardPanel.addComponent(nationalityDetailLabel, 4, 1, 1d, 0d);
        idCardPanel.addComponent(sexLabel, 5, 0, 0d, 0d);
        idCardPanel.addComponent(sexDetailLabel, 5, 1, 1d, 0d);
        idCardPanel.addComponent(idCardNumberLabel, 6, 0, 0d, 0d);
        idCardPanel.addComponent(idCardNumberDetailLabel, 6, 1, 1d, 0d);
        idCardPanel.addComponent(documentTypeLabel, 7, 0, 0d, 0d);
        idCardPanel.addComponent(documentTypeDetailLabel, 7, 1, 1d, 0d);
        idCardPanel.addComponent(nationality2Label, 8, 0, 0d, 0d);
        idCardPanel.addComponent(nationality2DetailLabel, 8, 1, 1d, 0d);
        idCardPanel.addComponent(expiredLabel, 9, 0, 0d, 0d);
        idCardPanel.addComponent(expiredDetailLabel, 9, 1, 1d, 0d);
        // The MRZ area spans both columns in row 10, so it is as wide as a label plus its value.
        idCardPanel.addComponent(mrzScrollPane, 10, 0, 1d, 0d, 2, 1);

        idCardPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        idCardPanel.addComponent(codeChooser.getCodeLabel(), 11, 0, 0d, 0d);
        idCardPanel.addComponent(codeChooser.getCodePanel(), 11, 1, 1d, 0d);
        idCardPanel.addComponent(phone1Label, 12, 0, 0d, 0d);
        idCardPanel.addComponent(phone2TextField, 12, 1, 1d, 0d);

        idCardPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        // An empty label with full weight in both directions takes all spare space in row 13. This
        // keeps the detail rows packed at the top.
        idCardPanel.addComponent(new JLabel(), 13, 0, 1d, 1d, 2, 1);

        // A monospaced font keeps the fixed-width MRZ characters lined up in columns.
        mrzTextArea.setFont(new Font("Monospaced", Font.BOLD, 15));
        mrzTextArea.setEnabled(false);

        drivingLicensePanel.addComponent(drivingLicenseNumberLabel, 0, 0, 0d, 0d);
        drivingLicensePanel.addComponent(drivingLicenseNumberDetailLabel, 0, 1, 1d, 0d);
        // The same filler trick for the driving licence card. Any row below row 0 works, and row
        // 11 is used.
        drivingLicensePanel.addComponent(new JLabel(), 11, 0, 1d, 1d, 2, 1);

        cardPanel.setPreferredSize(new Dimension(300, 100));
        cardPanel.add(blankPanel, BLANK_PANEL);
        cardPanel.add(idCardPanel, IDCARD_PANEL);
        cardPanel.add(drivingLicensePanel, DRIVINGLICENSE_PANEL);
        // The ID card is shown and then the blank card. The blank card stays visible until the
        // first ID card or driving licence scan switches it.
        cardLayout.show(cardPanel, IDCARD_PANEL);
        cardLayout.show(cardPanel, BLANK_PANEL);

        buttonPanel.add(scanerStatusLabel,             BorderLayout.WEST);
        buttonPanel.add(scanerStatusDetailLabel, BorderLayout.CENTER);

        JSPanel eastPanel = new JSPanel(new BorderLayout(10, 10));
        eastPanel.add(customerStatusPanel, BorderLayout.NORTH);
        eastPanel.add(cardPanel, BorderLayout.CENTER);
        eastPanel.add(buttonPanel, BorderLayout.SOUTH);

        // The chooser spans the top row. The two images stack in column 0. The east panel spans
        // rows 1–2 in column 1 and takes all the extra weight, so resizing grows it and not the
        // images.
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(customerChooser, 0, 0, 0d, 0d, 2, 1);
        addComponent(firstImagePanel, 1, 0, 0d, 0d);
        addComponent(secondImagePanel, 2, 0, 0d, 0d);
        addComponent(eastPanel, 1, 1, 1d, 1d, 1, 2);

        customerChooser.addValueObjectListener(customerDelegate);
    }

    /**
     * The manager is fetched through IdScanManager.getInstance on every call, not cached in a
     * field.
     */
    IdScanManager getIdScanManager() throws Exception {
        return IdScanManager.getInstance(getAppMain());
    }

    public ICustomer getCustomer() {
        return customer;
    }

    /**
     * Copies the customer's code and first phone number into the editable fields. A null customer
     * fails on customer.getCode().
     */
    void setCustomer(ICustomer customer) {
        this.customer = customer;
        codeChooser.setCode(customer.getCode());
        phone2TextField.setText(customer.getPhone1());
    }

    /**
     * The lookup order is by scanned name first. Only when that finds nothing does it search by ID
     * card number or driving licence number, chosen by getType(); any other type gets no second
     * lookup. A match locks the name field and shows the existing-customer text. No match leaves
     * the name editable for a new customer. Any failure resets customer to null, clears the status
     * and reports the exception.
     */
    public void checkCustomer() {
        try {
            ICustomerDAO customerDAO = DAOManager.sharedInstance(getAppMain()).getCustomerDAO();
            IdScanDocumentData documentData = getIdScanDocumentData();
            String customerName = documentData.getName();
            customer = customerDAO.getCustomerByName(customerName);
            if (customer == null) {
                // 3 = ID card, 4 = driving license
                if (documentData.getType() == IdScanDocumentData.TYPE_IDCARD) {
                    customer = customerDAO.getCustomerByIdCardNumber(documentData.getIdCardNumber());
                }
                else if (documentData.getType() == IdScanDocumentData.TYPE_DRIVINGLICENSE) {
                    customer = customerDAO.getCustomerByDrivingLicenseNumber(documentData.getDrivingLicenseNumber());
                }
            }
            if (customer == null) {
                customerStatusDetailLabel.setText(getResourceLoader().getText("crdDocument.panel.newCustomer.info"));
                nameTextField.setEnabled(true);
            }
            else {
                customerStatusDetailLabel.setText(getResourceLoader().getText("crdDocument.panel.oldCustomer.info"));
                nameTextField.setText(customer.getName());
                nameTextField.setEnabled(false);
                // okAction is posted to the event queue instead of called directly, so it runs
                // after the current update and the image updates that were queued before it.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((IdScanDocumentDialog)getParentComponent()).okAction();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            customer = null;
            customerStatusDetailLabel.setText("");
            getAppMain().showException(getParentComponent(), e);
        }
    }

    /**
     * Returns null when the field is empty. Otherwise it returns the text with surrounding
     * whitespace removed.
     */
    public String getNameField() {
        if (StringUtil.isEmpty(nameTextField.getText())) {
            return null;
        }
        return nameTextField.getText().trim();
    }

    /**
     * Returns null when the chooser holds an empty code. Otherwise it returns the code as is,
     * without trimming.
     */
    public String getCode() {
        if (StringUtil.isEmpty(codeChooser.getCode())) {
            return null;
        }
        return codeChooser.getCode();
    }

    /**
     * Returns null when the field is empty. Otherwise it returns the trimmed text, which
     * setCustomer filled from the customer's phone1.
     */
    public String getPhone1() {
        if (StringUtil.isEmpty(phone2TextField.getText())) {
            return null;
        }
        return phone2TextField.getText().trim();
    }

    /**
     * Hands the scanner status label to the manager and registers crdManagerDelegate as its
     * exclusive listener. From then on, scan changes call updateComponents. It is synchronized
     * with stop on this panel.
     */
    public synchronized void start() throws Exception {
        IdScanManager idScanManager = getIdScanManager();
        idScanManager.setScanerStatusLabel(scanerStatusDetailLabel);
        idScanManager.setExclusiveListener(crdManagerDelegate);
        System.out.println("Start Exclusive");
    }

    /**
     * Clears both the status label and the exclusive listener, so later scans no longer reach this
     * panel.
     */
    public synchronized void stop() throws Exception {
        IdScanManager idScanManager = getIdScanManager();
        idScanManager.setScanerStatusLabel(null);
        idScanManager.setExclusiveListener(null);
        System.out.println("Stop Exclusive");
    }

    /**
     * Reads the manager's current data on every call. updateComponents and checkCustomer each
     * fetch it separately.
     */
    public IdScanDocumentData getIdScanDocumentData() throws Exception {
        return getIdScanManager().getIdScanDocumentData();
    }

    /**
     * Branches on getLastType(), while checkCustomer picks its second lookup by getType(). For a
     * scan with no usable data, only the first image is refreshed, and the card and text fields
     * keep their previous content. A type outside the three cases changes nothing. Text labels are
     * set on the calling thread, while image updates are always queued with invokeLater.
     */
    public void updateComponents() throws Exception {
        final IdScanDocumentData documentData = getIdScanDocumentData();
        // -1 = unknown document, 3 = ID card, 4 = driving license
        switch (documentData.getLastType()) {
            case IdScanDocumentData.TYPE_NODATA:
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        firstImagePanel.setImageData(documentData.getImageData1());
                    }
                });
                break;
            case IdScanDocumentData.TYPE_IDCARD:
                // Fills every ID card detail label from the scan before the ID card card is shown.
                forenameDetailLabel.setText(documentData.getForename());
                surnameDetailLabel.setText(documentData.getSurname());
                birthDateDetailLabel.setText(documentData.getBirthDate());
                nationalityDetailLabel.setText(documentData.getNationality());
                sexDetailLabel.setText(documentData.getSex());
                idCardNumberDetailLabel.setText(documentData.getIdCardNumber());
                documentTypeDetailLabel.setText(documentData.getDocumentType());
                nationality2DetailLabel.setText(documentData.getNationality2());
                expiredDetailLabel.setText(documentData.getExpired());
                mrzTextArea.setText(documentData.getMrz());
                cardLayout.show(cardPanel, IDCARD_PANEL);
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        firstImagePanel.setImageData(documentData.getImageData1());
                        secondImagePanel.setImageData(documentData.getImageData2());
                    }
                });
                // The scanned name is placed in the field before the lookup. If no customer is
                // found, it stays there as an editable suggestion. If one is found, checkCustomer
                // replaces it with the stored name.
                nameTextField.setText(documentData.getName());
                checkCustomer();
                break;
            case IdScanDocumentData.TYPE_DRIVINGLICENSE:
                // Only the licence number is displayed. The name still comes from the scan and
                // drives the lookup.
                drivingLicenseNumberDetailLabel.setText(documentData.getDrivingLicenseNumber());
                cardLayout.show(cardPanel, DRIVINGLICENSE_PANEL);
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        firstImagePanel.setImageData(documentData.getImageData1());
                        secondImagePanel.setImageData(documentData.getImageData2());
                    }
                });
                nameTextField.setText(documentData.getName());
                checkCustomer();
                break;
        }
        // In testing mode the dialog is confirmed directly after every update, whatever the
        // document type. Listeners are then notified. An okAction failure is reported, but
        // notification still happens.
        if (IdScanManager.testing) {
            try {
                ((IdScanDocumentDialog)getParentComponent()).okAction();
            }
            catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * Turns each manager change event into a full updateComponents pass. Exceptions are printed
     * and shown to the user and are not passed back to the manager.
     */
    private class CrdManagerDelegate implements ValueObjectListener {
        @Override
        public void objectChanged(ValueObjectEvent e) {
            try {
                updateComponents();
            }
            catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    /**
     * Reacts to a chooser selection. The selected customer is reloaded by id, and if that reload
     * throws, the chooser's own object is kept. The dialog is confirmed only when a customer
     * exists and the chooser reports approval. Listeners are notified in every case, including
     * when the customer is null.
     */
    private class CustomerDelegate implements ValueObjectListener {
        @Override
        public void objectChanged(ValueObjectEvent e) {
            customer = customerChooser.getSelectedCustomer();
            if (customer != null) {
                try {
                    // Replaces the chooser's object with the DAO record for the same id. If the
                    // DAO returns null, no confirmation happens.
                    customer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO()
                            .getCustomerByID(customer.getId());
                }
                catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
            if (customer != null && customerChooser.isApproved()) {
                try {
                    ((IdScanDocumentDialog)getParentComponent()).okAction();
                }
                catch (Exception e1) {
                    e1.printStackTrace();
                    getAppMain().showException(getParentComponent(), e1);
                }
            }
            fireValueObjectChanged();
        }
    }
}
