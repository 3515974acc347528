package pl.norlato.application.base.action.view;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;

/**
 * <code>Action</code> for Full Screen item on View menu
 */
public class FullScreenViewMenuItemAction extends AbstractViewMenuItemAction
{
  /**
   * Creates new instance
   * @param menuBar Application Menu Bar
   * @throws Exception
   */
  public FullScreenViewMenuItemAction(AppMenuBar menuBar) throws Exception
  {
    // The key must exist in the menu resources.
    super("fullScreenViewItem.action", menuBar);
    // Runs through the overridden setEnabled below, so the item starts disabled where full screen
    // is unsupported.
    setEnabled(true);
  }

  /**
   * Sets item's enabled state. Updates item's enabled state depending on Full Screen support
   */
  public void setEnabled(boolean newValue)
  {
    // Enabling is always gated on platform support; true becomes false when full screen is
    // unavailable.
    super.setEnabled(newValue && getAppMenuBar().getAppMain().isFullScreenSupported());
  }

  /** Invoked when item selected */
  public void actionPerformed(ActionEvent e)
  {
    // Flips the current mode, which is read live from AppMain.
    getAppMenuBar().getAppMain().setFullScreenMode(!isSelected(), true);
  }

  /** Indicates whether Full Screen mode is active or not */
  public boolean isSelected()
  {
    // State comes from AppMain, so the menu item follows mode changes made elsewhere.
    return getAppMenuBar().getAppMain().isFullScreenMode();
  }
}
