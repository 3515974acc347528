package pl.norlato.application.action.cash;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class CashOutcomeMenuItemAction extends AbstractCashMenuItemAction {

  /**
   * Tworzy akcje generowania dokumentu Odpływ Utargu.
   * 
   * @param menu
   *          menu zawierajace opcje
   * @throws Exception
   *           blad podczas tworzenia menu
   */
  public CashOutcomeMenuItemAction(AppMenuBar menu) throws Exception
  {
    super("cashOutcomeItem.action", menu);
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
      // Without this permission no outcome document action runs.
      if (!checkPermision("action.cash.newOutcomeDocument"))
        return;
      DocumentContext.documentGUI.cashOutcomeDocumentAction(getAppMain().getFrame(),
              getAppMain());
    } catch (Exception exc) {
      exc.printStackTrace();
      getAppMain().showException(null, exc);
    }
  }

}
