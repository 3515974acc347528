/*
 * Editable-by-typing combo box that lists the fiscal driver names the application offers, with
 * auto-completion enabled on construction. Its model holds a fixed list of three strings and also
 * carries the ResourceLoader, so callers can reach localized resources through the box.
 */
package pl.norlato.fiscal.gui;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class DriverNameComboBox extends JComboBox {
    public DriverNameComboBox(ResourceLoader resourceLoader) {
        super(new DriverNameComboBoxModel(resourceLoader));
        AutoCompletion.enable(this);
    }

    public DriverNameComboBoxModel getDriverNameComboBoxModel() {
        return (DriverNameComboBoxModel) getModel();
    }

    public ResourceLoader getResourceLoader() {
        return getDriverNameComboBoxModel().getResourceLoader();
    }

    /**
     * Every item in the model is a String, so the cast holds. Returns null when nothing is
     * selected.
     */
    public String getSelectedDriverName() {
        if (getSelectedItem() != null)
            return (String) getSelectedItem();

        return null;
    }

    public static class DriverNameComboBoxModel extends DefaultComboBoxModel {
        private ResourceLoader resourceLoader;

        /**
         * These three strings are the only choices, and getSelectedDriverName returns them
         * verbatim. Editing the text changes the exact value callers receive.
         */
        public DriverNameComboBoxModel(ResourceLoader resourceLoader) {
            this.resourceLoader = resourceLoader;
            addElement("POSNET Thermal/1.02");
            addElement("POSNET Thermal/1.02 Old");
            addElement("Innova (test)");
        }

        public ResourceLoader getResourceLoader() {
            return resourceLoader;
        }
    }
}
