/*
 * AWT list filled with each location in LocationManager's index order, so list positions equal
 * manager indexes; the first entry starts selected.
 */
package pl.norlato.application.gui.location;

import java.awt.HeadlessException;
import java.awt.List;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.location.LocationManager;

public class LocationList extends List {
	public LocationList(AppMain appMain) throws HeadlessException {
		LocationManager locationManager = LocationManager.sharedInstance(appMain);
		for (int i = 0; i < locationManager.getAllLocationCount(); i++) {
			add(locationManager.getLocationAt(i));
		}
		select(0);
	}
}
