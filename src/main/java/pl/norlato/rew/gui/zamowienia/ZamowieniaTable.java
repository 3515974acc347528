/*
 * Displays orders (IZamowienie) in an AppTable backed by a ZamowieniaTableModel that holds the
 * loaded rows. Callers set a type with initDataType, which reloads the model and selects the first
 * row, or call initData and clearData directly. findZamowienie and getSelectedZamowienie work
 * between model rows and view rows, so sorting does not break selection. prepareRenderer colours
 * each unselected row from the model colour and then from the order's status.
 */
package pl.norlato.rew.gui.zamowienia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.table.TableCellRenderer;

import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.rew.model.zamowienia.ZamowieniaTableModel;

public class ZamowieniaTable extends AppTable {

    /**
     * Kept in its own field so callers get the typed model without casting the one held by
     * AppTable.
     */
    private ZamowieniaTableModel zamowieniaTableModel;

    public ZamowieniaTable( AppMain appMain ) {

        // Builds a fresh model, so each table created this way owns its own data.
        this ( new ZamowieniaTableModel( appMain ), appMain );

    }

    public ZamowieniaTable( ZamowieniaTableModel zamowieniaTableModel, AppMain appMain ) {

        super( zamowieniaTableModel, appMain );

        this.zamowieniaTableModel = zamowieniaTableModel;

    }

    public ZamowieniaTableModel getZamowieniaTableModel() {
    
        return zamowieniaTableModel;
        
    }

    /**
     * Returns null when nothing is selected or the selected node is not an order.
     */
    public IZamowienie getSelectedZamowienie() {

        Object o = getSelectedNode();
        if ( o instanceof IZamowienie ) {
            return ( IZamowienie ) o;
        } else {
            return null;
        }

    }

    public void initData() throws Exception {

        // clearSelection follows the reload because an old selection index could point at a
        // different order afterwards.
        getZamowieniaTableModel().initData();
        clearSelection();

    }

    public void clearData() throws Exception {

        getZamowieniaTableModel().clearData();

    }

    public void initDataType( int type ) throws Exception {

        // The type must be set before initData, since initData reloads the model from that type.
        getZamowieniaTableModel().setType( type );
        initData();
        // Selects the first row only when the reload produced rows; an empty table keeps no
        // selection.
        if ( getRowCount() > 0 ) {
            getSelectionModel().setSelectionInterval( 0, 0 );

        }

    }


    public boolean findZamowienie( IZamowienie zamowienie ) {

        // findZamowienie gives a model row, and convertFoundRowToView maps it to the sorted view.
        // Only a non-negative index is selected, so on no match the selection is left as it was.
        int index = convertFoundRowToView(getZamowieniaTableModel().findZamowienie( zamowienie ));
        if ( index >= 0 ) {

            getSelectionModel().setSelectionInterval( index, index );
            return true;
        }
        
        return false;

    }

    @Override
    public Component prepareRenderer( TableCellRenderer renderer, int rowIndex, int columnIndex ) {

        Component c = super.prepareRenderer( renderer, rowIndex, columnIndex );
        // Selected cells on screen keep the selection colours; when printing, every cell gets the
        // status colours.
        if ( isPaintingForPrint() || !isCellSelected( rowIndex, columnIndex ) ) {

            Color color = getZamowieniaTableModel().getColorAt( convertRowIndexToModel( rowIndex ),
                    convertColumnIndexToModel( columnIndex ) );

            if ( color != null ) {
                c.setForeground( color );
            }

            // Rows at or past getZamowieniaCount get only the model colour and no status styling.
            if ( convertRowIndexToModel( rowIndex ) < getZamowieniaTableModel().getZamowieniaCount() ) {

                IZamowienie zamowienie = getZamowieniaTableModel().getZamowienie(
                        convertRowIndexToModel( rowIndex ) );

                // Later checks override earlier ones; a cancelled order also replaces the model
                // foreground with dark grey.
                if ( zamowienie.getStatus() == IZamowienie.STATUS_ZAKONCZONE ) {
                    c.setBackground( new Color( 255, 255, 100 ) );
                }

                if ( zamowienie.getStatus() == IZamowienie.STATUS_W_TOKU ) {
                    c.setBackground( new Color( 150, 255, 150 ) );
                }

                // cancelled orders
                if ( zamowienie.getStatus() == IZamowienie.STATUS_ANULOWANE ) {
                    c.setBackground( Color.lightGray );
                    c.setForeground( Color.darkGray );
                    c.setFont( c.getFont().deriveFont( Font.ITALIC ) );
                }
            }
        }

        return c;

    }


}
