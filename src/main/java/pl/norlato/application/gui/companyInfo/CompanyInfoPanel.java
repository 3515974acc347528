/*
 * Puts three company info pages (standard fields, address, logo) into a ListPanel as key nodes
 * with localized titles. Each init method calls the base class, hands the same object to all three
 * pages, and then keeps it. The dialog later reads it through getCompanyInfo. The pages all edit
 * that single shared instance, so their changes land in one object.
 */
package pl.norlato.application.gui.companyInfo;

import java.awt.Component;

import melrovel.pl.norlato.data.company.ICompanyInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;

public class CompanyInfoPanel extends ListPanel
{
	/**
	 * Field initializers run right after super(...) and before the addKeyNode calls, so all three
	 * pages exist when they are registered.
	 */
	private CompanyInfoStdPanel companyInfoStdPanel = new CompanyInfoStdPanel( getParentComponent(), getAppMain());
	private CompanyInfoAddressPanel companyInfoAddressPanel = new CompanyInfoAddressPanel( getParentComponent(), getAppMain());
	private CompanyInfoLogoPanel companyInfoLogoPanel = new CompanyInfoLogoPanel( getParentComponent(), getAppMain());
	/**
	 * The object from the last init call; it stays null until one of them runs.
	 */
	private ICompanyInfo companyInfo;
	
	public CompanyInfoPanel( Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain, null);
		addKeyNode(new KeyNode(getResourceLoader().getText("companyInfoStd.panel.keyNode.title"), companyInfoStdPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("companyInfoAddress.panel.keyNode.title"), companyInfoAddressPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("companyInfoLogo.panel.keyNode.title"), companyInfoLogoPanel));		
	}
	
	public CompanyInfoAddressPanel getCompanyInfoAddressPanel() 
	{
		return companyInfoAddressPanel;
	}
	
	public CompanyInfoLogoPanel getCompanyInfoLogoPanel()
	{
		return companyInfoLogoPanel;
	}
	
	public CompanyInfoStdPanel getCompanyInfoStdPanel()
	{
		return companyInfoStdPanel;
	}

	public ICompanyInfo getCompanyInfo()
	{
		return companyInfo;
	}
	
	public void setCompanyInfo( ICompanyInfo companyInfo)
	{
		this.companyInfo=companyInfo;
	}
	
     /**
      * Any argument that is not an ICompanyInfo throws ClassCastException at the first page call.
      */
     protected void initForPreview(Object o)
     {
     	super.initForPreview(o);
	 	companyInfoStdPanel.initForPreview( (ICompanyInfo)o);
		companyInfoAddressPanel.initForPreview( (ICompanyInfo)o);
		companyInfoLogoPanel.initForPreview( (ICompanyInfo)o);			
		setCompanyInfo( (ICompanyInfo)o );
     }	
        
     /**
      * Same order as preview: base class first, then each page, then the stored reference.
      */
     protected void initForEdit(Object o)
     {
	    super.initForEdit(o);
	    companyInfoStdPanel.initForEdit( (ICompanyInfo)o);
	    companyInfoAddressPanel.initForEdit( (ICompanyInfo)o);
	    companyInfoLogoPanel.initForEdit( (ICompanyInfo)o);			
	    setCompanyInfo( (ICompanyInfo)o );
     }

     protected void initForNew(Object o)
     {
     	super.initForNew(o);
	 	companyInfoStdPanel.initForNew( (ICompanyInfo)o);
		companyInfoAddressPanel.initForNew( (ICompanyInfo)o);
		companyInfoLogoPanel.initForNew( (ICompanyInfo)o);			
		setCompanyInfo( (ICompanyInfo)o );
     }
}
