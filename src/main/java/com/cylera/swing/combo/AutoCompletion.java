package com.cylera.swing.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Uzupelnianie tekstu w edytowalnej liscie wyboru: wpisany poczatek (bez wzgledu na wielkosc liter)
 * wybiera pierwszy pasujacy element listy, a reszta jego tekstu zostaje dopisana i zaznaczona.
 * <p>
 * W trybie scislym (strict) mozna wpisac tylko tekst elementu listy; w przeciwnym razie mozna
 * wpisac dowolny tekst, a gdy wlaczono fireAllEvents, kazdy wpisany tekst, ktory nie pasuje do
 * zadnego elementu, zostaje wybrany w liscie (z powiadomieniem sluchaczy).
 */
public class AutoCompletion extends PlainDocument {

    private final JComboBox comboBox;
    private ComboBoxModel model;
    private JTextComponent editor;
    private final boolean strict;
    private final boolean fireAllEvents;
    /** Blokuje reakcje dokumentu na zmiany, ktore sam wprowadza. */
    private boolean selecting = false;
    private boolean hitBackspace = false;
    private boolean hitBackspaceOnSelection;

    private final KeyListener editorKeyListener;
    private final FocusListener editorFocusListener;

    public AutoCompletion(final JComboBox comboBox, boolean strict, boolean fireAllEvents) {
        this.comboBox = comboBox;
        this.strict = strict;
        this.fireAllEvents = fireAllEvents;
        this.model = comboBox.getModel();
        comboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only selections not made by this class, such as a click in the popup, highlight
                // the whole text again.
                if (!selecting) {
                    highlightCompletedText(0);
                }
            }
        });
        comboBox.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if ("editor".equals(e.getPropertyName())) {
                    // A new editor or model takes the old one's place, so completion keeps working
                    // after setEditor or setModel.
                    configureEditor((ComboBoxEditor) e.getNewValue());
                }
                if ("model".equals(e.getPropertyName())) {
                    model = (ComboBoxModel) e.getNewValue();
                }
            }
        });
        editorKeyListener = new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Only keys that type a character open the popup; navigation keys, Enter and
                // Escape leave it as it is.
                if (comboBox.isDisplayable() && !e.isActionKey() && e.getKeyCode() != KeyEvent.VK_ENTER
                        && e.getKeyCode() != KeyEvent.VK_ESCAPE && e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
                    comboBox.setPopupVisible(true);
                }
                // Reset on every key, so only the removal caused by this very press counts as
                // Backspace.
                hitBackspace = false;
                switch (e.getKeyCode()) {
                case KeyEvent.VK_BACK_SPACE:
                    hitBackspace = true;
                    // Recorded before the removal, while the selection still shows whether text
                    // was highlighted.
                    hitBackspaceOnSelection = editor.getSelectionStart() != editor.getSelectionEnd();
                    break;
                case KeyEvent.VK_DELETE:
                    // w trybie scislym usuwanie zaznaczenia nie zmienia wybranego elementu
                    if (AutoCompletion.this.strict) {
                        e.consume();
                        UIManager.getLookAndFeel().provideErrorFeedback(comboBox);
                    }
                    break;
                }
            }
        };
        editorFocusListener = new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                highlightCompletedText(0);
            }
        };
        configureEditor(comboBox.getEditor());
        Object selected = comboBox.getSelectedItem();
        if (selected != null) {
            setText(selected.toString());
        }
        highlightCompletedText(0);
    }

    /**
     * Strict completion: only the items of the list can be chosen.
     */
    public static void enable(JComboBox comboBox) {
        enable(comboBox, true);
    }

    public static void enable(JComboBox comboBox, boolean strict) {
        enable(comboBox, strict, false);
    }

    public static void enable(JComboBox comboBox, boolean strict, boolean fireAllEvents) {
        comboBox.setEditable(true);
        // No reference is kept here: the listeners and the editor's document hold the instance.
        new AutoCompletion(comboBox, strict, fireAllEvents);
    }

    void configureEditor(ComboBoxEditor newEditor) {
        if (editor != null) {
            // The listeners move with the editor, so the old one stops reacting.
            editor.removeKeyListener(editorKeyListener);
            editor.removeFocusListener(editorFocusListener);
        }
        if (newEditor != null) {
            // The editor component must be a JTextComponent; with this object as its document, all
            // typing passes through insertString and remove.
            editor = (JTextComponent) newEditor.getEditorComponent();
            editor.addKeyListener(editorKeyListener);
            editor.addFocusListener(editorFocusListener);
            editor.setDocument(this);
        }
    }

    public void remove(int offs, int len) throws BadLocationException {
        if (selecting) {
            return;
        }
        if (hitBackspace && strict) {
            hitBackspace = false;
            // cofniecie przesuwa tylko poczatek zaznaczenia, wybrany element zostaje
            if (offs > 0) {
                if (hitBackspaceOnSelection) {
                    // With "Krakow" shown and "akow" highlighted, Backspace widens the highlight
                    // to "rakow" and removes no text.
                    offs--;
                }
            } else {
                UIManager.getLookAndFeel().provideErrorFeedback(comboBox);
            }
            highlightCompletedText(offs);
        } else {
            super.remove(offs, len);
            // Free text stays; with fireAllEvents it also becomes the selection, but emptying the
            // editor leaves the selection unchanged.
            if (!strict && getLength() > 0) {
                selectTypedText();
            }
        }
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (selecting) {
            return;
        }
        super.insertString(offs, str, a);
        String text = getText(0, getLength());
        Object selected = model.getSelectedItem();
        if (selected != null && selected.toString().equals(text)) {
            // tekst wybranego elementu (np. ustawiony przez liste wyboru)
            return;
        }
        Object item = lookupItem(text);
        if (item == null) {
            if (strict) {
                // tekst niepasujacy do listy jest odrzucany: zostaje tekst wybranego elementu
                setText(selected == null ? "" : selected.toString());
                highlightCompletedText(offs);
                UIManager.getLookAndFeel().provideErrorFeedback(comboBox);
            } else {
                selectTypedText();
            }
            return;
        }
        // Selecting first and then writing the item's own text corrects the case: typing "kr"
        // shows "Krakow" with "akow" highlighted.
        setSelectedItem(item);
        setText(item.toString());
        highlightCompletedText(offs + str.length());
    }

    /**
     * Pierwszy element listy, ktorego tekst zaczyna sie od podanego (bez wzgledu na wielkosc liter);
     * pierwszenstwo ma wybrany element.
     */
    private Object lookupItem(String pattern) {
        Object selected = model.getSelectedItem();
        // The selected item takes precedence over earlier matches, so typing more of its text
        // keeps the current choice.
        if (selected != null && startsWithIgnoreCase(selected.toString(), pattern)) {
            return selected;
        }
        for (int i = 0, n = model.getSize(); i < n; i++) {
            Object item = model.getElementAt(i);
            // An empty pattern matches every item.
            if (item != null && startsWithIgnoreCase(item.toString(), pattern)) {
                return item;
            }
        }
        return null;
    }

    private static boolean startsWithIgnoreCase(String text, String prefix) {
        // False when the prefix is longer than the text.
        return text.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    private void selectTypedText() throws BadLocationException {
        if (fireAllEvents) {
            // The free text becomes the selected item as a String, not as an element of the list.
            setSelectedItem(getText(0, getLength()));
        }
    }

    private void setSelectedItem(Object item) {
        // While the flag is set, the document and the action listener ignore what the combo box
        // does in response to this selection.
        selecting = true;
        try {
            model.setSelectedItem(item);
        } finally {
            selecting = false;
        }
    }

    private void setText(String text) {
        try {
            // Calls the superclass methods directly, so this class's remove and insertString, and
            // their completion logic, are bypassed.
            super.remove(0, getLength());
            super.insertString(0, text, null);
        } catch (BadLocationException e) {
            throw new RuntimeException(e.toString());
        }
    }

    private void highlightCompletedText(int start) {
        if (editor == null || editor.getDocument() != this) {
            return;
        }
        // The caret goes to the end and is then moved back to start, which selects the text from
        // start to the end; Math.min keeps start within shorter text.
        editor.setCaretPosition(getLength());
        editor.moveCaretPosition(Math.min(start, getLength()));
    }
}
