/*
 * Extends the SwingX tree table with single-row selection, a fixed set of cell renderers keyed by
 * their own classes, and background coloring through a pluggable colorer applied in
 * prepareRenderer. Helpers read the selected node or user object by passing special column indexes
 * from JSXTreeTableModel to getValueAt. Layout persistence is handed to a SaveTableGUI that exists
 * only after setSaveKey registers the table; until then the save methods return false or null.
 * Selecting a node by tree path sets the tree selection first and then scrolls to the row that
 * selection produces.
 */
package com.cylera.swing2;

import com.cylera.swing2.save.SaveTableGUI;
import com.cylera.swing2.save.SaveableGUI;
import com.cylera.swing2.table.renderers.BooleanTableCellRenderer;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.Currency4TableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.DefaultTableCellRenderer;
import com.cylera.swing2.table.renderers.Double2TableCellRenderer;
import com.cylera.swing2.table.renderers.DoubleTableCellRenderer;
import com.cylera.swing2.table.renderers.HourTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.LeftTableCellRenderer;
import com.cylera.swing2.table.renderers.NumberTableCellRenderer;
import com.cylera.swing2.table.renderers.Percent2TableCellRenderer;
import com.cylera.swing2.table.renderers.PercentTableCellRenderer;
import com.cylera.swing2.table.renderers.QuantityTableCellRenderer;
import com.cylera.swing2.table.renderers.RightTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;
import com.cylera.swing2.table.renderers.TimeDayTableCellRenderer;
import com.cylera.swing2.treetable.DefaultTreeTableColorer;
import com.cylera.swing2.treetable.JSXTreeTableModel;
import com.cylera.swing2.treetable.TreeTableColorer;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableNode;

public class JSXTreeTable extends JXTreeTable implements SaveableGUI {

	/**
	 * Read on every render; setting it to null turns off background coloring in prepareRenderer.
	 */
	private TreeTableColorer treeTableColorer;
	
	/**
	 * Stays null until the first setSaveKey call, and every save method checks it before
	 * delegating.
	 */
	private SaveTableGUI saveTableGUI = null;

	public JSXTreeTable() {
		initJSXTreeTable();
	}

	public JSXTreeTable(TreeTableModel treeModel) {
		super(treeModel);
		// Both constructors run this after the superclass is built, so these defaults replace the
		// superclass's own.
		initJSXTreeTable();
	}

	/**
	 * Renderers are registered under their own classes, so a column uses one only when the model's
	 * getColumnClass returns that renderer class. For example, a column reporting
	 * CurrencyTableCellRenderer.class is drawn by the CurrencyTableCellRenderer registered here.
	 * Under single selection, getSelectedUserObjects returns at most one item unless a caller
	 * widens the mode.
	 */
	protected void initJSXTreeTable() {
		// Default selection model
		getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);

		// Default behaviors
		setColumnControlVisible(true);

		setHorizontalScrollEnabled(true);

		// The same shared instance goes to every table built this way; call setTreeTableColorer to
		// use a different one for a single table.
		setTreeTableColorer(DefaultTreeTableColorer
				.sharedInstance());

		setDefaultRenderer(BooleanTableCellRenderer.class,
				new BooleanTableCellRenderer());

		setDefaultRenderer(DefaultTableCellRenderer.class,
				new DefaultTableCellRenderer());
		setDefaultRenderer(LeftTableCellRenderer.class,
				new LeftTableCellRenderer());
		setDefaultRenderer(CenterTableCellRenderer.class,
				new CenterTableCellRenderer());
		setDefaultRenderer(RightTableCellRenderer.class,
				new RightTableCellRenderer());
		setDefaultRenderer(StringTableCellRenderer.class,
				new StringTableCellRenderer());

		setDefaultRenderer(NumberTableCellRenderer.class,
				new NumberTableCellRenderer());
		setDefaultRenderer(IntegerTableCellRenderer.class,
				new IntegerTableCellRenderer());
		setDefaultRenderer(DoubleTableCellRenderer.class,
				new DoubleTableCellRenderer());
		setDefaultRenderer(Double2TableCellRenderer.class,
				new Double2TableCellRenderer());
		setDefaultRenderer(CurrencyTableCellRenderer.class,
				new CurrencyTableCellRenderer());
		setDefaultRenderer(Currency4TableCellRenderer.class,
				new Currency4TableCellRenderer());
		setDefaultRenderer(PercentTableCellRenderer.class,
				new PercentTableCellRenderer());
		setDefaultRenderer(Percent2TableCellRenderer.class,
				new Percent2TableCellRenderer());
		setDefaultRenderer(QuantityTableCellRenderer.class,
				new QuantityTableCellRenderer());

