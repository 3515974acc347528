/*
 * A non-editable combo box whose model is filled once, at construction, with every entry of
 * TaxUtil.getTaxList() in list order. The model also keeps the resource loader, which the box
 * hands back through getResourceLoader.
 */
package pl.norlato.application.gui.comp;

import com.cylera.swing.ResourceLoader;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import melrovel.pl.norlato.data.util.TaxUtil;

public class TaxComboBox extends JComboBox {

    public TaxComboBox(ResourceLoader resourceLoader) {
        super(new TaxComboBoxModel(resourceLoader));
        setEditable(false);
    }

    public TaxComboBoxModel getTaxComboBoxModel() {
        // The constructor installs a TaxComboBoxModel, so this cast holds unless another model is
        // set later.
        return (TaxComboBoxModel)getModel();
    }

    public ResourceLoader getResourceLoader() {
        return getTaxComboBoxModel().getResourceLoader();
    }

    public static class TaxComboBoxModel extends DefaultComboBoxModel {

        private ResourceLoader resourceLoader;

        public TaxComboBoxModel(ResourceLoader resourceLoader) {
            this.resourceLoader = resourceLoader;

            for (Object tax : TaxUtil.getTaxList()) {
                addElement(tax);
            }
        }

        public ResourceLoader getResourceLoader() {
            return resourceLoader;
        }
    }
}
