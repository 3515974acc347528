/*
 * Runs a modal dialog around an ID-document scan panel and turns what the panel yields into a
 * stored customer. createInstance picks a constructor by the parent's type, and each constructor
 * calls init, which builds the panel and the action buttons. showScanDialog starts the panel,
 * shows the dialog and then returns the resultCustomer field. Only okAction and the BANIA action
 * write that field, each just before calling dispose, which stops the panel and clears its scan
 * data. The edit action opens a nested CustomerDialog, stopping the panel while it is open and
 * starting it again afterwards.
 */
package pl.norlato.application.gui.idScan;

import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;

import melrovel.com.solu.swing2.image.ImageDataSer;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.file.IDataFile;
import melrovel.pl.norlato.remote.dao.IDataFileDAO;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMethodNotYetImplementedException;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.customer.customer.CustomerDialog;
import pl.norlato.application.gui.dialog.OKCancelDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICustomerDAO;
import pl.norlato.micros.MicrosDialog;
import pl.norlato.micros.MicrosPanel;
import pl.norlato.wintergroup.WinterGroup;

public class IdScanDocumentDialog extends OKCancelDialog {

    /**
     * Source of the scan data, the matched customer and the typed code, phone and name; it is
     * started and stopped around every nested dialog.
     */
    private IdScanDocumentPanel idScanDocumentPanel;

    /**
     * Value handed back by showScanDialog; it stays null unless okAction or the BANIA action sets
     * it, for example when the dialog is left without OK.
     */
    private ICustomer resultCustomer;
    
    private ScanAction scanAction;
    private EditCuctomerAction  editCuctomerAction;
    /**
     * Null unless MicrosPanel.ENABLE was set when init ran; init decides whether to create the
     * BANIA button by checking this field for null.
     */
    private BaniaCustomerAction baniaCustomerAction;
    
    private JButtonDialog scanButton;
    private JButtonDialog editCustomerButton;
    private JButtonDialog baniaCustomerButton;
    
    
    /**
     * Matches the parent's runtime type so the dialog gets a Dialog or Frame owner; any other
     * component, including null, gives a dialog built with only appMain.
     */
    public static IdScanDocumentDialog createInstance(Component parentComponent, AppMain appMain) throws Exception{
        if (parentComponent instanceof Dialog)
            return new IdScanDocumentDialog((Dialog)parentComponent, appMain);
        else if (parentComponent instanceof Frame)
            return new IdScanDocumentDialog((Frame)parentComponent, appMain);
        return new IdScanDocumentDialog(appMain);
    }
    
    private IdScanDocumentDialog(AppMain appMain) throws Exception{
        // All three constructors pass the same resource key and then call init, so the panel and
        // buttons are built the same way whatever the owner.
        super(appMain, "crdDocument.dialog");
        init();
    }
        
    private IdScanDocumentDialog(Frame frame, AppMain appMain) throws Exception{
        super(frame, appMain, "crdDocument.dialog");
        init();
    }
    
    private IdScanDocumentDialog(Dialog parentComponent, AppMain appMain) throws Exception{
        super(parentComponent, appMain, "crdDocument.dialog");
        init();
    }
    
    /**
     * The panel must exist before initOKCancelDialog receives it. The scan and edit buttons join
     * the max-size group so they share one size. The edit button goes into leftButtonPanel, and so
     * does the BANIA button when it exists.
     */
    private void init() throws Exception{
        idScanDocumentPanel = new IdScanDocumentPanel(this, getAppMain());
        initOKCancelDialog(idScanDocumentPanel);
                
        // Empty margin of 10 pixels on each of the four sides of the panel.
        idScanDocumentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        
        scanAction = new ScanAction(getResourceLoader());
        editCuctomerAction = new EditCuctomerAction(getResourceLoader());
        // Feature switch: with MicrosPanel.ENABLE false, neither the BANIA action nor its button
        // is created.
        if (MicrosPanel.ENABLE)baniaCustomerAction = new BaniaCustomerAction(getResourceLoader());
        
        scanButton = new JButtonDialog(scanAction);
        editCustomerButton = new JButtonDialog(editCuctomerAction);
        if (baniaCustomerAction != null)baniaCustomerButton = new JButtonDialog(baniaCustomerAction);
        
        getMaxSizeGroup()
        .add(scanButton)
        .add(editCustomerButton);
        
        leftButtonPanel.add(editCustomerButton);
        
        if (baniaCustomerButton != null) {
            getMaxSizeGroup().add(baniaCustomerButton);
            leftButtonPanel.add(baniaCustomerButton);
        }
                
    }
    
