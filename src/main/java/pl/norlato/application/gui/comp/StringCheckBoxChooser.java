/*
 * Edits an optional string with a check box and a text field: a null string means the box is
 * unticked and the field disabled, and a non-null string ticks the box and shows the text.
 * setString pushes a value into the widgets through updateComponent. User actions flow the other
 * way: ticking the box or typing copies the field text, or null, into the string and fires a
 * value-object change.
 */
package pl.norlato.application.gui.comp;

import com.cylera.swing.AbstractDocumentListener;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeTextField;

public class StringCheckBoxChooser extends BaseValueObjectGridPanel {

    private CafeCheckBox checkBox;
    private CafeTextField stringChooser;

    private AllDelegate allDelegate = new AllDelegate();
    private StringDelegate stringDelegate = new StringDelegate();

    private String string;

    public StringCheckBoxChooser(Component parentComponent, AppMain appMain, String checkBoxLocation) throws Exception {
        super(parentComponent, appMain);
        
        // A null location falls back to a default resource key for the check box.
        if (checkBoxLocation == null) {
            checkBoxLocation = "stringChooser.panel.checkBox";
        }
        
        this.checkBox = new CafeCheckBox(getResourceLoader(), checkBoxLocation, false);
        this.stringChooser = new CafeTextField(15);
                
        addComponent(this.checkBox, 0, 0, 0, 0);
        getConstraints().insets = new Insets(5, 5, 5, 0);
        addComponent(this.stringChooser, 0, 1, 1, 0);        
        // Also registers both listeners for the first time, since updateComponent re-adds them at
        // its end.
        updateComponent();
    }

    public CafeTextField getStringChooser() {
        return stringChooser;
    }

    public boolean isSelected() {
        return checkBox.isSelected();
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
        updateComponent();
    }
    
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.checkBox.setEnabled(enabled);
        // The field is editable only while the panel is enabled and the box is ticked.
        this.stringChooser.setEnabled(enabled && this.checkBox.isSelected());
    }

    public void updateComponent() {
        // Listeners are detached so the programmatic setSelected and setText below do not run the
        // delegates, which would overwrite the string and fire change events while a value is
        // being loaded.
        checkBox.removeItemListener(allDelegate);
        stringChooser.getDocument().removeDocumentListener(stringDelegate);

        checkBox.setSelected(this.string != null);
        stringChooser.setEnabled(this.checkBox.isSelected() && isEnabled());
        
        if (this.string != null) {
            stringChooser.setText(this.string);
        } else {
            stringChooser.setText(null);
        }

        checkBox.addItemListener(allDelegate);
        stringChooser.getDocument().addDocumentListener(stringDelegate);
    }


    private class AllDelegate implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            stringChooser.setEnabled(checkBox.isSelected());
            if (checkBox.isSelected()) {
                // Ticking the box adopts whatever the field holds, so an empty field yields an
                // empty string rather than null.
                string = stringChooser.getText();
            } else {
                string = null;
            }
                
            fireValueObjectChanged();
        }
    }

    private class StringDelegate extends AbstractDocumentListener {

        public void changed(DocumentEvent e) {
            // Each document change copies the full text, so the string always mirrors the field
            // while listeners are attached.
            string = stringChooser.getText(); 
            fireValueObjectChanged();
        }
    }
}
