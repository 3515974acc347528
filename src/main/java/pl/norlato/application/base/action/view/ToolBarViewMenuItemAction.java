package pl.norlato.application.base.action.view;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

/**
 * <code>Action</code> for Tool Bar item on View menu
 */
public class ToolBarViewMenuItemAction extends AbstractBaseMenuItemAction
{
  /**
   * Creates new instance
   * @param menuBar Application Menu Bar
   * @throws Exception
   */
  public ToolBarViewMenuItemAction(AppMenuBar menuBar) throws Exception
  {
    // Resource key for this item; it must match the menu resources.
    super("toolBarViewItem.action", menuBar);
  }

  /** Invoked when item selected */
  public void actionPerformed(ActionEvent e)
  {
    // Toggles the tool bar by inverting the live state from AppMain.
    getAppMenuBar().getAppMain().setToolBarVisible(!isSelected());
  }

  /** Indicates whether Tool Bar is visible or not */
  public boolean isSelected()
  {
    // Read live from AppMain.
    return getAppMenuBar().getAppMain().isToolBarVisible();
  }
}
