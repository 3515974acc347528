/*
 * Saves and restores a table's column widths, visibility and order, plus its horizontal-scroll
 * flag, in a child preferences node named by the save key under SaveGUIManager's "gui" node.
 * setSaveKey loads the stored state first and only then attaches the column-model listener, so the
 * widths and moves done by the restore do not schedule a save. After that, each add, remove, move
 * or margin change restarts a one-shot timer. When the timer fires, actionPerformed writes the
 * whole state and flushes it. Column keys end in the model index, so a stored value stays with its
 * column wherever the user drags it.
 */
package com.cylera.swing2.save;

import com.cylera.swing2.JSXTable;
import com.cylera.swing2.JSXTreeTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.DefaultTableColumnModelExt;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 * <p>Title: SaveTableGUI</p>
 * <p>Description: Saves all a table's column GUI state 
 * (width, visible and ordering).</p>
 */
public class SaveTableGUI implements SaveableGUI, ActionListener {

  /**
   * The number of columns
   */
  public final static String SAVEABLE_TABLE_COLUMN_COUNT =
      "table_column_count";

  /**
   * Whether or not horizontal scrolling is enabled
   */
  public final static String SAVEABLE_TABLE_HORIZONTAL_SCROLL_ENABLED =
      "table_horizontal_scroll_enabled";

  /**
   * The column index
   */
  public final static String SAVEABLE_TABLE_COLUMN_INDEX =
      "table_column_index_";

  /**
   * The column width
   */
  public final static String SAVEABLE_TABLE_COLUMN_WIDTH =
      "table_column_width_";

  /**
   * The column visibility
   */
  public final static String SAVEABLE_TABLE_COLUMN_VISIBLE =
      "table_column_visible_";

  /**
   * Name of this table's preferences node; while null, isSaveable is false and loadGUI, saveGUI
   * and clearGUI return false without touching preferences.
   */
  private String saveKey;
  /**
   * Holds the result of the load done in setSaveKey; it is true when any stored width, hidden
   * column, column move or disabled scroll flag was applied.
   */
  private boolean loadedGUI = false;
  private JTable table;
  /**
   * One-shot timer that calls actionPerformed once SAVE_TIME ms have passed with no further column
   * change.
   */
  private Timer timer;

	/**
	 * Delay in milliseconds between the last column change and the write to preferences.
	 */
	public static final int SAVE_TIME = 1000;

  /**
   * Listener attached in setSaveKey and detached in unregister.
   */
  protected TableColumnModelHandler modelHandler = new TableColumnModelHandler();

  /**
   * Builds the saver and sets its key, which loads any stored state at once; callers keep the
   * returned object so they can call unregister later.
   */
  public static SaveTableGUI registerTable(JTable table, String saveKey) {
    SaveTableGUI saveTableGUI = new SaveTableGUI(table);
    saveTableGUI.setSaveKey(saveKey);
    return saveTableGUI;
  }

  /**
   * The timer is created here but not started; the first saveGUI() call starts it.
   */
  protected SaveTableGUI(JTable table) {
    this.table = table;
		// delays saving so that bursts of column changes are written once
		this.timer = new Timer(SAVE_TIME, this);
		this.timer.setRepeats(false);
  }

  /**
   * Stops the auto save of the table's display properties.
   * This must be called when the table panel is removed to
   * do cleanup operations (primarily the stopping of a timer
   * thread.)
   */
  public void unregister() {
    // Detaching the listener first means no further column event can restart the timer once it is
    // dropped.
    table.getColumnModel().removeColumnModelListener(modelHandler);
    timer.stop();
    timer = null;
  }

  public String getSaveKey() {
    return saveKey;
  }
  /**
   * The order matters: loading before the listener is attached keeps the restore's own moves and
   * width changes from queuing a save of the state just read.
   */
  public boolean setSaveKey(String saveKey) {
    this.saveKey = saveKey;
    loadedGUI = loadGUI();
    table.getColumnModel().addColumnModelListener(modelHandler);
    return wasLoadedGUI();
  }

  public boolean wasLoadedGUI() {
    return loadedGUI;
  }

  public boolean isSaveable() {
    return (saveKey!= null);
  }

