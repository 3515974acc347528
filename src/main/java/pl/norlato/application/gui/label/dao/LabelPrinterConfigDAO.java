/*
 * Keeps the label printer settings in the Preferences node returned by AppMain.getPreferences(),
 * under the two keys declared below. A single shared instance is created lazily. Each read builds
 * a new LabelPrinterConfigData from the stored values, and each store writes the given object's
 * fields back. The read and store methods synchronize on that instance.
 */
package pl.norlato.application.gui.label.dao;

import java.util.prefs.Preferences;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.label.ILabelPrinterConfigDAO;
import pl.norlato.dao.label.LabelPrinterConfigData;

public class LabelPrinterConfigDAO implements ILabelPrinterConfigDAO {

	protected final static String LABELPRINTER_ACTIVE = "label/active";
	protected final static String LABELPRINTER_PRINTER_NAME = "label/printerName";

	// SINGLETON..

	private static LabelPrinterConfigDAO sharedInstance = null;
	/**
	 * Only the first call builds the instance, so any appMain passed on a later call is ignored.
	 */
	public static LabelPrinterConfigDAO sharedInstance(AppMain appMain) {
		if (sharedInstance == null) {
			sharedInstance = new LabelPrinterConfigDAO(appMain);
		}
		return sharedInstance;
	}
	private AppMain appMain;

	public AppMain getAppMain() {
		return appMain;
	}

	public LabelPrinterConfigDAO(AppMain appMain) {
		this.appMain = appMain;
	}

	public synchronized boolean isLabelPrinterConfigData() throws Exception {
		return getLabelPrinterConfigData().isActive();
	}

	public synchronized LabelPrinterConfigData getLabelPrinterConfigData() throws Exception {
		LabelPrinterConfigData labelPrinterConfigData = new LabelPrinterConfigData();

		Preferences preferences = AppMain.getPreferences();

		// A missing key reads as inactive.
		labelPrinterConfigData.setActive(preferences.getBoolean(LABELPRINTER_ACTIVE, false));

		// The printer name is read only for an active config, so an inactive result leaves the
		// name unset even if one is stored.
		if (labelPrinterConfigData.isActive()) {
			labelPrinterConfigData.setPrinterName(preferences.get(LABELPRINTER_PRINTER_NAME, null));
		}

		return labelPrinterConfigData;
	}

	public synchronized LabelPrinterConfigData storeLabelPrinterConfigData(LabelPrinterConfigData labelPrinterConfigData) throws Exception {
		Preferences preferences = AppMain.getPreferences();

		preferences.putBoolean(LABELPRINTER_ACTIVE, labelPrinterConfigData.isActive());

		// A null name is not written, so the previously stored name stays in Preferences.
		if (labelPrinterConfigData.getPrinterName() != null) {
			preferences.put(LABELPRINTER_PRINTER_NAME, labelPrinterConfigData.getPrinterName());
		}

		return labelPrinterConfigData;
	}

	public boolean updateDataBase() throws Exception {
		return false;
	}

	public void evictAll() {

	}

	/**
	 * Class conversion is handed to the DAOManager bound to this DAO's AppMain.
	 */
	public Class convertToClass(Class aClass) {
		return DAOManager.sharedInstance(getAppMain()).convertToClass(aClass);
	}
}
