package com.cylera.swing;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JToggleButton;

/**
 * 
 * Klasa tworzaca na podstawie akcji i javax.swing.JToggleButton, przelaczalny
 * przycisk z ikonnka, ale bez tekstu.
 * 
 */
public class JActionToggleButton extends JToggleButton {
  public JActionToggleButton(Action action) {
    super(action);

    // pozbywa sie to tego, ze Swingowe AbstractAction tworzy tekst
    super.setText("");
    // Uses JActionButton's size so toggle and plain icon buttons line up.
    super.setPreferredSize(new Dimension(JActionButton.BUTTON_WIDTH, JActionButton.BUTTON_HEIGHT));
  }
}
