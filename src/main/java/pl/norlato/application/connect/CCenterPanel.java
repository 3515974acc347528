/*
 * Center panel of the connect application, holding a CPanel that is shown only while CMain reports
 * a connection. After creation it registers a login listener whose postLoginAll calls
 * updateCenterPanelVisible, so each login event refreshes the panel and its visibility.
 */
package pl.norlato.application.connect;

import pl.norlato.application.base.AppCenterPanel;
import pl.norlato.application.login.LoginAdapter;
import pl.norlato.application.login.LoginEvent;

public class CCenterPanel extends AppCenterPanel
{

	protected LoginDelegate loginDelegate;

	public CCenterPanel(CMain aMain) throws Exception
	{
		super(aMain);
	}

	public CMain getCMain()
	{
		return (CMain) super.getAppMain();
	}

	@Override
	public void buildPanel() throws Exception
	{
		setCenterPanel(new CPanel(this));
	}

	public CPanel getCPanel()
	{
		return (CPanel) super.getAppPanel();
	}

	@Override
	public void updateCenterPanelVisible()
	{
		// The panel content is refreshed before its visibility is set from the connection state.
		getCPanel().updatePanel();
		setCenterPanelVisible(getCMain().isConnected());
	}

	@Override
	public void postCreated()
	{
		super.postCreated();
		// The listener is added only in postCreated, so login events before creation completes do
		// not reach this panel.
		loginDelegate = new LoginDelegate(this);
		getCMain().getLoginManager().addLoginListener(loginDelegate);
	}

	protected static class LoginDelegate extends LoginAdapter
	{

		protected CCenterPanel centerPanel;

		public LoginDelegate(CCenterPanel centerPanel)
		{
			this.centerPanel = centerPanel;
		}

		@Override
		public void postLoginAll(LoginEvent e)
		{
			centerPanel.updateCenterPanelVisible();
		}
	}
}
