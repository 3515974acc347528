/*
 * Shows the data read from a scanned identity card or driving license next to the scanned images,
 * and ties the scan to a customer. start registers a delegate as the exclusive listener of the
 * shared CrdManager, and stop removes it again, so the two are meant to be paired. Each scan event
 * runs updateComponents, which fills the card for the document type, loads the image, puts the
 * scanned name in the name field and calls checkCustomer. checkCustomer, or a selection in the
 * customer chooser, sets the customer field and can trigger okAction on the parent component,
 * which must be a CrdDocumentDialog.
 */
package pl.norlato.application.gui.crd;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.JSTextArea;
import com.cylera.swing2.ext.GridBagPanel;
import com.cylera.swing2.layout.CenterLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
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

public class CrdDocumentPanel extends BaseValueObjectGridPanel {
    private CustomerChooser customerChooser;  

    private CrdImagesPanel imagesPanel;
    
    /**
     * Card names for cardLayout; the same strings must be used when adding a card and when showing
     * it.
     */
    private static final String BLANK_PANEL = "b";
    private static final String IDCARD_PANEL = "i";
    private static final String DRIVINGLICENSE_PANEL = "d";
    
    private CardLayout cardLayout = new CardLayout();
    private JSPanel cardPanel = new JSPanel(cardLayout);
    
    private JSPanel blankPanel = new JSPanel();
    
    /**
     * Set by checkCustomer, by CustomerDelegate and by setCustomer; null means no customer is
     * matched yet.
     */
    private ICustomer customer = null;
    
    private GridBagPanel customerStatusPanel = new GridBagPanel();
    private CafeLabel customerStatusLabel;
    private JDetailLabel customerStatusDetailLabel = new JDetailLabel();
    private CafeLabel nameLabel;
    private CafeTextField nameTextField = new CafeTextField(10);

    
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
     * Display of the machine-readable zone; the constructor disables it so the user cannot edit
     * it.
     */
    private JSTextArea  mrzTextArea = new JSTextArea(3, 20);
    
    private CodeChooser codeChooser;
    private CafeLabel phone1Label;
    /**
     * Holds the customer's first phone number despite its name; filled by setCustomer and read
     * back by getPhone1.
     */
    private CafeTextField phone2TextField = new CafeTextField();
 
    
    private JSScrollPane  mrzScrollPane = new JSScrollPane(mrzTextArea);
    
    private GridBagPanel drivingLicensePanel = new GridBagPanel();
    private CafeLabel drivingLicenseNumberLabel;
    private JDetailLabel drivingLicenseNumberDetailLabel = new JDetailLabel();
    
   
    private JSPanel buttonPanel = new JSPanel(new BorderLayout(10, 10));
    
    private CafeLabel scanerStatusLabel;
    
    private JDetailLabel scanerStatusDetailLabel = new JDetailLabel();
    
    /**
     * Receives scan events once start registers it with CrdManager as the exclusive listener.
     */
    private CrdManagerDelegate crdManagerDelegate = new CrdManagerDelegate();
    
    /**
     * Registered on customerChooser at the end of the constructor.
     */
    private CustomerDelegate customerDelegate = new CustomerDelegate();
    
    public CrdDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        
        customerChooser = new CustomerChooser(getParentComponent(), getAppMain(), 
                true);
        customerStatusLabel = new CafeLabel(getResourceLoader(), 
                "crdDocument.panel.status.label");
        nameLabel = new CafeLabel(getResourceLoader(), 
                "customerStd.panel.name.label");
        forenameLabel = new CafeLabel(getResourceLoader(), "customerPerson.panel.forename.label");
        surnameLabel = new CafeLabel(getResourceLoader(), "customerPerson.panel.surname.label");
        birthDateLabel = new CafeLabel(getResourceLoader(), "crdDocument.panel.birthBate.label");
        nationalityLabel = new CafeLabel(getResourceLoader(), "crdDocument.panel.nationality.label");
        sexLabel = new CafeLabel(getResourceLoader(), "crdDocument.panel.sex.label");
        idCardNumberLabel =  new CafeLabel(getResourceLoader(), "customerPerson.panel.idNumber.label");
        documentTypeLabel = new CafeLabel(getResourceLoader(), "crdDocument.panel.type.label");
        nationality2Label = new CafeLabel(getResourceLoader(), "crdDocument.panel.country.label");
        expiredLabel = new CafeLabel(getResourceLoader(), "crdDocument.panel.expiredDate.label"); 
        phone1Label = new CafeLabel(getResourceLoader(), "crdDocument.panel.phone.label");
        codeChooser = DocumentContext.documentGUIProducer.createCodeChooser(
                getParentComponent(), getAppMain(), false);
        drivingLicenseNumberLabel = new CafeLabel(getResourceLoader(), "crdDocument.panel.drivingLicense.label");
        scanerStatusLabel = new CafeLabel(getResourceLoader(), "crdDocument.panel.scanner.label");
        
