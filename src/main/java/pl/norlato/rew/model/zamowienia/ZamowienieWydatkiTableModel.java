/*
 * Table model that lists the expenses (IWydatek) of one order, followed by an empty row, a sum row
 * and, for orders in STATUS_W_TOKU, a remaining-amount row. setZamowienie swaps the order and
 * fires a data change. Every other method reads positions, sums and remaining amounts straight
 * from that order, and the model holds no list of its own. getRowCount returns 0 when no order is
 * set; the count, cell and color methods dereference the order and need one.
 */
package pl.norlato.rew.model.zamowienia;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.ResourceLoader;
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
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.rew.gui.wydatki.WydatekContext;

public class ZamowienieWydatkiTableModel extends JSTableModel 
                                         implements
                                         SortableTableModel 
                                         {

    /**
     * The order whose positions form the rows; null means an empty table.
     */
    private IZamowienie zamowienie;

	private AppMain main;

    /**
     * Footer labels, loaded once in the constructor.
     */
    private String suma;
    private String pozostalo;

	public ZamowienieWydatkiTableModel(AppMain main) {
		this.main = main;

		// Thirteen renderer classes matching the thirteen column names and cases 0 to 12 of
		// getValueAt; columns 9 and 10 hold the currency amounts that the footer rows also fill.
		this.cTypes = new Class[] {
			IntegerTableCellRenderer.class,
			IntegerTableCellRenderer.class,
			StringTableCellRenderer.class,
			DateTableCellRenderer.class,
			LeftTableCellRenderer.class,
            LeftTableCellRenderer.class,
            LeftTableCellRenderer.class,
            CenterTableCellRenderer.class,
            StringTableCellRenderer.class,
            CurrencyTableCellRenderer.class,
            CurrencyTableCellRenderer.class,
			StringTableCellRenderer.class,
	        CenterTableCellRenderer.class,
		};

		// The header of column 11 comes from WydatekContext rather than from the resource bundle.
		this.columnNames = new String[] {
			getResourceLoader().getText("wydatkiTableModel.lp.column"),
            getResourceLoader().getText("wydatkiTableModel.id.column"),
			getResourceLoader().getText("wydatkiTableModel.number.column"),
			getResourceLoader().getText("wydatkiTableModel.date.column"),
			getResourceLoader().getText("wydatkiTableModel.name.column"),
			getResourceLoader().getText("wydatkiTableModel.customer.column"),
			getResourceLoader().getText("wydatkiTableModel.customerAdress.column"),
			getResourceLoader().getText("wydatkiTableModel.cpvCode.column"),
			getResourceLoader().getText("wydatkiTableModel.cpvOpis.column"),
			getResourceLoader().getText("wydatkiTableModel.netto.column"),
			getResourceLoader().getText("wydatkiTableModel.euro.column"),
			WydatekContext.getInfo1ColumnText(getAppMain()),
            getResourceLoader().getText("wydatkiTableModel.createUser.column"),
		};

		suma = getResourceLoader().getText("wydatkiTableModel.suma.text");
        pozostalo = getResourceLoader().getText("wydatkiTableModel.pozostalo.text");

  	}


	public AppMain getAppMain() {
		return main;
	}

	public ResourceLoader getResourceLoader() {
		return getAppMain().getResourceLoader();
	}



	/**
	 * Drops the order, so getRowCount becomes 0 and listeners are notified.
	 */
	public void clearData() {
        setZamowienie(null);
	}

    public IZamowienie getZamowienie() {
        return zamowienie;
    }

    /**
     * The order is kept as given, and fireTableDataChanged makes listeners re-read the row count
     * and cells from it.
     */
    public void setZamowienie(IZamowienie zamowienie) {
        this.zamowienie = zamowienie;
        fireTableDataChanged();
    }

    /**
     * Needs a non-null order.
     */
    public int getWydatkiCount() {
        return zamowienie.getPositionCount();
    }

    public IWydatek getWydatek(int index) {
       return zamowienie.getWydatekAt(index);
    }

    // status 0 gets an extra "pozostalo" row after the sum row
    public int getRowCount() {

    	if(zamowienie != null) {
            // Example: 4 positions give 7 rows for an order in STATUS_W_TOKU (indexes 4, 5 and 6
            // are the empty, sum and pozostalo rows) and 6 rows otherwise.
            if (zamowienie.getStatus() == IZamowienie.STATUS_W_TOKU)
                return zamowienie.getPositionCount() + 3;
            else
                return zamowienie.getPositionCount() + 2;
        }
        else {
        	return 0;
        }
    }

   	/**
   	 * Only the pozostalo row (positionCount+2) gets colors. Column 9 follows getPozostaloNetto and
   	 * column 10 follows getPozostaloEuro: red below 0.0 and darkened green otherwise, so a
   	 * pozostaloNetto of -150.0 turns column 9 red. Data, empty and sum rows return null.
   	 */
   	public Color getColorAt(int rowIndex, int columnIndex) {

		if (rowIndex <= zamowienie.getPositionCount()) {
            return null;
        }

		if (rowIndex == zamowienie.getPositionCount()+1) {
            return null;
        }

        if (rowIndex == zamowienie.getPositionCount()+2) {
            if (columnIndex == 9) {
                if (zamowienie.getPozostaloNetto() < 0.0) {
                    return Color.red;
                }
                else {
                    return ColorUtil.darker(Color.green, 0.7);
                }
            }
            else if (columnIndex == 10) {
                if (zamowienie.getPozostaloEuro() < 0.0) {
                    return Color.red;
                }
                else {
                    return ColorUtil.darker(Color.green, 0.7);
                }
            }
        }

   		return null;
	}

    public Object getValueAt(int rowIndex, int columnIndex) {

        // Footer rows: the row at index positionCount is empty, the next is the sum, and any later
        // row is pozostalo. Column NODE_COLUMN yields the order itself.
        if (rowIndex >= zamowienie.getPositionCount())
		{
            if (rowIndex == zamowienie.getPositionCount()) {
    			return null;
            }
            else if (rowIndex == zamowienie.getPositionCount()+1) {
    			switch(columnIndex) {
    				case 8 : return suma;
                    case 9 : return zamowienie.getWydatkiNetto();
                    case 10 : return zamowienie.getWydatkiEuro();
    				case NODE_COLUMN : return zamowienie;
    			}
            }
            else {
    			switch(columnIndex) {
    				case 8 : return pozostalo;
                    case 9 : return zamowienie.getPozostaloNetto();
                    case 10 : return zamowienie.getPozostaloEuro();
    				case NODE_COLUMN : return zamowienie;
    			}
            }

		}
		else {
            // A null position yields null in every column, NODE_COLUMN included.
            IWydatek wydatek = getWydatek(rowIndex);
            if (wydatek == null)
                return null;
    		switch(columnIndex) {
    			case NODE_COLUMN : return wydatek;
    			case 0 : return new Integer(rowIndex+1);
    			case 1 : return wydatek.getId();
    			case 2 : return wydatek.getNumber();
    			case 3 : return wydatek.getDate();
    			case 4 : return wydatek.getName();
                case 5 : return wydatek.getCustomer();
                case 6 : {
                    // The address cell joins the city, the postcode and the street address from
                    // PersonUtil with single spaces; with no customer it is null.
                    if (wydatek.getCustomer() != null)
                        return StringUtil.getNotNull(wydatek.getCustomer().getCity())
                            + " "
                            + StringUtil.getNotNull(wydatek.getCustomer().getPostCode())
                            + " "
                            + StringUtil.getNotNull(PersonUtil.getAddress(wydatek.getCustomer().getStreet(), wydatek.getCustomer().getNumber1(), wydatek.getCustomer().getNumber2()));
                    else
                        return null;
                }
    			// The CPV code and description come from the same CPV data object, and both are
    			// null when the expense has none.
    			case 7 : if(wydatek.getCPVData() != null) return wydatek.getCPVData().getCode(); else return null;
    			case 8 : if(wydatek.getCPVData() != null) return wydatek.getCPVData().getText(); else return null;
    	        // The netto column shows getNettoQuantity; the sum row under it shows
    	        // getWydatkiNetto.
    	        case 9 : return wydatek.getNettoQuantity();
    			case 10 : return wydatek.getEuro();
    	        case 11 : return wydatek.getInfo1();
    	        case 12 : return wydatek.getCreateUser();
    		}
        }

   		return null;
    }

   	/**
   	 * Returns the index of the first position whose find accepts the argument, or -1 when none
   	 * does. With no order set, getRowCount is 0, so the loop stops before getWydatkiCount is read.
   	 */
   	public int findWydatek(IWydatek wydatek) throws PatternSyntaxException {

		// The loop runs over the positions only and skips the footer rows, so getWydatek is
		// never called with indexes past the last position.
		for (int i=0;i<getRowCount() && i<getWydatkiCount();i++) {
			IWydatek findWydatek = getWydatek(i);
			if (findWydatek.find(wydatek))
				return i;
		}
		return -1;
   	}

    public int getFirstRowIndex() {
        return 0;
    }

    /**
     * Example: 4 positions give 7 - 3 = 4 (the empty row) for an order in STATUS_W_TOKU and 6 - 3
     * = 3 (the last position) otherwise; with no order it returns -3.
     */
    public int getLastRowIndex() {
       return getRowCount() - 3;
    }

}
