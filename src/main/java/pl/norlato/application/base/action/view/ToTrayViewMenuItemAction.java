package pl.norlato.application.base.action.view;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

/**
 * <code>Action</code> for Tray item on View menu
 */
public class ToTrayViewMenuItemAction extends AbstractBaseMenuItemAction
{
  /**
   * Creates new instance
   * @param menuBar Application Menu Bar
   * @throws Exception
   */
  public ToTrayViewMenuItemAction(AppMenuBar menuBar) throws Exception
  {
    // The key must exist in the menu resources.
    super("toTrayViewItem.action", menuBar);
    // Goes through the overridden setEnabled, so the item is disabled when the tray is
    // unsupported.
    setEnabled(true);
  }

  /**
   * Sets item's enabled state. Updates item's enabled state depending on Tray support
   */
  public void setEnabled(boolean newValue)
  {
    // Any request to enable is dropped unless the tray is supported.
    super.setEnabled(newValue && getAppMenuBar().getAppMain().isTraySupported());
  }

  /** Invoked when item selected */
  public void actionPerformed(ActionEvent e)
  {
    try
    {
      // Only ever enters tray mode; unlike the other toggles it does not flip the current state.
      getAppMenuBar().getAppMain().setTrayMode(true, false);
    }
    catch(Exception ex)
    {
      // A failure is both logged and shown to the user, so the menu action never throws out to
      // Swing.
      ex.printStackTrace();
      getAppMenuBar().getAppMain().showException(null, ex);
    }
  }

  /** Indicates whether Tray mode is active or not */
  public boolean isSelected()
  {
    // Reports the current tray mode from AppMain.
    return getAppMenuBar().getAppMain().isTrayMode();
  }
}