    /**
     * The panel is started before the dialog is shown, so scanning is active while the dialog is
     * visible. DO_NOTHING_ON_CLOSE keeps the window's close control from disposing the dialog by
     * itself. Any exception is reported through AppMain, and null is returned.
     */
    public ICustomer showScanDialog(){
        try{            
            idScanDocumentPanel.start();
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            super.showDialog();            
            return resultCustomer;         
        }catch(Exception exception){
            getAppMain().showException(null, exception);
            return null;
        }
    }
    
    /**
     * Non-null once the panel holds a customer, either one it matched or one set after the edit or
     * new-customer dialog.
     */
    public ICustomer getCustomer(){
        return idScanDocumentPanel.getCustomer();
    }

    /**
     * Stops the panel and clears the scan data before the window is released. A failure in these
     * steps is reported, but super.dispose still runs afterwards, so the window closes anyway.
     */
    @Override
    public void dispose() {
        try{
            idScanDocumentPanel.stop();
            idScanDocumentPanel.getIdScanManager().clearIdScanDocumentData();
        }catch(Exception exception){
            getAppMain().showException(null, exception);
        }        
        super.dispose();        
    }
    
    /**
     * Three cases. If the panel already has a customer, that customer is returned as it is. For an
     * ID card or driving licence, a customer is built from the scan, stored, and given the page
     * images. For any other type, a typed name is required; a new customer is stored under that
     * name and the images are attached.
     */
    @Override
    protected void okAction() throws Exception{        
        ICustomer customer = getCustomer();        
        IdScanDocumentData idScanDocumentData = idScanDocumentPanel.getIdScanDocumentData();
        
        if (customer != null){
            resultCustomer = customer;
        }else {
            // Only these two document types carry data that createCustomer can use to fill in a
            // customer.
            if (idScanDocumentData.getType() == IdScanDocumentData.TYPE_DRIVINGLICENSE || idScanDocumentData.getType() == IdScanDocumentData.TYPE_IDCARD){
                customer = idScanDocumentData.createCustomer(getAppMain());
                // Code and phone typed in the panel are set on top of whatever createCustomer put
                // in.
                customer.setCode(idScanDocumentPanel.getCode());
                customer.setPhone1(idScanDocumentPanel.getPhone1());
                WinterGroup winterGroup = WinterGroup.sharedInstance();                
                // A WinterGroup code also sets the customer's discount from that group; other
                // codes leave the discount as createCustomer set it.
                if (winterGroup.isWinterGroupCode(customer.getCode())){            
                    double discount = winterGroup.getDiscountForCode(customer.getCode());
                    customer.setCustomerDiscount(discount);
                }
                
                // A typed name replaces the scanned name only when the field is non-null.
                if (idScanDocumentPanel.getNameField() != null) customer.setName(idScanDocumentPanel.getNameField());
                
                // Stored before the images are attached because the image names and
                // setImageDataFiles both need the stored id. For id 42 the names become
                // idScan_42_1 and idScan_42_2.
                final ICustomer resultCustomer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().storeCustomer(customer);
                customer = resultCustomer;
                
                // Holds at most two images; a missing page is skipped, so the list can reach
                // setImageDataFiles empty.
                ArrayList<ImageDataSer> imagesDataSer = new ArrayList<ImageDataSer>();
                if (idScanDocumentData.getImageData1() != null){
                    // Wraps the raw page bytes as a jpg stamped with the current time, with the
                    // byte-array length as its size.
                    ImageDataSer imageDataSer1 = new ImageDataSer(true, false,
                            idScanDocumentData.getImageData1(),
                            null,
                            "jpg",
                            System.currentTimeMillis(),
                            idScanDocumentData.getImageData1().length,
                            true, null, "idScan_" + resultCustomer.getId()+ "_1");                
                    imagesDataSer.add(imageDataSer1);
                }

                if (idScanDocumentData.getImageData2() != null){
                    ImageDataSer imageDataSer2 = new ImageDataSer(true, false,
                            idScanDocumentData.getImageData2(),
                            null,
                            "jpg",
                            System.currentTimeMillis(),
                            idScanDocumentData.getImageData2().length,
                            true, null, "idScan_" + resultCustomer.getId() + "_2");                
                    imagesDataSer.add(imageDataSer2);
                }

                DAOManager.sharedInstance(getAppMain()).getDataFileDAO().setImageDataFiles(resultCustomer.getId(), imagesDataSer);
            }else{            
                // With neither usable scan data nor a name there is nothing to store. The warning
                // and return leave the dialog open and resultCustomer unchanged.
                if (idScanDocumentPanel.getNameField() == null){
                    getAppMain().showWarning(this, "<html><b>Nie wprowadzono Klienta!</b></html>");
                    return;
                }
                ICustomerDAO customerDAO = DAOManager.sharedInstance(getAppMain()).getCustomerDAO();
                // A blank customer under the customer root; only the name is set before it is
                // stored.
                customer = customerDAO.createCustomerInstance(customerDAO.getCustomerRoot());
                customer.setName(idScanDocumentPanel.getNameField());
                
                final ICustomer resultCustomer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().storeCustomer(customer);
                customer = resultCustomer;
                
                ArrayList<ImageDataSer> imagesDataSer = new ArrayList<ImageDataSer>();
                if (idScanDocumentData.getImageData1() != null){
                    ImageDataSer imageDataSer1 = new ImageDataSer(true, false,
                            idScanDocumentData.getImageData1(),
                            null,
                            "jpg",
                            System.currentTimeMillis(),
                            idScanDocumentData.getImageData1().length,
                            true, null, "idScan_" + resultCustomer.getId()+ "_1");                
                    imagesDataSer.add(imageDataSer1);
                }

                if (idScanDocumentData.getImageData2() != null){
                    ImageDataSer imageDataSer2 = new ImageDataSer(true, false,
                            idScanDocumentData.getImageData2(),
                            null,
                            "jpg",
                            System.currentTimeMillis(),
                            idScanDocumentData.getImageData2().length,
                            true, null, "idScan_" + resultCustomer.getId() + "_2");                
                    imagesDataSer.add(imageDataSer2);
                }

                DAOManager.sharedInstance(getAppMain()).getDataFileDAO().setImageDataFiles(resultCustomer.getId(), imagesDataSer);
                
            }
        }
        // Set before dispose so that the caller of showScanDialog receives this customer once the
        // dialog closes.
        resultCustomer = customer;        
        dispose();
    }
    
    
    
