/*
 * Builds a report table of sale positions taken from documents that pass an accept filter,
 * followed by summary rows. init resets the position list, the running gross and discount totals
 * and the cached sums, then gathers accepted positions through addPositionFromDocument and
 * appendSalePosition. Rows are laid out as all positions, one blank row, then the summary list
 * that getSumList builds lazily: per-tax sums, an empty sum and the grand total.
 * getValueAt(int,int) maps a row index to either a position or a ShopTableSum and hands off to the
 * matching column overload.
 */
package pl.norlato.application.model.report.shop;

import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.PercentTableCellRenderer;
import com.cylera.swing2.table.renderers.QuantityTableCellRenderer;
import com.cylera.swing2.table.renderers.RightTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.IFacturePosition;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.shop.ISalePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;

public class SaleReportTableModel extends BaseShopReportTableModel {
    /**
     * Accepted sale positions in the order documents and their positions were visited; table row i
     * shows element i.
     */
    private List positionList = new ArrayList();
    /**
     * Cached summary rows: sorted per-tax sums, then an empty ShopTableSum, then the grand total.
     * null means it must be rebuilt; clear and init set it to null.
     */
    private ArrayList sumList;
    /**
     * Sum of getBruttoQuantity over all accepted positions; together with sumValueDiscount it
     * gives the grand-total discount percent.
     */
    private double sumPrice;
    /**
     * Sum of calculated discount values, counting only positions whose isDiscount() is true.
     */
    private double sumValueDiscount;
    /**
     * Filter from the last init call; addPositionFromDocument reads this field, so it has to be
     * set before positions are added.
     */
    private AcceptFilter acceptFilter;

    /**
     * Konstruktor modelu
     *
     */
    public SaleReportTableModel(AppMain appMain) {
        super(appMain);

        // Renderer class per column; each index here matches the same index in columnNames and in
        // the getValueAt switches, so a column must be added at the same place in all three.
        cTypes = new Class[]{RightTableCellRenderer.class,
        // Lp
                StringTableCellRenderer.class, // Nazwa
                CenterTableCellRenderer.class, // Rodzaj
                CenterTableCellRenderer.class, // PKWiU
                CenterTableCellRenderer.class, // Jednostka miary
                CenterTableCellRenderer.class, // Stawka podatku VAT
                QuantityTableCellRenderer.class, // Ilość
                CurrencyTableCellRenderer.class, // Wartość netto
                CurrencyTableCellRenderer.class, // Wartość vat
                CurrencyTableCellRenderer.class, // Wartość brutto
                CurrencyTableCellRenderer.class, // Wartość netto * ilość
                CurrencyTableCellRenderer.class, // Wartość vat * ilość
                CurrencyTableCellRenderer.class, // Wartość brutto * ilość
                CurrencyTableCellRenderer.class, // Wartość rabatu
                PercentTableCellRenderer.class, // Procent rabatu
                CenterTableCellRenderer.class, // Obsługa klienta
                DateTimeTableCellRenderer.class, // Data sprzedaży
                StringTableCellRenderer.class,};// Opis

        // Localised headers, one per entry of cTypes (18 in both arrays).
        columnNames = new String[]{
                getResourceLoader().getText("baseReportSumTable.table.lp.column"),
                getResourceLoader().getText("baseReportSumTable.table.name.column"),
                getResourceLoader().getText("baseReportSumTable.table.type.column"),
                getResourceLoader().getText("baseReportSumTable.table.pkwiu.column"),
                getResourceLoader().getText("baseReportSumTable.table.unit.column"),
                getResourceLoader().getText("baseReportSumTable.table.tax.column"),
                getResourceLoader().getText("baseReportSumTable.table.quantity.column"),
                getResourceLoader().getText("baseReportSumTable.table.saleNetto.column"),
                getResourceLoader().getText("baseReportSumTable.table.saleVat.column"),
                getResourceLoader().getText("baseReportSumTable.table.saleBrutto.column"),
                getResourceLoader().getText("baseReportSumTable.table.saleNettoQuantity.column"),
                getResourceLoader().getText("baseReportSumTable.table.saleVatQuantity.column"),
                getResourceLoader().getText("baseReportSumTable.table.saleBruttoQuantity.column"),
                getResourceLoader().getText("baseReportSumTable.table.valueDiscount.column"),
                getResourceLoader().getText("baseReportSumTable.table.percentDiscount.column"),
                getResourceLoader().getText("baseReportSumTable.table.user.column"),
                getResourceLoader().getText("baseReportSumTable.table.date.column"),
                getResourceLoader().getText("baseReportSumTable.table.description.column"),};
    }

    /**
     * With positionList empty, getRowCount returns 0, so the table shows no summary rows either.
     */
    public synchronized void clear() {
        sumList = null;
        positionList.clear();

        sumPrice = 0;
        sumValueDiscount = 0;
        fireTableDataChanged();
    }

