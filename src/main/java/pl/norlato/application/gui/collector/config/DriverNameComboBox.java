/*
 * Combo box of collector driver names, backed by a model that gets a single entry in its
 * constructor. The combo box selects that entry and enables auto-completion, and
 * CollectorConfigPanel reads the choice through getSelectedDriverName.
 */
package pl.norlato.application.gui.collector.config;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class DriverNameComboBox extends JComboBox {

  public DriverNameComboBox(ResourceLoader resourceLoader) {
    super(new DriverNameComboBoxModel(resourceLoader));
    // Index 0 is the model's only entry, so a name is selected from the start.
    setSelectedIndex(0);
    AutoCompletion.enable(this);
  }

  public DriverNameComboBoxModel getDriverNameComboBoxModel() {
    return (DriverNameComboBoxModel) getModel();
  }

  public ResourceLoader getResourceLoader() {
    return getDriverNameComboBoxModel().getResourceLoader();
  }

  /**
   * Returns null when nothing is selected; otherwise the selected item is cast to String.
   */
  public String getSelectedDriverName() {
    if (getSelectedItem() != null) {
      return (String) getSelectedItem();
    }
    return null;
  }

  public static class DriverNameComboBoxModel extends DefaultComboBoxModel {

    /**
     * Kept only to be handed back by getResourceLoader.
     */
    private ResourceLoader resourceLoader;

    public DriverNameComboBoxModel(ResourceLoader resourceLoader) {
      this.resourceLoader = resourceLoader;
      this.addElement("FireCollector SE 1.0");

    }

    public ResourceLoader getResourceLoader() {
      return resourceLoader;
    }

  }
}
