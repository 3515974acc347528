/*
 * Assembles the editor for one instructor group from three sub-panels (standard data, parent
 * group, raters), each registered as a key node of the ListPanel base. Each init method first runs
 * the matching ListPanel init, then hands the same group object to every sub-panel, and finally
 * stores it so getInstructorGroup returns it. The parent and rater sub-panels write user changes
 * straight into that object, so reading it back after editing yields the edited state.
 */
package pl.norlato.application.gui.instructor.instructorGroup;

import java.awt.Component;

import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.instructor.InstructorContext;

/**
 * Panel kartoteczny grupy instruktorów.
 *
 * @see #initForPreview(Object)
 * @see #initForNew(Object)
 * @see #initForEdit(Object)
 */
public class InstructorGroupPanel extends ListPanel {
  // komponenty
  private InstructorGroupStdPanel instructorGroupStdPanel =
      new InstructorGroupStdPanel(getParentComponent(), getAppMain());
  /**
   * Field initializers like these run after the ListPanel constructor returns, so
   * getParentComponent and getAppMain here see whatever that constructor has already stored.
   */
  private InstructorGroupParentPanel instructorGroupParentPanel =
      new InstructorGroupParentPanel(getParentComponent(), getAppMain());
  private InstructorGroupRaterPanel instructorGroupRaterPanel =
      new InstructorGroupRaterPanel(getParentComponent(), getAppMain());

  // pola
  private IInstructorGroup instructorGroup;

  /**
   * Tworzy instancję panelu kartotecznego do edycji danych grupy instruktorów
   */
  public static InstructorGroupPanel createInstance(Component parentComponent,
      AppMain appMain) throws Exception {
    // Instances come from the producer held in InstructorContext rather than from a direct
    // constructor call; InstructorGroupDialog obtains its panel this way.
    return InstructorContext.instructorPanelProducer.createInstructorGroupPanel(
        parentComponent, appMain);
  }

  public InstructorGroupPanel(Component parentComponent,
      AppMain appMain) throws Exception {
    super(parentComponent, appMain, null);

    // inicjacja wezlow
    addKeyNode(new KeyNode(getResourceLoader().getText(
        "instructorGroupStd.panel.keyNode.title"),
        instructorGroupStdPanel));
    // Key nodes are registered in this order: standard data, parent group, raters.
    addKeyNode(new KeyNode(getResourceLoader().getText(
        "instructorGroupParent.panel.keyNode.title"),
        instructorGroupParentPanel));
    addKeyNode(new KeyNode(getResourceLoader().getText(
        "instructorGroupRater.panel.keyNode.title"),
        instructorGroupRaterPanel));
  }

  /**
   * Returns the object passed to the most recent init call, or null if no init has run yet.
   */
  public IInstructorGroup getInstructorGroup() {
    return instructorGroup;
  }

  public void setInstructorGroup(IInstructorGroup instructorGroup) {
    this.instructorGroup = instructorGroup;
  }

  @Override
  protected void initForPreview(Object object) {
    // Each cast throws ClassCastException if the object is not an IInstructorGroup; the edit and
    // new variants below keep the same order of base init, then sub-panels, then storing the
    // group.
    super.initForPreview(object);

    // inicjacja podpaneli
    instructorGroupStdPanel.initForPreview((IInstructorGroup) object);
    instructorGroupParentPanel.initForPreview((IInstructorGroup) object);
    instructorGroupRaterPanel.initForPreview((IInstructorGroup) object);

    setInstructorGroup((IInstructorGroup) object);
  }

  @Override
  protected void initForEdit(Object object) {
    super.initForEdit(object);

    // inicjacja podpaneli
    instructorGroupStdPanel.initForEdit((IInstructorGroup) object);
    instructorGroupParentPanel.initForEdit((IInstructorGroup) object);
    instructorGroupRaterPanel.initForEdit((IInstructorGroup) object);

    setInstructorGroup((IInstructorGroup) object);
  }

  @Override
  protected void initForNew(Object object) {
    super.initForNew(object);

    // inicjacja podpaneli
    instructorGroupStdPanel.initForNew((IInstructorGroup) object);
    instructorGroupParentPanel.initForNew((IInstructorGroup) object);
    instructorGroupRaterPanel.initForNew((IInstructorGroup) object);

    setInstructorGroup((IInstructorGroup) object);
  }
}
