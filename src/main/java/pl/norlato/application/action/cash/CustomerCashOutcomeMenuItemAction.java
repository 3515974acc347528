/*
 * Begins a new customer cash outcome document. It checks the creation permission, then asks the
 * shared document GUI to run the document action against the main frame and application.
 */
package pl.norlato.application.action.cash;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class CustomerCashOutcomeMenuItemAction extends AbstractCashMenuItemAction {

  /**
   * Tworzy akcje generowania dokumentu Odpływ należności.
   * 
   * @param menu
   *          menu zawierajace opcje
   * @throws Exception
   *           blad podczas tworzenia menu
   */
  public CustomerCashOutcomeMenuItemAction(AppMenuBar menu) throws Exception
  {
    super("customerCashOutcomeItem.action", menu);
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
      // This creation key differs from the key used by the customer outcome list view, so creating
      // and viewing are gated separately.
      if (!checkPermision("action.cash.newCustomerOutcomeDocument"))
        return;
      DocumentContext.documentGUI.customerCashOutcomeDocumentAction(getAppMain()
              .getFrame(), getAppMain());
    } catch (Exception exc) {
      // Exceptions are printed and also shown through the application.
      exc.printStackTrace();
      getAppMain().showException(null, exc);
    }
  }

}
