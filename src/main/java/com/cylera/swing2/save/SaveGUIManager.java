package com.cylera.swing2.save;

import com.cylera.common.prefs.PreferencesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * <p>Title: SaveGUIManager</p>
 * <p>Description: This class maintains the saved GUI state</p>
 */
public class SaveGUIManager {

	/**
	 * Created lazily by sharedInstance(); the check is not synchronized, so first access is
	 * expected from a single thread.
	 */
	protected static SaveGUIManager sharedInstance;

	protected List saveableList = new ArrayList();

	protected Preferences preferences;

	/**
	* This is a Singleton, so no default constructor
	**/
	protected SaveGUIManager() {
	}

	/**
	* This is the only way to access an instance of this class
	* @returns A shared instance of this class
	**/
	public static SaveGUIManager sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new SaveGUIManager();
		}
		return sharedInstance;
	}

	public void addSaveableGUI(SaveableGUI saveableGUI) {
		this.saveableList.add(saveableGUI);
	}

	public boolean removeSaveableGUI(SaveableGUI saveableGUI) {
		return this.saveableList.remove(saveableGUI);
	}

	public Preferences getPreferences() {
		// The "gui" node is created on first use and cached; clear() drops the cached node so it
		// is created again on next use.
		if (this.preferences == null) {
			this.preferences =
				PreferencesUtil.getCommonPreferences().node("gui");
		}
		return this.preferences;
	}

	/**
	* Loads all of the persisted state information
	**/
	public void load() {
		// Only GUIs that report isSaveable() are touched; registration order is the load order.
		for (Iterator i = this.saveableList.iterator(); i.hasNext();) {
			SaveableGUI saveableGUI = (SaveableGUI) i.next();
			if (saveableGUI.isSaveable()) {
				saveableGUI.loadGUI();
			}
		}
	}

	/**
	* Saves the entire GUI state
	**/
	public void save() {
		for (Iterator i = this.saveableList.iterator(); i.hasNext();) {
			SaveableGUI saveableGUI = (SaveableGUI) i.next();
			if (saveableGUI.isSaveable()) {
				saveableGUI.saveGUI();
			}
		}
	}

	/**
	* Clears all saved GUI state information
	**/
	public void clear() {
		// Removes the whole "gui" subtree, dropping every registered GUI's saved state at once; a
		// backing store failure is only printed.
		try {
			this.getPreferences().removeNode();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
		this.preferences = null;
	}
}
