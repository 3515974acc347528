package pl.norlato.application.login;

import pl.norlato.application.connect.CPanel;

/**
 * Panel placed in the LCenterPanel; getLCenterPanel casts the owner back to that type.
 */
public class LPanel extends CPanel
{

	public LPanel(LCenterPanel centerPanel) throws Exception
	{
		super(centerPanel);
	}

	public LCenterPanel getLCenterPanel()
	{
		return (LCenterPanel) super.getAppCenterPanel();
	}

	public LMain getLMain()
	{
		// Goes through the centre panel, whose owner is always an LMain.
		return getLCenterPanel().getLMain();
	}
}
