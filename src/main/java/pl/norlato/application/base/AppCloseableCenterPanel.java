/*
 * Contract for closable tabs that AppPanel.addPanel shows, calling afterFirstShown later on the
 * Swing event thread.
 */
package pl.norlato.application.base;

import com.cylera.swing2.mdi.CloseablePanel;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface AppCloseableCenterPanel extends CloseablePanel{
	public abstract String getTitle();
	public abstract Icon getIcon();
	public abstract JComponent getComponent();
	public abstract void afterFirstShown();
}
