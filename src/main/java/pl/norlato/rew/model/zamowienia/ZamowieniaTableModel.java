/*
 * Table model that lists the orders (IZamowienie) of the period selected on the main toolbar,
 * followed by footer rows for totals and, in TYPE_RODZAJ, for the warning and alarm limits. Each
 * filter setter updates the shared ZamowieniaAcceptFilter and calls initData. initData drops the
 * cached period, loads every order of that period through IZamowieniaDAO and hands them to
 * setZamowieniaCollection. That method keeps only the orders the filter accepts, sorts them,
 * recomputes sumNetto and sumEuro for the types that show a sum row, then fires a data change.
 * getValueAt and getColorAt read the list, the sums and the period to fill data and footer cells.
 */
package pl.norlato.rew.model.zamowienia;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing.util.ColorUtil;
import com.cylera.swing2.table.JSTableModel;
import com.cylera.swing2.table.SortableTableModel;
import com.cylera.swing2.table.renderers.BooleanTableCellRenderer;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.LeftTableCellRenderer;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IRodzaj;
import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.Main;
import pl.norlato.rew.dao.IZamowieniaDAO;

public class ZamowieniaTableModel extends JSTableModel 
                                  implements
                                  SortableTableModel {

   	/**
   	 * Display modes. The type decides how many footer rows getRowCount adds and whether
   	 * setZamowieniaCollection recomputes sums: CONFIG and STATUS add an empty row and a sum row,
   	 * RODZAJ adds warning and alarm rows as well, and CHOOSE_ZAMOWIENIA adds none.
   	 */
   	public static final int TYPE_CONFIG=0;
    public static final int TYPE_CHOOSE_ZAMOWIENIA=1;
    public static final int TYPE_RODZAJ=2;
    public static final int TYPE_STATUS=3;

    /**
     * Starts as TYPE_CONFIG. setRodzaj and setStatus assign it directly without setType's check,
     * but always to one of the four constants.
     */
    private int type = TYPE_CONFIG;

   	protected AppMain main;

	/**
	 * Shared filter that the set* methods configure; they cast it to ZamowieniaAcceptFilter before
	 * calling its setters.
	 */
	protected AcceptFilter acceptFilter = new ZamowieniaAcceptFilter();

   	/**
   	 * Orders the filter accepted, sorted by ZamowieniaComparator; each table row below the list
   	 * size maps to the element with the same index.
   	 */
   	protected List zamowieniaList = new ArrayList();

    /**
     * Footer labels: suma is loaded once in the constructor, while warning and alarm are rebuilt
     * by getOkres each time it fetches the period anew.
     */
    protected String suma;
    protected String warning;
    protected String alarm;

    /**
     * Null until countSum runs; countSum resets both to 0.0 before adding, so an empty list gives
     * sums of 0.0.
     */
    protected Double sumNetto = null;
    protected Double sumEuro = null;

    /**
     * Cached period; null means getOkres must read it again from the toolbar. initData and
     * clearData set it back to null.
     */
    protected IOkres okres = null;

	public ZamowieniaTableModel(AppMain main) {
		this.main = main;

		// Seventeen renderer classes, one per column, in the same order as columnNames and as
		// cases 0 to 16 of getValueAt; indexes 14 and 15 are the currency columns that the footer
		// rows fill.
		this.cTypes = new Class[] {
			IntegerTableCellRenderer.class,
			IntegerTableCellRenderer.class,
			CenterTableCellRenderer.class,
			CenterTableCellRenderer.class,
			DateTableCellRenderer.class,
			CenterTableCellRenderer.class,
			LeftTableCellRenderer.class,
			LeftTableCellRenderer.class,
	        CenterTableCellRenderer.class,
	        CenterTableCellRenderer.class,
	        BooleanTableCellRenderer.class,
	        LeftTableCellRenderer.class,
	        DateTableCellRenderer.class,
			DateTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
	        CenterTableCellRenderer.class,
		};

		this.columnNames = new String[] {
			getResourceLoader().getText("zamowieniaTableModel.lp.column"),
            getResourceLoader().getText("zamowieniaTableModel.id.column"),
			getResourceLoader().getText("zamowieniaTableModel.number.column"),
            getResourceLoader().getText("zamowieniaTableModel.numerRejestruUmow.column"),
			getResourceLoader().getText("zamowieniaTableModel.date.column"),
			getResourceLoader().getText("zamowieniaTableModel.status.column"),
			getResourceLoader().getText("zamowieniaTableModel.rodzaj.column"),
			getResourceLoader().getText("zamowieniaTableModel.przedmiot.column"),
			getResourceLoader().getText("zamowieniaTableModel.customer.column"),
			getResourceLoader().getText("zamowieniaTableModel.numerPostepowania.column"),
			getResourceLoader().getText("zamowieniaTableModel.postepowanieWCzPakiet.column"),
			getResourceLoader().getText("zamowieniaTableModel.komorkaWnioskujaca.column"),
			getResourceLoader().getText("zamowieniaTableModel.dataUmowyOd.column"),
            getResourceLoader().getText("zamowieniaTableModel.dataUmowyDo.column"),
			getResourceLoader().getText("zamowieniaTableModel.nettoSzacunkowa.column"),
			getResourceLoader().getText("zamowieniaTableModel.euroSzacunkowa.column"),
            getResourceLoader().getText("zamowieniaTableModel.createUser.column"),
		};

		suma = getResourceLoader().getText("zamowieniaTableModel.suma.text");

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
     * Accepts only the four TYPE_ constants; any other value throws IllegalArgumentException and
     * leaves type unchanged. No reload happens here: getRowCount follows the new type at once, but
     * the list keeps its content until initData or setZamowieniaCollection runs.
     */
    public void setType(int type) throws Exception {
        if ((type != TYPE_CONFIG) && (type != TYPE_CHOOSE_ZAMOWIENIA) && (type != TYPE_RODZAJ) && (type != TYPE_STATUS))
			throw new IllegalArgumentException("Incorrect Type : "+type);
        this.type = type;
	}


	/**
	 * Resets only the rodzaj criterion of the filter; the status, customer and amount criteria
	 * stay set. type is not changed, so setZamowieniaCollection(null) still runs countSum for
	 * CONFIG, RODZAJ and STATUS, and the sums end as 0.0 rather than null; only
	 * TYPE_CHOOSE_ZAMOWIENIA leaves them null.
	 */
	public void clearData() throws Exception {

        ((ZamowieniaAcceptFilter)getAcceptFilter()).setRodzaj(null);

        sumNetto = null;
        sumEuro = null;
        okres = null;

   		setZamowieniaCollection(null);
	}

    public void setRodzaj(IRodzaj rodzaj) throws Exception{

        ((ZamowieniaAcceptFilter)this.getAcceptFilter()).setRodzaj(rodzaj);

        // A null rodzaj returns the model to TYPE_CONFIG, which drops the warning and alarm rows;
        // a non-null rodzaj switches to TYPE_RODZAJ.
        if (rodzaj == null)
            type = TYPE_CONFIG;
        else
            type = TYPE_RODZAJ;

		initData();
    }

    public void setStatus(Integer status) throws Exception{

        ((ZamowieniaAcceptFilter)this.getAcceptFilter()).setStatus(status);

        // TYPE_RODZAJ is kept, so a status filter on a rodzaj view still shows the warning and
        // alarm rows; any other type, TYPE_CHOOSE_ZAMOWIENIA included, becomes TYPE_STATUS.
        if (type != TYPE_RODZAJ) {
            type = TYPE_STATUS;
        }

		initData();
    }

    /**
     * Each of the customer and amount-range setters changes two filter criteria and reloads once.
     * Null values are handed to the filter as they are.
     */
    public void setCustomerGroupAndCustomer(ICustomerGroup customerGroup, ICustomer customer) throws Exception {
        ((ZamowieniaAcceptFilter)this.getAcceptFilter()).setCustomerGroup(customerGroup);
        ((ZamowieniaAcceptFilter)this.getAcceptFilter()).setCustomer(customer);
  		initData();
    }

    public void setFromToNettoSzacunkowa(Double fromNetto, Double toNetto) throws Exception {
        ((ZamowieniaAcceptFilter)acceptFilter).setFromNettoSzacunkowa(fromNetto);
        ((ZamowieniaAcceptFilter)acceptFilter).setToNettoSzacunkowa(toNetto);
  		initData();
    }

    public void setFromToEuroSzacunkowa(Double fromEuro, Double toEuro) throws Exception {
        ((ZamowieniaAcceptFilter)acceptFilter).setFromEuroSzacunkowa(fromEuro);
        ((ZamowieniaAcceptFilter)acceptFilter).setToEuroSzacunkowa(toEuro);
  		initData();
    }

   	/**
   	 * Clearing okres first makes getOkres read the toolbar's current selection and rebuild the
   	 * warning and alarm texts before the query runs. Every type runs the same DAO query for the
   	 * period; the type only affects the footer rows and sums afterwards. Filtering happens in
   	 * memory in setZamowieniaCollection, not in the query.
   	 */
   	public void initData() throws Exception {

        okres = null;

        switch(getType()) {
            case TYPE_CONFIG : {
               IZamowieniaDAO dao = (IZamowieniaDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IZamowieniaDAO.class);
    		    setZamowieniaCollection(dao.getAllZamowienia(getOkres()));
            }
            break;
            case TYPE_CHOOSE_ZAMOWIENIA : {
               IZamowieniaDAO dao = (IZamowieniaDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IZamowieniaDAO.class);
    		    setZamowieniaCollection(dao.getAllZamowienia(getOkres()));
            }
            break;
            case TYPE_RODZAJ : {
               IZamowieniaDAO dao = (IZamowieniaDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IZamowieniaDAO.class);
    		    setZamowieniaCollection(dao.getAllZamowienia(getOkres()));
            }
            break;
            case TYPE_STATUS : {
               IZamowieniaDAO dao = (IZamowieniaDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IZamowieniaDAO.class);
    		    setZamowieniaCollection(dao.getAllZamowienia(getOkres()));
            }
            break;
        }
   	}

   	/**
   	 * Reads the period selected in the main toolbar on first use and caches it until initData or
   	 * clearData clears it. The warning and alarm texts are formatted from the PLN limits when
   	 * isUseAlarmPLN is set, and otherwise from the euro limits boxed as Double, so both texts use
   	 * the same kind of limit.
   	 */
   	public IOkres getOkres() {
        if (okres == null) {
            okres = Main.getMain(getAppMain()).getToolBar().getSelectedOkres();

            if(okres.isUseAlarmPLN()) {
                warning = MessageFormat.format(getResourceLoader().getText("zamowieniaTableModel.warningPLN.text"),
                                                    new Object[]{okres.getWarningPLN()});
                alarm = MessageFormat.format(getResourceLoader().getText("zamowieniaTableModel.alarmPLN.text"),
                                                    new Object[]{okres.getAlarmPLN()});
            }
            else {
                warning = MessageFormat.format(getResourceLoader().getText("zamowieniaTableModel.warning.text"),
                                                    new Object[]{Double.valueOf(okres.getWarning())});
                alarm = MessageFormat.format(getResourceLoader().getText("zamowieniaTableModel.alarm.text"),
                                                    new Object[]{Double.valueOf(okres.getAlarm())});
            }
        }
        return okres;
   	}

    /**
     * Synchronized on the model, so concurrent calls to this method run one at a time; readers
     * such as getValueAt are not synchronized.
     */
    synchronized public void setZamowieniaCollection(Collection zamowieniaCollection) throws Exception {

        // The list is cleared even for a null collection, so passing null empties the table.
        zamowieniaList.clear();

        if (zamowieniaCollection != null) {
        	for (Iterator i = zamowieniaCollection.iterator(); i.hasNext();) {
                IZamowienie zamowienie = (IZamowienie)i.next();
                // Each element is cast to IZamowienie, so a collection that holds anything else
                // throws ClassCastException.
                if (getAcceptFilter().accept(zamowienie)) {
            		zamowieniaList.add(zamowienie);
                }
            }
            Collections.sort(zamowieniaList, new ZamowieniaComparator());
        }

        // Sums are recomputed only for types that show a sum row; TYPE_CHOOSE_ZAMOWIENIA keeps the
        // previous sumNetto and sumEuro.
        if ((type == TYPE_RODZAJ) || (type == TYPE_STATUS) || (type == TYPE_CONFIG))
            countSum();

		// Fired last, so listeners see the sorted list and the new sums together.
		fireTableDataChanged();
    }

    /**
     * Adds up the estimated netto and euro amounts of the orders in zamowieniaList. Example:
     * orders with netto 100.0 and 250.0 plus an anulowane order of 40.0 give sumNetto 350.0.
     */
    protected void countSum() throws Exception {

        sumNetto = new Double(0.0);
        sumEuro = new Double(0.0);

        for(int i=0;i<zamowieniaList.size();i++) {
            IZamowienie zamowienie = (IZamowienie)zamowieniaList.get(i);
            // orders with status -1 are left out of the sums
            if (zamowienie.getStatus() == IZamowienie.STATUS_ANULOWANE)
                continue;
            sumNetto = sumNetto + zamowienie.getNettoSzacunkowa();
            sumEuro = sumEuro + zamowienie.getEuroSzacunkowa();
        }
    }

    public int getZamowieniaCount() {
        return zamowieniaList.size();
    }

    /**
     * The index must be below getZamowieniaCount; footer rows have no element in this list.
     */
    public IZamowienie getZamowienie(int index) {
        return (IZamowienie)zamowieniaList.get(index);
    }


    // extra rows after the data: an empty row and the sum, plus warning and alarm for TYPE_RODZAJ
    public int getRowCount() {

        // Example: 10 orders give 14 rows in TYPE_RODZAJ (indexes 10 to 13 are the empty, sum,
        // warning and alarm rows), 12 rows in TYPE_STATUS or TYPE_CONFIG, and 10 rows in
        // TYPE_CHOOSE_ZAMOWIENIA.
        if (type == TYPE_RODZAJ)
            return zamowieniaList.size()+4;
        else if (type == TYPE_STATUS)
            return zamowieniaList.size()+2;
        else if (type == TYPE_CONFIG)
            return zamowieniaList.size()+2;
        else
            return zamowieniaList.size();
    }

   	/**
   	 * Only the warning row (size+2) and the alarm row (size+3) get colors, and only in columns 14
   	 * and 15; data rows, the empty row and the sum row return null. Both columns compare
   	 * getWarning or getAlarm with sumEuro: with warning 1000.0 and sumEuro 1200.0, 1000.0 - 1200.0
   	 * = -200.0 is below zero, so the cell is red; otherwise it is green darkened by 0.7.
   	 */
   	public Color getColorAt(int rowIndex, int columnIndex) {

		if (rowIndex <= zamowieniaList.size()) {
            return null;
        }

        if (rowIndex == zamowieniaList.size()+2) {
            if ((columnIndex == 14) || (columnIndex == 15)) {
                if (getOkres().getWarning()-sumEuro < 0.0) {
                    return Color.red;
                }
                else {
                    return ColorUtil.darker(Color.green, 0.7);
                }
            }
        }
        else if (rowIndex == zamowieniaList.size()+3) {
            if ((columnIndex == 14) || (columnIndex == 15)) {
                if (getOkres().getAlarm()-sumEuro < 0.0) {
                    return Color.red;
                }
                else {
                    return ColorUtil.darker(Color.green, 0.7);
                }
            }
        }

   		return null;
	}

    /**
     * Rows below the list size show order fields. Rows from the size upward form the footer, and
     * each footer row returns values in only a few columns and null in the rest.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {

		if (rowIndex >= zamowieniaList.size()) {

            // The empty row right after the data yields null in every visible column.
            if (rowIndex == zamowieniaList.size()) {
    			switch(columnIndex) {
    				// Column NODE_COLUMN is a lookup key, not a visible column. On the data rows it yields
    				// the order object itself.
    				case NODE_COLUMN : return "";
    			}
            }
            else if (rowIndex == zamowieniaList.size()+1) {
    			// On each labelled footer row the label sits in column 7 (przedmiot) and the
    			// numbers sit in the netto and euro columns 14 and 15; NODE_COLUMN returns the
    			// label text.
    			switch(columnIndex) {
    				case 7 : return suma;
                    case 14 : return sumNetto;
                    case 15 : return sumEuro;
    				case NODE_COLUMN : return suma;
    			}
            }
            else if (rowIndex == zamowieniaList.size()+2) {
    			switch(columnIndex) {
    				case 7 : return warning;
                    // okres is read through getOkres(), which fetches it again if cleared. With
                    // PLN limits the remainder is shown under netto and the euro cell stays
                    // empty; otherwise it is the reverse.
                    case 14 : return (getOkres().isUseAlarmPLN()?new Double(getOkres().getWarningPLN().doubleValue()-sumNetto.doubleValue()):null);
                    case 15 : return (getOkres().isUseAlarmPLN()?null:new Double(getOkres().getWarning()-sumEuro.doubleValue()));
    				case NODE_COLUMN : return warning;
    			}
            }
            else if (rowIndex == zamowieniaList.size()+3) {
    			switch(columnIndex) {
    				case 7 : return alarm;
                    // Same split as the warning row, but using the alarm limits: alarmPLN 60000.0
                    // minus sumNetto 42000.0 gives 18000.0.
                    case 14 : return (getOkres().isUseAlarmPLN()?new Double(getOkres().getAlarmPLN().doubleValue()-sumNetto.doubleValue()):null);
                    case 15 : return (getOkres().isUseAlarmPLN()?null:new Double(getOkres().getAlarm()-sumEuro.doubleValue()));
    				case NODE_COLUMN : return alarm;
    			}
            }
		}
		else {
            IZamowienie zamowienie = getZamowienie(rowIndex);

    		switch(columnIndex) {
    			case NODE_COLUMN : return zamowienie;
    			// The ordinal shown to the user is 1-based and independent of the id in column 1.
    			case 0 : return new Integer(rowIndex+1);
    			case 1 : return zamowienie.getId();
    			case 2 : return zamowienie.getNumber();
                case 3 : return zamowienie.getNumerRejestruUmow();
    			case 4 : return zamowienie.getDate();
                case 5 :
                    // The status text comes from the resource key "zamowienie.status." followed by
                    // the status number.
                    return getResourceLoader().getText("zamowienie.status."+zamowienie.getStatus());
    			case 6 : return zamowienie.getRodzaj();
    			case 7 : return zamowienie.getPrzedmiot();
    			case 8 : return zamowienie.getCustomer();
    			case 9 : return zamowienie.getNumerPostepowania();
    			// True only when the value equals Integer 1; null or any other number shows as
    			// false.
    			case 10 : return new Integer(1).equals(zamowienie.getPostepowanieWCzPakiet());
    			case 11 : return zamowienie.getKomorkaWnioskujaca();
                case 12 : return zamowienie.getDataUmowyOd();
                case 13 : return zamowienie.getDataUmowyDo();
    			case 14 : return zamowienie.getNettoSzacunkowa();
    			case 15 : return zamowienie.getEuroSzacunkowa();
    	        case 16 : return zamowienie.getCreateUser();
    		}
        }

   		// Reached for columns that no case handles.
   		return null;
    }

   	public AcceptFilter getAcceptFilter() {
   		return acceptFilter;
   	}

   	/**
   	 * The set* filter methods cast acceptFilter to ZamowieniaAcceptFilter, so a replacement of
   	 * another type makes them throw ClassCastException. The list is not refiltered here.
   	 */
   	public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
   		this.acceptFilter = acceptFilter;
   	}

   	/**
   	 * Linear scan over the data rows that returns the first index whose order's find accepts the
   	 * argument, or -1 if none does; footer rows are never checked.
   	 */
   	public int findZamowienie(IZamowienie zamowienie) throws PatternSyntaxException {

		for (int i=0;i<getZamowieniaCount();i++) {
			IZamowienie findZamowienie = getZamowienie(i);
			if (findZamowienie.find(zamowienie))
				return i;
		}
		return -1;
   	}

    public int getFirstRowIndex() {
        return 0;
    }

    /**
     * Returns the list size, which is the index of the empty row after the last order; with 5
     * orders it returns 5.
     */
    public int getLastRowIndex() {
       return zamowieniaList.size();
    }

}
