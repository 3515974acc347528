/*
 * Starts a new customer cash income document. The action checks its own permission key, then hands
 * document creation to the shared document GUI with the main frame and application.
 */
package pl.norlato.application.action.cash;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class CustomerCashIncomeMenuItemAction extends AbstractCashMenuItemAction {

  /**
   * Tworzy akcje generowania dokumentu Przychód należności.
   * 
   * @param menu
   *          menu zawierajace opcje
   * @throws Exception
   *           blad podczas tworzenia menu
   */
  public CustomerCashIncomeMenuItemAction(AppMenuBar menu) throws Exception
  {
    super("customerCashIncomeItem.action", menu);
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
      // This key is separate from the one guarding the customer income list view, so the two
      // rights are checked independently.
      if (!checkPermision("action.cash.newCustomerIncomeDocument"))
        return;
      DocumentContext.documentGUI.customerCashIncomeDocumentAction(getAppMain()
              .getFrame(), getAppMain());
    } catch (Exception exc) {
      // Errors go both to the error stream and to the user-facing exception display.
      exc.printStackTrace();
      getAppMain().showException(null, exc);
    }
  }

}
