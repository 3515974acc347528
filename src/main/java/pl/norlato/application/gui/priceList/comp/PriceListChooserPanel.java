/*
 * Lets the user either inherit the parent price list or set one of their own, using two grouped
 * radio buttons and an embedded PriceListChooser. The priceList field holds the panel's value, and
 * null means the parent is used. updateComponent pushes that value into the widgets with both
 * delegates detached, so it causes no change events. The delegates carry user changes back into
 * the field and fire a value change.
 */
package pl.norlato.application.gui.priceList.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;

import melrovel.pl.norlato.data.priceList.IPriceList;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeRadioButton;

public class PriceListChooserPanel extends BaseValueObjectGridPanel {
  private CafeRadioButton priceListParentRadioButton;
  private CafeRadioButton priceListSetRadioButton;
  private ButtonGroup buttonGroup = new ButtonGroup();

  private PriceListChooser priceListChooser;

  private PriceListSetDelegate priceListSetDelegate = new PriceListSetDelegate();
  private PriceListDelegate priceListDelegate = new PriceListDelegate();


  private IPriceList priceList;

  public PriceListChooserPanel(Component parnetComponent, AppMain appMain, String parentPriceListRadioButtonTextKey, String priceListRadioButtonTextKey) throws Exception {
    super(parnetComponent, appMain);
    // A null key falls back to the default resource key for that button.
    if (parentPriceListRadioButtonTextKey == null) parentPriceListRadioButtonTextKey = "priceListChooser.panel.priceListParent.radioButton";
    if (priceListRadioButtonTextKey == null) priceListRadioButtonTextKey = "priceListChooser.panel.priceListSet.radioButton";

    priceListParentRadioButton = new CafeRadioButton(getResourceLoader(), parentPriceListRadioButtonTextKey, true);
    priceListSetRadioButton = new CafeRadioButton(getResourceLoader(), priceListRadioButtonTextKey);
    buttonGroup.add(priceListParentRadioButton);
    buttonGroup.add(priceListSetRadioButton);
    priceListChooser = new PriceListChooser(getParentComponent(), appMain);

    addComponent(priceListParentRadioButton, 0, 0, 1, 0);
    addComponent(priceListSetRadioButton, 1, 0, 1, 0);
    addComponent(priceListChooser, 2, 0, 1, 0);
  }

  public boolean isParentPriceList() {
    return priceListParentRadioButton.isSelected();
  }

  public IPriceList getPriceList() {
    return priceList;
  }

  public void setPriceList(IPriceList priceList) {
    this.priceList = priceList;
    updateComponent();
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    priceListParentRadioButton.setEnabled(enabled);
    priceListSetRadioButton.setEnabled(enabled);
    // The chooser is usable only when the panel is enabled and the own-list option is selected.
    priceListChooser.setEnabled(enabled && priceListSetRadioButton.isSelected());
  }

  /**
   * For example, a null list selects the parent button, disables the chooser and clears its
   * selection. A non-null list selects the set button and selects that list in the chooser, which
   * is enabled if the panel is.
   */
  public void updateComponent() {
    priceListSetRadioButton.removeItemListener(priceListSetDelegate);
    priceListChooser.removeValueObjectListener(priceListDelegate);

    if (priceList != null) priceListSetRadioButton.setSelected(true);
    else priceListParentRadioButton.setSelected(true);
    priceListChooser.setEnabled(priceList != null && isEnabled());
    priceListChooser.setPriceList(priceList);

    priceListChooser.addValueObjectListener(priceListDelegate);
    priceListSetRadioButton.addItemListener(priceListSetDelegate);
  }

  /**
   * Registered only on the set button; the button group deselects that button when the parent
   * button is chosen, so this listener sees both switches. Switching to the set option takes the
   * chooser's current selection as the value, and switching away resets the value to null.
   */
  private class PriceListSetDelegate implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      priceListChooser.setEnabled(priceListSetRadioButton.isSelected());
      if (priceListSetRadioButton.isSelected()) {
        priceList = priceListChooser.getSelectedPriceList();
      } else {
        priceList = null;
      }
      fireValueObjectChanged();
    }
  }

  /**
   * Each change in the chooser becomes the panel's value and is passed on to this panel's
   * listeners.
   */
  private class PriceListDelegate implements ValueObjectListener {
    public void objectChanged(ValueObjectEvent e) {
      priceList = priceListChooser.getSelectedPriceList();
      fireValueObjectChanged();
    }
  }
}
