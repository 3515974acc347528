/*
 * Table view of a price list's change raters, with currency editing for Double cells, left-aligned
 * IRater cells and sorting switched off.
 */
package pl.norlato.application.gui.priceList.changeRater;

import com.cylera.swing2.table.renderers.LeftTableCellRenderer;

import melrovel.pl.norlato.data.rater.IRater;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.rater.rate.CurrencyTableCellEditor;
import pl.norlato.application.model.priceList.changeRater.PriceListChangeRaterTableModel;

public class PriceListChangeRaterTable extends AppTable {

    /**
     * Creates a new PriceListChangeRaterTable object.
     */
    public PriceListChangeRaterTable(PriceListChangeRaterTableModel dm, AppMain appMain) {
        super(dm, appMain);

        setDefaultEditor(Double.class, new CurrencyTableCellEditor());
        setDefaultRenderer(IRater.class, new LeftTableCellRenderer());

        setSortable(false);
    }

    public PriceListChangeRaterTableModel getPriceListChangeRaterTableModel() {

        // The cast holds as long as the model set in the constructor is not replaced with one of
        // another type.
        return (PriceListChangeRaterTableModel) getModel();
    }
}
