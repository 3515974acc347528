/*
 * Builds a list panel of six child panels, each added as a key node under a localised title. Three
 * instructor data panels are initialised for finding on the filter's instructor, and three
 * tri-state panels are bound to the filter itself. initForEdit stores the filter and, if it has no
 * instructor, creates one through the instructor DAO and attaches it. It then initialises all six
 * children from that one filter, so they all edit the same objects. Instances are normally
 * obtained through createInstance, which delegates to the panel producer in InstructorContext.
 */
package pl.norlato.application.gui.instructor.filter;

import java.awt.Component;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.instructor.InstructorContext;
import pl.norlato.application.gui.instructor.instructor.InstructorParentPanel;
import pl.norlato.application.gui.instructor.instructor.InstructorPersonPanel;
import pl.norlato.application.gui.instructor.instructor.InstructorStdPanel;
import pl.norlato.application.model.instructor.InstructorAcceptFilter;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

public class InstructorFilterPanel extends ListPanel {

  /**
   * Field initialisers run after ListPanel's constructor returns, so getParentComponent and
   * getAppMain already hold the values passed to super. These constructors can throw checked
   * exceptions, which is why the constructor below declares throws Exception.
   */
  private InstructorStdPanel instructorStdPanel = new InstructorStdPanel(getParentComponent(),getAppMain());
  private InstructorPersonPanel instructorPersonPanel = new InstructorPersonPanel(getParentComponent(),getAppMain());
  private InstructorParentPanel instructorParentPanel = new InstructorParentPanel(getParentComponent(),getAppMain());
  private InstructorActiveFilterPanel instructorActiveFilterPanel = new InstructorActiveFilterPanel(getParentComponent(),getAppMain());
  private InstructorGroupActiveFilterPanel instructorGroupActiveFilterPanel = new InstructorGroupActiveFilterPanel(getParentComponent(),getAppMain());
  private InstructorGroupEmptyFilterPanel instructorGroupEmptyFilterPanel = new InstructorGroupEmptyFilterPanel(getParentComponent(),getAppMain());
  private InstructorAcceptFilter instructorAcceptFilter;

  /**
   * Callers go through this factory, so the producer in InstructorContext decides which concrete
   * panel is created.
   */
  public static InstructorFilterPanel createInstance(Component parentcomponent,
                                            AppMain appMain) throws Exception {

    return InstructorContext.
        instructorPanelProducer.
        createInstructorFilterPanel(parentcomponent, appMain);
  }

  public InstructorFilterPanel(Component parentComponent,
                     AppMain appMain) throws Exception {
    super(parentComponent, appMain, null);
    addKeyNode(new KeyNode(getResourceLoader().getText("instructorStd.panel.keyNode.title"), instructorStdPanel));
    addKeyNode(new KeyNode(getResourceLoader().getText("instructorPerson.panel.keyNode.title"), instructorPersonPanel));
    addKeyNode(new KeyNode(getResourceLoader().getText("instructorParent.panel.keyNode.title"), instructorParentPanel));
    addKeyNode(new KeyNode(getResourceLoader().getText("instructorActiveFilter.panel.keyNode.title"), instructorActiveFilterPanel));

    addKeyNode(new KeyNode(getResourceLoader().getText("instructorGroupActiveFilter.panel.keyNode.title"), instructorGroupActiveFilterPanel));
    addKeyNode(new KeyNode(getResourceLoader().getText("instructorGroupEmptyFilter.panel.keyNode.title"), instructorGroupEmptyFilterPanel));
  }

  public InstructorAcceptFilter getInstructorAcceptFilter() {
    return instructorAcceptFilter;
  }

  public void setInstructorAcceptFilter(InstructorAcceptFilter instructorAcceptFilter) {
    this.instructorAcceptFilter = instructorAcceptFilter;
  }

  /**
   * The base class runs first. A value that is not an InstructorAcceptFilter fails the cast with
   * ClassCastException, and null fails on the getInstructor call.
   */
  protected void initForEdit(Object valueObject) {
    super.initForEdit(valueObject);
    setInstructorAcceptFilter((InstructorAcceptFilter)valueObject);
    IInstructor instructor = getInstructorAcceptFilter().getInstructor();
    if (instructor == null) {
      // If the DAO throws, the stack trace is printed and null is stored as the instructor, so the
      // three data panels below receive null.
      try {
        instructor = ((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class))
            .createInstructorInstance(null);
      } catch (Exception e) {
        e.printStackTrace();
      }
      getInstructorAcceptFilter().setInstructor(instructor);
    }
    // All three data panels receive the same instructor object held by the filter.
    instructorStdPanel.initForFind(getInstructorAcceptFilter().getInstructor());
    instructorPersonPanel.initForFind(getInstructorAcceptFilter().getInstructor());
    instructorParentPanel.initForFind(getInstructorAcceptFilter().getInstructor());

    // Each call refreshes that panel's radio buttons from the filter's current tri-state field.
    instructorActiveFilterPanel.initForEdit(getInstructorAcceptFilter());
    instructorGroupActiveFilterPanel.initForEdit(getInstructorAcceptFilter());
    instructorGroupEmptyFilterPanel.initForEdit(getInstructorAcceptFilter());
  }
}
