/*
 * Center content panel created by CCenterPanel, which it returns through a typed getter.
 */
package pl.norlato.application.connect;

import pl.norlato.application.base.AppPanel;

public class CPanel extends AppPanel
{

	public CPanel(CCenterPanel centerPanel) throws Exception
	{
		super(centerPanel);
	}

	public CCenterPanel getCCenterPanel()
	{
		return (CCenterPanel) super.getAppCenterPanel();
	}
}
