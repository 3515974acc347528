/*
 * Table model that lists one price list data row per price list for a single product, with a
 * checkbox column and three price columns. After loading, rows are never added or deleted.
 * Instead, each row's transient object holds the pending action: TRUE to create, FALSE to remove,
 * null for no change. isVisiblePriceListData turns that action into the shown set state. Every
 * mutating call here raises the changed flag, and nothing in this class clears it.
 */
package pl.norlato.application.model.priceList;

import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.priceList.IPriceListData;
import melrovel.pl.norlato.data.shop.IAbstractProduct;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.AbstractAppTableModel;
import pl.norlato.dao.DAOManager;

public class PriceListDataTableModel extends AbstractAppTableModel {

   /**
    * getPriceListDataList returns this list itself, so callers see later reloads.
    */
   private List<IPriceListData> priceListDataList = new ArrayList<IPriceListData>();
   private boolean editable = false;
   private IAbstractProduct abstractProduct = null;
   private boolean changed = false;


   public PriceListDataTableModel(AppMain main) throws Exception {
      super(main);
      cTypes = new Class[] {
          StringTableCellRenderer.class,
          Boolean.class,
          CurrencyTableCellRenderer.class,
          CurrencyTableCellRenderer.class,
          CurrencyTableCellRenderer.class
      };
      columnNames = new String[] {
          getResourceLoader().getText("priceListTable.priceList.column"),
          getResourceLoader().getText("priceListDataTable.set.column"),
          getResourceLoader().getText("abstractDocumentView.table.netto.column"),
          getResourceLoader().getText("abstractDocumentView.table.vat.column"),
          getResourceLoader().getText("abstractDocumentView.table.brutto.column")

      };
   }

   public List<IPriceListData> getPriceListDataList() {
      return priceListDataList;
   }

   /**
    * Builds one row per price list. Stored data for the product comes first, and only when the
    * product has an id; then a fresh instance is made for each price list that had none. Keying
    * the map by price list id keeps one row per list. The map's order is arbitrary, hence the sort
    * by price list name afterwards. Example: three price lists with stored data for one of them
    * give one stored row and two new instances.
    */
   public synchronized void setAbstractProduct(IAbstractProduct abstractProduct) throws Exception {
      this.abstractProduct = abstractProduct;
      priceListDataList.clear();
      HashMap<Long, IPriceListData> priceListDataMap = new HashMap<Long, IPriceListData>();
      if (abstractProduct != null && !abstractProduct.isNullID()) {
         Collection priceListDataCollection = DAOManager.sharedInstance(getAppMain()).getPriceListDAO().findPriceListData(null, abstractProduct);
         for (Iterator iterator = priceListDataCollection.iterator(); iterator.hasNext(); ) {
            IPriceListData priceListData = (IPriceListData) iterator.next();
            priceListDataMap.put(priceListData.getPriceList().getId(), priceListData);
         }
      }
      Collection priceLists = DAOManager.sharedInstance(getAppMain()).getPriceListDAO().getAllPriceLists();
      for (Iterator iterator = priceLists.iterator(); iterator.hasNext(); ) {
         IPriceList priceList = (IPriceList) iterator.next();
          if(priceListDataMap.containsKey(priceList.getId())){
              continue;
          }
         IPriceListData priceListData = DAOManager.sharedInstance(getAppMain()).getPriceListDAO().createPriceListDataInstance(priceList, abstractProduct);
         priceListDataMap.put(priceListData.getPriceList().getId(), priceListData);
      }
       for (Iterator iterator = priceListDataMap.values().iterator(); iterator.hasNext(); ) {
           IPriceListData priceListData =  (IPriceListData)iterator.next();
           priceListDataList.add(priceListData);
       }
       Collections.sort(priceListDataList,new PriceListDataComparator());
      // Loading alone already marks the model changed.
      setChanged(true);
      fireTableDataChanged();
   }

   public boolean isChanged() {
      return changed;
   }

   public void setChanged(boolean changed) {
      this.changed = changed;
   }

   public boolean isEditable() {
      return editable;
   }

   /**
    * The row stays in the list and is only marked for removal, so it shows as unset; the result is
    * always true.
    */
   public synchronized boolean removePriceListData(IPriceListData priceListData) {
       setRemovedPriceListData(priceListData);
      fireTableDataChanged();
      setChanged(true);
      return true;
   }

   /**
    * Copies the new values into the existing row and marks it for creation, so it shows as set.
    */
   public synchronized void updatePriceListData(IPriceListData priceListData, IPriceListData newPriceListData) {
      priceListData.update(newPriceListData);
      setCreatePriceListData(priceListData);
      setChanged(true);
      fireTableDataChanged();
   }

   public IPriceListData getPriceListDataAt(int _index) {
      return priceListDataList.get(_index);
   }

   public int getRowCount() {
      return priceListDataList.size();
   }


   /**
    * Column NODE_COLUMN returns the whole data object for callers needing the row item.
    */
   public Object getValueAt(int _row, int _column) {
      // Rows outside the list give null instead of an exception.
      if (_row < 0 || _row >= getRowCount())
         return null;
       IPriceListData priceListData = getPriceListDataAt(_row);
      switch (_column) {
         case NODE_COLUMN: return priceListData;
         case 0:   return priceListData.getPriceList();
         case 1:   return isVisiblePriceListData(priceListData);
         // Rows that are not set show "-" in the price columns instead of amounts.
         case 2:   return isVisiblePriceListData(priceListData) ? priceListData.getDefaultSaleNettoPrice() : "-";
         case 3:   return isVisiblePriceListData(priceListData) ? priceListData.getDefaultSaleVatPrice() : "-";
         case 4:  return isVisiblePriceListData(priceListData) ? priceListData.getDefaultSaleBruttoPrice() : "-";
         default:   return priceListData;
      }
   }

    /**
     * Only the set checkbox can be edited; setValueAt routes its edits to setOnOFF.
     */
    public boolean isCellEditable(int row, int column) {
        return column == 1;
    }

    public void setValueAt(Object value,int row, int column){
        switch (column) {
            case 1:   setOnOFF((Boolean)value,row); return;
            default : super.setValueAt(value,row,column);
        }
    }

    /**
     * Stores the checkbox value as the row's pending action: TRUE means create, FALSE means
     * remove.
     */
    public synchronized void setOnOFF(Boolean value, int row) {
        IPriceListData priceListData = getPriceListDataAt(row);
        priceListData.setTransientObject(value);
        setChanged(true);
        fireTableDataChanged();
    }

    public static void setRemovedPriceListData(IPriceListData priceListData){
      priceListData.setTransientObject(Boolean.FALSE);
    }

    public static void setCreatePriceListData(IPriceListData priceListData){
      priceListData.setTransientObject(Boolean.TRUE);
    }

    public static boolean isRemovedPriceListData(IPriceListData priceListData){
      return (Boolean.FALSE.equals(priceListData.getTransientObject()));
    }

    public static boolean isCreatePriceListData(IPriceListData priceListData){
       return (Boolean.TRUE.equals(priceListData.getTransientObject()));
    }

    /**
     * A row without an id counts as set only when marked for creation; a stored row counts as set
     * unless marked for removal. Example: an unmarked new row is unset, while an unmarked stored
     * row is set.
     */
    public static boolean isVisiblePriceListData(IPriceListData priceListData){
      if(priceListData.isNullID())
        return isCreatePriceListData(priceListData);
      else
        return !isRemovedPriceListData(priceListData);
    }

}
