/*
 * Swing table model listing a price list's rater changes, one row per change with its from and to
 * raters. setPriceList copies the changes out of the price list's iterator into a local list, and
 * that list backs every row lookup until the next call.
 */
package pl.norlato.application.model.priceList.changeRater;

import com.cylera.swing2.table.JSTableModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.priceList.IPriceListChangeRater;
import melrovel.pl.norlato.data.rater.IRater;

import pl.norlato.application.base.AppMain;

public class PriceListChangeRaterTableModel extends JSTableModel {

    private IPriceList priceList;

  private List<IPriceListChangeRater> changeRaterList = new ArrayList<IPriceListChangeRater>();

	private AppMain main;

	public PriceListChangeRaterTableModel(AppMain main) {
		this.main = main;

		// Both visible columns hold IRater values: column 0 is the from rater and column 1 the to
		// rater, matching getValueAt.
		cTypes = new Class[] { IRater.class, IRater.class };
		columnNames = new String[] { "From", "To" };
	}

	public IPriceList getPriceList() {
		return priceList;
	}

	public void setPriceList(IPriceList priceList) {
		this.priceList = priceList;
		// Clearing first keeps rows of the previous price list from mixing with the new ones; a
		// null price list throws at the iterator call, after the field is already set.
		this.changeRaterList.clear();

		Iterator i = priceList.raterChangesIterator();
		while(i.hasNext())
		{
			IPriceListChangeRater changeRater = (IPriceListChangeRater)i.next();
			changeRaterList.add(changeRater);
		}
		fireTableDataChanged();
	}

	public IPriceListChangeRater getChangeRaterAt(int index)
	{
		return changeRaterList.get(index);
	}

	public int getRowCount() {
		return changeRaterList.size();
	}

	/**
	 * Column NODE_COLUMN returns the whole change object, not a cell value.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		IPriceListChangeRater changeRater = getChangeRaterAt(rowIndex);
		switch (columnIndex){
		// record column: the whole row object
		case NODE_COLUMN:
			return changeRater;
		case 0: return changeRater.getRaterFrom();
		case 1: return changeRater.getRaterTo();
		default: return null;
		}
	}
}
