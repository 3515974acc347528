/*
 * Lists raters in a two-column table of rater object and description. initData fetches all raters
 * through DAOManager's rater DAO, and setRaters filters them through the current AcceptFilter,
 * sorts them and notifies table listeners. getValueAt, getRater and findRater then read the same
 * sorted list by row index. The mode set through setType is only a switch for initData.
 */
package pl.norlato.application.model.rater;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.table.JSTableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.rater.IRater;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IRaterDAO;

public class RaterTableModel extends JSTableModel {

  public static final int TYPE_CONFIG = 0;
  public static final int TYPE_CHOOSE_RATER = 1;

  /**
   * Mode read by initData; setType accepts only TYPE_CONFIG and TYPE_CHOOSE_RATER, and in both
   * modes initData loads the full rater list from the DAO.
   */
  private int type = TYPE_CONFIG;
  private AppMain main;
  private AcceptFilter acceptFilter = new RaterAcceptFilter();
  private List raterList = new ArrayList();

  public RaterTableModel(AppMain main) {
    this.main = main;
    // Column 0 holds the IRater object and column 1 its description string, and the header texts
    // come from resource keys in the same order.
    cTypes = new Class[] { IRater.class, String.class };
    columnNames = new String[] { getResourceLoader().getText("raterTable.rater.column"),
        getResourceLoader().getText("raterTable.description.column") };
  }

  public AppMain getAppMain() {
    return main;
  }

  public ResourceLoader getResourceLoader() {
    return getAppMain().getResourceLoader();
  }

  public int getType() {
    return type;
  }

  /**
   * Any other value, for example 2, throws IllegalArgumentException and leaves the current mode
   * unchanged.
   */
  public void setType(int type) throws Exception {
    if (type == TYPE_CONFIG || type == TYPE_CHOOSE_RATER) {
      this.type = type;
    } else {
      throw new IllegalArgumentException("Incorrect Type : " + type);
    }
  }

  public void clearData() {
    setRaters(null);
  }

  public void initData() throws Exception {
    IRaterDAO raterDAO = DAOManager.sharedInstance(getAppMain()).getRaterDAO();
    switch (getType()) {
      case TYPE_CONFIG:
        setRaters(raterDAO.getAllRaters());
        break;
      case TYPE_CHOOSE_RATER:
        setRaters(raterDAO.getAllRaters());
        break;
    }
  }

  /**
   * Clears the rows first, so null gives an empty table. Each element must be an IRater or the
   * cast throws ClassCastException. Only elements the current accept filter approves are kept, and
   * they are sorted by RaterComparator before listeners are told.
   */
  public synchronized void setRaters(Collection raters) {
    raterList.clear();
    if (raters != null) {
      for (Iterator i = raters.iterator(); i.hasNext();) {
        IRater rater = (IRater) i.next();
        if (getAcceptFilter().accept(rater)) {
          raterList.add(rater);
        }
      }
      Collections.sort(raterList, new RaterComparator());
    }
    fireTableDataChanged();
  }

  public IRater getRater(int index) {
    return (IRater) raterList.get(index);
  }

  public int getRowCount() {
    return raterList.size();
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    IRater rater = getRater(rowIndex);
    switch (columnIndex) {
      // Column NODE_COLUMN returns the row's rater object itself, the same value as column 0.
      case NODE_COLUMN:
      case 0:
        return rater;
      case 1:
        return rater.getDescription();
      default:
        return null;
    }
  }

  public AcceptFilter getAcceptFilter() {
    return acceptFilter;
  }

  /**
   * Changing the filter does not refilter the rows already held; it takes effect at the next
   * setRaters or initData call.
   */
  public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
    this.acceptFilter = acceptFilter;
  }

  /**
   * Linear scan that calls IRater.find on each row and returns the first matching row index, or -1
   * when nothing matches or the table is empty.
   */
  public int findRater(final IRater rater) throws PatternSyntaxException {
    for (int i = 0; i < getRowCount(); i++) {
      IRater findRater = getRater(i);
      if (findRater.find(rater)) {
        return i;
      }
    }
    return -1;
  }
}
