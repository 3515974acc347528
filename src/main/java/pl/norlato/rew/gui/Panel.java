/*
 * Center panel of the main window that follows login state. After login it opens the rodzaj
 * report, and after logout it closes all tabs. Closing or removing tabs returns keyboard focus to
 * the toolbar while a user is logged in.
 */
package pl.norlato.rew.gui;

import javax.swing.SwingUtilities;

import pl.norlato.application.base.AppCloseableCenterPanel;
import pl.norlato.application.login.LPanel;
import pl.norlato.rew.Main;

public final class Panel extends LPanel {

	/**
	 *Constructor for the Panel object
	 *
	 *@exception  java.lang.Exception
	 */
	public Panel(CenterPanel centerPanel) throws Exception {
		super(centerPanel);
	}

	/**
	 *  Gets the main attribute of the Panel object
	 *
	 *@return    The main value
	 */
	public Main getMain() {
		return (Main) getAppMain();
	}

	public void buildPanel() throws Exception {
		super.buildPanel();
	}

	public void postCreated() {
		super.postCreated();
	}

	/**
	 *  Opens the rodzaj report when logged in, otherwise closes all tabs
	 */
	public void updatePanel() {
		super.updatePanel();
		try {
			boolean isLogged = getMain().isLogged();
			if (isLogged) {
				// invokeLater runs the report opening on the Swing event thread after pending
				// events, and so after this update has returned.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// The permission is checked without a warning, so a user who lacks it
						// simply gets no report. The action is then run with a null event.
						if (!getMain().checkPermisionWithoutWarning("action.report.rodzaj")) return;
						getMain().getMenuBar().getRodzajReportMenuItemAction().actionPerformed(null);
					}
				});
			}
			else {
				closeAllTabsAction();
			}
		}
		catch (Exception ex) {
			// Errors are printed and shown to the user rather than passed to the caller.
			ex.printStackTrace();
			getMain().showException(null,ex);
		}
	}

	public synchronized void removePanel(AppCloseableCenterPanel panel) {
		super.removePanel(panel);
		if (getMain().isLogged())
			getMain().getToolBar().requestFocus();
	}

	public synchronized void closeSelectedTabAction() {
		super.closeSelectedTabAction();
		if (getMain().isLogged())
			getMain().getToolBar().requestFocus();
	}

	public synchronized void closeAllTabsAction() {
		super.closeAllTabsAction();
		if (getMain().isLogged())
			getMain().getToolBar().requestFocus();
	}

	/**
	 * Empty override, so a refresh request does nothing on this panel.
	 */
	public void refreshAction() {
	}

}
