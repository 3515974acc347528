package pl.norlato.application.base.action.view;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;

/**
 * <code>Action</code> for Close Selected Tab item in View menu
 */
public class CloseSelectedTabViewMenuItemAction extends AbstractViewMenuItemAction
{
  /**
   * Creates new instance
   * @param menuBar Application Menu Bar
   * @throws Exception
   */
  public CloseSelectedTabViewMenuItemAction(AppMenuBar menuBar) throws Exception
  {
    // Resource key for this item; it must match the menu resources.
    super("closeSelectedTabViewItem.action", menuBar);
  }

  /** Invoked when element selected */
  public void actionPerformed(ActionEvent e)
  {
    // Delegates to the center panel, which decides what happens when no tab is selected.
    getAppMenuBar().getAppMain().getAppCenterPanel().getAppPanel().closeSelectedTabAction();
  }
}
