/*
 * Chooses the CompanyInfoDialog constructor by parent type: a Dialog parent becomes the owner, and
 * any other component, or null, uses the AppMain-only constructor.
 */
package pl.norlato.application.gui.companyInfo;

import java.awt.Component;
import java.awt.Dialog;

import pl.norlato.application.base.AppMain;

public class CompanyInfoPanelProducer 
{
	public CompanyInfoDialog createDialogInstance(Component parentComponent, AppMain appMain ) throws Exception
	{
		if (parentComponent instanceof Dialog)
		{
			return new CompanyInfoDialog( (Dialog)parentComponent, appMain);
		}
		else 
		{
			return new CompanyInfoDialog(appMain);
		}
	}
}
