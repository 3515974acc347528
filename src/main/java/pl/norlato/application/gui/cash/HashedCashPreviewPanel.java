/*
 * Preview container that shows a blank information panel when nothing is selected and a cash
 * preview for cash positions. The field panels are built after the superclass constructor returns,
 * before registration runs. If resolving the DAO's class for ICashPosition fails, the error is
 * printed and only the empty-selection panel is set.
 */
package pl.norlato.application.gui.cash;

import java.awt.Component;

import melrovel.pl.norlato.data.cash.ICashPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CenterInformationPanel;
import pl.norlato.application.gui.base.HashedPreviewPanel;
import pl.norlato.dao.DAOManager;

public class HashedCashPreviewPanel extends HashedPreviewPanel
{
  private CenterInformationPanel blankPanel=new CenterInformationPanel(getResourceLoader().getText("cashTable.panel.blank.informationPanel.text"));
  private CashPreviewPanel cashPreviewPanel = new CashPreviewPanel(getParentComponent(), getAppMain());

  public HashedCashPreviewPanel(Component parentComponent, AppMain appMain) throws Exception
  {
    super(parentComponent, appMain, null);
    setEmptySelectionPanel(blankPanel);
    try
    {
      registerPreviewPanel(DAOManager.sharedInstance(getAppMain()).getCashDAO().convertToClass(ICashPosition.class), cashPreviewPanel);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
}
