/*
 * Factory that returns a new InstructorAcceptFilter on each call; InstructorContext holds a shared
 * instance of it.
 */
package pl.norlato.application.gui.instructor;

import pl.norlato.application.model.instructor.InstructorAcceptFilter;

public class InstructorAcceptFilterProducer {
  public InstructorAcceptFilterProducer() {
  }

  public InstructorAcceptFilter createInstructorAcceptFilter() {
    return new InstructorAcceptFilter();
  }
}
