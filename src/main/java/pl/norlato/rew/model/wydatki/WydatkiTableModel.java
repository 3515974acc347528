/*
 * Backs a Swing table of expense entries (IWydatek) with summary rows below them. Selecting an
 * order, a kind or CPV data, or changing a filter, loads entries from IZamowieniaDAO for the
 * period picked in the main toolbar. setWydatkiCollection then passes those entries through the
 * WydatkiAcceptFilter and drops cancelled orders outside the config view. It also sums the net and
 * euro amounts, sorts with WydatkiComparator and fires a table change. The type field decides
 * which entries are dropped and how many summary rows getRowCount exposes, so it must be set
 * before the list is rebuilt. The period and its warning and alarm captions stay cached until a
 * reload clears them.
 */
package pl.norlato.rew.model.wydatki;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing.util.ColorUtil;
import com.cylera.swing.util.PersonUtil;
import com.cylera.swing2.table.JSTableModel;
import com.cylera.swing2.table.SortableTableModel;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.LeftTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IRodzaj;
import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.cpv.model.ICPVData;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.Main;
import pl.norlato.rew.dao.IRodzajDAO;
import pl.norlato.rew.dao.IZamowieniaDAO;
import pl.norlato.rew.gui.wydatki.WydatekContext;

public class WydatkiTableModel extends JSTableModel implements SortableTableModel {

    /**
     * View modes accepted by setType; TYPE_ZAMOWIENIE, TYPE_RODZAJ, TYPE_CPV and TYPE_CONFIG are
     * also set internally by the selection setters.
     */
    public static final int TYPE_CONFIG           = 0;
    public static final int TYPE_CHOOSE_WYDATEK   = 1;
    public static final int TYPE_ZAMOWIENIE       = 2;
    public static final int TYPE_RODZAJ           = 3;
    public static final int TYPE_CPV              = 4;
    public static final int TYPE_SUM_REPORT       = 5;
    public static final int TYPE_DOSTAWY          = 6;
    public static final int TYPE_USLUGI           = 7;
    public static final int TYPE_ROBOTY_BUDOWLANE = 8;

    /**
     * Starts as TYPE_CONFIG, the only mode in which entries of cancelled orders stay in the list.
     */
    private int             type                  = TYPE_CONFIG;

    /**
     * Created as a WydatkiAcceptFilter; the status, marker, customer and range accessors below
     * cast it back to that class.
     */
    private AcceptFilter    acceptFilter;

    /**
     * initData checks zamowienie, rodzaj and cpvData in that order, and only the first non-null
     * one drives the reload.
     */
    private IZamowienie     zamowienie;
    private IRodzaj         rodzaj;
    private Integer         status;
    private ICPVData        cpvData;
    /**
     * Entries currently shown, in WydatkiComparator order; setWydatkiCollection clears and refills
     * this same list rather than replacing it.
     */
    private List            wydatekList       = new ArrayList();
    /**
     * Null until the first list rebuild, then the totals of accepted entries whose order is not
     * cancelled.
     */
    private Double          sumNetto          = null;
    private Double          sumEuro           = null;
    /**
     * Cached toolbar period; null means the next getOkres call reads it again and rebuilds the
     * warning and alarm captions.
     */
    private IOkres          okres             = null;
    private AppMain         main;
    /**
     * Captions for the total, warning and alarm summary rows; warning and alarm are assigned only
     * inside getOkres.
     */
    private String          suma;
    private String          warning;
    private String          alarm;

    /**
     * Never reset, so the missing-CPV warning appears at most once per model instance.
     */
    private boolean         cpvWarningShown   = false;

