/*
 * Base for the application's table models: keeps the AppMain passed at construction and a table
 * title that can be changed, and reaches the resource loader through that main object.
 */
package pl.norlato.application.model;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.table.JSTableModel;

import pl.norlato.application.base.AppMain;

public abstract class AbstractAppTableModel extends JSTableModel {
   
   private AppMain main;
   protected String tableTitle;

   protected AbstractAppTableModel(AppMain main) {
      this.main = main;
   }
   /**
    * @return Returns the main.
    */
   public AppMain getAppMain() {
      return main;
   }

   /**
    * Looks the loader up through the main object on every call, so a null main given to the
    * constructor fails here with a NullPointerException.
    */
   public ResourceLoader getResourceLoader() {
      return getAppMain().getResourceLoader();
   }
   /**
    * @return Returns the tableTitle.
    */
   public String getTableTitle() {
      return tableTitle;
   }
   /**
    * @param tableTitle The tableTitle to set.
    */
   public void setTableTitle(String tableTitle) {
      this.tableTitle = tableTitle;
   }
}
