/*
 * Extends JXTable with defaults that every constructor applies through initJSXTable: single-row
 * selection, a visible column control, horizontal scrolling, the shared default colorer and a set
 * of cell renderers. prepareRenderer lets the TableColorer set each cell's background, and it
 * bolds rows that fall outside a SortableTableModel's sortable range. Saving and restoring the
 * layout is delegated to a SaveTableGUI created by the first setSaveKey call. Until then,
 * getSaveKey returns null and the other save methods return false.
 */
package com.cylera.swing2;

import com.cylera.swing2.save.SaveTableGUI;
import com.cylera.swing2.table.DefaultTableColorer;
import com.cylera.swing2.table.JSTableModel;
import com.cylera.swing2.table.SortableTableModel;
import com.cylera.swing2.table.TableColorer;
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

import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

public class JSXTable extends JXTable {

	private TableColorer tableColorer;
	
	private SaveTableGUI saveTableGUI = null;
	
	/**
	 * Crea un JSXTable con un DefaultTableModel vacio.
	 */
	public JSXTable() {
		super();
		initJSXTable();
	}

	/**
	 * Crea un JSXTable con el TableModel tm especificado.
	 * @param dm
	 */
	public JSXTable(TableModel dm) {
		super(dm);
		initJSXTable();
	}

	public JSXTable(TableModel dm, TableColumnModel cm) {
		super(dm, cm);
		initJSXTable();
	}

