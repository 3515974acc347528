/*
 * Opens the reservation table. A ReservationTablePanel named reservationTable is created on the
 * main frame, set to ReservationTableModel.TYPE_TABLE, and added to the application's central
 * panel.
 */
package pl.norlato.application.action.school;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.school.session.table.ReservationTablePanel;
import pl.norlato.application.login.action.AbstractBaseMenuItemAction;
import pl.norlato.application.model.school.ReservationTableModel;

public class ReservationTableMenuItemAction extends AbstractBaseMenuItemAction {

	public ReservationTableMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("reservationTableItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (!checkPermision("action.school.reservationTable"))
				return;

			ReservationTablePanel reservationTablePanel = new ReservationTablePanel(getAppMain().getFrame(),
					getAppMain(), "reservationTable", false);
			// The data type is set on the panel before it is added, so it is configured by the
			// time it is shown.
			reservationTablePanel.initDataType(ReservationTableModel.TYPE_TABLE);
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(reservationTablePanel);
		} catch (Exception exc) {
			getAppMain().showException(null, exc);
		}

	}
}
