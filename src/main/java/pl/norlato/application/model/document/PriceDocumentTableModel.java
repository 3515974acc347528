/*
 * Presents priced document positions as a table in one of two layouts chosen at construction. The
 * simple layout is read-only and shows name, quantity and brutto amount. The full layout has nine
 * columns: name, type, netto, quantity, netto amount, tax, VAT, brutto amount and description.
 * Price and quantity edits go to the position through setNetto, setBrutto or setQuantity. A
 * cashable document then recounts its discounts from the positions, and finally the table is
 * notified. Price columns open for editing only with the article configuration permission, which
 * is read once in the constructor.
 */
package pl.norlato.application.model.document;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DefaultTableCellRenderer;
import com.cylera.swing2.table.renderers.QuantityTableCellRenderer;

import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.facture.IPricePosition;
import melrovel.pl.norlato.data.shop.IPriceShopPosition;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.IShopPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.application.model.user.Permision;

public class PriceDocumentTableModel extends AbstractPositionDocumentTableModel {

    /**
     * Computed once from Permision.checkPermision for the action.config.article key, so a later
     * permission change is not seen by this model.
     */
    boolean allowChangePrice = false;
    /**
     * When true the model has three columns and isCellEditable refuses every cell.
     */
    boolean simple = false;


    public PriceDocumentTableModel(AppMain appMain) {
        this(appMain, false);
    }

    public PriceDocumentTableModel(AppMain appMain, boolean simple) {
        super(appMain);
        allowChangePrice = Permision.checkPermision(this.getAppMain(), "action.config.article");
        this.simple = simple;
        if (simple) {
            // Three entries, so the simple layout has columns 0 to 2 only.
            cTypes = new Class[]{
                    DefaultTableCellRenderer.class,
                    QuantityTableCellRenderer.class,
                    CurrencyTableCellRenderer.class,
            };
            columnNames = new String[]{
                    getResourceLoader().getText("positionTable.table.name.column"),
                    getResourceLoader().getText("positionTable.table.quantity.column"),
                    getResourceLoader().getText("positionTable.table.brutto.column"),
            };
        } else {
            // Nine entries, matching the column indexes 0 to 8 handled in getValueAt.
            cTypes = new Class[]{
                    DefaultTableCellRenderer.class,
                    CenterTableCellRenderer.class,
                    CurrencyTableCellRenderer.class,
                    QuantityTableCellRenderer.class,
                    CurrencyTableCellRenderer.class,
                    CenterTableCellRenderer.class,
                    CurrencyTableCellRenderer.class,
                    CurrencyTableCellRenderer.class,
                    String.class
            };
            columnNames = new String[]{
                    getResourceLoader().getText("positionTable.table.name.column"),
                    getResourceLoader().getText("positionTable.table.type.column"),
                    getResourceLoader().getText("positionTable.table.netto1.column"),
                    getResourceLoader().getText("positionTable.table.quantity.column"),
                    getResourceLoader().getText("positionTable.table.netto.column"),
                    getResourceLoader().getText("positionTable.table.tax.column"),
                    getResourceLoader().getText("positionTable.table.vat.column"),
                    getResourceLoader().getText("positionTable.table.brutto.column"),
                    getResourceLoader().getText("table.description.column")
            };
        }
    }

    /**
     * Pobiera pozycję cenową o wybranym numerze rowIndex
     *
     * @param rowIndex numer wybranej pozycji cenowej
     */
    public IPricePosition getPricePositionAt(int rowIndex) {
        // Every position of the attached document must be an IPricePosition, or the cast throws.
        return (IPricePosition) getPositionAt(rowIndex);
    }


