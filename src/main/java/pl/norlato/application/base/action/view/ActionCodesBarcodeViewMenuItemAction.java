package pl.norlato.application.base.action.view;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

/**
 * <code>Action</code> for Action Codes Barcode item on View menu
 */
public class ActionCodesBarcodeViewMenuItemAction extends AbstractBaseMenuItemAction
{
  /**
   * Creates new instance
   * @param menuBar Application Menu Bar
   * @throws Exception
   */
  public ActionCodesBarcodeViewMenuItemAction(AppMenuBar menuBar) throws Exception
  {
    // This key selects the item's resources; it must match an entry the menu bar can resolve.
    super("actionCodesBarcodeViewItem.action", menuBar);
  }

  /** Invoked when item selected */
  public void actionPerformed(ActionEvent e)
  {
    // Toggles: the new visibility is the inverse of the current state read from AppMain, so no
    // local flag can drift.
    getAppMenuBar().getAppMain().setActionCodesBarcodeVisible(!isSelected());
  }

  /** Indicates whether Action Codes Barcode view is visible or not */
  public boolean isSelected()
  {
    // State lives in AppMain, so the check mark always reflects the actual view.
    return getAppMenuBar().getAppMain().isActionCodesBarcodeVisible();
  }
}
