/*
 * Lets the user pick a CSV file on a CSVImportPanel, saves that path in preferences, and imports
 * customers from it into a customer group. That group is assigned only by
 * showDialogForCustomerGroup; if the inherited showDialog is used instead, customerGroup stays
 * null when it reaches importCustomers. okAction imports the one selected file. okActionQBL
 * imports every entry of that file's folder, each into a new child group. Both catch any
 * exception, print it and show it to the user rather than passing it on.
 */
package pl.norlato.application.gui.customer.csv;

import com.cylera.common.file.FileUtils;

import java.awt.Dialog;
import java.io.File;

import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;
import pl.norlato.application.gui.rater.asia.CSVImport;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICustomerDAO;

public class CSVImportDialog extends OKCancelDialog {

    /**
     * Built during field initialization, after the superclass constructor returns, and handed to
     * initOKCancelDialog by both constructors.
     */
    private CSVImportPanel importPanel = new CSVImportPanel(this, getAppMain());
    private ICustomerGroup customerGroup;

    public CSVImportDialog(AppMain appMain) throws Exception {
        super(appMain, "import.dialog");
        initOKCancelDialog(importPanel);
    }

    public CSVImportDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "import.dialog");
        initOKCancelDialog(importPanel);
    }
    
    public void showDialogForCustomerGroup(ICustomerGroup customerGroup){
    	this.customerGroup = customerGroup;
    	super.showDialog();
    }

    @Override
    protected void okAction() throws Exception {
        try {
            String destinationFile = importPanel.getSelectedDestinationFile();

            // The path is saved before the import runs, so it is kept even when the import fails.
            CSVImportPanel.storeImportInfo(destinationFile);
            CSVImport csvImport = new CSVImport(getAppMain(), destinationFile);
            // The inherited result takes the import's outcome, and the success message appears
            // only when it is true.
            result = csvImport.importCustomers(customerGroup);
            // The dialog is disposed before the message, which is why the message gets a null
            // parent.
            dispose();
            if (result) {
                getAppMain().showMessage(null, getResourceLoader().getText("import.dialog.ok.message"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(this, e);
        }
    }

    /**
     * Imports every file in the folder of the selected file, each into its own
     * child group of the current customer group, named after the file.
     */
    protected void okActionQBL() throws Exception {
        try {
            String destinationFile = importPanel.getSelectedDestinationFile();

            CSVImportPanel.storeImportInfo(destinationFile);

            // The selected file only locates the folder; listFiles returns every entry in it,
            // including the selected file itself.
            File dir = new File(destinationFile).getParentFile();
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                ICustomerDAO customerDAO = DAOManager.sharedInstance(getAppMain()).getCustomerDAO();
                // Each child group is stored before its import, so the group exists even if that
                // import fails.
                ICustomerGroup childCustomerGroup = customerDAO.createCustomerGroupInstance(customerGroup);
                childCustomerGroup.setName(FileUtils.getName(file));
                customerDAO.storeCustomerGroup(childCustomerGroup);

                CSVImport csvImport = new CSVImport(getAppMain(), file.getPath());
                csvImport.importCustomers(childCustomerGroup);

            }
            // Set after the loop whatever each importCustomers call returned; a failure only
            // reaches the user as an exception.
            result = true;
            dispose();
            getAppMain().showMessage(null, getResourceLoader().getText("import.dialog.ok.message"));

        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(this, e);
        }
    }

}
