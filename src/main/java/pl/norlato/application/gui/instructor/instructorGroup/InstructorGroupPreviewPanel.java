/*
 * Shows a read-only summary of one instructor group in four task panes stacked in a container: an
 * information text, a center pane with name and active status, a modify pane and a description
 * pane. setSelectedObject accepts either a group or an InstructorGroupTreeTableNode, and
 * setInstructorGroup stores the group and refreshes every pane from it through updateComponent.
 * setSaveKey derives a separate key for each pane from one base key.
 */
package pl.norlato.application.gui.instructor.instructorGroup;

import com.cylera.swing.JDetailLabel;
import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;

import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.TaskPreviewPanel;
import pl.norlato.application.gui.preview.DescriptionTaskPane;
import pl.norlato.application.gui.preview.InformationTaskPane;
import pl.norlato.application.gui.preview.ModifyTaskPane;
import pl.norlato.application.gui.preview.PreviewTaskPane;
import pl.norlato.application.model.instructor.InstructorGroupTreeTableNode;

public class InstructorGroupPreviewPanel extends TaskPreviewPanel {
  // komponenty
  private InformationTaskPane informationTaskPane;
  private PreviewTaskPane centerTaskPane;
  private CafeLabel nameLabel;
  private JDetailLabel nameDetailLabel = new JDetailLabel();
  private CafeLabel statusLabel;
  private JDetailLabel activeDetailLabel = new JDetailLabel();
  private ModifyTaskPane modifyTaskPane;
  private DescriptionTaskPane descriptionTaskPane;

  // pola
  private IInstructorGroup instructorGroup;

  public InstructorGroupPreviewPanel(Component parentComponent,
      AppMain appMain) throws Exception {
    super(parentComponent, appMain);

    // tworzenie task panel
    informationTaskPane = new InformationTaskPane(getParentComponent(),
        getAppMain());
    centerTaskPane = new PreviewTaskPane(getParentComponent(),
        getAppMain());
    modifyTaskPane = new ModifyTaskPane(getParentComponent(),
        getAppMain());
    descriptionTaskPane = new DescriptionTaskPane(getParentComponent(),
        getAppMain());

    // ustawienie informationTask panel
    informationTaskPane.setInformation(getResourceLoader().getText(
        "instructorGroupPreview.panel.informationPanel.text"));

    // ustawienie centerPanela
    nameLabel = new CafeLabel(getResourceLoader(),
        "instructorGroupPreview.panel.name.label");
    statusLabel = new CafeLabel(getResourceLoader(),
        "instructorGroupPreview.panel.status.label");

    // Both caption labels of the center pane are put into one MaxWidthGroup, which is handed to
    // modifyTaskPane.
    modifyTaskPane.setMaxWidthGroup(new MaxWidthGroup().add(nameLabel).
        add(statusLabel));

    // The center pane is a two-row grid: captions in column 0 with no horizontal weight, detail
    // labels in column 1 with weight 1.0 so they take any extra width.
    centerTaskPane.getCenterPanel().addComponent(nameLabel,
        0, 0, 0.0, 0.0);
    centerTaskPane.getCenterPanel().addComponent(nameDetailLabel,
        0, 1, 1.0, 0.0);
    centerTaskPane.getCenterPanel().addComponent(statusLabel,
        1, 0, 0.0, 0.0);
    centerTaskPane.getCenterPanel().addComponent(activeDetailLabel,
        1, 1, 1.0, 0.0);
    centerTaskPane.setTitle(getResourceLoader().getText(
        "instructorGroupPreview.panel.centerPanel.title"));

    // dodawanie do kontenera task paneli
    getTaskPaneContainer().add(informationTaskPane);
    // Panes are added to the container in this order: information, center, modify, description.
    getTaskPaneContainer().add(centerTaskPane);
    getTaskPaneContainer().add(modifyTaskPane);
    getTaskPaneContainer().add(descriptionTaskPane);
  }

  @Override
  public void setSaveKey(String saveKey) {
    // Each pane gets the base key plus its own suffix; for a base key of groups the keys become
    // groups/information, groups/center, groups/modify and groups/description.
    informationTaskPane.setSaveKey(saveKey + "/information");
    centerTaskPane.setSaveKey(saveKey + "/center");
    modifyTaskPane.setSaveKey(saveKey + "/modify");
    descriptionTaskPane.setSaveKey(saveKey + "/description");
  }

  public IInstructorGroup getInstructorGroup() {
    return instructorGroup;
  }

  public void setInstructorGroup(IInstructorGroup instructorGroup) {
    this.instructorGroup = instructorGroup;

    updateComponent();
  }

  /**
   * Reads name, active flag and description from the held group, so it needs a group set first;
   * with a null group it throws NullPointerException.
   */
  public void updateComponent() {
    // nazwa i status
    nameDetailLabel.setText(instructorGroup.getName());

    // Status text follows the active flag: active groups show the active.text resource, all others
    // the notActive.text resource.
    if (instructorGroup.isActive()) {
      activeDetailLabel.setText(getResourceLoader().getText(
          "instructorGroupPreview.panel.active.text"));
    }
    else {
      activeDetailLabel.setText(getResourceLoader().getText(
          "instructorGroupPreview.panel.notActive.text"));
    }

    // modyfikacja
    modifyTaskPane.setSelectedObject(instructorGroup);

    // opis
    descriptionTaskPane.setDescription(instructorGroup.getDescription());
  }

  /**
   * Ustawia grupę instruktorów wybraną bezpośrednio lub przez węzeł drzewa
   *
   * @param object Object
   */
  @Override
  public void setSelectedObject(Object object) {
    // Any other object, null included, is ignored, and the group shown before stays on screen.
    if (object instanceof IInstructorGroup) {
      setInstructorGroup((IInstructorGroup) object);
    }
    else if (object instanceof InstructorGroupTreeTableNode) {
      // A tree node is unwrapped to the group it carries before being shown.
      setInstructorGroup(((InstructorGroupTreeTableNode) object).getInstructorGroup());
    }
  }
}
