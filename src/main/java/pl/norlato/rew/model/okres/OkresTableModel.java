/*
 * Table model that lists periods loaded through IOkresDAO. initData loads every period, and
 * setOkresCollection keeps those accepted by acceptFilter, sorts them with OkresComparator and
 * fires a table change. getValueAt maps six visible columns to period fields, and NODE_COLUMN
 * returns the whole IOkres. A new filter only applies on the next load.
 */
package pl.norlato.rew.model.okres;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.table.JSTableModel;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.rew.data.IOkres;

import pl.norlato.application.base.AppMain;
import pl.norlato.rew.Main;
import pl.norlato.rew.dao.IOkresDAO;

public class OkresTableModel extends JSTableModel {
	/**
	 * setType accepts only these two values.
	 */
	public final static int TYPE_CONFIG = 0;

	public final static int TYPE_CHOOSE_OKRES = 1;

	private int type = TYPE_CONFIG;

	private AcceptFilter acceptFilter = new OkresAcceptFilter();

	private List okresList = new ArrayList();

	private AppMain main;

	public OkresTableModel(AppMain main) {
		super();
		this.main = main;
		// The order of cTypes must match columnNames and the column indexes 0–5 in getValueAt.
		cTypes = new Class[] { StringTableCellRenderer.class,
				Boolean.class, DateTableCellRenderer.class,
				DateTableCellRenderer.class, CurrencyTableCellRenderer.class,
				CurrencyTableCellRenderer.class };
		columnNames = new String[] {
				getResourceLoader().getText("okresTableModel.name.column"),
				getResourceLoader().getText("okresTableModel.active.column"),
				getResourceLoader().getText("okresTableModel.beginDate.column"),
				getResourceLoader().getText("okresTableModel.finishDate.column"),
				getResourceLoader().getText("okresTableModel.alarm.column"),
				getResourceLoader().getText("okresTableModel.warning.column") };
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

	public void setType(int type) throws Exception {
		if (type == TYPE_CONFIG || type == TYPE_CHOOSE_OKRES) {
			this.type = type;
		} else {
			// The type is left unchanged when the value is rejected.
			throw new IllegalArgumentException("Incorrect Type : " + type);
		}
	}

	public void clearData() {
		// A null collection empties the list and still fires a change.
		setOkresCollection(null);
	}

	public void initData() throws Exception {

		IOkresDAO okresDAO = Main.getMain(getAppMain()).getDAO().getOkresDAO();

		// Both types currently load the same full set of periods.
		switch (getType()) {
		case TYPE_CONFIG:
			setOkresCollection(okresDAO.getAllOkres());
			break;
		case TYPE_CHOOSE_OKRES:
			setOkresCollection(okresDAO.getAllOkres());
			break;
		}
	}

	public synchronized void setOkresCollection(Collection c) {
		// The list is cleared in place, so row indexes obtained before this call are stale
		// afterwards.
		okresList.clear();

		if (c != null) {
			Iterator i = c.iterator();
			while (i.hasNext()) {
				IOkres okres = (IOkres) i.next();
				if (getAcceptFilter().accept(okres)) {
					okresList.add(okres);
				}
			}

			// Sorting happens after filtering, by ascending begin date.
			Collections.sort(okresList, new OkresComparator());
		}

		fireTableDataChanged();
	}

	public IOkres getOkres(int row) {
		// A row outside 0..getRowCount()-1 throws IndexOutOfBoundsException from List.get.
		return (IOkres) okresList.get(row);
	}

	public int getRowCount() {
		return okresList.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		IOkres okres = getOkres(rowIndex);
		switch (columnIndex) {
		// Column NODE_COLUMN is not a visible column and returns the whole period object.
		case NODE_COLUMN:
			return okres;
		case 0:
			return okres.getName();
		case 1:
			return okres.isActive();
		case 2:
			return okres.getBeginDate();
		case 3:
			return okres.getFinishDate();
		case 4:
			// The PLN flag picks the source: with isUseAlarmPLN true and getAlarmPLN 1500, the
			// cell shows 1500.0; otherwise it shows getAlarm().
			return okres.isUseAlarmPLN() ? okres.getAlarmPLN().doubleValue() : okres
					.getAlarm();
		case 5:
			return okres.isUseAlarmPLN() ? okres.getWarningPLN().doubleValue() : okres
					.getWarning();
		}
		// Any unmapped column index yields null.
		return null;
	}

	public AcceptFilter getAcceptFilter() {
		return acceptFilter;
	}

	public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
		// Unlike the combo model, this does not reload, so the filter applies from the next
		// setOkresCollection or initData.
		this.acceptFilter = acceptFilter;
	}

	public int findOkres(IOkres searchOkres) throws
            PatternSyntaxException {

		// Scans rows in sorted order and returns the first match: matches at rows 2 and 5 give 2,
		// no match gives -1.
		for (int i = 0; i < getRowCount(); i++) {
			IOkres okres = getOkres(i);
			if (okres.find(searchOkres)) {
				return i;
			}
		}
		return -1;
	}
}
