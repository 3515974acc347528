package pl.norlato.application.base.action.view;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

/**
 * <code>Action</code> for menu items in View menu
 */
public abstract class AbstractViewMenuItemAction extends AbstractBaseMenuItemAction
{
  /**
   * Creates new instance
   * @param contextID Context ID
   * @param menuBar Application Menu Bar
   * @throws Exception
   */
  protected AbstractViewMenuItemAction(String contextID, AppMenuBar menuBar) throws Exception
  {
    // The context ID is passed through unchanged; subclasses pick the View menu item by the key
    // they supply.
    super(contextID, menuBar);
  }
}
