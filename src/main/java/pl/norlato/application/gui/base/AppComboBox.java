/*
 * Application combo box that routes every constructor through initAppComboBox, an empty hook that
 * subclasses can override for shared setup.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing2.JSComboBox;

import java.util.Vector;

import javax.swing.ComboBoxModel;

public class AppComboBox extends JSComboBox {

    public AppComboBox(ComboBoxModel aModel) {
        super(aModel);
        initAppComboBox();
    }

    public AppComboBox(Object items[]) {
        super(items);
        initAppComboBox();
    }

    public AppComboBox(Vector<?> items) {
        super(items);
        initAppComboBox();
    }

    public AppComboBox() {
        super();
        initAppComboBox();
    }

    /**
     * Called during construction, before a subclass's field initializers have run.
     */
    protected void initAppComboBox() {
    }

}
