package pl.norlato.application.login;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import pl.norlato.application.connect.CStatusBar;

/**
 * Status bar with a field that names the logged-in user.
 */
public class LStatusBar extends CStatusBar
{
	protected JLabel loginLabel;

	public LStatusBar(LMain main)
	{
		super(main);
	}

	public LMain getLMain()
	{
		return (LMain) super.getAppMain();
	}

	@Override
	protected void buildCStatusBar()
	{
		super.buildCStatusBar();
		loginLabel = new JLabel("", JLabel.CENTER);
		loginLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
	}

	@Override
	protected void addCStatusBar()
	{
		// Replaces the connect layout rather than extending it: super is not called, so the
		// connection field is added again here.
		addLStatusBar();
	}

	public void addLStatusBar()
	{
		// East components in this order: progress, login, connection, memory.
		addEastComponent(progressMonitor);
		addEastComponent(loginLabel);
		addEastComponent(connectLabel);
		addEastComponent(memoryMonitor);
	}

	/**
	 * Zwraca napis o uzytkowniku
	 */
	public String getUserString()
	{
		return getLMain().getLoginManager().getLoginUserString();
	}

	@Override
	public void updateStatusBar()
	{
		super.updateStatusBar();
		// The check matters because getUserString returns null while nobody is logged in.
		if (getLMain().isLogged())
		{
			loginLabel.setText(getUserString());
		}
		else
		{
			loginLabel.setText(getAppMain().getResourceLoader().getText("statusBar.notLogged"));
		}
	}
}
