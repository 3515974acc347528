package pl.norlato.application.base.action.view;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;

/**
 * <code>Action</code> for Close All Tabs But This item in View menu
 */
public class CloseAllTabsButThisViewMenuItemAction extends AbstractViewMenuItemAction
{
  /**
   * Creates new instance
   * @param menuBar Application Menu Bar
   * @throws Exception
   */
  public CloseAllTabsButThisViewMenuItemAction(AppMenuBar menuBar) throws Exception
  {
    // Resource key for this item; a mismatch breaks construction, which throws.
    super("closeAllTabsButThisViewItem.action", menuBar);
  }

  /** Invoked when element selected */
  public void actionPerformed(ActionEvent e)
  {
    // Closing logic, including which tab counts as "this", belongs to the center panel.
    getAppMenuBar().getAppMain().getAppCenterPanel().getAppPanel().closeAllTabsButThisAction();
  }
}
