/*
 * AppTable showing wydatki from a WydatkiTableModel, with helpers to reload data, read the
 * selection and select a given wydatek. Model calls work in model rows, while selection and
 * rendering work in view rows, so every index is converted between the two. prepareRenderer
 * recolours cells from the model's colours and greys out rows whose zamowienie is anulowane.
 */
package pl.norlato.rew.gui.wydatki;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.table.TableCellRenderer;

import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.rew.model.wydatki.WydatkiTableModel;

public class WydatkiTable extends AppTable {

    private WydatkiTableModel wydatkiTableModel;

    public WydatkiTable(AppMain main) {
        this(new WydatkiTableModel(main), main);
    }

    public WydatkiTable(WydatkiTableModel wydatkiTableModel, AppMain main) {
        super(wydatkiTableModel, main);
        this.wydatkiTableModel = wydatkiTableModel;
    }

    public WydatkiTableModel getWydatkiTableModel() {
        return wydatkiTableModel;
    }

    /**
     * Returns null when nothing is selected or the selected node is not an IWydatek.
     */
    public IWydatek getSelectedWydatek() {
        Object node = getSelectedNode();
        if (node instanceof IWydatek) {
            return (IWydatek) node;
        } else {
            return null;
        }
    }

    public void initData() throws Exception {
        getWydatkiTableModel().initData();
        // The selection is cleared after a reload, since old row indices no longer refer to the
        // same rows.
        clearSelection();
    }

    public void clearData() {
        getWydatkiTableModel().clearData();
    }

    public void initDataType(int type) throws Exception {
        getWydatkiTableModel().setType(type);
        // The type is set before reloading, so initData loads that type; the first row is then
        // selected if any rows exist.
        initData();
        if (getRowCount() > 0) {
            getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    public boolean findWydatek(IWydatek wydatek) {
        // The model's row is converted to a view row, so selection respects sorting; a negative
        // index means not found.
        int index = convertFoundRowToView(getWydatkiTableModel().findWydatek(wydatek));
        if (index >= 0) {
            getSelectionModel().setSelectionInterval(index, index);

            return true;
        }

        return false;
    }

    @Override
    public Component prepareRenderer(
            TableCellRenderer renderer, int row, int column) {
        Component comp = super.prepareRenderer(renderer, row, column);

        // Colours are changed only when printing or when the cell is unselected, so the on-screen
        // selection highlight is kept.
        if (isPaintingForPrint() || !isCellSelected(row, column)) {
            Color color = getWydatkiTableModel().getColorAt(convertRowIndexToModel(row), convertColumnIndexToModel(column));
            if (color != null) {
                comp.setForeground(color);
            }
            // Only model rows below getWydatkiCount are looked up as wydatki; any further rows
            // keep the default look.
            if(convertRowIndexToModel(row) < getWydatkiTableModel().getWydatkiCount()) {
                IZamowienie zamowienie = getWydatkiTableModel().getWydatek(convertRowIndexToModel(row)).getZamowienie();
                if (zamowienie.getStatus() == IZamowienie.STATUS_ANULOWANE) {
                    comp.setBackground(Color.lightGray);
                    comp.setForeground(Color.darkGray);
                    comp.setFont(comp.getFont().deriveFont(Font.ITALIC));
                }
            }
        }
        return comp;
    }

    public Component prepareRendererOld(
            TableCellRenderer renderer, int row, int column) {
        Component comp = super.prepareRenderer(renderer, row, column);

        // Same colour rules as prepareRenderer, plus separate backgrounds for zakonczone and w
        // toku rows.
        if (isPaintingForPrint() || !isCellSelected(row, column)) {
            Color color = getWydatkiTableModel().getColorAt(convertRowIndexToModel(row), convertColumnIndexToModel(column));
            if (color != null) {
                comp.setForeground(color);
            }
            if(convertRowIndexToModel(row) < getWydatkiTableModel().getWydatkiCount()) {
                IZamowienie zamowienie = getWydatkiTableModel().getWydatek(convertRowIndexToModel(row)).getZamowienie();
                if (zamowienie.getStatus() == IZamowienie.STATUS_ZAKONCZONE) {
                    comp.setBackground(new Color(255, 255, 100));
                }
                if (zamowienie.getStatus() == IZamowienie.STATUS_W_TOKU) {
                    comp.setBackground(new Color(150, 255, 150));
                }
                // Anulowane rows get a grey background and dark grey text, but no italic font.
                if (zamowienie.getStatus() == IZamowienie.STATUS_ANULOWANE) {
                    comp.setBackground(Color.lightGray);
                    comp.setForeground(Color.darkGray);
                }
            }
        }
        return comp;
    }
}
