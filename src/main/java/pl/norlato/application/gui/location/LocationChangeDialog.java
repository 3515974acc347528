/*
 * Lets the user pick the current location from a list and writes the choice to LocationManager.
 * Opening the dialog reads the manager's current location and passes it to showDialogForEdit,
 * whose value LocationChangePanel.initForEdit expects as a String. OK stores the panel's selection
 * in the manager and keeps the manager's resulting value as the result. Reset shows the location
 * captured at opening again.
 */
package pl.norlato.application.gui.location;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.location.LocationManager;

public class LocationChangeDialog extends PENDialog {

	private String actualLocation;
	private String resultLocation;
	/**
	 * Field initializers run after the super constructor and before each constructor body, so the
	 * panel exists by the time initPENDialog receives it.
	 */
	private LocationChangePanel locationChangePanel = new LocationChangePanel(this, getAppMain());

	/**
	 * Picks the constructor that matches the parent type: a Dialog or a Frame becomes the owner,
	 * and anything else, including null, gives a dialog without one.
	 */
	public static LocationChangeDialog createDialog(Component parentComponent, AppMain appMain) throws Exception {
		if (parentComponent instanceof Dialog) {
			return new LocationChangeDialog((Dialog) parentComponent, appMain);
		}
		if (parentComponent instanceof Frame) {
			return new LocationChangeDialog((Frame) parentComponent, appMain);
		}
		return new LocationChangeDialog(appMain);
	}

	protected LocationChangeDialog(AppMain appMain) throws Exception {
		super(appMain, "locationChange.dialog");
		initPENDialog(locationChangePanel);
		locationChangePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	protected LocationChangeDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "locationChange.dialog");
		initPENDialog(locationChangePanel);
		locationChangePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	protected LocationChangeDialog(Frame frame, AppMain appMain) throws Exception {
		super(frame, appMain, "locationChange.dialog");
		initPENDialog(locationChangePanel);
		locationChangePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	/**
	 * The stored location is kept in actualLocation so that resetAction can restore it. The
	 * returned value is whatever okAction last put in resultLocation, and it stays null if that
	 * never happened.
	 */
	public String showDialogForChange() {
		actualLocation = LocationManager.sharedInstance(getAppMain()).getActualLocation();
		super.showDialogForEdit(actualLocation);
		return resultLocation;
	}

	public String getActualLocation() {
		return locationChangePanel.getActualLocation();
	}

	protected void valueObjectChanged() {
		// Any change to the edited value enables the OK action.
		okAction.setEnabled(true);
	}

	protected void okAction() throws Exception {
		// A disabled panel closes the dialog without changing the location.
		if (locationChangePanel.isEnabled()) {
			LocationManager.sharedInstance(getAppMain()).setActualLocation(getActualLocation());
			// The result is read back from the manager instead of taken from the selection, so the
			// caller gets the value the manager actually holds.
			resultLocation = LocationManager.sharedInstance(getAppMain()).getActualLocation();
		}
		dispose();
	}

	protected void resetAction() throws Exception {
		super.showDialogForEdit(actualLocation);
	}
}
