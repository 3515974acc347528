/*
 * Status bar that adds a clock on its east side and reports the logged-in user's name.
 */
package pl.norlato.rew.gui;

import com.cylera.swing.JClockLabel;

import javax.swing.BorderFactory;

import pl.norlato.application.login.LStatusBar;
import pl.norlato.rew.Main;

public final class StatusBar extends LStatusBar {

	private JClockLabel clockLabel;

	public StatusBar(Main main) {
		super(main);
	}

	protected void buildCStatusBar() {
		super.buildCStatusBar();
		clockLabel = new JClockLabel();
		// The outer empty border gives 5 pixels of padding on the left and right; the inner border
		// adds none.
		clockLabel.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(0, 5, 0, 5),
			BorderFactory.createEmptyBorder(0, 0, 0, 0)));
	}

	public void addLStatusBar() {
		super.addLStatusBar();
		// clockLabel is created in buildCStatusBar, which must run first so that it is not null
		// here.
		addEastComponent(clockLabel);
	}

	/**
	 *  Gets the main attribute of the StatusBar object
	 *
	 *@return    The main value
	 */
	public Main getMain() {
		return (Main) super.getLMain();
	}

	public String getUserString() {
		// Reads the name from the current login user without null checks, so it needs a logged-in
		// user.
		return getMain().getMainLoginManager().getLoginUser().getName();
	}

}