  /**
   * Returns true when anything stored changed the table. If the node is empty, widths stay as they
   * are, every column is shown and each column's target index is its model index.
   */
  public boolean loadGUI(String saveKey) {
    boolean result = false;

    // Preferences.node creates the child node when it does not exist yet, so loading an unknown
    // key finds only defaults.
    Preferences preferences = SaveGUIManager.sharedInstance()
        .getPreferences().node(saveKey);

    // Horizontal scroll?
    if (table instanceof JXTable) {
      JXTable jxTable = (JXTable) table;
      // A missing entry defaults to true, so only a stored false counts as loaded state.
      boolean horizontalScrollEnabled = preferences.getBoolean(
          SaveTableGUI.SAVEABLE_TABLE_HORIZONTAL_SCROLL_ENABLED, true);
      jxTable.setHorizontalScrollEnabled(horizontalScrollEnabled);
      if (horizontalScrollEnabled == false) {
        result = true;
      }
    }

    if (table.getColumnModel() instanceof DefaultTableColumnModelExt) {
      // Using extended column which retains visiblity even after removing columns
      DefaultTableColumnModelExt columnModelExt =
          (DefaultTableColumnModelExt) table.getColumnModel();
      // Passing true includes hidden columns, so a column hidden in an earlier session can be
      // shown again or stay hidden.
      List columnList = columnModelExt.getColumns(true);

      // restores width and visibility of each column and collects the saved ordering
      SortedMap sortedMap = new TreeMap();
      for (int i=0; i<columnList.size(); i++) {
        TableColumnExt tableColumn = (TableColumnExt) columnList.get(i);
        // A stored width of -1 means none was saved; any other width, 0 included, is applied as
        // the preferred width.
        int width = preferences.getInt(
            SAVEABLE_TABLE_COLUMN_WIDTH+tableColumn.getModelIndex(), -1);
        if (width >= 0) {
          tableColumn.setPreferredWidth(width);
          result = true;
        }
        boolean visible = preferences.getBoolean(
            SAVEABLE_TABLE_COLUMN_VISIBLE+tableColumn.getModelIndex(), true);
        tableColumn.setVisible(visible);
        if (visible) {
          // With no stored index, the column's target is its model index.
          int index = preferences.getInt(
              SAVEABLE_TABLE_COLUMN_INDEX+tableColumn.getModelIndex(),
              tableColumn.getModelIndex());
          sortedMap.put(new Integer(index), tableColumn);
        }
        else {
          result = true;
        }
      }

      // positions/moves the columns
      for (Iterator it = sortedMap.keySet().iterator(); it.hasNext();) {
        Integer index = (Integer) it.next();
        TableColumn column = (TableColumn) sortedMap.get(index);
        // The current position counts only visible columns, because setVisible(false) above has
        // already taken hidden columns out of the visible list.
        int oldIndex = columnModelExt.getColumnIndex(column.getIdentifier());
        if (oldIndex != index.intValue()) {
          // moveColumn throws IllegalArgumentException when an index is past the visible column
          // count, for example when the stored index comes from a session with more columns.
          try {
            // a failed move is ignored
            columnModelExt.moveColumn(oldIndex, index.intValue());
            result = true;
          } catch (Exception e) {
          }
        }
      }
    }
    return result;
  }

  public boolean loadGUI() {
    boolean result = false;

    if (isSaveable()) {
      result = this.loadGUI(this.getSaveKey());
    }
    return result;
  }

  /**
   * Looks up each column's identifier back to a visible position and returns the first column at
   * the given index, or null when no column is at that index.
   */
  protected TableColumn getColumnAtVisibleIndex(int index){
    // JTable differentiates between visible and actual index
    for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
      if ( table.getColumnModel().getColumnIndex(
          table.getColumnModel().getColumn(i).getIdentifier()) == index){
        return (table.getColumnModel().getColumn(i));
      }
    }

