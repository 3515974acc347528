/*
 * Shows the card balance in a message box. After a permission check, it reads the overall card
 * state from the cash DAO. When locations are enabled, it also reads the card state for the
 * current location. Both amounts go through one currency format and fill a message pattern loaded
 * by key, so each pattern must expect as many arguments as are passed.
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

public class CashCardStateMenuItemAction extends AbstractCashMenuItemAction {

	public CashCardStateMenuItemAction(AppMenuBar menu) throws Exception {
		super("cashCardStateItem.action", menu);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// A false result ends the action before any DAO access or message.
			if (!checkPermision("action.cash.CardState"))
				return; // przerywanie bez wykonywania akcji

			ICashDAO cashDAO = DAOManager.sharedInstance(getAppMain())
					.getCashDAO();
			double cash = cashDAO.getCardState();

			NumberFormat numberFormat = FormatUtil.getCurrencyFormat();
			LocationManager locationManager = LocationManager
					.sharedInstance(getAppMain());
			// The location branch picks a different pattern, which receives two arguments: for
			// totals 100 and 40, 100 fills argument 0 and 40 fills argument 1.
			if (locationManager.isLocationEnabled()) {
				double cashLocation = cashDAO
						.getCardStateFromLocation(locationManager
								.getActualLocation());

				getAppMain().showMessage(
						null,
						MessageFormat.format(getAppMain().getResourceLoader()
								.getText("cashCardStateWithLocation.message"),
								numberFormat.format(cash), numberFormat
										.format(cashLocation)));

			} else {
				// Without locations only the overall total is formatted, so this pattern gets just
				// argument 0.
				getAppMain().showMessage(
						null,
						MessageFormat.format(getAppMain().getResourceLoader()
								.getText("cashCardState.message"),
								numberFormat.format(cash)));
			}
		} catch (Exception exc) {
			// Any failure from the DAO, the managers or the formatting is passed to the
			// application's exception display and is not printed here.
			getAppMain().showException(null, exc);
		}
	}

}