    /**
     * Opens CustomerDialog to edit the matched customer. If there is none, it opens the dialog to
     * create a new customer prefilled from an ID card or driving-licence scan. Whatever that
     * dialog returns goes back into the panel.
     */
    private class EditCuctomerAction extends AbstractAppAction{

        public EditCuctomerAction(ResourceLoader resourceLoader) throws Exception{
            super(resourceLoader, "crdDocument.edit.action");
        }

        public void actionPerformed(ActionEvent e) {
            try{
                ICustomer customer = getCustomer();
                IdScanDocumentData idScanDocumentData = idScanDocumentPanel.getIdScanDocumentData();
                if (customer != null){
                    // The panel stays stopped while the nested dialog is open and is started again
                    // once that dialog returns.
                    idScanDocumentPanel.stop();
                    
                    System.out.println("        CustomerGroup: " + customer.getCustomerGroup());                    
                    
                    ICustomer newCustomer = CustomerDialog.createInstance(IdScanDocumentDialog.this, getAppMain()).showDialogForEdit(customer);
                    
                    idScanDocumentPanel.start();

                    // A null result, meaning the nested dialog returned nothing, keeps the panel's
                    // current customer.
                    if (newCustomer != null) idScanDocumentPanel.setCustomer(newCustomer);
                }else {
                    if (idScanDocumentData.getType() == IdScanDocumentData.TYPE_DRIVINGLICENSE || idScanDocumentData.getType() == IdScanDocumentData.TYPE_IDCARD){
                        customer = idScanDocumentData.createCustomer(getAppMain());
                        customer.setCode(idScanDocumentPanel.getCode());
                        customer.setPhone1(idScanDocumentPanel.getPhone1());
                        if (idScanDocumentPanel.getNameField() != null) customer.setName(idScanDocumentPanel.getNameField());
                        
                        // A new customer needs at least the first page image; without it the user
                        // is warned and no dialog opens.
                        if (idScanDocumentData.getImageData1() == null){
                            getAppMain().showWarning(IdScanDocumentDialog.this, "<html><b>Nowy Klient!<br><br>Zeskanuj pierwsza strone dokumentu Klienta!</b><html>");
                        }else{                        
                            final IDataFileDAO dataFileDAO = DAOManager.sharedInstance(getAppMain()).getDataFileDAO();
                            System.out.println("Customer imagesCount: " + customer.getDataFileCount());
                            
                            // Here the pages are attached to the customer as IDataFile objects
                            // before showDialogForNewFromCrd opens, unlike okAction, which sends
                            // them through setImageDataFiles after storing.
                            final IDataFile dataFile1 = dataFileDAO.createDataFileInstance();
                            dataFile1.setData(idScanDocumentData.getImageData1());
                            dataFile1.setShortName("idScan_" + "_1");
                            dataFile1.setExtension("jpg");
                            dataFile1.setCanRead(true);
                            dataFile1.setLength(idScanDocumentData.getImageData1().length);
                            dataFile1.setLoaded(true);
                            dataFile1.setLastModified(System.currentTimeMillis());
                            customer.addDataFile(dataFile1);

                            // the second page is optional
                            if (idScanDocumentData.getImageData2() != null){
                                final IDataFile dataFile2 = dataFileDAO.createDataFileInstance();
                                dataFile2.setData(idScanDocumentData.getImageData2());
                                dataFile2.setShortName("idScan_" + "_2");
                                dataFile2.setExtension("jpg");
                                dataFile2.setCanRead(true);
                                dataFile2.setLength(idScanDocumentData.getImageData2().length);
                                dataFile2.setLoaded(true);
                                dataFile2.setLastModified(System.currentTimeMillis());
                                customer.addDataFile(dataFile2);
                            }
                            System.out.println("Customer imagesCount after : " + customer.getDataFileCount());
                                                                                
                            idScanDocumentPanel.stop();
                            // After this sets the panel's customer, a later OK takes the first
                            // branch of okAction and returns that customer without storing it
                            // again.
                            ICustomer newCustomer = CustomerDialog.createInstance(IdScanDocumentDialog.this, getAppMain()).showDialogForNewFromCrd(customer);
                            idScanDocumentPanel.start();

                            if (newCustomer != null) idScanDocumentPanel.setCustomer(newCustomer);
                        }
                    }else{
                        // Other document types give nothing to prefill, so the user is asked to
                        // scan a document first.
                        getAppMain().showWarning(IdScanDocumentDialog.this, "<html><b>Zeskanuj najpierw dokument Klienta!</b><html>");
                        return;
                    }                    
                    
                }
            }catch(Exception exception){
                // Exceptions here are only printed and are not shown to the user, unlike in the
                // other actions.
                exception.printStackTrace();
            }
        }
        
    }
    
