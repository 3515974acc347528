package pl.norlato.application.base.action.view;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;

/**
 * <code>Action</code> for Close All Tabs item in View menu
 */
public class CloseAllTabsViewMenuItemAction extends AbstractViewMenuItemAction
{
  /**
   * Creates new instance
   * @param menuBar Application Menu Bar
   * @throws Exception
   */
  public CloseAllTabsViewMenuItemAction(AppMenuBar menuBar) throws Exception
  {
    // Resource key for this item; it must match the menu resources.
    super("closeAllTabsViewItem.action", menuBar);
  }

  /** Invoked when element selected */
  public void actionPerformed(ActionEvent e)
  {
    // Delegates to the center panel, which owns the open tabs.
    getAppMenuBar().getAppMain().getAppCenterPanel().getAppPanel().closeAllTabsAction();
  }
}
