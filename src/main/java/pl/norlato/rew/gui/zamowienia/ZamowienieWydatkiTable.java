/*
 * Lists the expenses (IWydatek) linked to one order in an AppTable backed by a
 * ZamowienieWydatkiTableModel. setZamowienie loads the model for an order and clears the
 * selection. findWydatek maps the model row it finds to a view row before selecting it.
 * prepareRenderer greys out and italicises unselected rows whose expense belongs to a cancelled
 * order.
 */
package pl.norlato.rew.gui.zamowienia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.table.TableCellRenderer;

import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.rew.model.zamowienia.ZamowienieWydatkiTableModel;

public class ZamowienieWydatkiTable extends AppTable {

    /**
     * Kept in its own field so callers get the typed model without casting the one held by
     * AppTable.
     */
    private ZamowienieWydatkiTableModel zamowienieWydatkiTableModel;

    public ZamowienieWydatkiTable( AppMain appMain ) {

        // Creates a separate model, so this table's data is not shared with other tables.
        this ( new ZamowienieWydatkiTableModel( appMain ), appMain );

    }

    public ZamowienieWydatkiTable( ZamowienieWydatkiTableModel zamowienieWydatkiTableModel, AppMain appMain ) {

        super( zamowienieWydatkiTableModel, appMain );

        this.zamowienieWydatkiTableModel = zamowienieWydatkiTableModel;

    }

    public ZamowienieWydatkiTableModel getZamowienieWydatkiTableModel() {
        return zamowienieWydatkiTableModel;
    }

    /**
     * Returns null when no row is selected or the selected node is not an expense.
     */
    public IWydatek getSelectedWydatek() {

        Object o = getSelectedNode();
        if ( o instanceof IWydatek ) {
            return ( IWydatek ) o;
        } else {
            return null;
        }

    }

    public void setZamowienie( IZamowienie zamowienie ) {

        // The selection is cleared after the model switches orders, so no old row index stays
        // selected against the new rows.
        getZamowienieWydatkiTableModel().setZamowienie( zamowienie );
        clearSelection();

    }

    public void clearData() {
        getZamowienieWydatkiTableModel().clearData();
    }

    public boolean findWydatek( IWydatek wydatek ) {

        // The model's row is converted to a view row because sorting can reorder rows. A negative
        // index means no match, and the selection is then left as it was.
        int index = convertFoundRowToView(getZamowienieWydatkiTableModel().findWydatek( wydatek ));
        if ( index >= 0 ) {

            getSelectionModel().setSelectionInterval( index, index );
            return true;
        }
        
        return false;

    }
    
    @Override
    public Component prepareRenderer( TableCellRenderer renderer, int rowIndex, int columnIndex ) {

        Component c = super.prepareRenderer( renderer, rowIndex, columnIndex );
        // Selected cells on screen keep the selection colours; when printing, every row gets the
        // styling.
        if ( isPaintingForPrint() || !isCellSelected( rowIndex, columnIndex ) ) {

            Color color = getZamowienieWydatkiTableModel().getColorAt( convertRowIndexToModel( rowIndex ),
                    convertColumnIndexToModel( columnIndex ) );

            if ( color != null ) {
                c.setForeground( color );
            }

            // Only rows below getWydatkiCount are looked up as expenses; any later rows get just
            // the model colour.
            if ( convertRowIndexToModel( rowIndex ) < getZamowienieWydatkiTableModel().getWydatkiCount() ) {

                // The styling depends on the status of the expense's order, not on the expense
                // itself. Only the cancelled status changes the look here.
                IZamowienie zamowienie = getZamowienieWydatkiTableModel().getWydatek(
                        convertRowIndexToModel( rowIndex ) ).getZamowienie();

                // cancelled orders
                if ( zamowienie.getStatus() == IZamowienie.STATUS_ANULOWANE ) {
                    // Dark grey replaces any foreground colour set from the model just above.
                    c.setBackground( Color.lightGray );
                    c.setForeground( Color.darkGray );
                    c.setFont( c.getFont().deriveFont( Font.ITALIC ) );
                }
            }
        }
        
        return c;

    }

    public Component prepareRendererOld( TableCellRenderer renderer, int rowIndex, int columnIndex ) {

        Component c = super.prepareRenderer( renderer, rowIndex, columnIndex );
        if ( isPaintingForPrint() || !isCellSelected( rowIndex, columnIndex ) ) {

            Color color = getZamowienieWydatkiTableModel().getColorAt( convertRowIndexToModel( rowIndex ),
                    convertColumnIndexToModel( columnIndex ) );

            if ( color != null ) {
                c.setForeground( color );
            }

            if ( convertRowIndexToModel( rowIndex ) < getZamowienieWydatkiTableModel().getWydatkiCount() ) {

                IZamowienie zamowienie = getZamowienieWydatkiTableModel().getWydatek(
                        convertRowIndexToModel( rowIndex ) ).getZamowienie();

                if ( zamowienie.getStatus() == IZamowienie.STATUS_ZAKONCZONE ) {
                    c.setBackground( new Color( 255, 255, 100 ) );
                }

                if ( zamowienie.getStatus() == IZamowienie.STATUS_W_TOKU ) {
                    c.setBackground( new Color( 150, 255, 150 ) );
                }

                if ( zamowienie.getStatus() == IZamowienie.STATUS_ANULOWANE ) {
                    c.setBackground( Color.lightGray );
                    c.setForeground( Color.darkGray );
                }
            }
        }
        
        return c;

    }


}
