/*
 * Summarises the orders of the selected okres in a fixed three-row table for in-progress, closed
 * and cancelled orders, each row giving a label, a count and estimated netto and euro totals.
 * initData clears the cached okres, fetches that okres's orders through the DAO manager and hands
 * them to setZamowieniaCollection. That method zeroes and refills nine counters, which getValueAt
 * then reads by row and column. Row labels and column titles are read once from resources in the
 * constructor.
 */
package pl.norlato.rew.model.report;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.table.JSTableModel;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.util.Collection;
import java.util.Iterator;

import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.Main;
import pl.norlato.rew.dao.IZamowieniaDAO;

public class SumReportTableModel extends JSTableModel {
    /**
     * Cleared at the start of every initData, so getOkres re-reads the toolbar selection on each
     * reload.
     */
    private IOkres okres = null;
    /**
     * Row labels loaded once in the constructor and returned in column 0.
     */
    private String zamowieniaWToku;
    private String zamowieniaZamkniete;
    private String zamowieniaAnulowane;
    /**
     * Per-status counts and estimated totals; only setZamowieniaCollection writes them.
     */
    private int zamowieniaWTokuInt;
    private int zamowieniaZamknieteInt;
    private int zamowieniaAnulowaneInt;
    private double zamowieniaWTokuSum;
    private double zamowieniaZamknieteSum;
    private double zamowieniaAnulowaneSum;
    private double zamowieniaWTokuSumEuro;
    private double zamowieniaZamknieteSumEuro;
    private double zamowieniaAnulowaneSumEuro;
    private AppMain main;

    /**
     * The count column gets an integer renderer and both sums currency renderers; the resource
     * loader must be reachable through main here.
     */
    public SumReportTableModel(AppMain main) {
        this.main = main;
        cTypes = new Class[] { StringTableCellRenderer.class, // Name
            IntegerTableCellRenderer.class, // Count
            CurrencyTableCellRenderer.class, // Netto
            CurrencyTableCellRenderer.class // Euro
        };
        columnNames = new String[] {
                getResourceLoader().getText(
                    "sumReportTableModel.name.column"),
                getResourceLoader().getText(
                    "sumReportTableModel.count.column"),
                getResourceLoader().getText(
                    "sumReportTableModel.netto.column"),
                getResourceLoader().getText("sumReportTableModel.euro.column")
            };
        zamowieniaWToku = getResourceLoader().getText("sumReportTableModel.zamowieniaWToku");
        zamowieniaZamkniete = getResourceLoader().getText(
                "sumReportTableModel.zamowieniaZakonczone");
        zamowieniaAnulowane = getResourceLoader().getText(
                "sumReportTableModel.zamowieniaAnulowane");
    }

    public AppMain getAppMain() {
        return main;
    }

    public ResourceLoader getResourceLoader() {
        return getAppMain().getResourceLoader();
    }

    /**
     * Wyczysci dane w tabeli.
     */
    public void clearData() throws Exception {
        // Null resets every counter, so the three rows stay visible with zero counts and sums.
        setZamowieniaCollection(null);
        fireTableDataChanged();
    }

    /**
     * Inicjalizuje wszystkie dane zwiazane z tabela.
     */
    public void initData() throws Exception {
        okres = null;

        IZamowieniaDAO zamowieniaDAO = (IZamowieniaDAO) DAOManager.sharedInstance(getAppMain())
                                                                   .getDAO(IZamowieniaDAO.class);
        setZamowieniaCollection(zamowieniaDAO.getAllZamowienia(getOkres()));
        fireTableDataChanged();
    }

    /**
     * Pobiera okres z ktorego sa uruchamiane raporty.
     */
    public IOkres getOkres() throws Exception {
        if (okres == null) {
            okres = Main.getMain(getAppMain()).getToolBar()
                       .getSelectedOkres();
        }

        return okres;
    }

    /**
     * Ustawia kolecje zamowien, z ktorych ma zostac zbudowana tabela wynikow.
     * Implementacja wylacznie dla wewnetrznego uzytku. Do pobrania danych
     * nalezy wylacznie uzywac initData().
     */
    protected void setZamowieniaCollection(Collection zamowieniaCollection)
        throws Exception {
        // Counters are zeroed before the null check, so a null collection yields an all-zero
        // table.
        zamowieniaWTokuInt = 0;
        zamowieniaWTokuSum = 0d;
        zamowieniaWTokuSumEuro = 0d;
        zamowieniaZamknieteInt = 0;
        zamowieniaZamknieteSum = 0d;
        zamowieniaZamknieteSumEuro = 0d;
        zamowieniaAnulowaneInt = 0;
        zamowieniaAnulowaneSum = 0d;
        zamowieniaAnulowaneSumEuro = 0d;

        if (zamowieniaCollection == null) {
            return;
        }

        Iterator i = zamowieniaCollection.iterator();

        while (i.hasNext()) {
            // Estimated amounts are used for every status, and an order whose status matches none
            // of the three cases is counted in no row.
            IZamowienie zamowienie = (IZamowienie) i.next();

            // -1: anulowane, 0: w toku, 1: zamkniete
            switch (zamowienie.getStatus()) {
            case IZamowienie.STATUS_ANULOWANE:
                zamowieniaAnulowaneInt++;
                zamowieniaAnulowaneSum += zamowienie.getNettoSzacunkowa();
                zamowieniaAnulowaneSumEuro += zamowienie.getEuroSzacunkowa();

                break;

            case IZamowienie.STATUS_W_TOKU:
                zamowieniaWTokuInt++;
                zamowieniaWTokuSum += zamowienie.getNettoSzacunkowa();
                zamowieniaWTokuSumEuro += zamowienie.getEuroSzacunkowa();

                break;

            case IZamowienie.STATUS_ZAKONCZONE:
                zamowieniaZamknieteInt++;
                zamowieniaZamknieteSum += zamowienie.getNettoSzacunkowa();
                zamowieniaZamknieteSumEuro += zamowienie.getEuroSzacunkowa();

                break;
            }
        }
    }

    /**
     * Always three rows, even before any data is loaded.
     */
    public int getRowCount() {
        return 3;
    }

    /**
     * Row 0 is in progress, 1 closed, 2 cancelled; counts are boxed as Integer and sums as Double
     * for the renderers, and any other row or column gives null.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (rowIndex) {
        case 0:

            switch (columnIndex) {
            case 0:
                return zamowieniaWToku;

            case 1:
                return new Integer(zamowieniaWTokuInt);

            case 2:
                return new Double(zamowieniaWTokuSum);

            case 3:
                return new Double(zamowieniaWTokuSumEuro);
            }

            break;

        case 1:

            switch (columnIndex) {
            case 0:
                return zamowieniaZamkniete;

            case 1:
                return new Integer(zamowieniaZamknieteInt);

            case 2:
                return new Double(zamowieniaZamknieteSum);

            case 3:
                return new Double(zamowieniaZamknieteSumEuro);
            }

            break;

        case 2:

            switch (columnIndex) {
            case 0:
                return zamowieniaAnulowane;

            case 1:
                return new Integer(zamowieniaAnulowaneInt);

            case 2:
                return new Double(zamowieniaAnulowaneSum);

            case 3:
                return new Double(zamowieniaAnulowaneSumEuro);
            }

            break;
        }

        return null;
    }
}
