/*
 * Edits the two rater references of one instructor group, the rater and the bonus rater, each
 * through its own RaterChooserPanel below an information text. Each init method sets the
 * mode-specific information text, calls setInstructorGroup to load both current raters into the
 * choosers, and then runs the PENPanel init. Each chooser has its own delegate: RaterDelegate
 * writes through setRater and BonusRaterDelegate through setBonusRater, and both fire a
 * value-object change afterwards. The group is changed in place, so edits show up on the same
 * object the caller passed in.
 */
package pl.norlato.application.gui.instructor.instructorGroup;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.rater.comp.RaterChooserPanel;

/**
 * Panel wyboru oceniających dla grupy instruktorów.
 *
 * @see #initForPreview(IInstructorGroup)
 * @see #initForNew(IInstructorGroup)
 * @see #initForEdit(IInstructorGroup)
 */
public class InstructorGroupRaterPanel extends PENPanel {
  // komponenty
  private InformationPanel informationPanel = new InformationPanel();
  private RaterChooserPanel raterChooserPanel;
  /**
   * Both choosers are built alike, with the same null trailing arguments; only their titles and
   * delegates tell them apart.
   */
  private RaterChooserPanel bonusRaterChooserPanel;

  // delegaty
  private RaterDelegate raterDelegate = new RaterDelegate();
  /**
   * One delegate per chooser means a change in one chooser touches only its own field of the
   * group.
   */
  private BonusRaterDelegate bonusRaterDelegate = new BonusRaterDelegate();

  // dane
  private IInstructorGroup instructorGroup;

  public InstructorGroupRaterPanel(Component parentComponent,
      AppMain appMain) throws Exception {
    super(parentComponent, appMain);

    // tworzenie paneli wyboru oceniajacych
    raterChooserPanel = new RaterChooserPanel(getParentComponent(),
        getAppMain(), null, null);
    bonusRaterChooserPanel = new RaterChooserPanel(getParentComponent(),
        getAppMain(), null, null);

    // ustawienie tytulu
    informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
        "instructorGroupRater.panel.informationPanel.title")));
    raterChooserPanel.setBorder(createTitledBorder(getResourceLoader().getText(
        "instructorGroupRater.panel.raterChooserPanel.title")));
    bonusRaterChooserPanel.setBorder(createTitledBorder(getResourceLoader().getText(
        "instructorGroupRater.panel.bonusRaterChooserPanel.title")));

    // dodawanie komponentow
    getConstraints().fill = GridBagConstraints.BOTH;
    getConstraints().insets = new Insets(5, 0, 0, 0);

    addComponent(informationPanel, 0, 0, 1.0, 0.0);
    addComponent(raterChooserPanel, 1, 0, 1.0, 0.0);
    // The three components fill rows 0 to 2 of a single column, all with zero last weight.
    addComponent(bonusRaterChooserPanel, 2, 0, 1.0, 0.0);
  }

  /**
   * Inicjuje pola potrzebne do utworzenia grupy instruktorów
   *
   * @param instructorGroup IInstructorGroup
   */
  public void initForNew(IInstructorGroup instructorGroup) {
    informationPanel.setText(getResourceLoader().getText(
        "instructorGroupRater.panel.informationPanel.new.text"));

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
        "instructorGroupRater.panel.informationPanel.edit.text"));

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
        "instructorGroupRater.panel.informationPanel.preview.text"));
    setInstructorGroup(instructorGroup);

    super.initForPreview(instructorGroup);
  }

  public IInstructorGroup getInstructorGroup() {
    return instructorGroup;
  }

  public void setInstructorGroup(IInstructorGroup instructorGroup) {
    this.instructorGroup = instructorGroup;

    // updateComponent reads both raters from the group, so passing null here throws
    // NullPointerException.
    updateComponent();
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    // dalsza propagacja
    raterChooserPanel.setEnabled(enabled);
    // Both choosers are switched together with the panel, so neither can be changed while the
    // panel is disabled.
    bonusRaterChooserPanel.setEnabled(enabled);
  }

  public void updateComponent() {
    // usuwanie delegata i wczytywanie do chooser
    raterChooserPanel.removeValueObjectListener(raterDelegate);
    bonusRaterChooserPanel.removeValueObjectListener(bonusRaterDelegate);

    // Both delegates were detached just above, so events the choosers raise while being set
    // programmatically cannot write back into the group or report a change; they are reattached
    // right after loading.
    raterChooserPanel.setRater(instructorGroup.getRater());
    bonusRaterChooserPanel.setRater(instructorGroup.getBonusRater());

    raterChooserPanel.addValueObjectListener(raterDelegate);
    bonusRaterChooserPanel.addValueObjectListener(bonusRaterDelegate);
  }

  // delegaty
  private class RaterDelegate
      implements ValueObjectListener {

    @Override
    public void objectChanged(ValueObjectEvent e) {
      // Copies the rater chooser's value into the group's rater, leaving the bonus rater
      // unchanged, then notifies listeners.
      instructorGroup.setRater(raterChooserPanel.getRater());

      // informacja o zmianie obiektu
      fireValueObjectChanged();
    }

  }

  private class BonusRaterDelegate
      implements ValueObjectListener {

    @Override
    public void objectChanged(ValueObjectEvent e) {
      // Works like RaterDelegate but writes the bonus rater chooser's value into the bonus rater
      // field.
      instructorGroup.setBonusRater(bonusRaterChooserPanel.getRater());

      // informacja o zmianie obiektu
      fireValueObjectChanged();
    }

  }
}
