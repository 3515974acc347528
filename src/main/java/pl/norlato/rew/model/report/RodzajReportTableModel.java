/*
 * Builds a per-rodzaj budget report. initData loads every rodzaj through the DAO, keeps those the
 * accept filter passes, and sorts them with RodzajComparator; each gets a row in dataList holding
 * its name, zeroed sums, plan figures and the okres warning and alarm thresholds. Each
 * non-cancelled order of the okres is then added to its rodzaj row and subtracted from the
 * remaining plan and both thresholds, after which the columns are totalled and titles rebuilt.
 * rodzajIndexMap links a rodzaj id to its row, and the okres cached by getOkres is shared by row
 * setup and accumulation.
 */
package pl.norlato.rew.model.report;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing.util.ColorUtil;
import com.cylera.swing2.table.JSTableModel;
import com.cylera.swing2.table.SortableTableModel;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IPlanData;
import melrovel.pl.norlato.rew.data.IRodzaj;
import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.Main;
import pl.norlato.rew.dao.IRodzajDAO;
import pl.norlato.rew.dao.IZamowieniaDAO;
import pl.norlato.rew.model.rodzaj.RodzajAcceptFilter;
import pl.norlato.rew.model.rodzaj.RodzajComparator;

public class RodzajReportTableModel extends JSTableModel implements
    SortableTableModel {
    /**
     * Only these two values pass setType: TYPE_WYDATKI sums spending between from and to and adds
     * a blank row and a sum row, while TYPE_ZAMOWIENIA sums estimated order amounts and shows only
     * the data rows.
     */
    public static final int TYPE_WYDATKI = 0;
    public static final int TYPE_ZAMOWIENIA = 1;
    /**
     * Typ tabeli (wydatki czy zamowienia). Domyślnie i minimalnie zgodnie z
     * potrzebą TYPE_WYDATKI.
     */
    private int type = TYPE_WYDATKI;
    /**
     * Początek okresu raportu
     */
    private Date from;
    /**
     * Koniec okresu raportu
     */
    private Date to;
    /**
     * Filled lazily by getOkres and reset by setRodzajCollection, so each reload uses the
     * toolbar's current selection; countDataList reads this field directly and relies on
     * setInitialDataList having filled it first.
     */
    private IOkres okres = null;
    /**
     * Decides which rodzaj records become rows; a replacement only takes effect on the next
     * initData.
     */
    private AcceptFilter acceptFilter = new RodzajAcceptFilter();
    /**
     * Accepted rodzaj records in sorted order; position x here is row x of dataList, which
     * getRodzaj and findRodzaj rely on.
     */
    private List rodzajList = new ArrayList();
    private Collection zamowieniaCollection;
    /**
     * Maps a rodzaj id to its row index so each order finds its row without a search; an id
     * missing here means the rodzaj got no row.
     */
    private Map rodzajIndexMap = new Hashtable();
    /**
     * Cells 1 and 2 hold Double sums, 3 to 5 hold plan values or null when the rodzaj has no plan
     * for the okres, and 6 and 7 hold the remaining warning and alarm amounts; the array is null
     * before loading and after clearData.
     */
    private Object[][] dataList = null;
    private AppMain main;
    /**
     * Totals shown in the sum row; only countSum recomputes them, so clearData leaves the previous
     * values in place.
     */
    private Double sumNetto = new Double(0);
    private Double sumEuro = new Double(0);
    private Double sumPozostaloWarning = new Double(0);
    private Double sumPozostaloAlarm = new Double(0);

    /**
     * Titles are built here already, so the toolbar must have a selected okres when the model is
     * created, otherwise initColumnNames fails on a null okres.
     */
    public RodzajReportTableModel(AppMain main) {
        this.main = main;
        cTypes = new Class[] { StringTableCellRenderer.class, // Name
            CurrencyTableCellRenderer.class, // Netto
            CurrencyTableCellRenderer.class, // Euro
            CurrencyTableCellRenderer.class, // Plan
            CurrencyTableCellRenderer.class, // Plan w EUR
            CurrencyTableCellRenderer.class, // Pozostalo
            CurrencyTableCellRenderer.class, // Warning
            CurrencyTableCellRenderer.class // Alarm
        };
        initColumnNames();

    }

    /**
     * The warning and alarm titles embed the okres thresholds; when the okres uses PLN alarms, the
     * PLN resource keys and PLN values replace the default ones. Columns 1 and 2 take the
     * estimated-amount titles when type is TYPE_ZAMOWIENIA.
     */
    public void initColumnNames() {

        // Reads the toolbar selection directly rather than the cached okres, so titles follow the
        // current selection even before initData has run.
        IOkres tempOkres = Main.getMain(getAppMain()).getToolBar()
                                                             .getSelectedOkres();
        String warningColumnTitle = MessageFormat.format(getResourceLoader()
                                                             .getText(
                    "rodzajReportTableModel.pozostaloWarning.column"),
                new Object[] { new Double(tempOkres.getWarning()) });

        if (tempOkres.isUseAlarmPLN()) {
            warningColumnTitle = MessageFormat.format(getResourceLoader()
                                                          .getText(
                        "rodzajReportTableModel.pozostaloWarningPLN.column"),
                    new Object[] { tempOkres.getWarningPLN() });
        }

        String alarmColumnTitle = MessageFormat.format(getResourceLoader()
                                                           .getText(
                    "rodzajReportTableModel.pozostaloAlarm.column"),
                new Object[] { new Double(tempOkres.getAlarm()) });

        if (tempOkres.isUseAlarmPLN()) {
            alarmColumnTitle = MessageFormat.format(getResourceLoader()
                                                        .getText(
                        "rodzajReportTableModel.pozostaloAlarmPLN.column"),
                    new Object[] { tempOkres.getAlarmPLN() });
        }

        System.out.println("Warning column title: " + warningColumnTitle);
        System.out.println("Alarm column title: " + alarmColumnTitle);

        columnNames = new String[] {
                getResourceLoader().getText("rodzajReportTableModel.name.column"),
                getResourceLoader().getText((type == TYPE_ZAMOWIENIA)
                    ? "rodzajReportTableModel.nettoSzacunkowa.column"
                    : "rodzajReportTableModel.netto.column"),
                getResourceLoader().getText((type == TYPE_ZAMOWIENIA)
                    ? "rodzajReportTableModel.euroSzacunkowa.column"
                    : "rodzajReportTableModel.euro.column"),
                getResourceLoader().getText(
                    "rodzajReportTableModel.plan.column"),
                getResourceLoader().getText(
                    "rodzajReportTableModel.planEuro.column"),
                getResourceLoader().getText(
                    "rodzajReportTableModel.planPozostalo.column"),
                warningColumnTitle, alarmColumnTitle
            };
    }

    public AppMain getAppMain() {
        return main;
    }

    public ResourceLoader getResourceLoader() {
        return getAppMain().getResourceLoader();
    }

    public int getType() {
        return type;
    }

    /**
     * Only TYPE_WYDATKI and TYPE_ZAMOWIENIA are accepted. Switching to TYPE_ZAMOWIENIA renames
     * columns 1 and 2 to the estimated-amount titles; switching back does not restore them, but
     * initData() rebuilds all titles for the current type.
     */
    public void setType(int type) throws Exception {
        if ((type != TYPE_WYDATKI) && (type != TYPE_ZAMOWIENIA)) {
            throw new IllegalArgumentException("Incorrect Type : " + type);
        }

        this.type = type;

        if (type == TYPE_ZAMOWIENIA) {
            columnNames[1] = getResourceLoader().getText(
                    "rodzajReportTableModel.nettoSzacunkowa.column");
            columnNames[2] = getResourceLoader().getText(
                    "rodzajReportTableModel.euroSzacunkowa.column");
            fireTableStructureChanged();
        }
    }

    /**
     * Wyczysci wszystkie dane zwiazane z tabela.
     */
    public void clearData() throws Exception {
        setRodzajCollection(null);
        fireTableDataChanged();
    }

    /**
     * Inicjalizuje wszystkie dane zwiazane z tabela.
     */
    public synchronized void initData() throws Exception {
        // The order matters: rows and the index map must exist before orders are added to them,
        // countSum needs the accumulated rows, and the structure event lets the view pick up the
        // rebuilt titles and row count.
        IRodzajDAO rodzajDAO = Main.getMain(getAppMain()).getDAO()
                                   .getRodzajDAO();
        setRodzajCollection(rodzajDAO.getAllRodzaj());

        IZamowieniaDAO zamowieniaDAO = Main.getMain(getAppMain()).getDAO()
                                           .getZamowieniaDAO();
        setZamowieniaCollection(zamowieniaDAO.getAllZamowienia(getOkres()));
        countSum();
        initColumnNames();
        fireTableStructureChanged();
    }

    /**
     * Ustawia kolecje rodzajow, z ktorych ma zostac zbudowana tabela wynikow.
     * Uwzglednia on jednoczesnie wybrany filtr. Implementacja wylacznie dla
     * wewnetrznego uzytku. Do pobrania danych nalezy wylacznie uzywac
     * initData().
     */
    protected synchronized void setRodzajCollection(Collection rodzajCollection)
        throws Exception {
        rodzajList.clear();
        rodzajIndexMap.clear();
        okres = null; // Inicjalizuj zawsze okres...
        // With null, rodzajList, the index map and dataList are all emptied.
        dataList = null;
        if (rodzajCollection != null) {
            Iterator i = rodzajCollection.iterator();

            while (i.hasNext()) {
                IRodzaj rodzaj = (IRodzaj) i.next();

                // A rejected rodzaj gets no row, so its orders are later skipped because
                // getIndexOfRodzaj returns -1.
                if (getAcceptFilter().accept(rodzaj)) {
                    rodzajList.add(rodzaj);
                }
            }

            // Sorting before indexing makes the row numbers stored in rodzajIndexMap match the
            // displayed order.
            Collections.sort(rodzajList, new RodzajComparator());
            dataList = new Object[rodzajList.size()][];

            for (int x = 0; x < rodzajList.size(); x++) {
                IRodzaj rodzaj = (IRodzaj) rodzajList.get(x);
                // Each row is sized to the column count; later steps check the row length before
                // touching columns 6 and 7.
                dataList[x] = new Object[getColumnCount()];
                // x is boxed to Integer here, which getIndexOfRodzaj casts back.
                rodzajIndexMap.put(rodzaj.getId(), x);
                dataList[x][0] = rodzaj.getName();
                setInitialDataList(x);
            }
        }
    }

    /**
     * Looks a rodzaj up by id and returns its row, or -1 when the filter rejected it or it was
     * absent from the loaded list.
     */
    protected int getIndexOfRodzaj(IRodzaj rodzaj) {
        if (rodzajIndexMap.containsKey(rodzaj.getId())) {
            return ((Integer) rodzajIndexMap.get(rodzaj.getId())).intValue();
        }

        return -1;
    }

    /**
     * Pobiera okres z ktorego sa dane.
     */
    public IOkres getOkres() throws Exception {
        if (okres == null) {
            okres = Main.getMain(getAppMain()).getToolBar()
                                                      .getSelectedOkres();
        }

        return okres;
    }

    /**
     * Ustawia kolekcje zamowien i dolicza ich kwoty do wierszy odpowiednich
     * rodzajow (z pominieciem zamowien anulowanych).
     */
    protected void setZamowieniaCollection(Collection zamowieniaCollection)
        throws Exception {
        // Expects a non-null collection; an order changes the table only if it has a rodzaj, is
        // not cancelled and that rodzaj has a row.
        this.zamowieniaCollection = zamowieniaCollection;

        Iterator i = zamowieniaCollection.iterator();

        while (i.hasNext()) {
            IZamowienie zamowienie = (IZamowienie) i.next();

            if ((zamowienie.getRodzaj() != null) &&
                    (zamowienie.getStatus() != IZamowienie.STATUS_ANULOWANE)) {
                int rodzajIndex = getIndexOfRodzaj(zamowienie.getRodzaj());

                if (rodzajIndex >= 0) {
                    countDataList(zamowienie, rodzajIndex);
                }
            }
        }
    }

    /**
     * Ustawia wartosci poczatkowe dla wybranych pol tabeli.
     */
    protected void setInitialDataList(int rodzajIndex) throws Exception {
        // Only columns 1 and 2 are zeroed, because countDataList adds to them by casting to
        // Double; the remaining cells are set below.
        for (int y = 1; y < dataList[rodzajIndex].length; y++) {
            if (y < 3) {
                dataList[rodzajIndex][y] = new Double(0d);
            }
        }

        IOkres okres = getOkres();
        //Ustawianie wartosci planu budzetowego dla danego okresu
        dataList[rodzajIndex][3] = null;

        // Plan data is fetched per rodzaj and okres; without it columns 3 to 5 stay null, which
        // countDataList and getColorAt treat as having no plan.
        IRodzajDAO dao = (IRodzajDAO) DAOManager.sharedInstance(getAppMain())
                                                .getDAO(IRodzajDAO.class);
        IPlanData planData = dao.getPlanData(getRodzaj(rodzajIndex), okres);

        if (planData != null) {
            dataList[rodzajIndex][3] = planData.getPlan();
            dataList[rodzajIndex][4] = planData.getPlanEuro();
            // The remaining plan starts at the full plan and shrinks by each order's netto amount;
            // a plan of 10000 with orders of 4000 and 7000 ends at -1000.
            dataList[rodzajIndex][5] = planData.getPlan();
        }

        //Ustawianie wartosci warningu i alarmu
        if (okres.isUseAlarmPLN()) {
            if (dataList[rodzajIndex].length > 6) {
                dataList[rodzajIndex][6] = okres.getWarningPLN();
            }

            if (dataList[rodzajIndex].length > 7) {
                dataList[rodzajIndex][7] = okres.getAlarmPLN();
            }
        } else {
            if (dataList[rodzajIndex].length > 6) {
                dataList[rodzajIndex][6] = new Double(okres.getWarning());
            }

            if (dataList[rodzajIndex].length > 7) {
                dataList[rodzajIndex][7] = new Double(okres.getAlarm());
            }
        }
    }

    /**
     * Only countDataList reads these dates, in TYPE_WYDATKI mode, so a change shows after the next
     * initData.
     */
    public void setFromToFilter(Date from, Date to) {
        this.from = from;
        this.to = to;
    }

    /**
     * Adds one order to its row: spending within from and to in TYPE_WYDATKI, the estimated netto
     * and euro amounts otherwise.
     */
    protected void countDataList(IZamowienie zamowienie, int rodzajIndex)
        throws Exception {
        double wydatkiNetto;
        double wydatkiEuro;

        if (type == TYPE_WYDATKI) {
            wydatkiNetto = zamowienie.getWydatkiNettoFromTo(from, to);
            wydatkiEuro = zamowienie.getWydatkiEuroFromTo(from, to);
        } else {
            wydatkiNetto = zamowienie.getNettoSzacunkowa();
            wydatkiEuro = zamowienie.getEuroSzacunkowa();
        }

        dataList[rodzajIndex][1] = new Double(((Double) dataList[rodzajIndex][1]).doubleValue() +
                wydatkiNetto);
        dataList[rodzajIndex][2] = new Double(((Double) dataList[rodzajIndex][2]).doubleValue() +
                wydatkiEuro);

        // Skipped when the rodzaj has no plan for the okres, leaving the cell null.
        if (dataList[rodzajIndex][5] != null) {
            dataList[rodzajIndex][5] = new Double(((Double) dataList[rodzajIndex][5]).doubleValue() -
                    wydatkiNetto);
        }

        //Korygowanie wartosci progow ostrzegawczego i alarmowego
        if (okres.isUseAlarmPLN()) {
            // In PLN mode both thresholds shrink by the netto amount, otherwise by the euro
            // amount; a warning of 1000 and an order of 300 EUR leaves 700.
            if (dataList[rodzajIndex].length > 6) {
                dataList[rodzajIndex][6] = new Double(((Double) dataList[rodzajIndex][6]).doubleValue() -
                        wydatkiNetto);
            }

            if (dataList[rodzajIndex].length > 7) {
                dataList[rodzajIndex][7] = new Double(((Double) dataList[rodzajIndex][7]).doubleValue() -
                        wydatkiNetto);
            }
        } else {
            if (dataList[rodzajIndex].length > 6) {
                dataList[rodzajIndex][6] = new Double(((Double) dataList[rodzajIndex][6]).doubleValue() -
                        wydatkiEuro);
            }

            if (dataList[rodzajIndex].length > 7) {
                dataList[rodzajIndex][7] = new Double(((Double) dataList[rodzajIndex][7]).doubleValue() -
                        wydatkiEuro);
            }
        }
    }

    /**
     * Totals netto, euro and both remaining thresholds over the data rows only; the plan columns
     * are not summed. Needs dataList to be non-null, which initData ensures by building rows
     * first.
     */
    protected void countSum() throws Exception {
        sumNetto = new Double(0d);
        sumEuro = new Double(0d);
        sumPozostaloWarning = new Double(0d);
        sumPozostaloAlarm = new Double(0d);

        for (int i = 0; i < dataList.length; i++) {
            sumNetto = new Double(sumNetto.doubleValue()
                    +
                    ((Double) dataList[i][1]).doubleValue());
            sumEuro = new Double(sumEuro.doubleValue()
                    +
                    ((Double) dataList[i][2]).doubleValue());

            if (dataList[i].length > 6) {
                sumPozostaloWarning = new Double(sumPozostaloWarning.doubleValue()
                        +
                        ((Double) dataList[i][6]).doubleValue());
            }

            if (dataList[i].length > 7) {
                sumPozostaloAlarm = new Double(sumPozostaloAlarm.doubleValue()
                        +
                        ((Double) dataList[i][7]).doubleValue());
            }
        }
    }

    /**
     * Only columns 5 to 7 of data rows get a colour; the blank and sum rows and columns 0 to 4
     * return null.
     */
    public Color getColorAt(int rowIndex, int columnIndex) {
        if (rowIndex >= dataList.length) {
            return null;
        }

        if (columnIndex < 5) {
            return null;
        }

        if (columnIndex == 5) {
            if ((dataList[rowIndex][5] != null) &&
                    (((Double) dataList[rowIndex][5]).doubleValue() < -0.005d)) {
                return Color.red;
            }

            return null;
        }

        if (columnIndex == 6) {
            // Red from below 0.005, so an exact zero remainder is red too; anything higher gets a
            // darker green.
            if (((Double) dataList[rowIndex][6]).doubleValue() < 0.005d) {
                return Color.red;
            }

            return ColorUtil.darker(Color.green, 0.7d);
        }

        if (columnIndex == 7) {
            if (((Double) dataList[rowIndex][7]).doubleValue() < 0.005d) {
                return Color.red;
            } else {
                return ColorUtil.darker(Color.green, 0.7d);
            }
        }

        return null;
    }

    public IRodzaj getRodzaj(int index) {
        return (IRodzaj) rodzajList.get(index);
    }

    /**
     * In TYPE_WYDATKI the count includes one blank row and one sum row after the data rows.
     */
    public int getRowCount() {
        if ((dataList != null) && (type == TYPE_ZAMOWIENIA)) {
            return dataList.length;
        } else if (dataList != null) {
            return dataList.length + 2; //pusty wiersz oraz wiersz sumy
        } else {
            return 0;
        }
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Row dataList.length is the blank row and gives null in every column, and dataList.length
        // + 1 is the sum row; with 5 rodzaj rows, row 5 is blank and row 6 shows the totals.
        if (rowIndex >= dataList.length) {
            if (rowIndex == (dataList.length + 1)) {
                switch (columnIndex) {
                case 0:
                    return "Suma:";
                case 1:
                    return sumNetto;
                case 2:
                    return sumEuro;
                case 3:
                    return ""; //Nie liczymy sumy planow...
                case 4:
                    return ""; // ...zarowno dla EUR jak i PLN
                case 5:
                    return ""; // ...ani pozostalej kwoty planu
                case 6:
                    return sumPozostaloWarning;
                case 7:
                    return sumPozostaloAlarm;
                }
            }

            return null;
        }

        // Kolumna NODE_COLUMN zwraca sam obiekt rodzaju z danego wiersza
        if (columnIndex == NODE_COLUMN) {
            return getRodzaj(rowIndex);
        } else {
            return dataList[rowIndex][columnIndex];
        }
    }

    public AcceptFilter getAcceptFilter() {
        return acceptFilter;
    }

    public void setAcceptFilter(AcceptFilter acceptFilter)
        throws Exception {
        this.acceptFilter = acceptFilter;
    }

    /**
     * Linear search returning the first row whose rodzaj find() matches the given one, or -1 when
     * none does.
     */
    public int findRodzaj(IRodzaj rodzaj) throws PatternSyntaxException {
        for (int i = 0; i < rodzajList.size(); i++) {
            IRodzaj findRodzaj = getRodzaj(i);

            if (findRodzaj.find(rodzaj)) {
                return i;
            }
        }

        return -1;
    }

    public int getFirstRowIndex() {
        return 0;
    }

    /**
     * Returns the number of data rows, which in TYPE_WYDATKI is also the index of the blank row,
     * or 0 before data is loaded.
     */
    public int getLastRowIndex() {
        if (dataList != null) {
            return dataList.length;
        } else {
            return 0;
        }
    }
}