        // The returned instance is not kept; the call comes before the static config data is read
        // below.
        CrdManager.getInstance(getAppMain());
        // Image slots are sized from the configured preferred image size: with a CRD reader it is
        // divided by 2.3 and truncated by the int cast, otherwise divided by 3 in integer
        // arithmetic. A preferred width of 600 gives 260 pixels in the first case and 200 in the
        // second.
        if (CrdManager.getCrdConfigData().isCRD())
        	imagesPanel = new CrdImagesPanel(getParentComponent(), getAppMain(), 
                (int)(CrdManager.getCrdConfigData().getPrefferedImageWidth()/2.3), 
                (int)(CrdManager.getCrdConfigData().getPrefferedImageHeight()/2.3));
        else
        	imagesPanel = new CrdImagesPanel(getParentComponent(), getAppMain(), 
                CrdManager.getCrdConfigData().getPrefferedImageWidth()/3, 
                CrdManager.getCrdConfigData().getPrefferedImageHeight()/3);

        customerStatusPanel.addComponent(nameLabel, 0, 0, 0, 0);
        customerStatusPanel.addComponent(nameTextField, 0, 1, 1, 0);        
        customerStatusPanel.addComponent(customerStatusLabel, 1, 0, 0, 0);
        customerStatusPanel.addComponent(customerStatusDetailLabel, 1, 1, 1, 0);

        // Insets on the shared constraints apply to each component added after they are set, so
        // rows 1 to 10 get 2-pixel vertical gaps, rows 11 and 12 get 5 pixels and the filler row
        // none.
        idCardPanel.getConstraints().insets = new Insets(2, 5, 2, 5);
        idCardPanel.addComponent(forenameLabel, 1, 0, 0, 0);
        idCardPanel.addComponent(forenameDetailLabel, 1, 1, 1, 0);
        idCardPanel.addComponent(surnameLabel, 2, 0, 0, 0);
        idCardPanel.addComponent(surnameDetailLabel, 2, 1, 1, 0);
        idCardPanel.addComponent(birthDateLabel, 3, 0, 0, 0);
        idCardPanel.addComponent(birthDateDetailLabel, 3, 1, 1, 0);
        idCardPanel.addComponent(nationalityLabel, 4, 0, 0, 0);
        idCardPanel.addComponent(nationalityDetailLabel, 4, 1, 1, 0);
        idCardPanel.addComponent(sexLabel, 5, 0, 0, 0);
        idCardPanel.addComponent(sexDetailLabel, 5, 1, 1, 0);
        idCardPanel.addComponent(idCardNumberLabel, 6, 0, 0, 0);
        idCardPanel.addComponent(idCardNumberDetailLabel, 6, 1, 1, 0);
        idCardPanel.addComponent(documentTypeLabel, 7, 0, 0, 0);
        idCardPanel.addComponent(documentTypeDetailLabel, 7, 1, 1, 0);
        idCardPanel.addComponent(nationality2Label, 8, 0, 0, 0);
        idCardPanel.addComponent(nationality2DetailLabel, 8, 1, 1, 0);
        idCardPanel.addComponent(expiredLabel, 9, 0, 0, 0);
        idCardPanel.addComponent(expiredDetailLabel, 9, 1, 1, 0);

        // The MRZ area spans both the label and the detail column.
        idCardPanel.addComponent(mrzScrollPane, 10, 0, 1, 0, 2, 1);
        idCardPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        idCardPanel.addComponent(codeChooser.getCodeLabel(), 11, 0, 0, 0);
        idCardPanel.addComponent(codeChooser.getCodePanel(), 11, 1, 1, 0);
        idCardPanel.addComponent(phone1Label, 12, 0, 0, 0);
        idCardPanel.addComponent(phone2TextField, 12, 1, 1, 0);
        idCardPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        // An empty label in the last row spanning both columns with both weights set absorbs spare
        // space, keeping the rows above packed at the top.
        idCardPanel.addComponent(new JLabel(), 13, 0, 1, 1, 2, 1);
         
        

        mrzTextArea.setFont(new java.awt.Font("Monospaced", java.awt.Font.BOLD, 15));
        mrzTextArea.setEnabled(false);
        
        drivingLicensePanel.addComponent(drivingLicenseNumberLabel, 0, 0, 0, 0);    
        drivingLicensePanel.addComponent(drivingLicenseNumberDetailLabel, 0, 1, 1, 0);
        drivingLicensePanel.addComponent(new JLabel(), 11, 0, 1, 1, 2, 1);

