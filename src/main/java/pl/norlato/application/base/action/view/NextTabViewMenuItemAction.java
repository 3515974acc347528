package pl.norlato.application.base.action.view;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;

/**
 * <code>Action</code> for Next Tab item in View menu
 */
public class NextTabViewMenuItemAction extends AbstractViewMenuItemAction
{
  /**
   * Creates new instance
   * @param menuBar Application Menu Bar
   * @throws Exception
   */
  public NextTabViewMenuItemAction(AppMenuBar menuBar) throws Exception
  {
    // Resource key for this item; it must match the menu resources.
    super("nextTabViewItem.action", menuBar);
  }

  /** Invoked when element selected */
  public void actionPerformed(ActionEvent e)
  {
    // Wrapping at the last tab, if any, is up to the center panel.
    getAppMenuBar().getAppMain().getAppCenterPanel().getAppPanel().nextTabAction();
  }
}
