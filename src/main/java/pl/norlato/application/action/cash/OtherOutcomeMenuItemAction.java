package pl.norlato.application.action.cash;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class OtherOutcomeMenuItemAction extends AbstractCashMenuItemAction {

  /**
   * Tworzy akcje generowania dokumentu Odpływ ze środków obrotowych.
   * 
   * @param menu
   *          menu zawierajace opcje
   * @throws Exception
   *           blad podczas tworzenia menu
   */
  public OtherOutcomeMenuItemAction(AppMenuBar menu) throws Exception
  {
    super("otherOutcomeItem.action", menu);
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
      // Only the new other outcome permission lets the document action run.
      if (!checkPermision("action.cash.newOtherOutcomeDocument"))
        return;
      DocumentContext.documentGUI.otherOutcomeDocumentAction(getAppMain().getFrame(),
              getAppMain());
    } catch (Exception exc) {
      exc.printStackTrace();
      getAppMain().showException(null, exc);
    }
  }

}
