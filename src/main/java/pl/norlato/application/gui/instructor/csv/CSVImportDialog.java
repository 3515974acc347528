/*
 * Dialog that lets the user pick a CSV file and imports instructors from it into the group given
 * to showDialogForInstructorGroup, reporting success or the exception.
 */
package pl.norlato.application.gui.instructor.csv;

import java.awt.Dialog;

import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;

public class CSVImportDialog extends OKCancelDialog
{
    /**
     * This runs after the superclass constructor and before either constructor body, so getAppMain
     * already works here and the panel exists for initOKCancelDialog. The panel's constructor can
     * throw, which is why both constructors declare Exception.
     */
    private CSVImportPanel importPanel = new CSVImportPanel(this, getAppMain());
    private IInstructorGroup instructorGroup;


    public CSVImportDialog(AppMain appMain) throws Exception
    {
        super(appMain, "import.dialog");
        initOKCancelDialog(importPanel);
    }

    public CSVImportDialog(Dialog parent, AppMain appMain) throws Exception
    {
        super(parent, appMain, "import.dialog");
        initOKCancelDialog(importPanel);
    }

    public void showDialogForInstructorGroup(IInstructorGroup instructorGroup)
    {
        this.instructorGroup = instructorGroup;
        super.showDialog();
    }

    /**
     * The path is saved to preferences before importing, so it is remembered even when the import
     * fails. On failure the dialog stays open with result unchanged and the exception shown over
     * it.
     */
    protected void okAction() throws Exception
    {
        try
        {
            String destinationFile = importPanel.getSelectedDestinationFile();
            CSVImportPanel.storeImportInfo(destinationFile);
            CSVImport importing = new CSVImport(getAppMain(), destinationFile);
            importing.importInstructors(this.instructorGroup);

            result = true;
            dispose();
            getAppMain().showMessage(null, getResourceLoader().getText("import.dialog.ok.message"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            getAppMain().showException(this, e);
        }

    }
}