    public WydatkiTableModel(AppMain main) {
        acceptFilter = new WydatkiAcceptFilter();
        this.main = main;

        // Fifteen renderers and fifteen captions, index for index matching columns 0 to 14 of
        // getValueAt: row number, id, number, date, marker, name, kind, customer, address, CPV
        // code, CPV text, net, euro, info1 and creating user.
        cTypes = new Class[] { IntegerTableCellRenderer.class,
                IntegerTableCellRenderer.class, CenterTableCellRenderer.class,
                DateTableCellRenderer.class, CenterTableCellRenderer.class,
                LeftTableCellRenderer.class, LeftTableCellRenderer.class,
                LeftTableCellRenderer.class, LeftTableCellRenderer.class,
                CenterTableCellRenderer.class, StringTableCellRenderer.class,
                CurrencyTableCellRenderer.class,
                CurrencyTableCellRenderer.class,
                StringTableCellRenderer.class, CenterTableCellRenderer.class };

        columnNames = new String[] {
                getResourceLoader().getText( "wydatkiTableModel.lp.column" ),
                getResourceLoader().getText( "wydatkiTableModel.id.column" ),
                getResourceLoader().getText(
                        "wydatkiTableModel.number.column" ),
                getResourceLoader().getText("wydatkiTableModel.date.column"),
                getResourceLoader().getText(
                        "wydatkiTableModel.znacznik.column" ),
                getResourceLoader().getText( "wydatkiTableModel.name.column" ),
                getResourceLoader().getText(
                        "wydatkiTableModel.rodzaj.column" ),
                getResourceLoader().getText(
                        "wydatkiTableModel.customer.column" ),
                getResourceLoader().getText(
                        "wydatkiTableModel.customerAdress.column" ),
                getResourceLoader().getText(
                        "wydatkiTableModel.cpvCode.column" ),
                getResourceLoader().getText(
                        "wydatkiTableModel.cpvOpis.column" ),
                getResourceLoader().getText( "wydatkiTableModel.netto.column" ),
                getResourceLoader().getText( "wydatkiTableModel.euro.column" ),
                WydatekContext.getInfo1ColumnText( getAppMain() ),
                getResourceLoader().getText(
                        "wydatkiTableModel.createUser.column" ) };

        suma = getResourceLoader().getText( "wydatkiTableModel.suma.text" );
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
     * Accepts only the nine TYPE_ constants and throws IllegalArgumentException for any other
     * value; it loads nothing, so the new mode takes effect at the next initData or list rebuild.
     */
    public void setType(int type) throws Exception {
        if (type != TYPE_CONFIG && type != TYPE_CHOOSE_WYDATEK
                && type != TYPE_ZAMOWIENIE && type != TYPE_RODZAJ
                && type != TYPE_CPV && type != TYPE_SUM_REPORT
                && type != TYPE_DOSTAWY && type != TYPE_USLUGI
                && type != TYPE_ROBOTY_BUDOWLANE) throw new IllegalArgumentException(
                "Incorrect Type : " + type);
        this.type = type;

    }

    /**
     * Drops every selection and the cached period; the closing rebuild with null empties the list,
     * sets both sums to zero rather than null and notifies the table.
     */
    public void clearData() {
        zamowienie = null;
        rodzaj = null;
        cpvData = null;
        sumNetto = null;
        sumEuro = null;
        okres = null;
        setWydatkiCollection( null );
    }

    /**
     * Reloads for the current selection. A held order or kind is fetched again by id, and CPV data
     * is reapplied. Only when none of these is set does the type switch load all entries of the
     * period. TYPE_ZAMOWIENIE and TYPE_CPV without their selection fall to default and leave the
     * list unchanged.
     */
    public void initData() throws Exception {
        // Cleared first so getOkres picks up a period changed in the toolbar.
        okres = null;

        IZamowieniaDAO zamowieniaDAO = (IZamowieniaDAO) DAOManager
                .sharedInstance( getAppMain() ).getDAO(
                        IZamowieniaDAO.class );

        if (zamowienie != null) {
            // The order is fetched again by id instead of reusing the held object, and
            // setZamowienie rebuilds from the fetched object's positions.
            setZamowienie( zamowieniaDAO.getZamowienieByID( zamowienie
                    .getId() ) );
            return;
        }

        if (rodzaj != null) {
            IRodzajDAO rodzajDAO = (IRodzajDAO) DAOManager
                    .sharedInstance( getAppMain() ).getDAO(
                            IRodzajDAO.class );
            setRodzaj( rodzajDAO.getRodzajByID( rodzaj.getId() ) );
            return;
        }

        if (cpvData != null) {
            setCPVData( cpvData );
            return;
        }

        switch (getType()) {
        case TYPE_CONFIG:
            setWydatkiCollection( zamowieniaDAO.getAllWydatki( getOkres() ) );
            break;
        case TYPE_CHOOSE_WYDATEK:
            setWydatkiCollection( zamowieniaDAO.getAllWydatki( getOkres() ) );
            break;
        case TYPE_RODZAJ:
            setWydatkiCollection( zamowieniaDAO.getAllWydatki( getOkres() ) );
            break;
        case TYPE_SUM_REPORT:
            setWydatkiCollection( zamowieniaDAO.getAllWydatki( getOkres() ) );
            break;
        case TYPE_DOSTAWY:
            setWydatkiCollection( zamowieniaDAO.getAllWydatki( getOkres() ) );
            break;
        case TYPE_USLUGI:
            setWydatkiCollection( zamowieniaDAO.getAllWydatki( getOkres() ) );
            break;
        case TYPE_ROBOTY_BUDOWLANE:
            setWydatkiCollection( zamowieniaDAO.getAllWydatki( getOkres() ) );
            break;
        default:
            return;
        }
    }

    /**
     * Loads the toolbar period lazily and caches it. When the period uses PLN alarms, the captions
     * are formatted from getWarningPLN and getAlarmPLN. Otherwise they come from getWarning and
     * getAlarm, which the summary rows compare with sumEuro, wrapped as Double.
     */
    public IOkres getOkres() {
        if (okres == null) {
            // The next line dereferences the result, so a period must be selected in the toolbar.
            okres = Main.getMain( getAppMain() ).getToolBar().getSelectedOkres();
            if (okres.isUseAlarmPLN()) {
                warning = MessageFormat.format(getResourceLoader().getText(
                        "wydatkiTableModel.warningPLN.text" ), new Object[] {
                        okres.getWarningPLN() } );
                alarm = MessageFormat.format(getResourceLoader().getText(
                        "wydatkiTableModel.alarmPLN.text" ),
                        new Object[] { okres.getAlarmPLN() } );
            }
            else {
                warning = MessageFormat.format(getResourceLoader().getText(
                        "wydatkiTableModel.warning.text" ),
                        new Object[] { new Double( okres.getWarning() ) } );
                alarm = MessageFormat.format(getResourceLoader().getText(
                        "wydatkiTableModel.alarm.text" ), new Object[] { new Double(
                        okres.getAlarm() ) } );
            }

        }
        return okres;
    }

    public IZamowienie getZamowienie() {
        return zamowienie;
    }

    /**
     * Sets the type before rebuilding so cancelled positions are skipped; the argument must be
     * non-null because its positions are read at once.
     */
    public synchronized void setZamowienie(IZamowienie zamowienie) {
        type = TYPE_ZAMOWIENIE;
        this.zamowienie = zamowienie;
        setWydatkiCollection( zamowienie.getPositions() );
    }

    public IRodzaj getRodzaj() {
        return rodzaj;
    }

    /**
     * A null kind returns to TYPE_CONFIG and reloads everything. Otherwise every entry of the
     * period is fetched and kept only when its order's kind has the given id, and
     * setWydatkiCollection then applies the filter.
     */
    public synchronized void setRodzaj(IRodzaj rodzaj) throws Exception {
        okres = null;
        this.rodzaj = rodzaj;

        if (rodzaj == null) {
            type = TYPE_CONFIG;
            initData();
            return;
        }
        type = TYPE_RODZAJ;

        ArrayList rodzajWydatkiList = new ArrayList();
        IZamowieniaDAO zamowieniaDAO = (IZamowieniaDAO) DAOManager
                .sharedInstance( getAppMain() ).getDAO(
                        IZamowieniaDAO.class );

        Collection wydatkiCollection = zamowieniaDAO
                .getAllWydatki( getOkres() );

        IWydatek wydatek;
        for (Iterator i = wydatkiCollection.iterator(); i.hasNext();) {
            wydatek = (IWydatek) i.next();

            // Compares primitive longs, so two distinct Long objects both holding 7 still match;
            // each entry needs an order with a kind here.
            if (rodzaj.getId().longValue() == wydatek.getZamowienie()
                    .getRodzaj().getId().longValue())
                rodzajWydatkiList.add( wydatek );

        }
        setWydatkiCollection( rodzajWydatkiList );
    }

    public Integer getStatus() {
        return ((WydatkiAcceptFilter) acceptFilter).getStatus();
    }

    /**
     * Each filter setter stores the new criteria and calls initData at once, so the table reloads
     * from the DAO on every change.
     */
    public void setStatus(Integer status) throws Exception {
        ((WydatkiAcceptFilter) acceptFilter).setStatus( status );
        initData();
    }

    public void setCustomerGroupAndCustomer(ICustomerGroup customerGroup,
            ICustomer customer) throws Exception {
        ((WydatkiAcceptFilter) acceptFilter).setCustomerGroup( customerGroup );
        ((WydatkiAcceptFilter) acceptFilter).setCustomer( customer );
        initData();
    }

    public String getZnacznik() {
        return ((WydatkiAcceptFilter) acceptFilter).getZnacznik();
    }

    public void setZnacznik(String znacznik) throws Exception {
        ((WydatkiAcceptFilter) acceptFilter).setZnacznik( znacznik );
        initData();
    }

    /**
     * Both bounds are stored before the single reload, so the range is applied in one pass.
     */
    public void setFromToDate(Date fromDate, Date toDate) throws Exception {
        ((WydatkiAcceptFilter) acceptFilter).setFromDate( fromDate );
        ((WydatkiAcceptFilter) acceptFilter).setToDate( toDate );
        initData();
    }

    public void setFromToNetto(Double fromNetto, Double toNetto)
            throws Exception {
        ((WydatkiAcceptFilter) acceptFilter).setFromNetto( fromNetto );
        ((WydatkiAcceptFilter) acceptFilter).setToNetto( toNetto );
        initData();
    }

    public void setFromToEuro(Double fromEuro, Double toEuro) throws Exception {
        ((WydatkiAcceptFilter) acceptFilter).setFromEuro( fromEuro );
        ((WydatkiAcceptFilter) acceptFilter).setToEuro( toEuro );
        initData();
    }

    public ICPVData getCPVData() {
        return cpvData;
    }

    /**
     * Works like setRodzaj, but keeps entries whose CPV data is contained in the given cpvData.
     * Entries without CPV data are always left out.
     */
    public void setCPVData(ICPVData cpvData) throws Exception {
        okres = null;
        this.cpvData = cpvData;

        if (cpvData == null) {
            type = TYPE_CONFIG;
            initData();
            return;
        }
        type = TYPE_CPV;

        ArrayList cpvWydatkiList = new ArrayList();
        IZamowieniaDAO zamowieniaDAO = (IZamowieniaDAO) DAOManager
                .sharedInstance( getAppMain() ).getDAO(
                        IZamowieniaDAO.class );

        Collection wydatkiCollection = zamowieniaDAO
                .getAllWydatki( getOkres() );

        IWydatek wydatek;
        for (Iterator i = wydatkiCollection.iterator(); i.hasNext();) {
            wydatek = (IWydatek) i.next();

            // The first entry without CPV data triggers a warning dialog; the close caption is
            // swapped to OK only for that dialog and restored right after it.
            if (!cpvWarningShown) {
                if (wydatek.getCPVData() == null) {
                    cpvWarningShown = true;
                    String closeString = getResourceLoader().getText(
                            "close.action.name" );
                    getResourceLoader()
                            .put( "close.action.name", "OK" );
                    getAppMain().showWarning(
                            null,
                            getResourceLoader().getText(
                                    "cpvWydatkiReport.tablePanel.cpv.warning" ) );
                    getResourceLoader().put( "close.action.name", closeString );
                }
            }
            if (wydatek.getCPVData() != null
                    && cpvData.contains( wydatek.getCPVData() ))
                cpvWydatkiList.add( wydatek );

        }
        setWydatkiCollection( cpvWydatkiList );
    }

    /**
     * Rebuilds the visible list from any collection, with null giving an empty list. In
     * TYPE_CONFIG, cancelled entries are listed but left out of the sums. Take entries of 100 and
     * 50 net, where the 50 belongs to a cancelled order: config view shows both rows with sumNetto
     * 100, and other views show one row with 100.
     */
    public synchronized void setWydatkiCollection(Collection wydatkiCollection) {
        wydatekList.clear();
        // adds all matching positions from the given Collection
        IWydatek wydatek;
        sumNetto = new Double( 0 );
        sumEuro = new Double( 0 );
        if (wydatkiCollection != null) {
            for (Iterator i = wydatkiCollection.iterator(); i.hasNext();) {
                wydatek = (IWydatek) i.next();
                // cancelled orders (status -1) are skipped except in config view
                if (type != TYPE_CONFIG
                        && wydatek.getZamowienie().getStatus() == IZamowienie.STATUS_ANULOWANE)
                    continue;
                if (getAcceptFilter().accept( wydatek) ) {
                    wydatekList.add( wydatek );
                    if (wydatek.getZamowienie().getStatus() != IZamowienie.STATUS_ANULOWANE) {
                        sumNetto = sumNetto + wydatek.getNettoQuantity();
                        sumEuro = sumEuro + wydatek.getEuro();
                    }
                }
            }
            // Sorting happens after summing, so it changes only row order.
            Collections.sort( wydatekList, new WydatkiComparator() );
        }
        // Fired for a null collection too, so the table drops old rows.
        fireTableDataChanged();
    }

    public int getWydatkiCount() {
        return wydatekList.size();
    }

    public IWydatek getWydatek(int index) {
        return (IWydatek) wydatekList.get( index );
    }

    // ------------------------TableModel------------------------------------
    public int getRowCount() {
        // Data rows plus a blank and a total row; TYPE_RODZAJ adds warning and alarm rows. With 3
        // entries the kind view has 7 rows: data 0 to 2, blank 3, total 4, warning 5, alarm 6.
        if (type == TYPE_RODZAJ) return (wydatekList.size() + 4);
        else if (type == TYPE_CPV) return wydatekList.size() + 2;
        return wydatekList.size() + 2;
    }

    /**
     * Colors only cells of the warning and alarm rows: red when sumEuro exceeds the period
     * threshold, darkened green otherwise. A warning of 100 with sumEuro 120 gives -20 and red.
     */
    public Color getColorAt(int rowIndex, int columnIndex) {

        // Covers the data rows and the blank row after them.
        if (rowIndex <= wydatekList.size())
        return null;
        if (rowIndex == wydatekList.size() + 2) {
            if (columnIndex == 14 || columnIndex == 15) {
                if (getOkres().getWarning() - sumEuro.doubleValue() < 0) return Color.red;
                return ColorUtil.darker( Color.green, .7 );
            }
        }
        else if (rowIndex == wydatekList.size() + 3) {
            if (columnIndex == 14 || columnIndex == 15) {
                if (getOkres().getAlarm() - sumEuro.doubleValue() < 0) return Color.red;
                return ColorUtil.darker( Color.green, .7 );
            }

        }

        return null;
    }

    /**
     * Variant layout with 18 columns: order number, order subject and order date are inserted, so
     * the sums sit in columns 14 and 15. With PLN alarms the warning and alarm rows fill the
     * remaining net amount in column 14 and leave euro empty; otherwise the reverse.
     */
    public Object getValueAtPlusZamowienia(int rowIndex, int columnIndex) {
        if (rowIndex >= wydatekList.size()) {
            // result row
            if (rowIndex == wydatekList.size()) {
                switch (columnIndex) {
                case NODE_COLUMN:
                    return "";
                }
            }
            else if (rowIndex == wydatekList.size() + 1) {
                switch (columnIndex) {
                case NODE_COLUMN:
                    return suma;
                case 13:
                    return suma;
                case 14:
                    return sumNetto;
                case 15:
                    return sumEuro;
                }
            }
            else if (rowIndex == wydatekList.size() + 2) {
                switch (columnIndex) {
                case NODE_COLUMN:
                    return warning;
                case 13:
                    return warning;
                case 14:
                    // Remaining headroom is threshold minus sum: a PLN warning of 50000 with
                    // sumNetto 42000 gives 8000, and a negative value means the threshold is
                    // passed.
                    return (okres.isUseAlarmPLN() ? new Double(getOkres()
                            .getWarningPLN().doubleValue() - sumNetto) : null);
                case 15:
                    return okres.isUseAlarmPLN() ? null : new Double(
                            getOkres().getWarning() - sumEuro.doubleValue() );
                }
            }
            else if (rowIndex == wydatekList.size() + 3) {
                switch (columnIndex) {
                case NODE_COLUMN:
                    return alarm;
                case 13:
                    return alarm;
                case 14:
                    return okres.isUseAlarmPLN() ? new Double(getOkres()
                            .getAlarmPLN().doubleValue() - sumNetto) : null;
                case 15:
                    return okres.isUseAlarmPLN() ? null : new Double( getOkres()
                            .getAlarm()- sumEuro.doubleValue() );
                }
            }
        }
        else
            switch (columnIndex) {
            case NODE_COLUMN:
                return getWydatek( rowIndex );
            case 0:
                return new Integer( rowIndex + 1 );
            case 1:
                return getWydatek( rowIndex ).getId();
            case 2:
                return getWydatek( rowIndex ).getNumber();
            case 3:
                return getWydatek( rowIndex ).getZamowienie().getNumber();
            case 4:
                return getWydatek( rowIndex ).getZamowienie().getPrzedmiot();
            case 5:
                return getWydatek( rowIndex ).getDate();
            case 6:
                return getWydatek( rowIndex ).getZamowienie().getDate();
            case 7:
                return getWydatek( rowIndex ).getZnacznik();
            case 8:
                return getWydatek( rowIndex ).getName();
            case 9:
                return getWydatek( rowIndex ).getZamowienie().getRodzaj();
            case 10:
                return (getWydatek( rowIndex ).getCustomer() != null ? getWydatek(
                        rowIndex ).getCustomer().getName()
                        : null);
            case 11:
                return (getWydatek( rowIndex ).getCustomer() != null ? StringUtil
                        .getNotNull(
                                getWydatek( rowIndex ).getCustomer().getCity() )
                        + " "
                        + StringUtil.getNotNull(
                                getWydatek( rowIndex ).getCustomer()
                                        .getPostCode() )
                        + " "
                        + StringUtil
                                .getNotNull(PersonUtil.getAddress(
                                        getWydatek( rowIndex ).getCustomer()
                                                .getStreet(),
                                        getWydatek( rowIndex ).getCustomer()
                                                .getNumber1(),
                                        getWydatek( rowIndex ).getCustomer()
                                                .getNumber2() ))
                        : null);
            case 12:
                return (getWydatek( rowIndex ).getCPVData() != null ? getWydatek(
                        rowIndex ).getCPVData().getCode()
                        : null);
            case 13:
                return (getWydatek( rowIndex ).getCPVData() != null ? getWydatek(
                        rowIndex ).getCPVData().getText()
                        : null);
            case 14:
                return getWydatek( rowIndex ).getNettoQuantity();
            case 15:
                return getWydatek( rowIndex ).getEuro();
            case 16:
                return getWydatek( rowIndex ).getInfo1();
            case 17:
                return getWydatek( rowIndex ).getCreateUser();
            }

        return null;
    }

    /**
     * Summary rows follow the data rows: index size is empty, size+1 is the total, size+2 is the
     * warning and size+3 is the alarm. Column NODE_COLUMN returns the whole row object, meaning the
     * IWydatek for data rows and the caption for summary rows.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (rowIndex >= wydatekList.size()) {

            // result row
            if (rowIndex == wydatekList.size()) {
                switch (columnIndex) {
                case NODE_COLUMN:
                    return "";
                }
            }
            else if (rowIndex == wydatekList.size() + 1) {
                switch (columnIndex) {
                case NODE_COLUMN:
                    return suma;
                case 10:
                    return suma;
                case 11:
                    return sumNetto;
                case 12:
                    return sumEuro;
                }
            }
            else if (rowIndex == wydatekList.size() + 2) {
                switch (columnIndex) {
                case NODE_COLUMN:
                    return warning;
                case 10:
                    return warning;
                case 12:
                    // Remaining euro headroom, for example a warning of 130000 minus sumEuro
                    // 100000 gives 30000; getRowCount includes this row and the alarm row only in
                    // TYPE_RODZAJ.
                    return new Double( getOkres().getWarning()
                            - sumEuro.doubleValue() );
                }
            }
            else if (rowIndex == wydatekList.size() + 3) {
                switch (columnIndex) {
                case NODE_COLUMN:
                    return alarm;
                case 10:
                    return alarm;
                case 12:
                    return new Double( getOkres().getAlarm()
                            - sumEuro.doubleValue() );
                }
            }
        }
        else
            switch (columnIndex) {
            case NODE_COLUMN:
                return getWydatek( rowIndex );
            case 0:
                // One-based row number shown in the first column.
                return new Integer( rowIndex + 1 );
            case 1:
                return getWydatek( rowIndex ).getId();
            case 2:
                return getWydatek( rowIndex ).getNumber();
            case 3:
                return getWydatek( rowIndex ).getDate();
            case 4:
                return getWydatek( rowIndex ).getZnacznik();
            case 5:
                return getWydatek( rowIndex ).getName();
            case 6:
                return getWydatek( rowIndex ).getZamowienie().getRodzaj();
            case 7:
                return (getWydatek( rowIndex ).getCustomer() != null ? getWydatek(
                        rowIndex ).getCustomer().getName()
                        : null);
            case 8:
                // Joins city, post code and the street address built by PersonUtil with single
                // spaces; null when the entry has no customer.
                return (getWydatek( rowIndex ).getCustomer() != null ? StringUtil
                        .getNotNull(
                                getWydatek( rowIndex ).getCustomer().getCity() )
                        + " "
                        + StringUtil.getNotNull(
                                getWydatek( rowIndex ).getCustomer()
                                        .getPostCode() )
                        + " "
                        + StringUtil
                                .getNotNull(PersonUtil.getAddress(
                                        getWydatek( rowIndex ).getCustomer()
                                                .getStreet(),
                                        getWydatek( rowIndex ).getCustomer()
                                                .getNumber1(),
                                        getWydatek( rowIndex ).getCustomer()
                                                .getNumber2() ))
                        : null);
            case 9:
                return (getWydatek( rowIndex ).getCPVData() != null ? getWydatek(
                        rowIndex ).getCPVData().getCode()
                        : null);
            case 10:
                return (getWydatek( rowIndex ).getCPVData() != null ? getWydatek(
                        rowIndex ).getCPVData().getText()
                        : null);
            case 11:
                return getWydatek( rowIndex ).getNettoQuantity();
            case 12:
                return getWydatek( rowIndex ).getEuro();
            case 13:
                return getWydatek( rowIndex ).getInfo1();
            case 14:
                return getWydatek( rowIndex ).getCreateUser();
            }

        return null;
    }

    public AcceptFilter getAcceptFilter() {
        return acceptFilter;
    }

    /**
     * Replaces the filter without rebuilding the list. The status, marker, customer and range
     * accessors cast it to WydatkiAcceptFilter and throw ClassCastException for any other class.
     */
    public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
        this.acceptFilter = acceptFilter;

    }

    /**
     * Linear scan over the visible entries using IWydatek.find; returns the first matching
     * data-row index, or -1 when none match.
     */
    public int findWydatek(IWydatek wydatek) throws PatternSyntaxException {

        IWydatek findWydatek;

        for (int i = 0; i < getWydatkiCount(); i++) {
            findWydatek = getWydatek( i );
            if (findWydatek.find( wydatek )) return i;
        }

        return -1;
    }

    public int getFirstRowIndex() {
        return 0;
    }

    /**
     * Equals the entry count, which is also the index of the blank row that follows the data.
     */
    public int getLastRowIndex() {
        return wydatekList.size();
    }

}
