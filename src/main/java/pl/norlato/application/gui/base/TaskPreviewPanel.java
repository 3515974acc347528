/*
 * Preview panel filled by one transparent task pane container, which subclasses fetch through
 * getTaskPaneContainer to add their panes.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing2.JSXTaskPaneContainer;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;

import pl.norlato.application.base.AppMain;

public abstract class TaskPreviewPanel extends AbstractPreviewPanel {

  protected JSXTaskPaneContainer taskPaneContainer =
      new JSXTaskPaneContainer();

  public TaskPreviewPanel(Component parentComponent, AppMain appMain) {
    super(parentComponent, appMain);
    this.taskPaneContainer.setOpaque(false);
    this.taskPaneContainer.setBorder(BorderFactory.createEmptyBorder(7, 7, 0, 7));
    // Fill BOTH and zero insets are set on the shared constraints before the container is added,
    // so the 7 pixel empty border is its only margin.
    getConstraints().fill = GridBagConstraints.BOTH;
    getConstraints().insets = new Insets(0, 0, 0, 0);
    addComponent(this.taskPaneContainer, 0, 0, 1.0, 1.0);
  }

  public JSXTaskPaneContainer getTaskPaneContainer() {
    return this.taskPaneContainer;
  }
}
