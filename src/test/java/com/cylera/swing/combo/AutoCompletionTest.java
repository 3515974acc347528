package com.cylera.swing.combo;

import static org.junit.Assert.assertEquals;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Typing into an auto-completed combo box: which item the typed beginning selects and what text
 * stays in the editor.
 */
public class AutoCompletionTest {

    private static final String[] CITIES = {"Gda\u0144sk", "Krak\u00f3w", "Krosno", "\u0141\u00f3d\u017a"};

    private static JComboBox combo(boolean strict, boolean fireAllEvents) {
        JComboBox comboBox = new JComboBox(CITIES);
        AutoCompletion.enable(comboBox, strict, fireAllEvents);
        return comboBox;
    }

    private static JTextComponent editor(JComboBox comboBox) {
        return (JTextComponent) comboBox.getEditor().getEditorComponent();
    }

    /** What key presses do: each typed character replaces the selection (on the event thread). */
    private static void type(JComboBox comboBox, String text) throws Exception {
        final JTextComponent editor = editor(comboBox);
        for (final char c : text.toCharArray()) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    editor.replaceSelection(String.valueOf(c));
                }
            });
        }
    }

    private static void clear(JComboBox comboBox) throws Exception {
        Document document = editor(comboBox).getDocument();
        document.remove(0, document.getLength());
    }

    @Test
    public void typedBeginningSelectsFirstMatchIgnoringCaseAndCompletesText() throws Exception {
        JComboBox comboBox = combo(true, false);
        assertEquals("Gda\u0144sk", editor(comboBox).getText());

        editor(comboBox).selectAll();
        type(comboBox, "kr");
        assertEquals("Krak\u00f3w", comboBox.getSelectedItem());
        assertEquals("Krak\u00f3w", editor(comboBox).getText());
        // the completed rest stays selected, so typing on replaces it
        assertEquals("ak\u00f3w", editor(comboBox).getSelectedText());

        type(comboBox, "o");
        assertEquals("Krosno", comboBox.getSelectedItem());

        editor(comboBox).selectAll();
        type(comboBox, "\u0142");
        assertEquals("\u0141\u00f3d\u017a", comboBox.getSelectedItem());
    }

    @Test
    public void strictComboRejectsTextOfNoItem() throws Exception {
        JComboBox comboBox = combo(true, false);
        editor(comboBox).selectAll();
        type(comboBox, "kr");
        type(comboBox, "x");
        assertEquals("Krak\u00f3w", comboBox.getSelectedItem());
        assertEquals("Krak\u00f3w", editor(comboBox).getText());
    }

    @Test
    public void freeComboKeepsTypedTextAndReportsItOnlyWhenAsked() throws Exception {
        JComboBox quiet = combo(false, false);
        clear(quiet);
        type(quiet, "Zakopane");
        assertEquals("Zakopane", editor(quiet).getText());
        assertEquals("typed text is not selected without fireAllEvents", "Gda\u0144sk", quiet.getSelectedItem());

        JComboBox loud = combo(false, true);
        final List<Object> selected = new ArrayList<Object>();
        loud.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    selected.add(e.getItem());
                }
            }
        });
        clear(loud);
        type(loud, "Zak");
        assertEquals("Zak", loud.getSelectedItem());
        assertEquals("Zak", selected.get(selected.size() - 1));
        assertEquals("Zak", editor(loud).getText());
    }
}