    return null;
  }

  /**
   * Writes the state at once and then flushes it. The result is true only when the flush succeeds;
   * after a BackingStoreException the result is false.
   */
  public boolean saveGUI(String saveKey) {

    Preferences preferences = SaveGUIManager.sharedInstance()
        .getPreferences().node(saveKey);
    try {
      if (table.getColumnModel() instanceof
          DefaultTableColumnModelExt) {
        // Using extended column which retains visiblity even after removing columns
        DefaultTableColumnModelExt columnModelExt =
            (DefaultTableColumnModelExt) table.getColumnModel();
        List columnList = columnModelExt.getColumns(true);

        // puts in the number of columns
        preferences.putInt(
            SaveTableGUI.SAVEABLE_TABLE_COLUMN_COUNT, columnList.size());

        if (table instanceof JSXTable) {
        	JSXTable jsxTable = (JSXTable) table;
        	preferences.putBoolean(
                SaveTableGUI.SAVEABLE_TABLE_HORIZONTAL_SCROLL_ENABLED,
                jsxTable.isHorizontalScrollEnabled());
        }
        else if (table instanceof JSXTreeTable) {
        	JSXTreeTable jsxTreeTable = (JSXTreeTable) table;
        	preferences.putBoolean(
                SaveTableGUI.SAVEABLE_TABLE_HORIZONTAL_SCROLL_ENABLED,
                jsxTreeTable.isHorizontalScrollEnabled());
        }

        // puts in the width/ordering of the tables, based on model coords
        for (int i=0; i<columnList.size(); i++) {
          TableColumnExt tableColumn = (TableColumnExt) columnList.get(i);
          preferences.putInt(SAVEABLE_TABLE_COLUMN_WIDTH+tableColumn.getModelIndex(),
              tableColumn.getWidth());
          preferences.putBoolean(SAVEABLE_TABLE_COLUMN_VISIBLE+tableColumn.getModelIndex(),
                                 tableColumn.isVisible());
          // A hidden column keeps whatever index an earlier save stored for it, so when it is
          // shown again it returns near its old position.
          if (tableColumn.isVisible()) {
            preferences.putInt(SAVEABLE_TABLE_COLUMN_INDEX+tableColumn.getModelIndex(),
                               columnModelExt.getColumnIndex(tableColumn.getIdentifier()));
          }
        }
      }
      else {
        // standard column models are not saved
        for (int i=0; i<table.getColumnCount(); i++) {
          TableColumn tableColumn = table.getColumnModel().getColumn(i);
        }

      }
      // Flushing forces the entries out to the backing store, which is where a
      // BackingStoreException can come from.
      preferences.flush();
      return true;
    }
    catch (BackingStoreException bse) {
      bse.printStackTrace();
    }
    return false;
  }

	/**
	 * Schedules the write rather than doing it. Restarting a running timer pushes the write back,
	 * so while a column drag fires margin events every 100 ms, one write follows 1000 ms after the
	 * last event. A true result means a write is scheduled, not that it succeeded.
	 */
	public boolean saveGUI() {
		if (this.isSaveable()) {
			this.timer.restart();
			return true;
		}
		return false;
	}

  /**
   * Removes only this table's node and leaves the table's current columns unchanged; the next
   * column change writes the state again under a newly created node.
   */
  public boolean clearGUI() {
    if (isSaveable()) {
      Preferences preferences = SaveGUIManager.sharedInstance()
          .getPreferences().node(getSaveKey());
      try {
        preferences.removeNode();
        return true;
      }
      catch (BackingStoreException bse) {
        bse.printStackTrace();
        return false;
      }
    }
    else {
	    return false;
    }
  }

	/**
	 * Synchronous write under the current key that skips the timer.
	 */
	protected void saveImidiately() {
		this.saveGUI(this.getSaveKey());
	}

	/**
	 * javax.swing.Timer fires on the event dispatch thread, so the column model is read on that
	 * thread here.
	 */
	public void actionPerformed(ActionEvent event) {
		this.saveImidiately();
	}

	/**
	 * Column adds, removes, moves and margin changes each schedule a save; selection changes do
	 * not, since selection is not part of the stored state.
	 */
	protected class TableColumnModelHandler implements TableColumnModelListener {

		public void columnAdded(TableColumnModelEvent event) {
			saveGUI();
		}

		public void columnRemoved(TableColumnModelEvent event) {
			saveGUI();
		}

		public void columnMoved(TableColumnModelEvent event) {
			saveGUI();
		}

		public void columnMarginChanged(ChangeEvent event) {
			saveGUI();

		}

		public void columnSelectionChanged(ListSelectionEvent event) {
			// Do Nothing
		}
	}

}
