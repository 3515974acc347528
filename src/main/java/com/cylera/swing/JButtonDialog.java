package com.cylera.swing;

import com.cylera.common.Settings;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Klasa guzika dla buttonow w dialogach. Ustawia wiekszy margines,
 * chyba ze wlaczone jest Settings.iNetServis.
 */
public class JButtonDialog extends JButton {
  public JButtonDialog() { }
  public JButtonDialog(String text) { super(text); }
  public JButtonDialog(Action a) { super(a); }
  public JButtonDialog(Icon icon) { super(icon); }
  public JButtonDialog(String text, Icon icon) { super(text, icon); }

  public void updateUI() {
    super.updateUI();
    // The margin is applied in updateUI, so it is set again whenever the look and feel changes.
    if(!Settings.iNetServis) {
      this.setMargin(new Insets(7, 14, 7, 14));
    }
  }
}
