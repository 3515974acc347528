package pl.norlato.application.base.action.view;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

/**
 * <code>Action</code> for View menu
 */
public class ViewMenuAction extends BaseMenuAction
{
  /**
   * Creates new instance
   * @param menuBar Application menu bar
   * @throws Exception
   */
  public ViewMenuAction(AppMenuBar menuBar) throws Exception
  {
    // The menu's own resource key, distinct from the item keys.
    super("viewMenu.action", menuBar);
  }
}
