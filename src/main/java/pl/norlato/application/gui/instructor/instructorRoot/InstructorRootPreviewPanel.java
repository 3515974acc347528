package pl.norlato.application.gui.instructor.instructorRoot;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.instructor.instructorGroup.InstructorGroupPreviewPanel;

/**
 * This is the instructorRoot panel class for preview only.
 */
public class InstructorRootPreviewPanel extends InstructorGroupPreviewPanel
{
	// =============================================================================================
	// constructors
	// =============================================================================================
	/**
	 * Constructs an instance of <code>InstructorRootPreviewPanel</code> for the specified parent component
	 * and application main.
	 *
	 * @param parentComponent the parent component.
	 * @param appMain the application main.
	 *
	 * @throws Exception if an exception occurs.
	 */
	public InstructorRootPreviewPanel(Component parentComponent, AppMain appMain) throws Exception
	{
		// Adds no behaviour; all preview layout is inherited from InstructorGroupPreviewPanel
		// under the root-specific class name.
		super(parentComponent, appMain);
	}
}
