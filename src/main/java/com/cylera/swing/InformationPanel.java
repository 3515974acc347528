/*
 * Wraps one label on a transparent panel, placed at row 0, column 0 with weightx 1.0 so it takes
 * all spare width; the text is read and set through the label.
 */
package com.cylera.swing;

import javax.swing.JLabel;

public class InformationPanel extends GridBagPanel {
  private JLabel infoTextLabel = new JLabel();

  public InformationPanel() {
    this.addComponent(this.infoTextLabel, 0, 0, 1.0, 0.0);
    this.setOpaque(false);
  };

  public InformationPanel(String text) {
    this();
    this.setText(text);
  }

  public String getText() {
    return this.infoTextLabel.getText();
  }

  public void setText(String text) {
    this.infoTextLabel.setText(text);
  }

  public JLabel getInfoTextLabel() {
    return this.infoTextLabel;
  }
}
