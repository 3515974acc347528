/*
 * Presents a list of accounts as a six-column table: ordinal, XOPIS, XADRES, XNIP, XPESEL and
 * limit. cTypes and columnNames are paired by index with the switch cases in getValueAt. Replacing
 * or clearing the list fires a full data-change event, so the view redraws every row.
 */
package pl.norlato.termaBukowina;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.util.ArrayList;
import java.util.List;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.AbstractAppTableModel;

public class TermaBukowinaKontoTableModel extends AbstractAppTableModel {

  /**
   * The setter stores the caller's list itself rather than a copy, so clearData empties that same
   * list, and later changes the caller makes fire no event.
   */
  List<TermaBukowinaKonto> termaBukowinaKontoList = new ArrayList<TermaBukowinaKonto>();
  
  protected TermaBukowinaKontoTableModel(AppMain main) {
    super(main);
      // The renderer order here must match columnNames and cases 0 to 5 of getValueAt.
      cTypes = new Class[]{IntegerTableCellRenderer.class,
          StringTableCellRenderer.class,
          StringTableCellRenderer.class,
          CenterTableCellRenderer.class,
          CenterTableCellRenderer.class,
          CurrencyTableCellRenderer.class
          };
      columnNames = new String[]{"Lp.",
          "OPIS",
          "ADRES",
          "NIP",
          "PESEL",
          "LIMIT"
          };
  }

  public void clearData() {
    termaBukowinaKontoList.clear();
    fireTableDataChanged();
  }
  
  public List<TermaBukowinaKonto> getTermaBukowinaKontoList() {
    return termaBukowinaKontoList;
  }

  public void setTermaBukowinaKontoList(List<TermaBukowinaKonto> termaBukowinaKontoList) {
    this.termaBukowinaKontoList = termaBukowinaKontoList;
    fireTableDataChanged();
  }
  
  /**
   * An index outside the list throws IndexOutOfBoundsException from List.get.
   */
  public TermaBukowinaKonto getTermaBukowinaKontoAt(int index) {
    return termaBukowinaKontoList.get(index);
  }
  
  public int getRowCount() {
    return termaBukowinaKontoList.size();
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    TermaBukowinaKonto termaBukowinaKonto = getTermaBukowinaKontoAt(rowIndex);
    switch (columnIndex) {
    // the whole row object
    case NODE_COLUMN:
        return termaBukowinaKonto;
    // The ordinal is 1-based, so row 0 shows 1.
    case 0:
        return new Integer(rowIndex + 1);
    case 1:
      return termaBukowinaKonto.getXopis();
    case 2:
      return termaBukowinaKonto.getXadres();
    case 3:
      return termaBukowinaKonto.getXnip();
    case 4:
      return termaBukowinaKonto.getXpesel();
    case 5:
        // May be null when OSOBA_LIMIT was NULL in the database row.
        return termaBukowinaKonto.getOsoba_limit();
    // Any other column index yields null.
    default:
        return null;
    }
  }
}