	public JSXTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm, cm, sm);
		initJSXTable();
	}

	public JSXTable(int numRows, int numColumns) {
		super(numRows, numColumns);
		initJSXTable();
	}

	public JSXTable(Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
		initJSXTable();
	}

	public JSXTable(final Object[][] rowData, final Object[] columnNames) {
		super(rowData, columnNames);
		initJSXTable();
	}

	protected void initJSXTable() {
		
		// With single selection, getSelectedRow identifies the one selected row, which
		// getSelectedNode and isSelectionEmpty rely on.
		getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		setColumnControlVisible(true);
		setHorizontalScrollEnabled(true);
		
		setTableColorer(DefaultTableColorer.sharedInstance());
		
		// Each renderer is registered under its own class. JTable picks default renderers by the
		// model's column class, so a model whose getColumnClass returns, for example,
		// CurrencyTableCellRenderer.class gets that renderer for the column. Each table gets its
		// own renderer instances.
		setDefaultRenderer(BooleanTableCellRenderer.class, new BooleanTableCellRenderer() ); 
		setDefaultRenderer(DefaultTableCellRenderer.class, new DefaultTableCellRenderer());
		setDefaultRenderer(LeftTableCellRenderer.class, new LeftTableCellRenderer());
		setDefaultRenderer(CenterTableCellRenderer.class, new CenterTableCellRenderer());
		setDefaultRenderer(RightTableCellRenderer.class, new RightTableCellRenderer());
			/* renderers por defecto */
		setDefaultRenderer(StringTableCellRenderer.class, new StringTableCellRenderer() );		
		setDefaultRenderer(NumberTableCellRenderer.class, new NumberTableCellRenderer() );		
		setDefaultRenderer(IntegerTableCellRenderer.class, new IntegerTableCellRenderer() );   
  	setDefaultRenderer(DoubleTableCellRenderer.class, new DoubleTableCellRenderer() );
  	setDefaultRenderer(Double2TableCellRenderer.class, new Double2TableCellRenderer() );
		setDefaultRenderer(CurrencyTableCellRenderer.class, new CurrencyTableCellRenderer() ); 	
  	setDefaultRenderer(Currency4TableCellRenderer.class, new Currency4TableCellRenderer() ); 			  	
		setDefaultRenderer(PercentTableCellRenderer.class, new PercentTableCellRenderer() );
		setDefaultRenderer(Percent2TableCellRenderer.class, new Percent2TableCellRenderer() );
		setDefaultRenderer(QuantityTableCellRenderer.class, new QuantityTableCellRenderer() );
		setDefaultRenderer(DateTableCellRenderer.class, new DateTableCellRenderer() );		
		setDefaultRenderer(DateTimeTableCellRenderer.class, new DateTimeTableCellRenderer() );		 
		setDefaultRenderer(HourTableCellRenderer.class, new HourTableCellRenderer() ); 
		setDefaultRenderer(TimeDayTableCellRenderer.class, new TimeDayTableCellRenderer() ); 		
		
	}

	/**
	 * Returns the value in JSTableModel.NODE_COLUMN of the selected view row, or null when nothing
	 * is selected. getValueAt takes view coordinates, so sorting does not change which row is
	 * read.
	 */
	public Object getSelectedNode() {
		if (getSelectedRow()<0) return null;	
		return getValueAt(getSelectedRow(), JSTableModel.NODE_COLUMN);
	}	
	
	/**
	 * Judges emptiness only by getSelectedRow, that is, by whether any row is selected.
	 */
	public boolean isSelectionEmpty() {
		if (getSelectedRow()<0) return true;	
		return false;
	}
	
	public TableColorer getTableColorer() {
		return tableColorer;
	}

	public void setTableColorer(TableColorer tableColorer) {
		this.tableColorer = tableColorer;
	}

	/**
	 * The background is set after super.prepareRenderer, so the colorer overrides whatever the
	 * renderer chose. Selection and focus are computed the same way JTable does it, and both stay
	 * false while printing.
	 */
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component c = super.prepareRenderer(renderer, row, column);
		if (getTableColorer() != null) {
			Object value = getValueAt(row, column);
			boolean isSelected = false;
			boolean hasFocus = false;
			if (!isPaintingForPrint()) {
				isSelected = isCellSelected(row, column);
				boolean rowIsLead = (selectionModel.getLeadSelectionIndex() == row);
				boolean colIsLead = (columnModel.getSelectionModel().getLeadSelectionIndex() == column);
				hasFocus = (rowIsLead && colIsLead) && isFocusOwner();
			}
			// The colorer receives the table, the cell value and the view row and column, and
			// returns the color to use.
			c.setBackground(getTableColorer().getTableCellBackgroundColor(this, value, isSelected, hasFocus, row, column));
		}
		// se escribe en negrita los valores que no se ordenan
		if (getModel() instanceof SortableTableModel) {
			SortableTableModel sortableTableModel = (SortableTableModel)getModel();
			// The view row is compared directly with the model's bounds. With firstRowIndex 1 and
			// lastRowIndex 8, rows 0 and 9 onward are drawn in bold.
			if ((row < sortableTableModel.getFirstRowIndex()) || (row > sortableTableModel.getLastRowIndex())) {
				c.setFont(c.getFont().deriveFont(Font.BOLD));
			}				
		}
		return c; 
  }

	protected JComponent createDefaultColumnControl() {
		return super.createDefaultColumnControl();
	}

	public boolean isHorizontalScrollEnabled() {
		return super.isHorizontalScrollEnabled();
	}
	
  public String getSaveKey() {
    if (saveTableGUI != null) return saveTableGUI.getSaveKey();
    return null;
  }
  /**
   * The first call registers the table with SaveTableGUI, which reports whether a saved layout was
   * loaded. Later calls reuse that helper and only change its key.
   */
  public boolean setSaveKey(String saveKey) { 
    if (saveTableGUI != null) return saveTableGUI.setSaveKey(saveKey);
    saveTableGUI = SaveTableGUI.registerTable(this, saveKey);
    return saveTableGUI.wasLoadedGUI();
  }
  public boolean wasLoadedGUI() {
    if (saveTableGUI != null) return saveTableGUI.wasLoadedGUI();
    return false;
  }

  public boolean isSaveable() {
    if (saveTableGUI != null) return saveTableGUI.isSaveable();
    return false;
  }

  /**
   * Loads using the given key rather than the registered one; returns false until setSaveKey has
   * been called.
   */
  public boolean loadGUI(String saveKey) {
    if (saveTableGUI != null) return saveTableGUI.loadGUI(saveKey);
    return false;
  }
  public boolean loadGUI() {
    if (saveTableGUI != null) return saveTableGUI.loadGUI();
    return false;
  }
  public boolean saveGUI(String saveKey) {
    if (saveTableGUI != null) return saveTableGUI.saveGUI(saveKey);
    return false;
  }
  public boolean saveGUI() {
    if (saveTableGUI != null) return saveTableGUI.saveGUI();
    return false;
  }  
  public boolean clearGUI() {
    if (saveTableGUI != null) return saveTableGUI.clearGUI();
    return false;
  }
	
}
