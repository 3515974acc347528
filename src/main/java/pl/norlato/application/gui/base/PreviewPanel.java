/*
 * Contract for panels that show a given object and expose their Swing component.
 */
package pl.norlato.application.gui.base;

import javax.swing.JComponent;

public interface PreviewPanel {
  public void setSelectedObject(Object selectedObject);
  JComponent getComponent();
}
