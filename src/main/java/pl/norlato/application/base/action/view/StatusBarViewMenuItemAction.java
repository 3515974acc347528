package pl.norlato.application.base.action.view;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

/**
 * <code>Action</code> for Status Bar item on View menu
 */
public class StatusBarViewMenuItemAction extends AbstractBaseMenuItemAction
{
  /**
   * Creates new instance
   * @param menuBar Application Menu Bar
   * @throws Exception
   */
  public StatusBarViewMenuItemAction(AppMenuBar menuBar) throws Exception
  {
    // Resource key for this item; it must match the menu resources.
    super("statusBarViewItem.action", menuBar);
  }

  /** Invoked when item selected */
  public void actionPerformed(ActionEvent e)
  {
    // Inverts the current visibility read from AppMain rather than keeping a separate flag.
    getAppMenuBar().getAppMain().setStatusBarVisible(!isSelected());
  }

  /** Indicates whether Status Bar is visible or not */
  public boolean isSelected()
  {
    // Read live, so the check mark matches the real status bar state.
    return getAppMenuBar().getAppMain().isStatusBarVisible();
  }
}
