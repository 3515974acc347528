package com.cylera.swing2.save;

/**
 * <p>Title: SaveableGUI</p>
 * <p>Description: This allows the GUI state to persist</p>
 */
public interface SaveableGUI {

	/**
	* Returns the key that will be used to persist the state information
	**/
	public String getSaveKey();

	/**
	* Sets the key that will be used to persist the state information, and loads the initial state information. 
	* If the GUI was persisted then it loads that saved state.  If not then the call to "wasLoadedGUI()"
	* is guranteed to return 'false' so the developer will be appraised the <B>first</B> state the GUI can
	* be set to.
	**/
	public boolean setSaveKey(String saveKey);

	/**
	* Indicates if the GUI state was loaded from being persisted. This will guarntee the correct
	* initial state as all saved state will be loaded if it was persisted
	**/
	public boolean wasLoadedGUI();

	/**
	* Indicates a key has been set to be persisted
	**/
	public boolean isSaveable();
	
	/**
	* Loads the persisted state information
	**/
	public boolean loadGUI();
	
	/**
	* Saves the persisted state information
	**/
	public boolean saveGUI();

	/**
	* Clears saved GUI state information
	**/
	public boolean clearGUI();
}
