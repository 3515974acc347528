/*
 * Table model of price lists, with the list itself and its description as columns. initData loads
 * price lists from the DAO. setPriceLists keeps the lists the accept filter passes, sorts them
 * with PriceListComparator and refreshes the table. Both model types load the same DAO list.
 */
package pl.norlato.application.model.priceList;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.table.JSTableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.priceList.IPriceList;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IPriceListDAO;

public class PriceListTableModel extends JSTableModel {

  public static final int TYPE_CONFIG =  0;
  public static final int TYPE_CHOOSE_PRICELIST =  1;
  private int type = TYPE_CONFIG;
  /**
   * The default keeps only active price lists.
   */
  private AcceptFilter acceptFilter = new PriceListAcceptFilter();
  private List priceListList = new ArrayList();
  private AppMain main;

  public PriceListTableModel(AppMain main) {
     this.main = main;
     cTypes = new Class[] {
        IPriceList.class,
        String.class
     };
     columnNames = new String[] {
        getResourceLoader().getText("priceListTable.priceList.column"),
        getResourceLoader().getText("priceListTable.description.column")
     };
  }

  public AppMain getAppMain() {
     return main;
  }

  public ResourceLoader getResourceLoader(){
     return getAppMain().getResourceLoader();
  }


  public int getType() {
    return type;
  }

  /**
   * Only TYPE_CONFIG and TYPE_CHOOSE_PRICELIST are allowed; any other value throws
   * IllegalArgumentException and leaves the type unchanged.
   */
  public void setType(int _type) throws Exception {
    if (_type != TYPE_CONFIG && _type != TYPE_CHOOSE_PRICELIST)
      throw new IllegalArgumentException("Incorrect Type : "+_type);
    this.type = _type;
  }


  /**
   * Passing null empties the rows and still notifies the table.
   */
  public void clearData() {
    setPriceLists(null);
  }

  public void initData() throws Exception {
    IPriceListDAO priceListDAO = DAOManager.sharedInstance(getAppMain()).getPriceListDAO();
    switch (getType()) {
        case TYPE_CONFIG: {
            setPriceLists(priceListDAO.getAllPriceListsForTables());
            break;
        }
        case TYPE_CHOOSE_PRICELIST: {
            setPriceLists(priceListDAO.getAllPriceListsForTables());
            break;
        }
    }
  }

  public synchronized void setPriceLists(Collection priceLists) {
    priceListList.clear();
    if (priceLists != null) {
      for (Iterator iterator = priceLists.iterator(); iterator.hasNext(); ) {
        IPriceList priceList = (IPriceList) iterator.next();
         if(getAcceptFilter().accept(priceList))
           priceListList.add(priceList);
      }
      Collections.sort(priceListList, new PriceListComparator());
    }
    fireTableDataChanged();
  }


  public IPriceList getPriceList(int _index) {
    return (IPriceList)priceListList.get(_index);
  }

  public int getRowCount() {
    return priceListList.size();
  }

  /**
   * Column NODE_COLUMN and 0 both return the price list itself; unknown columns give null.
   */
  public Object getValueAt(int _row, int _column) {
    // The row must lie within 0 to getRowCount()-1; otherwise List.get throws
    // IndexOutOfBoundsException.
    IPriceList priceList = getPriceList(_row);
    switch (_column) {
      case NODE_COLUMN:
        return priceList;
      case 0:
        return priceList;
      case 1:
        return priceList.getDescription();
      default:
        return null;
    }
  }

  public AcceptFilter getAcceptFilter() {
    return acceptFilter;
  }

  /**
   * The current rows are not refiltered; the new filter applies at the next setPriceLists or
   * initData.
   */
  public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
    this.acceptFilter = acceptFilter;
  }

    /**
     * Returns the index of the first row whose list's find method accepts the argument, or -1 when
     * none does.
     */
    public int findPriceList(IPriceList priceList) throws PatternSyntaxException {
        for (int i = 0; i < getRowCount(); i++) {
         IPriceList _priceList = getPriceList(i);
         if (_priceList.find(priceList))
             return i;
        }
        return -1;
    }
}
