package com.cylera.swing;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * 
 * Klasa tworzaca na podstawie akcji przycisk z ikonnka, ale bez tekstu.
 * 
 */
public class JActionButton extends JButton {
  /**
   * These fields are public and not final, so changing them affects buttons created afterwards,
   * toggle buttons included.
   */
  static public int BUTTON_WIDTH = 26;
  static public int BUTTON_HEIGHT = 26;

  public JActionButton(Action action) {
    super(action);

    // pozbywa sie to tego, ze Swingowe AbstractAction tworzy tekst
    super.setText("");
    // A fixed 26x26 size keeps icon-only buttons square.
    super.setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
  }
}
