/*
 * Adds a leading check-box column in front of a subclass's table data. Column 0 is served from an
 * internal vector holding one Boolean flag per row, and every other column index is shifted down
 * by one before it reaches the abstract user methods. A running count of set flags is kept in step
 * by setSelection, addedObject, removedObject, reload and setSelectionAll. Each change is reported
 * both as a table event and as a SelectionEvent to the registered selection listeners. getRowCount
 * reads the flag vector, so subclasses that insert or delete rows must call addedObject or
 * removedObject to keep it the same length as their data.
 */
package com.cylera.swing.table;

import com.cylera.swing.SelectionModel;
import com.cylera.swing.SelectionModelListener;
import com.cylera.swing.event.SelectionEvent;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public abstract  class AbstractSelectableTableModel extends AbstractTableModel implements SelectionModel {

    /**
     * Header text of the check-box column; it is empty unless a subclass sets it.
     */
    protected String selectableColumnName ="";
    protected boolean editable = true;
    /**
     * Holds one Boolean per row, in row order; its size is the row count reported to the table.
     */
    private Vector selections;
    /**
     * Number of TRUE entries in selections, so getSelectionCount need not scan the vector.
     */
    private int selectionCount = 0;

    /**
     * Add and remove replace this vector with an edited copy, so fireSelectionChanged can iterate
     * the reference it read without locking.
     */
    protected transient Vector selectionModelListeners;

    public AbstractSelectableTableModel(int rowCount) {
        this(rowCount,false);
    }
    public AbstractSelectableTableModel(int rowCount, boolean defSelection) {
        // reload builds the flag vector, which every other method reads, so it has to run first.
        reload(rowCount, new Boolean(defSelection));
    }

    public final int getRowCount() { return selections.size(); }
    /**
     * Three user columns give four table columns.
     */
    public final int getColumnCount() { return getUserColumnCount()+1;  }
    public final Object getValueAt(int row, int column) {
       // Column 0 returns the stored flag, and column 2 maps to user column 1.
       if (column ==0 ) return selections.elementAt(row);
       return getUserValueAt(row, column-1);
    }

    public final Class getColumnClass(int column){
       if (column==0) return Boolean.class;
       return getUserColumnClass(column-1);
    }

    public final String getColumnName(int column){
       if (column==0) return selectableColumnName;
       return getUserColumnName(column-1);
    }

    public final boolean isCellEditable(int row, int column){
       if (column==0) return isUserObjectSelectable(row);
       return isUserCellEditable(row,column-1);
    }

    public final void setValueAt(Object newValue, int row, int column){
       // The cast means a value that is not a Boolean in column 0 throws ClassCastException.
       if (column==0) { setSelection(row,(Boolean) newValue); }
       else
          setUserValueAt(newValue,row,column-1);
    }

    //************** Data model value methods *****************

    /* Returns column count EXCLUDING selection column */
    abstract public int getUserColumnCount();
    abstract public String getUserColumnName(int column);
    abstract public Object getUserValueAt(int row, int column);
    abstract public Object getUserObject(int row);
    abstract public int getUserObjectIndex(Object userObject);

    public boolean isUserCellEditable(int row,int column){
       return false;
    }
    public void setUserValueAt(Object newValue, int row, int column) { }

    public Class getUserColumnClass(int column){
       // The class is taken from row 0's value, which assumes every row in the column shares that
       // class.
       if (getRowCount()>0)
          return getUserValueAt(0,column).getClass();
       return Object.class;
    }
    /**
     * Subclasses override this to lock the check box on particular rows.
     */
    protected boolean isUserObjectSelectable(int row) {return true;}

    /**
     * Every entry is the same Boolean instance.
     */
    protected static Vector buildSelectionVector(int size, Boolean boolValue){
       int i;
       Vector selections = new Vector(size);
       for (i=0;i<size;i++)
          selections.addElement(boolValue);
       return selections;
    }
    protected void reload(int rowCount, Boolean defValue ){
       selections = buildSelectionVector(rowCount,defValue);
       // All the flags are equal, so the count is either every row or zero.
       if (defValue.booleanValue())
          selectionCount = rowCount;
       else
          selectionCount = 0;
       // A structure change is fired because the row count may differ from before.
       fireTableStructureChanged();
       fireSelectionChanged(null);
    }
    /**
     * Only a real change updates the flag, repaints cell (row, 0), adjusts the count and notifies
     * listeners; setting the same value again fires nothing.
     */
    protected void setSelection(int row, Boolean newValue){
       boolean oldSelection = isSelected(row);
       if (newValue.booleanValue() != oldSelection) {
          // Removing and then inserting at the same index replaces the flag without moving the
          // other rows.
          selections.remove(row);
          selections.insertElementAt(newValue,row);
          fireTableCellUpdated(row,0);
          if (newValue.booleanValue())
             selectionCount++;
          else
             selectionCount--;
          // The event carries the row's user object and the count as already updated.
          selectionChanged(getUserObject(row), newValue);
       }
    }

    protected boolean isSelected(int row){
       // A negative row, as returned for an object that is not in the table, counts as not
       // selected.
       if (row>=0)
          return ((Boolean) selections.elementAt(row)).booleanValue();
       return false;
    }

    /**
     * Shifts the flags; selectionCount is raised when the row is inserted with TRUE.
     */
    protected void addedObject(int row, Boolean defValue){
       // Later flags shift down one place; no table or selection event is fired here.
       selections.add(row,defValue);
       if (defValue.booleanValue())
          selectionCount++;
    }

    /**
     * Lowers selectionCount when the removed flag was TRUE.
     */
    protected Boolean removedObject(int row){
       Boolean removed = (Boolean) selections.remove(row);
       if (removed.booleanValue())
          selectionCount--;
       return removed;
    }

    //  ********************* Selection interface implementation ***********************
    public Vector getSelectedObjects(){
       // Rows are scanned in table order, so the result lists the objects in row order.
       Vector selected = new Vector(getSelectionCount());
       Boolean selection;
       for (int i=0;i<getRowCount();i++){
          selection = (Boolean) selections.elementAt(i);
          if (selection.booleanValue())
             selected.addElement(getUserObject(i));
       }
       return selected;
    }

    public int getSelectionCount(){
       return selectionCount;
    }

    /**  Method sets selection only if such object exists in selection table */
    public void setSelection(Object userObject, Boolean selection){
       int row = getUserObjectIndex(userObject);
       if (row >=0)
          setSelection(row,selection);
    }

    public void setSelectionAll(Boolean selection){
       // The whole vector is replaced, and listeners then get a null object, meaning the change
       // covers every row.
       selections = buildSelectionVector(getRowCount(),selection);
       fireTableDataChanged();
       if (selection.booleanValue())
          selectionCount = getRowCount();
       else
          selectionCount = 0;
       selectionChanged(null,selection.booleanValue());
    }

    public boolean isSelected(Object userObject){
       int row = getUserObjectIndex(userObject);
       return isSelected(row);
    }

    public synchronized void addSelectionModelListener(SelectionModelListener listener) {
       // A listener that is already registered is ignored. Otherwise every listener, not only the
       // new one, immediately receives the default event with the current count.
       Vector v = (selectionModelListeners == null) ? new Vector(2) : (Vector) selectionModelListeners.clone();
       if (!v.contains(listener)) {
          v.addElement(listener);
          selectionModelListeners = v;
          fireSelectionChanged(getDefaultSelectionEvent());
       }

    }
    public synchronized void removeSelectionModelListener(SelectionModelListener listener) {
       if (selectionModelListeners!= null && selectionModelListeners.contains(listener)) {
          Vector v = (Vector) selectionModelListeners.clone();
          v.removeElement(listener);
          selectionModelListeners = v;
       }
    }

    protected void fireSelectionChanged(SelectionEvent selEvent){
       if (selectionModelListeners != null) {
          Vector listeners = selectionModelListeners;
          int count = listeners.size();
          for(int i = 0; i < count; i++) {
             ((SelectionModelListener)listeners.elementAt(i)).selectionChanged(selEvent);
          }
       }
    }

    protected void selectionChanged(Object object,boolean selected ){
       fireSelectionChanged(new SelectionEvent(this,object, selected,getSelectionCount()));
    }
    protected SelectionEvent getDefaultSelectionEvent(){
       // The event has no object, selected set to false and the current count.
       return new SelectionEvent(this,null,false,getSelectionCount());
    }
}
