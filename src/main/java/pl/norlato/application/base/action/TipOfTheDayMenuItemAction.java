/*
 * Menu action that shows a tip-of-the-day dialog. The dialog is created once and then reused on
 * every later call.
 */
package pl.norlato.application.base.action;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.tipOfTheDay.TipOfTheDayDialog;

public class TipOfTheDayMenuItemAction extends AbstractBaseMenuItemAction {

	/**
	 * Stays null until the first call; after that it keeps the same dialog, so later calls reuse
	 * it rather than building a new one.
	 */
	private TipOfTheDayDialog tipOfTheDayDialog = null;

	
	public TipOfTheDayMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("tipOfTheDayItem.action", appMenuBar);
	}

	@Override
	public synchronized void actionPerformed(ActionEvent e) {
		showTipOfTheDayDialog();
	}
	
	public synchronized void showTipOfTheDayDialog()
	{
		try {
			if (tipOfTheDayDialog == null)
			{
				tipOfTheDayDialog = new TipOfTheDayDialog(getAppMenuBar().getAppMain());
				tipOfTheDayDialog.showDialogFirst();
			}
			
			// If the dialog is still visible, setVisible(true) only brings its window to the
			// front. Otherwise it is reopened through showDialogNext.
			if (tipOfTheDayDialog.isVisible())
			{
				tipOfTheDayDialog.setVisible(true);
			}
			else
			{
				tipOfTheDayDialog.showDialogNext();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			getAppMenuBar().getAppMain().showException(null, e1);
		}
	}

}
