/*
 * Wraps a CompanyInfoPanel in a list dialog that opens in preview, edit or new mode. Edit mode
 * hands the panel a copy, so the caller's object stays unchanged and reset can reload it. OK
 * stores the panel's object through the company info DAO, then saves changed logo images under the
 * stored id, then closes. The edit and new methods return whatever okAction last put into
 * resultCompanyInfo, which is null until OK has stored something.
 */
package pl.norlato.application.gui.companyInfo;

import java.awt.Component;
import java.awt.Dialog;

import melrovel.pl.norlato.data.company.ICompanyInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICompanyInfoDAO;

/**
* Dialog owijający panel CompanyInfo
*/
public class CompanyInfoDialog extends PENFListDialog 
{
	/**
	 * Field initializers run after super(...) and before the constructor body, so the panel exists
	 * when initPENFListDialog receives it.
	 */
	protected CompanyInfoPanel companyInfoPanel= new CompanyInfoPanel(this, getAppMain());
	/**
	 * The object the edit started from, kept so resetAction can copy it again.
	 */
	private ICompanyInfo companyInfo;
	/**
	 * Set only in okAction, so it stays null when the dialog closes without storing.
	 */
	private ICompanyInfo resultCompanyInfo;
	
	/**
	 * The shared producer picks the constructor: a Dialog parent becomes the owner, anything else
	 * uses the AppMain-only constructor.
	 */
	public static CompanyInfoDialog createInstance( Component parentComponent, AppMain appMain) throws Exception
	{
		return CompanyInfoContext.companyInfoPanelProducer.createDialogInstance(parentComponent, appMain );
	}	
	
	protected CompanyInfoDialog( AppMain appMain) throws Exception
    	{
	        super( appMain, "companyInfo.dialog" );
        	initPENFListDialog(companyInfoPanel);
    	}
	
	protected CompanyInfoDialog( Dialog parentComponent, AppMain appMain) throws Exception
    	{
	        super( parentComponent, appMain, "companyInfo.dialog" );
        	initPENFListDialog(companyInfoPanel);
	}
		
	public void showDialogForPreview( ICompanyInfo companyInfo ) 
        {
	        super.showDialogForPreview( companyInfo);
        }
	
	public ICompanyInfo showDialogForEdit( ICompanyInfo companyInfo ) 
        {
		this.companyInfo = companyInfo;
	        // Only the copy is edited; the caller's instance is untouched unless OK stores it.
	        super.showDialogForEdit(companyInfo.createCopy());
        	return resultCompanyInfo;
    	}	

	public ICompanyInfo showDialogForNew() throws Exception 
        {
		// A new instance from the DAO is edited directly, with no copy.
		this.companyInfo = DAOManager.sharedInstance(getAppMain()).getCompanyInfoDAO().createCompanyInfoInstance();
	        super.showDialogForNew(companyInfo );
	        return resultCompanyInfo;
    	}	
	
	public ICompanyInfo getCompanyInfo() 
	{
		return companyInfoPanel.getCompanyInfo();
	}

	protected void valueObjectChanged()
	{
		// Any field change enables OK.
		okAction.setEnabled(true);
	}
		
	protected void okAction() throws Exception
	{
		// In a disabled panel, such as preview, nothing is stored and the dialog just closes.
		if (companyInfoPanel.isEnabled()) 
		{
					ICompanyInfoDAO companyInfoDAO = DAOManager.sharedInstance(getAppMain()).getCompanyInfoDAO();
					ICompanyInfo companyInfo =getCompanyInfo();
					resultCompanyInfo = companyInfoDAO.storeCompanyInfo(companyInfo);
					// Runs after storeCompanyInfo because the images are keyed by the id of the
					// stored result.
					if (companyInfoPanel.getCompanyInfoLogoPanel().isDataFileChanged()) DAOManager.sharedInstance(getAppMain()).getDataFileDAO().setImageDataFiles(resultCompanyInfo.getId(), companyInfoPanel.getCompanyInfoLogoPanel().getImagesDataSer() );	
				}
					dispose();
	}
	
	protected void resetAction() throws Exception 
	{
		// Drops the edits by loading a fresh copy of the kept object.
		super.showDialogForEdit( companyInfo.createCopy());
	}
}
