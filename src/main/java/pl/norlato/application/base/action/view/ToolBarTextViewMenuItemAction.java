package pl.norlato.application.base.action.view;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

/**
 * <code>Action</code> for Tool Bar Text item on View menu
 */
public class ToolBarTextViewMenuItemAction extends AbstractBaseMenuItemAction
{
  /**
   * Creates new instance
   * @param menuBar Application Menu Bar
   * @throws Exception
   */
  public ToolBarTextViewMenuItemAction(AppMenuBar menuBar) throws Exception
  {
    // Resource key for this item; it must match the menu resources.
    super("toolBarTextViewItem.action", menuBar);
  }

  /** Invoked when item selected */
  public void actionPerformed(ActionEvent e)
  {
    // Toggles the button captions by inverting the live state from AppMain.
    getAppMenuBar().getAppMain().setToolBarTextVisible(!isSelected());
  }

  /** Indicates whether Tool Bar Text is visible or not */
  public boolean isSelected()
  {
    // Read live from AppMain.
    return getAppMenuBar().getAppMain().isToolBarTextVisible();
  }
}