    /**
     * Metoda zwracjąca danego typu obiekt danej komórki
     *
     * @param rowIndex    nr wiersza
     * @param columnIndex nr kolumny
     * @return Object Data object
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Column indexes mean different fields in the two layouts, so each layout has its own
        // switch.
        if (simple) {
            IPricePosition pricePosition = getPricePositionAt(rowIndex);
            switch (columnIndex) {
                // cała pozycja jako obiekt danych wiersza
                case NODE_COLUMN:
                    return pricePosition;

                case 0:
                    return pricePosition.getName();
                case 1:
                    return new Double(pricePosition.getQuantity());
                case 2:
                    return new Double(pricePosition.getBruttoQuantity());
                default:
                    return null;
            }
        } else {
            IPricePosition pricePosition = getPricePositionAt(rowIndex);
            switch (columnIndex) {
                // cała pozycja jako obiekt danych wiersza
                case NODE_COLUMN:
                    return pricePosition;

                case 0:
                    return pricePosition.getName();
                case 1:
                    // Only shop positions carry a product to describe; other price positions show
                    // an empty type cell.
                    if (pricePosition instanceof IShopPosition)
                        return ReportContext.reportModelProducer.getStringProductType(getResourceLoader(),
                                ((IShopPosition) pricePosition).getAbstractProduct());
                    else
                        return null;

                case 2:
                    return new Double(pricePosition.getNetto());
                case 3:
                    return new Double(pricePosition.getQuantity());
                case 4:
                    return new Double(pricePosition.getNettoQuantity());
                case 5:
                    return pricePosition.getTax();
                case 6:
                    return new Double(pricePosition.getVatQuantity());
                case 7:
                    return new Double(pricePosition.getBruttoQuantity());
                case 8:
                    return pricePosition.getDescription();

                default:
                    return null;
            }
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (simple)
            return false;

        // Cells can be edited only while the document's isNullID() is true or it is an
        // ISaleDocument whose isHibNotCashedYet() is true. Otherwise every column is read-only,
        // whatever the permission.
        if (getDocument().isNullID() ||
                (getDocument() instanceof ISaleDocument && ((ISaleDocument) getDocument()).isHibNotCashedYet())) {
            switch (columnIndex) {
                case 2:
                    // Unit netto edits need the article configuration permission.
                    return allowChangePrice;

                case 3:
                    return true;

                case 4:
                    // Column 4 is written through the same setNetto as column 2, so it is opened
                    // only when the quantity is about one; column 7 follows the same quantity
                    // rule.
                    return allowChangePrice && isQuantityOne(rowIndex);

                case 7:
                    return allowChangePrice && isQuantityOne(rowIndex);

                case 8:
                    return true;
            }
        }
        return false;
    }


    /**
     * Sprwadza czy ilosc wynosi 1
     *
     * @param rowIndex nr rzadu
     * @return czy ilosc 1
     */
    protected boolean isQuantityOne(int rowIndex) {
        IPricePosition pricePosition = getPricePositionAt(rowIndex);
        // Uses a tolerance band instead of == because quantities are doubles: 1.00005 and 0.99995
        // count as one, while 1.0002 or 2.0 do not.
        return (pricePosition.getQuantity() < 1.0001 &&
                pricePosition.getQuantity() > 0.9999);
    }

    /**
     * @param aValue      nowa wartość komórki
     * @param rowIndex    nr wiersza
     * @param columnIndex nr kolumny
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 2:
                // The editor must supply a Double for columns 2, 3, 4 and 7 and a String for
                // column 8.
                setNetto((Double) aValue, rowIndex);
                break;
            case 3:
                setQuantity((Double) aValue, rowIndex);
                break;
            case 4:
                // Same setter as column 2; isCellEditable limits this to a quantity of one.
                setNetto((Double) aValue, rowIndex);
                break;
            case 7:
                setBrutto((Double) aValue, rowIndex);
                break;
            case 8:
                setDescription((String) aValue, rowIndex);
                break;
        }
    }

    /**
     * Shops ustawienie netto pozycji
     *
     * @param netto    wartosc netto
     * @param rowIndex numer wiersza
     */
    public synchronized void setNetto(Double netto, int rowIndex) {
        IPricePosition pricePosition = getPricePositionAt(rowIndex);
        // The position changes first, so the discount recount below already sees the new netto.
        pricePosition.setFromNetto(netto);

        if (getDocument() instanceof ICashableDocument) {
            ICashableDocument cashableDocument = (ICashableDocument) getDocument();

            // Recounts from all positions, not just the edited one.
            cashableDocument.countValueDiscountFromPositions();
        }

        // Fires for this row alone; other rows are not re-read.
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    /**
     * Shops ustawienie brutto pozycji
     *
     * @param brutto   wartoc brutto
     * @param rowIndex numer wiersza
     */
    public synchronized void setBrutto(Double brutto, int rowIndex) {
        IPricePosition salePosition = getPricePositionAt(rowIndex);
        // Sets the position from the brutto amount; the same recount and row refresh follow as in
        // setNetto.
        salePosition.setFromBrutto(brutto);

        if (getDocument() instanceof ICashableDocument) {
            ICashableDocument cashableDocument = (ICashableDocument) getDocument();

            cashableDocument.countValueDiscountFromPositions();
        }

        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    /**
     * Ustawia ilosc pozycji
     *
     * @param quantity ilośc
     * @param rowIndex pozycja
     */
    public synchronized void setQuantity(Double quantity, int rowIndex) {
        IPricePosition pricePosition = getPricePositionAt(rowIndex);
        // Quantity changes also trigger the discount recount on a cashable document.
        pricePosition.setQuantity(quantity);

        if (getDocument() instanceof ICashableDocument) {
            ICashableDocument cashableDocument = (ICashableDocument) getDocument();

            cashableDocument.countValueDiscountFromPositions();
        }

        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    /**
     * Metoda ustawiająca dla danej pozycji opis
     *
     * @param value    str
     * @param rowIndex pozycja
     */
    public synchronized void setDescription(String value, int rowIndex) {
        IPricePosition pricePosition = getPricePositionAt(rowIndex);
        // A description change causes no discount recount, only a row refresh.
        pricePosition.setDescription(value);
        fireTableRowsUpdated(rowIndex, rowIndex);
    }


    public void updatePosition(IPriceShopPosition oldPosition, IPriceShopPosition newPosition) {
        oldPosition.update(newPosition);

        if (getDocument() instanceof ICashableDocument) {
            ICashableDocument cashableDocument = (ICashableDocument) getDocument();

            cashableDocument.countValueDiscountFromPositions();
        }

        // Refreshes the whole table, since the method is not given the row index of the updated
        // position.
        fireTableDataChanged();
    }

}
