package pl.norlato.application.gui.rater;

import melrovel.pl.norlato.data.rater.IRater;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.rater.renderers.RaterTableRenderer;
import pl.norlato.application.model.rater.RaterTableModel;

public class RaterTable extends AppTable {

  private RaterTableModel raterTableModel;

  public RaterTable(AppMain appMain) {
    this(new RaterTableModel(appMain), appMain);
  }

  public RaterTable(RaterTableModel raterTableModel, AppMain appMain) {
    super(raterTableModel, appMain);
    this.raterTableModel = raterTableModel;

    // Column 0 gets a renderer built with this table's resource loader.
    getColumnModel().getColumn(0).setCellRenderer(new RaterTableRenderer(getResourceLoader()));

  }

  public RaterTableModel getRaterTableModel() {
    return raterTableModel;
  }

  /**
   * Returns null when nothing is selected or the selected node is not an IRater.
   */
  public IRater getSelectedRater() {
    Object selectedObject = getSelectedNode();
    if (selectedObject instanceof IRater) {
      return (IRater) selectedObject;
    }
    return null;
  }

  public void initData() throws Exception {
    // przestawiamy dane w modelu
    getRaterTableModel().initData();
    // czyscimy zaznaczenie
    clearSelection();
  }

  public void clearData() {
    // Passing null empties the model without reloading.
    getRaterTableModel().setRaters(null);
  }

  public void initDataType(int aType) throws Exception {
    // inicjalizuj DND

    
    if (aType == RaterTableModel.TYPE_CONFIG) {
      initDragAndDrop();
    }    
    
    getRaterTableModel().setType(aType);
    initData();

    // The first row is selected only when rows exist, since selecting row 0 of an empty table
    // would be invalid.
    if (getRowCount() > 0) {
      getSelectionModel().setSelectionInterval(0, 0); // zaznacz pierwszy
                                                      // element
    }
  }

  /**
   * Selects the rater's row and returns true, or returns false and leaves the selection unchanged
   * when the model gives a negative row or the row is filtered out of the view.
   */
  public boolean findRater(IRater rater) {
    int row = convertFoundRowToView(getRaterTableModel().findRater(rater));
    if (row >= 0) {
      // zaznaczamy
      getSelectionModel().setSelectionInterval(row, row);
      return true;
    } else {
      return false; // nie istnieje taki rater
    }
  }

}
