/*
 * A JComboBox subclass that only forwards its constructors and adds no behaviour; the empty
 * constructor starts with an empty model.
 */
package com.cylera.swing2;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class JSComboBox extends JComboBox {
    public JSComboBox(ComboBoxModel aModel) {
        super(aModel);
    }

    public JSComboBox(Object[] items) {
        super(items);
    }

    public JSComboBox(Vector<?> items) {
        super(items);
    }

    public JSComboBox() {
    }
}
