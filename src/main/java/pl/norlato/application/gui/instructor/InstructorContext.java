/*
 * Holds the static, shared producers for instructor panels and filters; assigning a different
 * producer changes what every later call creates.
 */
package pl.norlato.application.gui.instructor;

public class InstructorContext {
  public static InstructorPanelProducer instructorPanelProducer = new
      InstructorPanelProducer();
  public static InstructorAcceptFilterProducer instructorAcceptFilterProducer = new
      InstructorAcceptFilterProducer();

  public InstructorContext() {
  }
}
