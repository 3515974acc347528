/*
 * Shows a different preview panel depending on the class of the selected instructor tree-table
 * node. Root, group and instructor nodes each map to their own panel, and a blank information
 * panel appears when nothing is selected. The base HashedPreviewPanel is given these mappings at
 * construction.
 */
package pl.norlato.application.gui.instructor;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CenterInformationPanel;
import pl.norlato.application.gui.base.HashedPreviewPanel;
import pl.norlato.application.gui.instructor.instructor.InstructorPreviewPanel;
import pl.norlato.application.gui.instructor.instructorGroup.InstructorGroupPreviewPanel;
import pl.norlato.application.gui.instructor.instructorRoot.InstructorRootPreviewPanel;
import pl.norlato.application.model.instructor.InstructorGroupTreeTableNode;
import pl.norlato.application.model.instructor.InstructorRootTreeTableNode;
import pl.norlato.application.model.instructor.InstructorTreeTableNode;

public class HashedInstructorPreviewPanel extends HashedPreviewPanel {
  protected CenterInformationPanel blankPanel;
  protected InstructorRootPreviewPanel instructorRootPreviewPanel;
  protected InstructorGroupPreviewPanel instructorGroupPreviewPanel;
  protected InstructorPreviewPanel instructorPreviewPanel;

  public HashedInstructorPreviewPanel(Component parent, AppMain appMain) throws
      Exception {
    super(parent, appMain);
    blankPanel = new CenterInformationPanel(getResourceLoader().getText(
        "instructorPreview.panel.blank.text"));
    instructorRootPreviewPanel = new InstructorRootPreviewPanel(
        getParentComponent(),
        getAppMain());
    instructorGroupPreviewPanel = new InstructorGroupPreviewPanel(
        getParentComponent(), getAppMain());
    instructorPreviewPanel = new InstructorPreviewPanel(getParentComponent(),
        getAppMain());
    // Shown in place of a preview whenever the selection is empty.
    setEmptySelectionPanel(blankPanel);
    registerPreviewPanel(InstructorRootTreeTableNode.class, instructorRootPreviewPanel);
    registerPreviewPanel(InstructorGroupTreeTableNode.class, instructorGroupPreviewPanel);
    registerPreviewPanel(InstructorTreeTableNode.class, instructorPreviewPanel);
  }

  /**
   * Gives each sub-panel its own key below the given one. For example, "instr" becomes
   * "instr/previewRoot", "instr/previewGroup" and "instr/preview", so their saved settings do not
   * overwrite each other.
   */
  public void setSaveKey(String key) {
    instructorRootPreviewPanel.setSaveKey(key + "/previewRoot");
    instructorGroupPreviewPanel.setSaveKey(key + "/previewGroup");
    instructorPreviewPanel.setSaveKey(key + "/preview");
  }
}