    private class  ScanAction extends AbstractAppAction{

        public ScanAction(ResourceLoader resourceLoader) throws Exception{
            super(resourceLoader, "crdDocument.scan.action");            
        }
        
        public void actionPerformed(ActionEvent e) {
            try{
                throw new AppMethodNotYetImplementedException(IdScanDocumentDialog.this.getResourceLoader());
            } catch(AppMethodNotYetImplementedException exception){
                exception.printStackTrace();
                getAppMain().showException(getParentComponent(), exception);
                return;
            }
        }
        
    }
    
    /**
     * Stops the panel and opens MicrosDialog with a blank customer. If that dialog returns a
     * customer, an existing customer with the same name is reused, otherwise the returned one is
     * stored; the result is set and dispose is called. If it returns null, the panel is started
     * again.
     */
    private class BaniaCustomerAction extends AbstractAppAction{

        public BaniaCustomerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "termaBukowina.customer.action");
            setText("BANIA");
        }
        
        public void actionPerformed(ActionEvent e) {
            try{
                idScanDocumentPanel.stop();
                final ICustomerDAO customerDAO = DAOManager.sharedInstance(getAppMain()).getCustomerDAO();
                ICustomer customer = customerDAO.createCustomerInstance(customerDAO.getCustomerRoot());
                
                ICustomer resultCustomer = MicrosDialog.createInstance(getParentComponent(), getAppMain()).showDialog(customer);
                if (resultCustomer != null){
                    // Name lookup avoids a second record: if "Smith" already exists, that stored
                    // customer is used and storeCustomer is skipped.
                    ICustomer result2Customer = customerDAO.getCustomerByName(resultCustomer.getName());
                    if (result2Customer == null){                        
                        result2Customer = customerDAO.storeCustomer(resultCustomer);
                    }
                    
                    IdScanDocumentDialog.this.resultCustomer = result2Customer;
                    dispose();
                }else{
                    // Only the null case restarts the panel; on success the panel stays stopped
                    // because dispose is called.
                    idScanDocumentPanel.start();
                }
                
                
            }catch(Exception exception){
                exception.printStackTrace();
                getAppMain().showException(getParentComponent(), exception);
            }
        }
        
    }
}
