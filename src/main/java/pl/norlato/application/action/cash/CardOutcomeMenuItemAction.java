package pl.norlato.application.action.cash;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class CardOutcomeMenuItemAction extends AbstractCashMenuItemAction {

  /**
   * Tworzy akcje generowania dokumentu Odpływ Utarga.
   * 
   * @param menu
   *          menu zawierajace opcje
   * @throws Exception
   *           blad podczas tworzenia menu
   */
  public CardOutcomeMenuItemAction(AppMenuBar menu) throws Exception
  {
    super("cardOutcomeItem.action", menu);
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
      // This key guards creating a new card outcome document, not viewing existing ones.
      if (!checkPermision("action.cash.newCardOutcomeDocument"))
        return;
      DocumentContext.documentGUI.cardOutcomeDocumentAction(getAppMain().getFrame(),
              getAppMain());
    } catch (Exception exc) {
      exc.printStackTrace();
      getAppMain().showException(null, exc);
    }
  }

}
