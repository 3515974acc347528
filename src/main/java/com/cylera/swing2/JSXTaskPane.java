/*
 * Extends the collapsible task pane with an expanded/collapsed flag stored in Preferences under
 * the save key's node from SaveGUIManager. setSaveKey restores the stored state, defaulting to
 * expanded, and then listens for "collapsed" and "expanded" property changes so that each toggle
 * is saved.
 */
package com.cylera.swing2;

import com.cylera.swing2.plaf.JSXTaskPaneUI;
import com.cylera.swing2.save.SaveGUIManager;
import com.cylera.swing2.save.SaveableGUI;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.UIManager;

import org.jdesktop.swingx.JXTaskPane;

public class JSXTaskPane extends JXTaskPane implements SaveableGUI {

	static {
		// Runs once at class load, before any instance installs its UI, so every pane uses
		// JSXTaskPaneUI for this UI key.
		UIManager.put("swingx/TaskPaneUI", JSXTaskPaneUI.class.getName());
	}

	public static final String TASKPANE_EXPANDED = "taskpane_expanded"; 

	private String saveKey;
	private boolean loadedGUI = false;
	private PropertyChangeHandler propertyChangeHandler;
	
	public JSXTaskPane () {}
	
	public JSXTaskPane (String title) {
		setTitle(title);
	}
	
	/**
	 * Expanded is the inverse of the inherited collapsed property, so both methods read and write
	 * a single state.
	 */
	public void setExpanded(boolean expanded) {
		setCollapsed(!expanded);
	}
	
	public boolean isExpanded() {
		return !isCollapsed();
	}

  public String getSaveKey() {
    return saveKey;
  }
  public boolean setSaveKey(String saveKey) { 
    this.saveKey = saveKey;
    loadedGUI = loadGUI();
    if (propertyChangeHandler == null) propertyChangeHandler = new PropertyChangeHandler();
    addPropertyChangeListener("collapsed", propertyChangeHandler);
    addPropertyChangeListener("expanded", propertyChangeHandler);
    return wasLoadedGUI();
  }
  public boolean wasLoadedGUI() {
    return loadedGUI;
  }
  public boolean isSaveable() {
		return (saveKey != null);
  }
  public boolean loadGUI() {
    if (isSaveable()) {
    	Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());
    	// With no stored entry the pane opens expanded.
    	setExpanded(preferences.getBoolean(TASKPANE_EXPANDED, true));
      return true;
    }
    return false;
  }
  public boolean saveGUI() {
    if (isSaveable()) {
    	Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());
    	preferences.putBoolean(TASKPANE_EXPANDED, isExpanded());
      return true;
    }
    return false;
  }
  /**
   * Deletes the node but leaves the pane's current state as it is; a BackingStoreException is
   * printed and reported as false.
   */
  public boolean clearGUI() {
    if (isSaveable()) {
    	Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());
    	try {
    		preferences.removeNode();
    		return true;
    	} catch (BackingStoreException e) {
  			e.printStackTrace();
  			return false;
  		}
    }
    return false;
  }
	
  /**
   * Listens for both property names and routes them to propertyChangeExpandingDelegate, which
   * subclasses can override to react differently.
   */
  protected class PropertyChangeHandler implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals("collapsed") || 
					evt.getPropertyName().equals("expanded")) {
				propertyChangeExpandingDelegate();
			}			
		}
  }
  
  protected void propertyChangeExpandingDelegate() {
  	saveGUI();
  }
  
}
