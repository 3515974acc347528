package pl.norlato.application.gui.document.saleDocument;

import com.cylera.swing2.table.renderers.DateTableCellRenderer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.PriceDocumentTable;
import pl.norlato.application.gui.renderers.DateEditor;
import pl.norlato.application.model.document.SaleDocumentTableModel;

/**
 * Object of this class are used to present document's positions in SalesDocumentPanel
 */
public class SaleDocumentTable
        extends PriceDocumentTable {

    /**
     *  Creates instance of SaleDocumentTable.
     */
    public SaleDocumentTable(AppMain appMain) {
        // This delegates to the model-based constructor so that the date editor set there is
        // installed on every path.
        this(new SaleDocumentTableModel(appMain), appMain);
    }

    /**
     * Creates instance of SaleDocumentTable.
     *
     * @param simpleSale true if simple sales
     */
    public SaleDocumentTable(AppMain appMain, boolean simpleSale) {
        // The simpleSale flag only reaches the model; the table itself behaves the same way in
        // both cases.
        this(new SaleDocumentTableModel(appMain, simpleSale), appMain);
    }


    /**
     *  Creates instance of SaleDocumentTable.
     */
    public SaleDocumentTable(SaleDocumentTableModel documentTableModel, AppMain appMain) {
        super(documentTableModel, appMain);
        // This registers the date editor for DateTableCellRenderer-typed columns after the base
        // table is built, so it replaces any editor the superclass set for that type.
        setDefaultEditor(DateTableCellRenderer.class, new DateEditor());
    }

}
