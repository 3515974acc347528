/*
 * Lays out children on a GridBagLayout over a JGradientPanel, driving every add through one shared
 * SoluGridBagConstraints. Row-style calls advance it with nextRow and nextColumn, while the
 * positional overloads overwrite its grid fields. Each call therefore continues from whatever the
 * previous one left, and call order decides placement.
 */
package com.cylera.swing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class GridBagGradientPanel extends JGradientPanel {
  protected SoluGridBagConstraints constraints = new SoluGridBagConstraints();

  public GridBagGradientPanel(boolean isDoubleBuffered) {
    super(new GridBagLayout(), isDoubleBuffered);
  }

  /**
   * Only this constructor starts gridy at -1 before the first nextRow; the boolean one keeps the
   * GridBagConstraints default.
   */
  public GridBagGradientPanel() {
    super(new GridBagLayout());
    this.constraints.gridy = -1;
  }

  public SoluGridBagConstraints getConstraints() {
    return this.constraints;
  }

  /**
   * Overloads are picked by static type, so a JLabel held in a JComponent variable continues the
   * row instead of starting one.
   */
  public void addComponent(JLabel component) {
    addFirstComponent(component);
  }

  public void addComponent(JCheckBox component) {
    addFirstComponent(component);
  }

  /**
   * Inits new row
   * @param component
   */
  public void addFirstComponent(JComponent component) {
    constraints.nextRow();
    constraints.setMinWeightX();
    add(component, constraints);
  }

  /**
   * Continue row
   * @param component
   */
  public void addComponent(JComponent component) {
    constraints.nextColumn();
    constraints.setMaxWeightX();
    add(component, constraints);
  }

  public void addComponent(JComponent component, int row, int col, double weightX, double weightY) {
    addComponent(component, row, col, weightX, weightY, 1, 1);
  }

  /**
   * weighty, gridwidth and gridheight stay set afterwards and carry into later row-style adds,
   * which change only position and weightx.
   */
  public void addComponent(JComponent component, int row, int col, double weightX, double weightY, int witdh, int height) {
    constraints.gridx = col;
    constraints.gridy = row;
    constraints.weightx = weightX;
    constraints.weighty = weightY;
    constraints.gridwidth = witdh;
    constraints.gridheight = height;
    add(component, constraints);
  }

  /**
   * Adds continue component with given weight x
   * @param component
   * @param weightX
   */
  public void addComponent(JComponent component, double weightX) {
    constraints.nextColumn();
    constraints.weightx = weightX;
    add(component, constraints);
  }

  /**
   * Adds JScrollPane as last element of row
   * @param component
   */
  public void addComponent(JScrollPane component) {
    constraints.nextColumn();
    constraints.setMaxWeightX();
    // The scroll pane spans the remaining rows; gridheight then returns to 1 and the row advances
    // twice before the next add.
    constraints.gridheight = GridBagConstraints.REMAINDER;
    add(component, constraints);
    constraints.gridheight = 1;
    constraints.nextRow();
    constraints.nextRow();
  }
}
