/*
 * Lists price list entries in a non-sortable table. Rows whose entry the model reports as not
 * visible are painted gray, except for selected cells on screen. getSelectedPriceListData returns
 * null when nothing is selected or the selected node is not an entry.
 */
package pl.norlato.application.gui.priceList.priceListData;

import java.awt.Color;
import java.awt.Component;

import javax.swing.table.TableCellRenderer;

import melrovel.pl.norlato.data.priceList.IPriceListData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.model.priceList.PriceListDataTableModel;

public class PriceListDataTable extends AppTable {
    public PriceListDataTable(AppMain appMain) throws Exception {
        this(new PriceListDataTableModel(appMain), appMain);
    }

    public PriceListDataTable(PriceListDataTableModel dm, AppMain appMain) {
        super(dm, appMain);

        setSortable(false);
    }

    public PriceListDataTableModel getPriceListDataTableModel() {
        return (PriceListDataTableModel) getModel();
    }

    /**
     * Returns null for both an empty selection and a selected node of another type.
     */
    protected IPriceListData getSelectedPriceListData() {
        if (isSelectionEmpty()) {
            return null;
        } else {
            Object o = getSelectedNode();
            if (o instanceof IPriceListData) {
                return (IPriceListData) o;
            } else {
                return null;
            }
        }
    }

    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {

        Component comp = super.prepareRenderer(renderer, row, column);
        // Selected cells keep their selection colors on screen; when printing, every cell gets the
        // check.
        if (isPaintingForPrint() ||
                !isCellSelected(row, column)) {
            // The view row is converted to a model index before the entry is looked up.
            IPriceListData priceListData = getPriceListDataTableModel().getPriceListDataAt(convertRowIndexToModel(row));

            if (priceListData != null) {
                // Only entries the model reports as not visible are changed, and they get a gray
                // background.
                if (!PriceListDataTableModel.isVisiblePriceListData(priceListData)) {
                    comp.setBackground(Color.gray);
                }
            }
        }
        return comp;
    }
}