        cardPanel.setPreferredSize(new Dimension(300, 100));
        cardPanel.add(blankPanel, BLANK_PANEL);
        cardPanel.add(idCardPanel, IDCARD_PANEL);
        cardPanel.add(drivingLicensePanel, DRIVINGLICENSE_PANEL);
        // The last show call wins, so the panel starts on the blank card until a scan switches it.
        cardLayout.show(cardPanel, IDCARD_PANEL);
        cardLayout.show(cardPanel, BLANK_PANEL);

        // Fixes the card area to the preferred height of the ID card layout, so switching from the
        // blank card to the ID card does not change its size.
        cardPanel.setPreferredSize(new Dimension(300, idCardPanel.getPreferredSize().height));
        
        buttonPanel.add(scanerStatusLabel, BorderLayout.WEST);
        buttonPanel.add(scanerStatusDetailLabel, BorderLayout.CENTER);
        
        JSPanel eastPanel = new JSPanel(new BorderLayout(10, 10));
        eastPanel.add(customerStatusPanel, BorderLayout.NORTH);
        eastPanel.add(cardPanel, BorderLayout.CENTER);
        eastPanel.add(buttonPanel, BorderLayout.SOUTH);
        
        // fill BOTH on the shared constraints applies to every component added below.
        getConstraints().fill = GridBagConstraints.BOTH;    
        // The chooser spans three columns of the top row; the images sit in column 0 of the next
        // row and the detail column in column 2 takes the spare weight.
        addComponent(customerChooser, 0, 0, 0, 0, 3, 1);

        JPanel iPanel = new JPanel(new CenterLayout());
        iPanel.add(imagesPanel);
        addComponent(iPanel, 1, 0, 0, 0);
        addComponent(eastPanel, 1, 2, 1, 1);
        
