/*
 * Wraps `OkresTableModel` in an `AppTable`. It uses the period currency renderer, loads data, and
 * selects rows by type or by a given period.
 */
package pl.norlato.rew.gui.okres;

import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;

import melrovel.pl.norlato.rew.data.IOkres;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.rew.gui.okres.renderers.OkresCurrencyTableCellRenderer;
import pl.norlato.rew.model.okres.OkresTableModel;

/**
 * Klasa OkresTable
 *
 */
public class OkresTable extends AppTable {

  private OkresTableModel okresTableModel;

  public OkresTable(AppMain appMain) {
    this(new OkresTableModel(appMain), appMain);
  }

  public OkresTable(OkresTableModel okresTableModel, AppMain appMain) {
    super(okresTableModel, appMain);
    this.okresTableModel = okresTableModel;
    // Columns whose class is `CurrencyTableCellRenderer` are drawn by the period-specific
    // renderer.
    setDefaultRenderer(CurrencyTableCellRenderer.class, new OkresCurrencyTableCellRenderer());
  }

  public OkresTableModel getOkresTableModel() {
    return okresTableModel;
  }

  /**
   * Returns null when nothing is selected or the selected node is not an `IOkres`.
   */
  public IOkres getSelectedOkres() {
    Object node = getSelectedNode();
    if (node instanceof IOkres)
      return (IOkres) node;
    return null;
  }

  public void initData() throws Exception{
    getOkresTableModel().initData();
    // Selection is cleared after a reload.
    clearSelection();
  }
  
  public void clearData() {
    getOkresTableModel().clearData();
  }

  public void initDataType(int type) throws Exception{
    // The type is set before the reload so the data loaded matches it; the first row is then
    // selected if there is one.
    getOkresTableModel().setType(type);
    initData();
    if (getRowCount() > 0){
      getSelectionModel().setSelectionInterval(0, 0);
    }
  }

  public boolean findOkres(IOkres okres) {
    // The model's row is mapped to its view position. A negative result leaves the selection alone
    // and returns false.
    int index = convertFoundRowToView(getOkresTableModel().findOkres(okres));
    if (index >= 0) {
      getSelectionModel().setSelectionInterval(index, index);
      return true;
    }
    return false;
  }
}
