/*
 * Logo page of the company info editor; all image handling is inherited from
 * AbstractObjectImagesPanel, and the constructor only passes its arguments on.
 */
package pl.norlato.application.gui.companyInfo;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.comp.AbstractObjectImagesPanel;

public class CompanyInfoLogoPanel extends AbstractObjectImagesPanel
{			
	public CompanyInfoLogoPanel( Component parentComponent, AppMain appMain) throws Exception
	{
		super( parentComponent, appMain);
	}
}
