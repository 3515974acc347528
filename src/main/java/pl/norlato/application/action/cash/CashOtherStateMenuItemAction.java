/*
 * Reports the "other" cash state in a message box, following the same steps as the other balance
 * actions here. After a permission check, it reads the overall other state from the cash DAO. When
 * locations are enabled, it also reads the state for the current location. Both values are
 * currency formatted and inserted into a message pattern chosen by whether locations are on.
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

public class CashOtherStateMenuItemAction extends AbstractCashMenuItemAction {

	public CashOtherStateMenuItemAction(AppMenuBar menu) throws Exception {
		super("cashOtherStateItem.action", menu);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// If the check fails, the action stops before the DAO is touched.
			if (!checkPermision("action.cash.OtherState"))
				return; // przerywanie bez wykonywania akcji

			ICashDAO cashDAO = DAOManager.sharedInstance(getAppMain())
					.getCashDAO();
			double cash = cashDAO.getOtherState();

			NumberFormat numberFormat = FormatUtil.getCurrencyFormat();
			LocationManager locationManager = LocationManager
					.sharedInstance(getAppMain());
			// With locations the message takes the overall amount as argument 0 and the location
			// amount as argument 1, for example 250 and 75.
			if (locationManager.isLocationEnabled()) {
				double cashLocation = cashDAO
						.getOtherStateFromLocation(locationManager
								.getActualLocation());

				getAppMain().showMessage(
						null,
						MessageFormat.format(getAppMain().getResourceLoader()
								.getText("cashOtherStateWithLocation.message"),
								numberFormat.format(cash), numberFormat
										.format(cashLocation)));

			} else {
				// Without locations only the overall amount fills argument 0 of the shorter
				// pattern.
				getAppMain().showMessage(
						null,
						MessageFormat.format(getAppMain().getResourceLoader()
								.getText("cashOtherState.message"),
								numberFormat.format(cash)));
			}
		} catch (Exception exc) {
			// Errors are shown to the user through the application and not printed to the error
			// stream.
			getAppMain().showException(null, exc);
		}
	}

}
