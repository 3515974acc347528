package pl.norlato.application.login;

import pl.norlato.application.connect.CCenterPanel;

/**
 * Centre area whose content is shown only while a user is logged in.
 */
public class LCenterPanel extends CCenterPanel
{

	public LCenterPanel(LMain main) throws Exception
	{
		super(main);
	}

	public LMain getLMain()
	{
		// The cast holds because the constructor accepts only an LMain.
		return (LMain) super.getAppMain();
	}

	@Override
	public void buildPanel() throws Exception
	{
		setCenterPanel(new LPanel(this));
	}

	@Override
	public void updateCenterPanelVisible()
	{
		// The panel is updated even when it is about to be hidden; it is then shown only while a
		// user is logged in.
		getCPanel().updatePanel();
		setCenterPanelVisible(getLMain().isLogged());
	}
}
