/*
 * Displays the transfer balance in a message box. The action is guarded by its own permission key.
 * It takes the overall transfer state from the cash DAO and, when locations are enabled, also the
 * transfer state of the current location. Each amount is currency formatted and substituted into a
 * resource message, whose key depends on whether locations are enabled, so the argument count
 * matches that pattern.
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

public class CashTransferStateMenuItemAction extends AbstractCashMenuItemAction {

	public CashTransferStateMenuItemAction(AppMenuBar menu) throws Exception {
		super("cashTransferStateItem.action", menu);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The action ends here, with no DAO call, when permission is not granted.
			if (!checkPermision("action.cash.TransferState"))
				return; // przerywanie bez wykonywania akcji

			ICashDAO cashDAO = DAOManager.sharedInstance(getAppMain())
					.getCashDAO();
			double cash = cashDAO.getTransferState();

			NumberFormat numberFormat = FormatUtil.getCurrencyFormat();
			LocationManager locationManager = LocationManager
					.sharedInstance(getAppMain());
			// For totals of 500 overall and 120 at the current location, the location pattern gets
			// 500 as argument 0 and 120 as argument 1.
			if (locationManager.isLocationEnabled()) {
				double cashLocation = cashDAO
						.getTransferStateFromLocation(locationManager
								.getActualLocation());

				getAppMain()
						.showMessage(
								null,
								MessageFormat
										.format(getAppMain()
												.getResourceLoader()
												.getText(
														"cashTransferStateWithLocation.message"),
												numberFormat.format(cash),
												numberFormat
														.format(cashLocation)));

			} else {
				// When locations are off, the single overall amount is the only argument.
				getAppMain().showMessage(
						null,
						MessageFormat.format(getAppMain().getResourceLoader()
								.getText("cashTransferState.message"),
								numberFormat.format(cash)));
			}
		} catch (Exception exc) {
			// Any exception is shown to the user via the application, without a stack trace
			// printed here.
			getAppMain().showException(null, exc);
		}
	}

}
