/*
 * Center tab panel that adds the optional fast panel from CommonMain and hands its tabbed pane to
 * the tool bar. It closes all tabs on logout, and runs the hidden-panel hook in the background
 * while logged in with a login count of zero. A change listener tracks the tab count, so closing a
 * tab can return focus to the tool bar when GRAB_FOCUS_TO_TOOLBAR is set.
 */
package pl.norlato.application.common;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.norlato.application.login.LPanel;

public final class CommonPanel extends LPanel {
	/**
	 * Panel w tabbed panel
	 */
	private CommonFastPanel fastPanel = null;
	
	/**
	 * Tab count seen at the last change event; it starts at 0.
	 */
	protected int lastTabCount;

	/**
	 * Off by default. When true, closing a tab moves focus to the tool bar.
	 */
	public static boolean GRAB_FOCUS_TO_TOOLBAR = false;

	/**
	 * @param centerPanel
	 * @throws Exception
	 */
	public CommonPanel(CommonCenterPanel centerPanel) throws Exception {
		super(centerPanel);

		// *******************************************
		// Dodawanie paneli
		// && AKA Interfejsu createPanel dla panelu ;)
		fastPanel = getCommonMain().createFastPanel();
	}

	/** rzutowanie do swojej aplikacji */
	public CommonMain getCommonMain() {
		return (CommonMain) getLMain();
	}

	public void buildPanel() throws Exception {
		super.buildPanel();

		tabbedPane.addChangeListener(new TabbedPaneDelegate());
	}

	public void postCreated() {
		super.postCreated();

		// Added in postCreated, after buildPanel has set up tabbedPane. A null from
		// createFastPanel adds nothing.
		if (fastPanel != null)
			addPanel(fastPanel);

		getCommonMain().getCommonToolBar().setCloseablePane(tabbedPane);
	}

	public void updatePanel() {
		super.updatePanel();

		try {
			boolean isLogged = getLMain().isLogged();
			if (isLogged) {
				// Login is checked again inside the worker, because the state can change before
				// the background job runs.
				if (getLMain().getLoginCount() == 0) {
					SwingWorker worker = new SwingWorker() {
						protected Object doInBackground() throws Exception {
							try {
								if (getLMain().isLogged())
									openHidePanelsForPerformance();
							}
							catch (Exception e) {
								e.printStackTrace();
							}

							return null;
						}
					};
					worker.execute();
				}
			} else {
				closeAllTabsAction();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			getLMain().showException(null, e);
		}
	}

	protected void openHidePanelsForPerformance() {
		getCommonMain().openHidePanelsForPerformance();
	}

	/**
	 * A drop in tab count means a tab closed, e.g. 3 then 2, and that triggers
	 * grabFocusToToolbar(). Opening or switching tabs only updates lastTabCount.
	 */
	protected class TabbedPaneDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// grabbing focus
			if (lastTabCount > getTabCount())
				grabFocusToToolbar();
			lastTabCount = getTabCount();
		}
	}

	public void grabFocusToToolbar() {
		if (GRAB_FOCUS_TO_TOOLBAR) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (getLMain().isLogged())
						getLMain().getLToolBar().requestFocus();
				}
			});
		}
	}

	/**
	 * Does nothing when there is no fast panel.
	 */
	public void showFastPanel() {
		if (fastPanel != null) {
			tabbedPane.setSelectedComponent(fastPanel);
			fastPanel.requestFocus();
		}
	}
}
