/*
 * Picks a cell renderer by the exact runtime class of the cell value. Renderers are stored in a
 * map keyed by Class, and getTableCellRendererComponent looks up value.getClass() and delegates to
 * the match. Subclasses and interfaces of a registered class don't match. Null values and
 * unmatched classes fall back to the inherited label renderer.
 */
package com.cylera.swing.table;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class HashedTableRenderer extends DefaultTableCellRenderer{
   /**
    * Hashtable rejects null keys and values, so registering a null class or renderer throws
    * NullPointerException.
    */
   protected Map map = new Hashtable();

   public void addTableRenderer(Class valueObjectClass, TableCellRenderer renderer) {
      map.put(valueObjectClass,renderer);
   }
   public TableCellRenderer removeTableRenderer(Class valueObjectClass) {
      // Returns the renderer that was registered for the class, or null if there was none.
      Object renderer = map.remove(valueObjectClass);
      if (renderer!= null)
         return (TableCellRenderer) renderer;
      return null;
   }
   public boolean contains(Class valueObjectClass){
      return map.containsKey(valueObjectClass);
   }
   public void clear() {
      map.clear();
   }

   public Component getTableCellRendererComponent(
      JTable table,
      Object value,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column) {

      // A null cell value is rendered by the default label. Unmatched classes are logged on each
      // render and fall back to the default label.
      if (value == null)
         return super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
      Object object = map.get(value.getClass());
      if (object != null) {
         TableCellRenderer renderer = (TableCellRenderer) object;
         return renderer.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
      }
      System.out.println("["+getClass().getName()+"] - nie znaleziono renderera dla typu : "+value.getClass().getName());
      return super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
   }

}
