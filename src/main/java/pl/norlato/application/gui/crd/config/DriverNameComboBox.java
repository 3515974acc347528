package pl.norlato.application.gui.crd.config;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * The Class DriverNameComboBox.
 */
@SuppressWarnings("serial")
public class DriverNameComboBox extends JComboBox {

    /**
     * Creates a new instance of DriverNameComboBox.
     * 
     * @param resourceLoader
     *            the resourceLoader.
     */
    public DriverNameComboBox(ResourceLoader resourceLoader) {
        super(new DriverNameComboBoxModel(resourceLoader));
        // Starts on the first entry so the combo never shows an empty selection before data is
        // loaded.
        setSelectedIndex(0);
        AutoCompletion.enable(this);
    }

    /**
     * Gets the driverName ComboBoxModel.
     * 
     * @return the model.
     */
    public DriverNameComboBoxModel getDriverNameComboBoxModel() {
        return (DriverNameComboBoxModel) getModel();
    }

    /**
     * Gets the resource bundle loader.
     * 
     * @return the resource bundle loader.
     */
    public ResourceLoader getResourceLoader() {
        return getDriverNameComboBoxModel().getResourceLoader();
    }

    /**
     * Gets the selected driverName the DriverNameComboBox.
     * 
     * @return the selected driverName.
     */
    public String getSelectedDriverName() {
        if (getSelectedItem() != null) {
            // The model holds only String entries, so this cast cannot fail for its own items.
            return (String) getSelectedItem();
        }
        return null;
    }

    /**
     * The Class DriverNameComboBoxModel.
     */
    public static class DriverNameComboBoxModel extends DefaultComboBoxModel {

        /**
         * resource bundle loader
         */
        private ResourceLoader resourceLoader;

        /**
         * Creates a new instance of DriverNameComboBoxModel.
         * 
         * @param resourceLoader
         *            the resourceLoader.
         */
        public DriverNameComboBoxModel(ResourceLoader resourceLoader) {
            this.resourceLoader = resourceLoader;
            // These strings are the stored driver names that the data object's type checks compare
            // against, so they are kept out of translation.
            addElement("CRD121 Card Reader"); //$NON-NLS-1$
            addElement("Comboscan Passport Reader"); //$NON-NLS-1$
            addElement("ScanShell with idScan"); //$NON-NLS-1$
        }

        /**
         * Gets the resource bundle loader.
         * 
         * @return the resource bundle loader.
         */
        public ResourceLoader getResourceLoader() {
            return resourceLoader;
        }
    }
}