        customerChooser.addValueObjectListener(customerDelegate);      
    }
    
    /**
     * Each call goes through CrdManager.getInstance, so this panel keeps no reference of its own
     * to the manager.
     */
    CrdManager getCrdManager() throws Exception {
        return CrdManager.getInstance(getAppMain());
    }
    
    public CrdImagesPanel getImagesPanel() {
        return imagesPanel;
    }
    
    public ICustomer getCustomer() {
        return customer;
    }
    
    /**
     * Package-private; customer must not be null, because its code and first phone are copied into
     * the form straight away.
     */
    void setCustomer(ICustomer customer) {
        this.customer = customer;
        codeChooser.setCode(customer.getCode());
        phone2TextField.setText(customer.getPhone1());       
    }
    
    /**
     * Looks the customer up by name first, and only when that fails by the document number
     * matching the scanned type. A match fills and locks the name field and confirms the dialog
     * later on the event thread; no match leaves the name editable for a new customer. An
     * exception clears the customer and its status and is shown to the user.
     */
    public void checkCustomer() {
        try {
        ICustomerDAO customerDAO = DAOManager.sharedInstance(getAppMain()).getCustomerDAO();
        final CrdDocumentData documentData = getCrdDocumentData();
        String customerName = documentData.getName();
        customer = customerDAO.getCustomerByName(customerName);
        if (customer == null) {
           // 3: identity card, 4: driving license
           if (documentData.getType() == CrdDocumentData.TYPE_IDCARD) {
              // Second lookup only when the name gave no match, keyed by the number that belongs
              // to the scanned document type; any other type leaves customer null.
              customer = customerDAO.getCustomerByIdCardNumber(
                      documentData.getIdCardNumber());
           } else if (documentData.getType() == CrdDocumentData.TYPE_DRIVINGLICENSE) {
               customer = customerDAO.getCustomerByDrivingLicenseNumber(
                       documentData.getDrivingLicenseNumber());
           }
        }
        // A null here, from either lookup, marks a new customer, and the name stays editable so
        // the user can change it.
        if (customer == null) {
            customerStatusDetailLabel.setText(getResourceLoader().getText("crdDocument.panel.newCustomer.info"));
            nameTextField.setEnabled(true);
        } else {
            customerStatusDetailLabel.setText(getResourceLoader().getText("crdDocument.panel.oldCustomer.info"));
            nameTextField.setText(customer.getName());
            nameTextField.setEnabled(false);
            // okAction is posted to the event queue instead of being called here, so it runs after
            // this method and the rest of its caller have finished.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        ((CrdDocumentDialog)getParentComponent()).okAction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }  
            });
        }
        } catch (Exception e) {
            // Any lookup failure drops the customer and clears the status text, so no stale match
            // is left on screen.
            e.printStackTrace();
            customer = null;
            customerStatusDetailLabel.setText("");
            getAppMain().showException(getParentComponent(), e);
        }        
    }

    
    /**
     * Returns null for an empty field, otherwise the trimmed text; getPhone1 follows the same
     * rule, while getCode returns the code untrimmed.
     */
    public String getNameField() {
        if (StringUtil.isEmpty(nameTextField.getText())) {
            return null;
        }
        return nameTextField.getText().trim();
    }
    
    public String getCode() {
        if (StringUtil.isEmpty(codeChooser.getCode())) {
            return null;
        }
        return codeChooser.getCode();
    }
    
    public String getPhone1() {
        if (StringUtil.isEmpty(phone2TextField.getText())) {
            return null;
        }
        return phone2TextField.getText().trim();
    }
    
   


    /**
     * Synchronized together with stop, so registering and clearing the listener and the status
     * label do not interleave on this panel.
     */
    public synchronized void start() throws Exception {
        CrdManager crdManager = getCrdManager();
        crdManager.setScanerStatusLabel(scanerStatusDetailLabel);
        crdManager.setExclusiveListener(crdManagerDelegate);  
        System.out.println("Start Exclusive");
        
    }
    
    public synchronized void stop() throws Exception {
        CrdManager crdManager = getCrdManager();
        // Passing null undoes both settings made by start.
        crdManager.setScanerStatusLabel(null); 
        crdManager.setExclusiveListener(null);
        System.out.println("Stop Exclusive");
    }
    
    /**
     * Every call asks CrdManager afresh, so callers get whatever data the manager holds at that
     * moment.
     */
    public CrdDocumentData getCrdDocumentData() throws Exception {
        return getCrdManager().getCrdDocumentData();
    }
    
    /**
     * Dispatches on the type of the latest scan. Text labels and the visible card are set on the
     * calling thread, while images are posted with invokeLater through runnables that capture the
     * final documentData. A type that matches no case changes nothing in the switch.
     */
    public void updateComponents() throws Exception {
        final CrdDocumentData documentData = getCrdDocumentData();
        switch (documentData.getLastType()) {
            // -1: scanned image only
            case CrdDocumentData.TYPE_NODATA: {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // A scan without document data fills only the first image slot and leaves
                        // the labels, the name field and the customer untouched.
                        imagesPanel.getFirstImagePanel().setImageData(documentData.getImageData1());
                    }
                });
                break;
            }
            // 3: identity card
            case CrdDocumentData.TYPE_IDCARD: {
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
                // The card is switched only after the labels are filled, so the ID card appears
                // complete.
                cardLayout.show(cardPanel, IDCARD_PANEL);

                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        imagesPanel.getSecondImagePanel().setImageData(documentData.getImageData2());
                    }
                });
                // The scanned name goes into the field before checkCustomer, which replaces it
                // with the stored name on a match.
                nameTextField.setText(documentData.getName());
                checkCustomer();
                break; 
            }
            // 4: driving license
            case CrdDocumentData.TYPE_DRIVINGLICENSE: {
                drivingLicenseNumberDetailLabel.setText(documentData.getDrivingLicenseNumber());
                cardLayout.show(cardPanel, DRIVINGLICENSE_PANEL);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        imagesPanel.getSecondImagePanel().setImageData(documentData.getImageData2());
                    }
                });
                nameTextField.setText(documentData.getName());
                checkCustomer();
                break;
            }
        }   
        // In testing mode the dialog is confirmed directly after every scan, even one with no
        // document data, and listeners are then notified.
        if (CrdManager.testing) {
        	try {
        		((CrdDocumentDialog)getParentComponent()).okAction();
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
			fireValueObjectChanged();
        }
    }
    
    private class CrdManagerDelegate implements ValueObjectListener {
        
        public void objectChanged(ValueObjectEvent e) {
            try {
                // Errors are shown to the user here instead of being rethrown to the caller that
                // fired the event.
                updateComponents();
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }
    
    private class CustomerDelegate implements ValueObjectListener {
        
        public void objectChanged(ValueObjectEvent e) {
            // Reloaded by ID so the full stored record replaces the chooser's object; if the
            // reload fails, the chooser's object is kept.
            customer = customerChooser.getSelectedCustomer();
            if (customer != null) {
                try {
                    customer = DAOManager.sharedInstance(getAppMain())
                        .getCustomerDAO().getCustomerByID(customer.getId());
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
            // The dialog is confirmed only for an approved selection that found a customer;
            // listeners are notified in every case, including a null customer.
            if ((customer != null) && customerChooser.isApproved()) {
                try {
                    ((CrdDocumentDialog)getParentComponent()).okAction();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    getAppMain().showException(getParentComponent(), e1);
                }
            }
            fireValueObjectChanged();
        }
    }
}
