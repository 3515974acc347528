/*
 * Lets the user pick one position of a facture correction document from a touch combo box with a
 * caption label, and reports each user selection change to the base panel. initData loads the
 * positions through the combo box into its model. After that, the setters select a position and
 * the getter reads the current one back. setFacturePosition detaches the item listener while it
 * sets the selection, so selecting from code does not report a value change the way a user pick
 * does.
 */
package pl.norlato.application.gui.document.factureCorrectionDocument;

import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.facture.IFactureCorrectionDocument;
import melrovel.pl.norlato.data.facture.IFacturePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;

public class FacturePositionChooser extends BaseValueObjectGridPanel {
  private CafeLabel facturePositionLabel;
  private JSTouchComboBoxPanel facturePositionComboBoxPanel;

  /**
   * Single listener instance, so setFacturePosition can remove and re-add exactly the object
   * registered in the constructor.
   */
  private FacturePositionDelegate facturePositionDelegate = new FacturePositionDelegate();

  private boolean isApproved = false;

  /**
   * Builds the combo box and its label and lays them out with the shared grid constraints.
   * Registers the change listener last, after the combo box exists.
   */
  public FacturePositionChooser(Component parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain);

    facturePositionComboBoxPanel = new JSTouchComboBoxPanel(new FacturePositionComboBox(getResourceLoader()), getResourceLoader());
    // Fixes the preferred width at 150 pixels but keeps the combo box's own preferred height, so
    // only the width changes.
    facturePositionComboBoxPanel.getComboBox().setPreferredSize(new Dimension(150, facturePositionComboBoxPanel.getComboBox().getPreferredSize().height));
    facturePositionLabel = new CafeLabel(getResourceLoader(), "roleChooser.combo.label", facturePositionComboBoxPanel.getComboBox());

    getConstraints().fill = GridBagConstraints.BOTH;
    getConstraints().insets = new Insets(5, 5, 5, 0);
    addComponent(facturePositionLabel, 0, 3, 0.0, 0.0);
    // The label and the combo panel both get a zero right inset.
    getConstraints().insets = new Insets(5, 5, 5, 0);
    addComponent(facturePositionComboBoxPanel, 0, 4, 1.0, 0.0);
    // Puts the right inset back to 5 on the shared constraints, so any component added later
    // through them does not inherit the zero right inset.
    getConstraints().insets = new Insets(5, 5, 5, 5);
    
    facturePositionComboBoxPanel.getComboBox().addItemListener(facturePositionDelegate);
  }

  /**
   * The cast holds because the constructor always wraps a FacturePositionComboBox in the panel.
   */
  public FacturePositionComboBox getFacturePositionComboBox() {
    return (FacturePositionComboBox)facturePositionComboBoxPanel.getComboBox();
  }

  public CafeLabel getFacturePositionLabel() {
    return facturePositionLabel;
  }

  public JSTouchComboBoxPanel getFacturePositionComboBoxPanel() {
    return facturePositionComboBoxPanel;
  }

  /**
   * Loading errors are printed and shown to the user through AppMain but not rethrown. The caller
   * carries on with whatever the model holds.
   */
  public void initData(IFactureCorrectionDocument factureCorrectionDocument) {
    try {
      getFacturePositionComboBox().initData(factureCorrectionDocument);
    } catch(Exception e) {
      e.printStackTrace();
      getAppMain().showException(getParentComponent(), e);
    }
  }

  public IFacturePosition getSelectedFacturePosition() {
    return getFacturePositionComboBox().getSelectedFacturePosition();
  }

  /**
   * A null position clears the selection through setSelectedItem(null). The listener is re-added
   * afterwards, so later user picks still fire fireValueObjectChanged.
   */
  public void setFacturePosition(IFacturePosition facturePosition) {
    getFacturePositionComboBox().removeItemListener(facturePositionDelegate);
    if (facturePosition != null) {
      getFacturePositionComboBox().setSelectedFacturePosition(facturePosition);
    } else {
      getFacturePositionComboBox().setSelectedItem(null);
    }
    getFacturePositionComboBox().addItemListener(facturePositionDelegate);
  }
  
  /**
   * Unlike setFacturePosition, this keeps the listener attached, so any item event the model
   * raises here reaches fireValueObjectChanged.
   */
  public void setFacturePositionById(long id) {
    getFacturePositionComboBox().setSelectedFacturePositionById(id);
  }

  /**
   * Disabling a Swing container does not disable its children, so the label and the combo panel
   * are switched explicitly.
   */
  public void setEnabled(boolean enabled){
    super.setEnabled(enabled);
    facturePositionLabel.setEnabled(enabled);
    facturePositionComboBoxPanel.setEnabled(enabled);
  }

  /**
   * Forwards every item event without checking its state. A JComboBox selection change sends a
   * deselect and a select event, so fireValueObjectChanged can run twice per change.
   */
  private class FacturePositionDelegate implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      fireValueObjectChanged();
    }
  }

  public boolean isApproved() {
    return isApproved;
  }
  public synchronized void clearApproved() {
    isApproved = false;
  }
}
