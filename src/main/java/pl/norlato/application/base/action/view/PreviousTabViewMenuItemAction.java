package pl.norlato.application.base.action.view;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;

/**
 * <code>Action</code> for View menu previous tab item
 */
public class PreviousTabViewMenuItemAction extends AbstractViewMenuItemAction
{
  /**
   * Creates new instance
   * @param menuBar Application Menu Bar
   * @throws Exception
   */
  public PreviousTabViewMenuItemAction(AppMenuBar menuBar) throws Exception
  {
    // Resource key for this item; it must match the menu resources.
    super("previousTabViewItem.action", menuBar);
  }

  /** Invoked when item selected */
  public void actionPerformed(ActionEvent e)
  {
    // Wrapping at the first tab, if any, is up to the center panel.
    getAppMenuBar().getAppMain().getAppCenterPanel().getAppPanel().previousTabAction();
  }
}
