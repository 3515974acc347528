/*
 * Lets a node report its tree depth directly, so the combo box need not walk its parents.
 */
package com.cylera.swing.combo.tree;

public interface JTreeComboBoxNode {
  int getLevel();
}
