package pl.norlato.application.action.cash;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class CashIncomeMenuItemAction extends AbstractCashMenuItemAction {

  /**
   * Tworzy akcje generowania dokumentu Przychód Utargu.
   * 
   * @param menu
   *          menu zawierajace opcje
   * @throws Exception
   *           blad podczas tworzenia menu
   */
  public CashIncomeMenuItemAction(AppMenuBar menu) throws Exception
  {
    super("cashIncomeItem.action", menu);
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
      // Only users holding the new income document permission reach the document action.
      if (!checkPermision("action.cash.newIncomeDocument"))
        return;
      DocumentContext.documentGUI.cashIncomeDocumentAction(getAppMain().getFrame(),
              getAppMain());
    } catch (Exception exc) {
      exc.printStackTrace();
      getAppMain().showException(null, exc);
    }
  }

}
