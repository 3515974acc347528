/*
 * A CloseablePanel that accepts ChangeListeners, through which JSMDIMenuBar follows its changes.
 */
package com.cylera.swing2.mdi;

import javax.swing.event.ChangeListener;

public interface MDICloseablePane extends CloseablePanel {

	public void addChangeListener(ChangeListener listener);
	public void removeChangeListener(ChangeListener listener);
	
}
