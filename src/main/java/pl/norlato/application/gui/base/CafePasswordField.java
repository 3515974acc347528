/*
 * Password field whose five constructors each end by attaching a FocusAdapterTextField to itself,
 * so every instance gets the same focus handling whichever superclass constructor built it.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.util.FocusAdapterTextField;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

public class CafePasswordField extends JPasswordField {
    
    public CafePasswordField() {
        initPasswordField();
    }
    
    public CafePasswordField(int columns) {
        super(columns);
        initPasswordField();
    }
    
    public CafePasswordField(String text) {
        super(text);
        initPasswordField();
    }
    
    public CafePasswordField(String text, int columns) {
        super(text, columns);
        initPasswordField();
    }
    
    public CafePasswordField(Document doc, String txt, int columns) {
        super(doc, txt, columns);
        initPasswordField();
    }
    
    private void initPasswordField() {
        // The adapter is not stored in any field; the field is only passed to its constructor.
        new FocusAdapterTextField(this);
    }
}
