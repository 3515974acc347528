/*
 * A wide combo box with auto-completion whose items and selection come from a
 * FacturePositionComboBoxModel. initData fills that model from a facture correction document.
 * Selection by object goes through the standard JComboBox setSelectedItem. Selection by id and
 * reading the selected position are passed to the model.
 */
package pl.norlato.application.gui.document.factureCorrectionDocument;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.WideComboBox;

import melrovel.pl.norlato.data.facture.IFactureCorrectionDocument;
import melrovel.pl.norlato.data.facture.IFacturePosition;

import pl.norlato.application.model.document.factureCorrectionDocument.FacturePositionComboBoxModel;

/**
 * Keeps a typed reference to the same model instance it hands to the superclass, so model methods
 * need no cast.
 */
public class FacturePositionComboBox extends WideComboBox {
  private FacturePositionComboBoxModel facturePositionComboBoxModel;
  private ResourceLoader resourceLoader;

  /**
   * Convenience constructor that creates a fresh, empty model.
   */
  public FacturePositionComboBox(ResourceLoader resourceLoader) {
    this(new FacturePositionComboBoxModel(), resourceLoader);
  }

  public FacturePositionComboBox(FacturePositionComboBoxModel facturePositionComboBoxModel, ResourceLoader resourceLoader) {
    super(facturePositionComboBoxModel);
    this.facturePositionComboBoxModel = facturePositionComboBoxModel;
    this.resourceLoader = resourceLoader;
    // Auto-completion is enabled on this combo box right after the model is attached.
    AutoCompletion.enable(this, true);
  }

  public FacturePositionComboBoxModel getFacturePositionComboBoxModel() {
    return facturePositionComboBoxModel;
  }

  public ResourceLoader getResourceLoader() {
    return resourceLoader;
  }

  public void initData(IFactureCorrectionDocument factureCorrectionDocument) throws Exception {
    getFacturePositionComboBoxModel().initData(factureCorrectionDocument);
  }

  public IFacturePosition getSelectedFacturePosition() {
    return getFacturePositionComboBoxModel().getSelectedFacturePosition();
  }

  public void setSelectedFacturePosition(IFacturePosition facturePosition) {
    setSelectedItem(facturePosition);
  }
  
  /**
   * Returns whatever position the model reports for the id, so the caller can see which position
   * was selected.
   */
  public IFacturePosition setSelectedFacturePositionById(long id) {
    return getFacturePositionComboBoxModel().setSelectedFacturePositionById(id);
  }
}
