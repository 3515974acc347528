/*
 * Tabbed workspace inside the center panel. buildPanel creates the tab pane with drag and drop,
 * and postCreated registers it with the menu bar and adds it to the layout, so tabs appear only
 * after postCreated. Tabs come from AppCloseableCenterPanel components. Each add, remove,
 * navigation and close action also resets the automatic logout time when the application uses a
 * LoginManager.
 */
package pl.norlato.application.base;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import pl.norlato.application.login.LMain;
import pl.norlato.dao.hibernate.LoginManager;

public class AppPanel extends JPanel {

	protected JSTabbedPane tabbedPane;
	protected AppCenterPanel centerPanel;

	public AppPanel(AppCenterPanel centerPanel) throws Exception {
		super(new BorderLayout());
		
		this.centerPanel = centerPanel;
		buildPanel();
	}

	public AppMain getAppMain() {
		return getAppCenterPanel().getAppMain();
	}

	public ResourceLoader getResourceLoader() {
		return getAppMain().getResourceLoader();
	}

	public AppCenterPanel getAppCenterPanel() {
		return centerPanel;
	}

	public void buildPanel() throws Exception {
		tabbedPane = JSTabbedPane.createTabbedPane(JTabbedPane.TOP);
		tabbedPane.startMyDragNDrop();
	}

	public void updatePanel() {
	}

	public void postCreated() {
		getAppMain().getAppMenuBar().setCloseablePane(tabbedPane);
		add(tabbedPane, BorderLayout.CENTER);
	}

	/**
	 * Does nothing unless AppMain is an LMain whose login manager is a LoginManager.
	 */
	public void reserAutoLogout() {
		if (getAppMain() instanceof LMain) {
			LMain main = (LMain) getAppMain();
			if (main.getLoginManager() instanceof LoginManager) {
				LoginManager loginManager = (LoginManager) main
						.getLoginManager();
				loginManager.resetLogoutTime();
			}
		}
	}

	public synchronized void addPanel(final AppCloseableCenterPanel panel) {
		// The count is read before adding, so it is the new tab's index for setIconAt; e.g. with 2
		// tabs the new one is index 2.
		int index = tabbedPane.getTabCount();
		tabbedPane.add(panel.getTitle(), panel.getComponent());
		if (panel.getIcon() != null) {
			tabbedPane.setIconAt(index, panel.getIcon());
		}
		tabbedPane.setSelectedComponent(panel.getComponent());

		// Deferred to the event queue so it runs after the current event finishes and the tab has
		// been selected.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				panel.afterFirstShown();
			}
		});

		reserAutoLogout();
	}

	/**
	 * Compares each tab's component with the panel object by reference, and returns -1 when no tab
	 * matches or the pane does not exist yet.
	 */
	public int getPanelIndex(AppCloseableCenterPanel panel) {
		if (tabbedPane == null) {
			return -1;
		}

		int counter = tabbedPane.getTabCount();
		int i;

		for (i = 0; i < counter; i++) {
			if (tabbedPane.getComponentAt(i) == panel) {
				return i;
			}
		}

		return -1;
	}

	public synchronized void removePanel(AppCloseableCenterPanel panel) {
		tabbedPane.remove(panel.getComponent());
		reserAutoLogout();
	}

	public void previousTabAction() {
		if (tabbedPane != null) {
			tabbedPane.previousTab();
		}
		reserAutoLogout();
	}

	public void nextTabAction() {
		if (tabbedPane != null) {
			tabbedPane.nextTab();
		}

		reserAutoLogout();
	}

	public void closeSelectedTabAction() {
		if (tabbedPane != null) {
			tabbedPane.closeSelectedTab();
		}

		reserAutoLogout();
	}

	public void closeAllTabsButThisAction() {
		if (tabbedPane != null) {
			tabbedPane.closeAllTabsButThis();
		}

		reserAutoLogout();
	}

	public void closeAllTabsAction() {
		if (tabbedPane != null) {
			tabbedPane.closeAllTabs();
		}

		reserAutoLogout();
	}

	/**
	 * These getters return 0, null or -1 when the tab pane has not been created.
	 */
	public int getTabCount() {
		if (tabbedPane != null) {
			return tabbedPane.getTabCount();
		}
		return 0;
	}

	public Component getTabComponentAt(int index) {
		if (tabbedPane != null) {
			return tabbedPane.getComponentAt(index);
		}
		return null;
	}

	public int getSelectedTabIndex() {
		if (tabbedPane != null) {
			return tabbedPane.getSelectedIndex();
		}
		return -1;
	}

	/**
	 * The index is passed on unchecked, and focus then goes to the component of the selected tab.
	 */
	public void setSelectedTabIndex(int index) {
		if (tabbedPane != null) {
			tabbedPane.setSelectedIndex(index);
			tabbedPane.getComponentAt(index).requestFocus();
		}
	}
}
