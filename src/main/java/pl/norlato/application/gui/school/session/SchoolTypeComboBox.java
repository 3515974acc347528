/*
 * Combo box of fixed lesson types in which the selected index serves as the type number. In
 * default mode an empty first entry stands for "no type" and shifts every type up by one, and the
 * ForDefault getter and setter convert between the two numberings.
 */
package pl.norlato.application.gui.school.session;

import com.cylera.swing2.JSComboBox;

import javax.swing.DefaultComboBoxModel;

import pl.norlato.application.base.AppMain;

public class SchoolTypeComboBox extends JSComboBox {
    protected AppMain appMain;
    protected boolean isForDefault;

    public SchoolTypeComboBox(AppMain appMain) {
        this(appMain, false);
    }

    public SchoolTypeComboBox(AppMain appMain, boolean isForDefault) {
        super(new SchoolTypeComboBoxModel(appMain, isForDefault));
        this.appMain = appMain;
        this.isForDefault = isForDefault;
        // Index 0 is the first type, or the blank entry in default mode.
        setSelectedIndex(0);
    }

    /**
     * Returns the raw index, and 0 when nothing is selected (index -1).
     */
    public int getSelectedType() {
        if (getSelectedIndex() >= 0) {
            return getSelectedIndex();
        } else {
            return 0;
        }
    }

    public void setSelectedType(int type) {
        setSelectedIndex(type);
    }

    /**
     * Example: index 3 gives type 2, while index 0 (the blank) or -1 gives null.
     */
    public Integer getSelectedTypeForDefault() {
        if (getSelectedIndex() >= 1) {
            return getSelectedIndex() - 1;
        } else {
            return null;
        }
    }

    public void setSelectedTypeForDefault(Integer type) {
        if (type != null) {
            setSelectedIndex(type.intValue() + 1);
        } else {
            setSelectedIndex(0);
        }
    }

    /**
     * Five type labels whose positions are type numbers 0 to 4, preceded by an empty entry in
     * default mode.
     */
    public static class SchoolTypeComboBoxModel extends DefaultComboBoxModel {
        protected AppMain appMain;
        protected boolean isForDefault;

        public SchoolTypeComboBoxModel(AppMain appMain, boolean forDefault) {
            this.appMain = appMain;
            this.isForDefault = forDefault;
            if (this.isForDefault) {
                addElement("");
            }
            addElement("LEKCJA");
            addElement("LEKCJA II");
            addElement("LEKCJA III (100%)");
            addElement("LEKCJA IV (0%)");
            addElement("LEKCJA V - (Cennik I)");
        }
    }
}
