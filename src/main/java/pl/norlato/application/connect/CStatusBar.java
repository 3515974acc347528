package pl.norlato.application.connect;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import pl.norlato.application.base.AppStatusBar;
import pl.norlato.application.login.LoginAdapter;
import pl.norlato.application.login.LoginEvent;

/**
 * Status bar with a field that tells whether the application is connected to its database.
 */
public class CStatusBar extends AppStatusBar
{
	protected JLabel connectLabel;

	protected LoginDelegate loginDelegate;

	public CStatusBar(CMain main)
	{
		super(false, false, main);
		buildCStatusBar();
		addCStatusBar();
	}

	public CMain getCMain()
	{
		return (CMain) super.getAppMain();
	}

	protected void buildCStatusBar()
	{
		connectLabel = new JLabel("", JLabel.CENTER);
		connectLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
	}

	protected void addCStatusBar()
	{
		// The connection label sits between the parent's progress and memory monitors.
		addEastComponent(progressMonitor);
		addEastComponent(connectLabel);
		addEastComponent(memoryMonitor);
	}

	/** Odswiezanie zawartosci statusBar'u */
	public void updateStatusBar()
	{
		// Called once in postCreated and again after every login event, so the label shows the
		// connection state from that time.
		if (getCMain().isConnected())
		{
			connectLabel.setText(getAppMain().getResourceLoader().getText("statusBar.connected"));
		}
		else
		{
			connectLabel.setText(getAppMain().getResourceLoader().getText("statusBar.disconnected"));
		}
	}

	@Override
	public void postCreated()
	{
		super.postCreated();
		updateStatusBar();
		// Registered in postCreated, so a second call would add a second listener.
		loginDelegate = new LoginDelegate(this);
		getCMain().getLoginManager().addLoginListener(loginDelegate);
	}

	/* odswieza pasek statusu po zdarzeniach logowania */
	protected static class LoginDelegate extends LoginAdapter
	{
		protected CStatusBar statusBar;

		public LoginDelegate(CStatusBar statusBar)
		{
			this.statusBar = statusBar;
		}

		@Override
		public void postLoginAll(LoginEvent e)
		{
			statusBar.updateStatusBar();
		}
	}
}
