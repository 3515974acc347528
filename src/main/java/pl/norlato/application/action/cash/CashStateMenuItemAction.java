/*
 * Shows the cash balance. A permission check comes first, then the cash DAO supplies the overall
 * cash state. When locations are enabled, the DAO also supplies the state for the current
 * location. The figures are formatted with one shared currency format and placed into one of two
 * resource messages, depending on whether locations are in use.
 */
package pl.norlato.application.action.cash;

import com.cylera.common.format.FormatUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.text.NumberFormat;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICashDAO;
import pl.norlato.dao.location.LocationManager;

public class CashStateMenuItemAction extends AbstractCashMenuItemAction {

	public CashStateMenuItemAction(AppMenuBar menu) throws Exception {
		super("cashStateItem.action", menu);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// A failed check returns before any data is read or any message is shown.
			if (!checkPermision("action.cash.state"))
				return; // przerywanie bez wykonywania akcji

			ICashDAO cashDAO = DAOManager.sharedInstance(getAppMain())
					.getCashDAO();
			double cash = cashDAO.getCashState();

			NumberFormat numberFormat = FormatUtil.getCurrencyFormat();
			LocationManager locationManager = LocationManager
					.sharedInstance(getAppMain());
			// The location message needs two arguments: overall total at index 0 and
			// current-location total at index 1.
			if (locationManager.isLocationEnabled()) {
				double cashLocation = cashDAO
						.getCashStateFromLocation(locationManager
								.getActualLocation());

				getAppMain().showMessage(
						null,
						MessageFormat.format(getAppMain().getResourceLoader()
								.getText("cashStateWithLocation.message"),
								numberFormat.format(cash), numberFormat
										.format(cashLocation)));

			} else {
				// This pattern receives only the overall total, at index 0.
				getAppMain().showMessage(
						null,
						MessageFormat.format(getAppMain().getResourceLoader()
								.getText("cashState.message"),
								numberFormat.format(cash)));
			}
		} catch (Exception exc) {
			// Exceptions from any step above are reported through the application's exception
			// display.
			getAppMain().showException(null, exc);
		}
	}

}
