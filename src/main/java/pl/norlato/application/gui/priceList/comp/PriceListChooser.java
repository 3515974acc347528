/*
 * Shows a labelled row with a price-list combo box, filled from the price-list DAO, and a small
 * button that opens a table dialog for choosing a list. The combo's item listener relays each
 * selection change to value-object listeners. setPriceList detaches that listener while it
 * selects, so a selection made by code fires no change. A separate approved flag is raised when
 * Enter is typed in the editor or when the dialog returns a list. Callers read it with isApproved
 * and reset it with clearApproved.
 */
package pl.norlato.application.gui.priceList.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collection;

import melrovel.pl.norlato.data.priceList.IPriceList;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.priceList.PriceListTableDialog;
import pl.norlato.dao.DAOManager;

public class PriceListChooser extends BaseValueObjectGridPanel {
  private CafeLabel priceListLabel;
  private JSTouchComboBoxPanel priceListComboBoxPanel;
  private PriceListChangeAction priceListChangeAction;
  private JSSmallIconButton priceListChangeButton;

  private PriceListDelegate priceListDelegate = new PriceListDelegate();

  /**
   * Set to true by Enter in the editor or by a choice in the dialog, and set to false by a
   * cancelled dialog or by clearApproved; an ordinary combo selection leaves it unchanged.
   */
  private boolean isApproved = false;

  public PriceListChooser(Component parentComponent, AppMain appMain) throws Exception {
    this(parentComponent, appMain, false);
  }

  public PriceListChooser(Component parentComponent, AppMain appMain, boolean bigView) throws Exception {
    this(parentComponent, appMain, bigView, new Insets(5, 5, 5, 5));
  }

  public PriceListChooser(Component parentComponent, AppMain appMain, boolean bigView, Insets outsideInsets) throws Exception {
    super(parentComponent, appMain);

    priceListComboBoxPanel = new JSTouchComboBoxPanel(new PriceListComboBox(getResourceLoader(), bigView), getResourceLoader());
    // Fixes the combo's preferred width at 150 pixels and keeps the height its own preferred size
    // reports.
    priceListComboBoxPanel.getComboBox().setPreferredSize(new Dimension(150, priceListComboBoxPanel.getComboBox().getPreferredSize().height));

    priceListChangeAction = new PriceListChangeAction(getResourceLoader());
    priceListChangeButton = new JSSmallIconButton(priceListChangeAction);
    priceListLabel = new CafeLabel(getResourceLoader(), "priceListChooser.priceList.label", priceListChangeButton);

    getConstraints().fill = GridBagConstraints.BOTH;

    getConstraints().insets = new Insets(outsideInsets.top, outsideInsets.left, outsideInsets.bottom, 5);
    getConstraints().insets = new Insets(outsideInsets.top, 5, outsideInsets.bottom, 0);
    addComponent(priceListLabel, 0, 3, 0, 0);

    getConstraints().insets = new Insets(outsideInsets.top, 5, outsideInsets.bottom, 0);
    addComponent(priceListComboBoxPanel, 0, 4, 1, 0);

    // The button ends the row, so it takes the caller's right inset.
    getConstraints().insets = new Insets(outsideInsets.top, 0, outsideInsets.bottom, outsideInsets.right);
    addComponent(priceListChangeButton, 0, 5, 0, 1);

    // Restores the full outside insets so any later addComponent call starts from them.
    getConstraints().insets = new Insets(outsideInsets.top, outsideInsets.left, outsideInsets.bottom, outsideInsets.right);
    // Loading runs before the item listener is attached, so filling the combo raises no value
    // change.
    initData();

    priceListComboBoxPanel.getComboBox().addItemListener(priceListDelegate);
    // Enter typed in the editor while the popup is closed approves the current selection
    priceListComboBoxPanel.getComboBox().getEditor().getEditorComponent().addKeyListener(new KeyListener() {
      public void keyTyped(KeyEvent e) {
        System.out.println("Key Pressed: " + e.getKeyChar() + " code: " + e.getKeyCode());
        // VK_ENTER is 10, the same value as the newline character that keyTyped reports for Enter.
        if (e.getKeyChar() == KeyEvent.VK_ENTER) {
          System.out.println("Enter Pressed");
          if (!priceListComboBoxPanel.getComboBox().isPopupVisible()) {
            System.out.println("Key Enter Pressed");
            isApproved = true;
            fireValueObjectChanged();
          }
        }
      }

      public void keyPressed(KeyEvent e) {

      }

      public void keyReleased(KeyEvent e) {

      }
    });
  }

  public PriceListComboBox getPriceListComboBox() {
    return (PriceListComboBox) priceListComboBoxPanel.getComboBox();
  }

  public CafeLabel getPriceListLabel() {
    return priceListLabel;
  }

  /**
   * Reloads every price list from the DAO into the combo model; a failure is printed and shown
   * over the parent component instead of being thrown.
   */
  public void initData() {
    try {
      Collection priceLists = DAOManager.sharedInstance(getAppMain()).getPriceListDAO().getAllPriceLists();
      getPriceListComboBox().initData(priceLists);
    } catch (Exception e) {
      e.printStackTrace();
      getAppMain().showException(getParentComponent(), e);
    }
  }

  public IPriceList getSelectedPriceList() {
    return getPriceListComboBox().getSelectedPriceList();
  }

  /**
   * Selects the given list by its id, or clears the selection for null, with the item listener
   * removed meanwhile so no value change is fired.
   */
  public void setPriceList(IPriceList priceList) {
    getPriceListComboBox().removeItemListener(priceListDelegate);
    if (priceList != null) {
      getPriceListComboBox().setSelectedPriceList(priceList);
    } else {
      getPriceListComboBox().setSelectedItem(null);
    }
    getPriceListComboBox().addItemListener(priceListDelegate);
  }

  /**
   * Unlike setPriceList, this leaves the item listener attached and discards the list the combo
   * returns.
   */
  public void setPriceListById(long id) {
    getPriceListComboBox().setSelectedPriceListById(id);
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    priceListLabel.setEnabled(enabled);
    priceListComboBoxPanel.setEnabled(enabled);
    // The action is disabled rather than the button, because the button was built from this
    // action.
    priceListChangeAction.setEnabled(enabled);
  }

  public boolean isApproved() {
    return isApproved;
  }

  public synchronized void clearApproved() {
    isApproved = false;
  }

  private class PriceListDelegate implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      fireValueObjectChanged();
    }
  }

  private class PriceListChangeAction extends AbstractAppAction {
    public PriceListChangeAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "priceListChooser.change.action");
    }

    /**
     * Opens the table dialog with the current list preselected, then reloads all lists and
     * reselects by id. For example, with list 7 selected, a dialog returning list 9 selects 9 and
     * sets approved, while a cancelled dialog (null) reselects 7 and clears approved. Exceptions
     * are only printed.
     */
    public void actionPerformed(ActionEvent e) {
      try {
        IPriceList selectedPriceList = PriceListChooser.this.getSelectedPriceList();

        IPriceList priceList = PriceListTableDialog.createDialog(PriceListChooser.this.getParentComponent(), PriceListChooser.this.getAppMain()).showChoosePriceListDialog(selectedPriceList);
        // The reload comes before the reselection, so the id lookup runs against the freshly
        // loaded lists.
        PriceListChooser.this.initData();
        PriceListChooser.this.isApproved = priceList != null;
        if (priceList != null) {
          PriceListChooser.this.setPriceListById(priceList.getId());
        } else if (selectedPriceList != null) {
          PriceListChooser.this.setPriceListById(selectedPriceList.getId());
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }
}