    /**
     * The filter is applied twice: first to whole documents here, then to each position inside
     * addPositionFromDocument. It is stored before the loop because that helper reads the field,
     * and listeners are notified once after all positions are added.
     */
    public synchronized void init(Collection positionDocumentCollection, AcceptFilter acceptFilter, String reportTitle) {
        this.acceptFilter = acceptFilter;
        setTableTitle(reportTitle);
        sumList = null;
        positionList.clear();

        sumPrice = 0;
        sumValueDiscount = 0;
        Iterator i = positionDocumentCollection.iterator();
        while (i.hasNext()) {
            IPositionDocument positionDocument = (IPositionDocument) i.next();
            if (acceptFilter.accept(positionDocument)) {
                addPositionFromDocument(positionDocument);
            }
        }

        fireTableDataChanged();
    }


    /**
     * Any position the stored filter accepts must be an ISalePosition, otherwise the cast throws
     * ClassCastException.
     */
    protected synchronized void addPositionFromDocument(IPositionDocument positionDocument) {
        for (int i = 0; i < positionDocument.getPositionCount(); i++) {
            IPosition position = positionDocument.getPositionAt(i);
            if (acceptFilter.accept(position)) {
                ISalePosition salePosition = (ISalePosition) position;
                appendSalePosition(salePosition);
            }
        }

    }

    /**
     * sumList is not reset here; init clears it beforehand, so sums built from a cache taken
     * before this call would not include the new position.
     */
    protected void appendSalePosition(ISalePosition salePosition) {
        positionList.add(salePosition);
        sumPrice += salePosition.getBruttoQuantity();
        if (salePosition.isDiscount()) {
            sumValueDiscount += salePosition.getCalculateValueDiscount();
        }

    }

    /**
     * Metoda zwraca ilość wierszy tablicy Tablicu zakłada się, iż jest dwuwymiarowa
     *
     * @return int - ilość wierszy tabicy
     */
    public int getRowCount() {
        // Example: 5 positions at two tax rates give a sum list of 2 tax sums + empty + total = 4,
        // so 5 + 4 + 1 blank row = 10 rows. With no positions getSumList is never reached.
        if (positionList != null && positionList.size() > 0)
            return positionList.size() + getSumList().size() + 1;
        else
            return 0;
    }

    public ISalePosition getPositionAt(int index) {
        // No range check; an index outside 0 to getPositionCount()-1 throws from List.get.
        return (ISalePosition) positionList.get(index);
    }

    public int getPositionCount() {
        if (positionList != null)
            return positionList.size();
        else
            return 0;
    }

    public ArrayList getSumList() {
        // Each position is added to the grand total and to the ShopTableSum for its tax, found or
        // created in a Hashtable keyed by the ITax; Hashtable rejects null keys, so every position
        // needs a tax. The tax sums are sorted by ShopTableSum's own ordering before the spacer
        // and total are appended, so those two stay last.
        if (sumList == null) {
            ShopTableSum globalShopTableSum = new ShopTableSum();

            Hashtable hashtable = new Hashtable();
            for (int i = 0; i < getPositionCount(); i++) {
                ISalePosition salePosition = getPositionAt(i);
                globalShopTableSum.addPosition((IFacturePosition) salePosition);

                ITax tax = salePosition.getTax();
                Object sumObject = hashtable.get(tax);
                ShopTableSum taxShopTableSum;
                if (sumObject != null) {
                    taxShopTableSum = (ShopTableSum) sumObject;
                } else {
                    taxShopTableSum = new ShopTableSum();
                    taxShopTableSum.setTax(tax);
                    hashtable.put(tax, taxShopTableSum);
                }
                taxShopTableSum.addPosition((IFacturePosition) salePosition);
            }


            // Konwersja Hastable na listę
            sumList = new ArrayList(hashtable.values());

            // Sortowanie
            Collections.sort(sumList);

            // Wstawienie pustej suma
            sumList.add(new ShopTableSum());

            // getValueAt(int,int) treats the final row as this total and answers its discount
            // columns from the running fields instead.
            sumList.add(globalShopTableSum);

        }
        return sumList;
    }

    /**
     * Columns 0 and 13 to 17 give null for any sum row; the grand-total row gets 13 and 14
     * separately in getValueAt(int,int).
     */
    public Object getValueAt(ShopTableSum tableSum, int columnIndex) {
        switch (columnIndex) {
            case NODE_COLUMN:
                return tableSum;
            case 0:
                return null;
            case 1:
                return tableSum.getName();
            case 2:
                return ReportContext.reportModelProducer.getStringProductType(getResourceLoader(), tableSum.getAbstractProduct());
            case 3:
                return tableSum.getAbstractProduct() != null ? tableSum.getAbstractProduct().getPkwiu() : null;
            case 4:
                return tableSum.getAbstractProduct() != null ? tableSum.getAbstractProduct().getUnit() : null;
            case 5:
                return tableSum.getTax();
            case 6:
                return tableSum.getQuantity();
            case 7:
                return tableSum.getSaleNetto();
            case 8:
                return tableSum.getSaleVat();
            case 9:
                return tableSum.getSaleBrutto();
            case 10:
                return tableSum.getSaleNettoQuantity();
            case 11:
                return tableSum.getSaleVatQuantity();
            case 12:
                return tableSum.getSaleBruttoQuantity();
        }
        return null;
    }


