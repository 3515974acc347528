/*
 * Starts outcome documents from the cash menu, choosing a path by whether locations are enabled.
 * With locations, a combined outcome panel is built directly and added to the application's
 * central panel. Without them, the shared document GUI runs the cash outcome action and then the
 * card outcome action, in that order.
 */
package pl.norlato.application.action.cash;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.document.cashDocument.GlobalOutcomeDocumentPanel;
import pl.norlato.dao.location.LocationManager;

public class GlobalOutcomeMenuItemAction extends AbstractCashMenuItemAction {

  /**
   * Tworzy akcje generowania dokumentu Odpływ Utargu.
   * 
   * @param menu
   *          menu zawierajace opcje
   * @throws Exception
   *           blad podczas tworzenia menu
   */
	public GlobalOutcomeMenuItemAction(AppMenuBar menu) throws Exception {
		super("globalOutcomeItem.action", menu);
	}

  /*
   * (non-Javadoc)
   * 
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
	  try {
		  // Only this single permission key is checked, even in the branch that runs the two
		  // outcome actions.
		  if (!checkPermision("action.cash.globalOutcome"))
			  return;
		  
			LocationManager locationManager = LocationManager
					.sharedInstance(getAppMain());
			// Location support decides between one combined panel and two separate document
			// actions.
			if (locationManager.isLocationEnabled()){
				GlobalOutcomeDocumentPanel outcomeDocumentPanel = new GlobalOutcomeDocumentPanel(
						getAppMain().getFrame(), getAppMain());
				getAppMain().getAppCenterPanel().getAppPanel().addPanel(
						outcomeDocumentPanel);
			}
			else{
				// If the cash outcome call throws, the card outcome call below is skipped and the
				// error goes to the catch block.
				DocumentContext.documentGUI.cashOutcomeDocumentAction(getAppMain()
							.getFrame(), getAppMain());
				DocumentContext.documentGUI.cardOutcomeDocumentAction(getAppMain()
							.getFrame(), getAppMain());
			}
	  } catch (Exception exc) {
		  // Errors from either branch are printed and then shown to the user.
		  exc.printStackTrace();
		  getAppMain().showException(null, exc);
	  }
  }

}
