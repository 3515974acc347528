/*
 * Lets the user choose the parent group of one instructor group through an InstructorGroupChooser
 * shown under an information text. Each init method sets the mode-specific information text, then
 * calls setInstructorGroup, which loads the group's current parent into the chooser, and only then
 * runs the PENPanel init. When the user picks another parent, ParentInstructorGroupDelegate writes
 * the chooser's selection back into the held group and fires a value-object change. The group is
 * changed in place, so the caller sees the new parent on the same object it passed in.
 */
package pl.norlato.application.gui.instructor.instructorGroup;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.instructor.comp.InstructorGroupChooser;

/**
 * Panel wyboru grupy nadrzędnej dla grupy instruktorów.
 *
 * @see #initForPreview(IInstructorGroup)
 * @see #initForNew(IInstructorGroup)
 * @see #initForEdit(IInstructorGroup)
 */
public class InstructorGroupParentPanel extends PENPanel {
  // komponenty
  private InformationPanel informationPanel = new InformationPanel();
  private InstructorGroupChooser instructorGroupChooser;

  // delegaty
  private ParentInstructorGroupDelegate parentInstructorGroupDelegate =
      new ParentInstructorGroupDelegate();

  // dane
  private IInstructorGroup instructorGroup;

  public InstructorGroupParentPanel(Component parentComponent,
      AppMain appMain) throws Exception {
    super(parentComponent, appMain);

    // tworzenie wyboru grupy nadrzednej
    instructorGroupChooser = new InstructorGroupChooser(getParentComponent(),
        getAppMain());

    // ustawienie tytulu
    informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
        "instructorGroupParent.panel.informationPanel.title")));
    instructorGroupChooser.setBorder(createTitledBorder(getResourceLoader().getText(
        "instructorGroupParent.panel.instructorGroupChooserPanel.title")));

    // dodawanie komponentow
    getConstraints().fill = GridBagConstraints.BOTH;
    // A top inset of 5 pixels spaces the stacked rows, and fill BOTH stretches each component
    // across its cell.
    getConstraints().insets = new Insets(5, 0, 0, 0);

    addComponent(informationPanel, 0, 0, 1.0, 0.0);
    addComponent(instructorGroupChooser, 1, 0, 1.0, 0.0);
    // The blank label in the third row is the only component with a non-zero last weight, so it
    // takes the leftover height and keeps the information panel and chooser at the top.
    addComponent(new JLabel(), 2, 0, 1.0, 1.0);
  }

  /**
   * Inicjuje pola potrzebne do utworzenia grupy instruktorów
   *
   * @param instructorGroup IInstructorGroup
   */
  public void initForNew(IInstructorGroup instructorGroup) {
    informationPanel.setText(getResourceLoader().getText(
        "instructorGroupParent.panel.informationPanel.new.text"));

    setInstructorGroup(instructorGroup);

    super.initForNew(instructorGroup);
  }

  /**
   * Inicjuje pola potrzebne do edycji grupy instruktorów
   *
   * @param instructorGroup IInstructorGroup
   */
  public void initForEdit(IInstructorGroup instructorGroup) {
    informationPanel.setText(getResourceLoader().getText(
        "instructorGroupParent.panel.informationPanel.edit.text"));

    setInstructorGroup(instructorGroup);

    super.initForEdit(instructorGroup);
  }

  /**
   * Inicjuje pola potrzebne do podglądu grupy instruktorów
   *
   * @param instructorGroup IInstructorGroup
   */
  public void initForPreview(IInstructorGroup instructorGroup) {
    informationPanel.setText(getResourceLoader().getText(
        "instructorGroupParent.panel.informationPanel.preview.text"));
    setInstructorGroup(instructorGroup);

    super.initForPreview(instructorGroup);
  }

  public IInstructorGroup getInstructorGroup() {
    return instructorGroup;
  }

  public void setInstructorGroup(IInstructorGroup instructorGroup) {
    this.instructorGroup = instructorGroup;

    // updateComponent dereferences the group to read its parent, so passing null here throws
    // NullPointerException.
    updateComponent();
  }

  @Override
  public void setEnabled(boolean enabled) {
    // The chooser's enabled state is set explicitly after the panel's own, so the two always
    // match.
    super.setEnabled(enabled);

    // dalsza propagacja
    instructorGroupChooser.setEnabled(enabled);
  }

  public void updateComponent() {
    // usuwanie delegata i wczytywanie do chooser
    instructorGroupChooser.removeValueObjectListener(
        parentInstructorGroupDelegate);
    // Because the delegate was detached just above, any event the chooser raises during this
    // programmatic load cannot write back into the group or report a change; reattaching it right
    // after restores updates driven by the user.
    instructorGroupChooser.setInstructorGroup(instructorGroup.
        getInstructorGroup());
    instructorGroupChooser.addValueObjectListener(parentInstructorGroupDelegate);
  }

  // delegaty
  private class ParentInstructorGroupDelegate
      implements ValueObjectListener {

    @Override
    public void objectChanged(ValueObjectEvent e) {
      // Stores the chooser's current selection as the parent of the held group, then notifies
      // value-object listeners that the object changed.
      instructorGroup.setInstructorGroup(instructorGroupChooser.
          getSelectedInstructorGroup());

      // informacja o zmianie obiektu
      fireValueObjectChanged();
    }

  }

}