    /**
     * Numeric columns are boxed as Double; discount value and percent (13, 14) are null unless
     * isDiscount() is true, leaving those cells empty.
     */
    public Object getValueAt(ISalePosition salePosition, int columnIndex) {
        switch (columnIndex) {
            case NODE_COLUMN:
                return salePosition;
            case 0:
                return null;
            case 1:
                return salePosition.getName();
            case 2:
                return ReportContext.reportModelProducer.getStringProductType(getResourceLoader(), salePosition.getAbstractProduct());
            case 3:
                return salePosition.getAbstractProduct() != null ? salePosition.getAbstractProduct().getPkwiu() : null;
            case 4:
                return salePosition.getAbstractProduct() != null ? salePosition.getAbstractProduct().getUnit() : null;
            case 5:
                return salePosition.getTax();
            case 6:
                return new Double(salePosition.getQuantity());
            case 7:
                return new Double(salePosition.getNetto());
            case 8:
                return new Double(salePosition.getVat());
            case 9:
                return new Double(salePosition.getBrutto());
            case 10:
                return new Double(salePosition.getNettoQuantity());
            case 11:
                return new Double(salePosition.getVatQuantity());
            case 12:
                return new Double(salePosition.getBruttoQuantity());
            case 13:
                if (salePosition.isDiscount()) return salePosition.getCalculateValueDiscount();
                else return null;
            case 14:
                if (salePosition.isDiscount()) return salePosition.getCalculatePercentDiscount();
                else return null;
            case 15:
                return salePosition.getCreateUser();
            case 16:
                return salePosition.getCreateDate();
            case 17:
                return salePosition.getDescription();
        }
        return null;
    }


    /**
     * Metoda zwraca wartosc komórki znajdującej sie na przecięciu zadanego <b>rowIndex</b> -nego wiersza i
     * <b>columnIndex</b>-nej kolumny
     *
     * @param rowIndex    Określa nr wiersza
     * @param columnIndex Określa nr kolumny
     * @return Object
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Row dispatch: an index below positionsCount is a position, an index equal to it is the
        // blank separator, and anything above maps into getSumList at rowIndex - positionsCount -
        // 1.
        int positionsCount = getPositionCount();
        // Sumy
        if (rowIndex >= positionsCount) {

            if (rowIndex == positionsCount) {
                // Pierwsza pusta suma
                return null;
            } else if (rowIndex + 1 == getRowCount()) {
                // Ostatnia suma całkowita
                switch (columnIndex) {
                    // On the last row only columns 0, 13 and 14 are answered here; every other
                    // column falls through to the grand-total ShopTableSum below.
                    case 0:
                        return null;
                    case 13:
                        return new Double(sumValueDiscount);
                    case 14:
                        // Percent = 1 - gross / (gross + discount); e.g. gross 90 with discounts
                        // 10 gives 1 - 90/100 = 0.1. A gross total within 0.005 of zero yields
                        // null instead, which also avoids 0/0 when there are no discounts.
                        if (Math.abs(sumPrice) >= 0.005)
                            return new Double(1 - sumPrice / (sumPrice + sumValueDiscount));
                        else
                            return null;
                }
            }

            // With 5 positions, row 6 reads sum index 0 and row 9 reads index 3, the grand total.
            ShopTableSum tableSum = (ShopTableSum) getSumList().get(rowIndex - positionsCount - 1);
            switch (columnIndex) {
                case NODE_COLUMN:
                    return tableSum;
                case 0:
                    return null;
                default:
                    return getValueAt(tableSum, columnIndex);
            }
        }

        // Pozycje sprzedaży
        switch (columnIndex) {
            case NODE_COLUMN:
                return getPositionAt(rowIndex);
            case 0:
                // The ordinal is 1-based: row 0 shows 1. Summary rows have no ordinal.
                return Integer.valueOf(rowIndex + 1);
            default:
                ISalePosition salePosition = getPositionAt(rowIndex);
                return getValueAt(salePosition, columnIndex);
        }
    }

    public int getFirstRowIndex() {
        return 0;
    }

    /**
     * The position count is also the index of the blank row, so positions span first inclusive to
     * last exclusive.
     */
    public int getLastRowIndex() {
        return getPositionCount();
    }

}