		setDefaultRenderer(DateTableCellRenderer.class,
				new DateTableCellRenderer());
		setDefaultRenderer(DateTimeTableCellRenderer.class,
				new DateTimeTableCellRenderer());
		setDefaultRenderer(HourTableCellRenderer.class,
				new HourTableCellRenderer());
		setDefaultRenderer(TimeDayTableCellRenderer.class,
				new TimeDayTableCellRenderer());		
	}

	public Object getSelectedNode() {
		// A row index below zero means nothing is selected, so null is returned instead of reading
		// a nonexistent row.
		if (getSelectedRow() < 0) {
			return null;
		}
		// Negative column index -11 yields the row's node
		return getValueAt(getSelectedRow(), JSXTreeTableModel.NODE_COLUMN);
	}

	public Object getSelectedUserObject() {
		if (getSelectedRow() < 0) {
			return null;
		}
		// Negative column index -12 yields the node's user object
		return getValueAt(getSelectedRow(), JSXTreeTableModel.USER_OBJECT_COLUMN);
	}

	public Object[] getSelectedUserObjects() {
		int[] rows = getSelectedRows();
		// Returns an empty array, never null, when nothing is selected; otherwise it holds one
		// user object per selected row, in the order getSelectedRows returns them.
		if (rows == null || rows.length <= 0) {
			return new Object[0];
		}
		Object[] obj = new Object[rows.length];
		for (int i = 0; i < rows.length; i++) {
			obj[i] = getValueAt(rows[i], JSXTreeTableModel.USER_OBJECT_COLUMN);
		}
		return obj;
	}

	public boolean isSelectionEmpty() {
		return getSelectedRow() < 0;
	}

	@Override
	public void clearSelection() {
		// Clears only the row selection model; the column selection model is left unchanged.
		getSelectionModel().clearSelection();
	}

	public void setSelectedTreePath(TreeTableNode treeTableNode) {
		// The model must be a DefaultTreeTableModel or the cast throws ClassCastException;
		// getPathToRoot supplies the chain of nodes from the root down to treeTableNode.
		TreePath treePath = new TreePath(((DefaultTreeTableModel)getTreeTableModel()).getPathToRoot(treeTableNode));
		getTreeSelectionModel().setSelectionPath(treePath);
		// Row selection follows the tree selection set above, so getSelectedRow on the next line
		// already names the new row, whose first cell is then scrolled into view.
		scrollPathToVisible(treePath);
		scrollRectToVisible(getCellRect(getSelectedRow(), 0, false));
	}

	public TreeTableColorer getTreeTableColorer() {
		return treeTableColorer;
	}

	public void setTreeTableColorer(TreeTableColorer treeTableColorer) {
		this.treeTableColorer = treeTableColorer;
	}

	/**
	 * Colors the cell background using the tree table colorer, if one is set.
	 */
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row,
			int column) {
		// The superclass has already configured the renderer, so only its background is changed
		// below.
		Component c = super.prepareRenderer(renderer, row, column);
		if (getTreeTableColorer() != null) {
			Object value = getValueAt(row, column);
			boolean isSelected = false;
			boolean hasFocus = false;
			// Only indicate the selection and focused cell if not printing
			if (!isPaintingForPrint()) {
				isSelected = isCellSelected(row, column);
				boolean rowIsLead = (selectionModel.getLeadSelectionIndex() == row);
				boolean colIsLead = (columnModel.getSelectionModel()
						.getLeadSelectionIndex() == column);
				// Focus is shown only for the cell at both the lead row and the lead column, and
				// only while the table owns keyboard focus; when printing, both flags stay false.
				hasFocus = (rowIsLead && colIsLead) && isFocusOwner();
			}
			// The colorer's result replaces whatever background the renderer chose, so selection
			// coloring is up to the colorer through the isSelected flag.
			c.setBackground(getTreeTableColorer()
					.getTableCellBackgroundColor(this, value, isSelected,
							hasFocus, row, column));
		}
		return c;
	}

	@Override
	protected JComponent createDefaultColumnControl() {
		return super.createDefaultColumnControl();
	}

	@Override
	public boolean isHorizontalScrollEnabled() {
		// Declared public here and returns the superclass value unchanged.
		return super.isHorizontalScrollEnabled();
	}

	@Override
	public String getSaveKey() {
		if (saveTableGUI != null) {
			return saveTableGUI.getSaveKey();
		}
		return null;
	}

	@Override
	public boolean setSaveKey(String saveKey) {
		// The first call registers this table under saveKey and reports whether a saved layout was
		// loaded; later calls pass the new key to the existing SaveTableGUI.
		if (saveTableGUI != null) {
			return saveTableGUI.setSaveKey(saveKey);
		}
		saveTableGUI = SaveTableGUI.registerTable(this, saveKey);
		return saveTableGUI.wasLoadedGUI();
	}

	@Override
	public boolean wasLoadedGUI() {
		if (saveTableGUI != null) {
			return saveTableGUI.wasLoadedGUI();
		}
		return false;
	}

	@Override
	public boolean isSaveable() {
		if (saveTableGUI != null) {
			return saveTableGUI.isSaveable();
		}
		return false;
	}

	@Override
	public boolean loadGUI() {
		if (saveTableGUI != null) {
			return saveTableGUI.loadGUI();
		}
		return false;
	}

	@Override
	public boolean saveGUI() {
		if (saveTableGUI != null) {
			return saveTableGUI.saveGUI();
		}
		return false;
	}

	@Override
	public boolean clearGUI() {
		if (saveTableGUI != null) {
			return saveTableGUI.clearGUI();
		}
		return false;
	}

}
