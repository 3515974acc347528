/*
 * A table of school reservations backed by a ReservationTableModel. It exposes the selected
 * reservation, reloads or filters the model by type, and can select a given reservation.
 * Unselected rows are tinted by reservation status.
 */
package pl.norlato.application.gui.school.session.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.table.TableCellRenderer;

import melrovel.pl.norlato.data.hibernate.school.SchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.model.school.ReservationTableModel;

public class ReservationTable extends AppTable {

	private ReservationTableModel reservationTableModel;
	
	public ReservationTable(AppMain appMain){
		this(new ReservationTableModel(appMain), appMain);
	}

	public ReservationTable(ReservationTableModel dm, AppMain appMain) {
		super(dm, appMain);
		reservationTableModel = dm;
	}

	public ReservationTableModel getReservationTableModel() {
		return reservationTableModel;
	}

	public ISchoolReservationInfo getSelectedReservationInfo() {
		Object node = getSelectedNode();
		if (node instanceof ISchoolReservationInfo) {
			return (ISchoolReservationInfo) node;
		}
		return null;
	}

	public void initData() throws Exception {
		getReservationTableModel().initData();
		// Selection is cleared on every reload because row indices from the old data no longer
		// refer to the same reservations.
		clearSelection();
	}

	public void clearData() {
		getReservationTableModel().clearData();
	}

	/**
	 * The type is set before initData so the reload uses it. The first row is then selected when
	 * any rows remain; an empty result leaves nothing selected.
	 */
	public void initDataType(int type) throws Exception {
		getReservationTableModel().setType(type);
		initData();
		if (getRowCount() > 0) {
			getSelectionModel().setSelectionInterval(0, 0);
		}
	}

	/**
	 * 
	 * @param reservationInfo
	 * @return true jesli znaleziono
	 */
	public boolean findReservationInfo(ISchoolReservationInfo reservationInfo) {
		// A negative index means the reservation is not in the model or is filtered out of the
		// view, and the selection is left unchanged.
		int index = convertFoundRowToView(getReservationTableModel()
				.findOrganizerData(reservationInfo));
		if (index >= 0) {
			getSelectionModel().setSelectionInterval(index, index);
			return true;
		} else {
			return false;
		}
	}

	public Component prepareRenderer(TableCellRenderer renderer, int row,
			int column) {
		Component comp = super.prepareRenderer(renderer, row, column);
		// Selected cells keep the selection colour except when printing. The view row is converted
		// to a model index because sorting or filtering can change row order. A status matching
		// none of the three constants keeps the background set by super.prepareRenderer.
		if (isPaintingForPrint() || !isCellSelected(row, column)) {
			ISchoolReservationInfo reservationInfo = (ISchoolReservationInfo) getReservationTableModel()
					.getOrganizerDataAt(convertRowIndexToModel(row));

			// background of unselected rows depends on the reservation status
			if (reservationInfo.getStatus() == SchoolReservationInfo.STATUS_ACTIVE) {
				comp.setBackground(Color.cyan);
			}
			if (reservationInfo.getStatus() == SchoolReservationInfo.STATUS_EXECUTED) {
				comp.setBackground(Color.gray);
			}
			if (reservationInfo.getStatus() == SchoolReservationInfo.STATUS_CANCELED) {
				comp.setBackground(Color.lightGray);
			}
		}

		return comp;

	}

}
