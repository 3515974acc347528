/*
 * Header cell for one instructor column: it hides the left label and shows the instructor's name
 * as text and tooltip, looked up by its column index.
 */
package pl.norlato.application.gui.school.calendar;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.gui.organizer.day.JHeaderPanel;

public class JInstructorHeaderPanel extends JHeaderPanel {
	public JInstructorHeaderPanel(JOrganizerInstructorColumnHeader columnHeader, int column) {
		super(columnHeader, column);
		headerLeftLabel.setVisible(false);
	}

	public IInstructor getInstructor() {
		// The column index must be below the view panel's instructor count.
		return ((JDaysInstructorViewPanel) getColumnHeader().getDaysViewPanel()).getInstructorAt(column);
	}

	public void updateComponent() {
		super.updateComponent();
		headerLabel.setVisible(true);
		
		setHeaderText(getInstructor().getName());
		setToolTipText(getHeaderText());
	}
}
