/*
 * Tabbed pane that can remove its currently selected tab on request.
 */
package com.cylera.swing.mdi;

import javax.swing.JTabbedPane;

public class JCloseableTabbedPane extends JTabbedPane {

	public JCloseableTabbedPane() {
		super();
	}

	public JCloseableTabbedPane(int tabPlacement) {
		super(tabPlacement);
	}

	public JCloseableTabbedPane(int tabPlacement, int tabLayoutPolicy) {
		super(tabPlacement, tabLayoutPolicy);
	}

	/**
	 * An index of -1 means no tab is selected, so nothing is removed.
	 */
	public synchronized void closeSelectedTab() {
		if (this.getSelectedIndex()>=0) {
			remove(this.getSelectedIndex());
		}
	}
}
