package pl.norlato.application.gui.instructor.instructorRoot;

import java.awt.Component;

import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.instructor.InstructorContext;
import pl.norlato.application.gui.instructor.instructorGroup.InstructorGroupRaterPanel;
import pl.norlato.application.gui.instructor.instructorGroup.InstructorGroupStdPanel;

/**
 * List panel with two pages, standard data and raters, both bound to the same instructor group
 * object.
 */
public class InstructorRootPanel extends ListPanel
{
	// =============================================================================================
	// properties
	// =============================================================================================
	// ---------------------------------------------------------------------------------------------
	// panels
	// ---------------------------------------------------------------------------------------------
	/** Panel for the standard instructor group data. */
	private InstructorGroupStdPanel instructorGroupStdPanel;
	/** Panel for the instructor group raters. */
	private InstructorGroupRaterPanel instructorGroupRaterPanel;
	// ---------------------------------------------------------------------------------------------
	/** Instructor group. */
	private IInstructorGroup instructorGroup;

	// =============================================================================================
	// constructors
	// =============================================================================================
	/**
	 * Creates an instance of the instructor root panel class for the specified parent component and
	 * application main.
	 *
	 * @param parentComponent the parent component.
	 * @param appMain the application main.
	 *
	 * @return the panel instance
	 *
	 * @throws Exception if an exception occurs.
	 */
	public static InstructorRootPanel createInstance(Component parentComponent, AppMain appMain) throws Exception
	{
		// Built through a shared producer, so the class actually created may be a subclass.
		return InstructorContext.instructorPanelProducer.createInstructorRootPanel(parentComponent, appMain);
	}

	/**
	 * Constructs an instance of <code>InstructorRootPanel</code> for the specified parent component
	 * and application main.
	 *
	 * @param parentComponent the parent component.
	 * @param appMain the application main.
	 *
	 * @throws Exception if an exception occurs.
	 */
	public InstructorRootPanel(Component parentComponent, AppMain appMain) throws Exception
	{
		// Child panels are created after the superclass constructor because they need the parent
		// component and application it stores.
		super(parentComponent, appMain, null);
		instructorGroupStdPanel = new InstructorGroupStdPanel(getParentComponent(), getAppMain());
		instructorGroupRaterPanel = new InstructorGroupRaterPanel(getParentComponent(), getAppMain());
		// Pages are added in this order, standard data first and raters second.
		addKeyNode(new KeyNode(getResourceLoader().getText(
			"instructorGroupStd.panel.keyNode.title"), instructorGroupStdPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText(
					"instructorGroupRater.panel.keyNode.title"), instructorGroupRaterPanel));
	}

	// =============================================================================================
	// methods
	// =============================================================================================
	/**
	 * Returns the instructor group.
	 *
	 * @return the instructor group.
	 */
	public IInstructorGroup getInstructorGroup()
	{
		return instructorGroup;
	}

	/**
	 * Sets the instructor group.
	 *
	 * @param instructorGroup the instructor group.
	 */
	public void setInstructorGroup(IInstructorGroup instructorGroup)
	{
		this.instructorGroup = instructorGroup;
	}

	// =============================================================================================
	// overridden methods, abstract methods
	// =============================================================================================
	/**
	 * This method initializes the panel for previewing an object.
	 *
	 * @param so the displayed object.
	 */
	protected void initForPreview(Object so)
	{
		super.initForPreview(so);
		// Every argument is cast to IInstructorGroup; any other object throws ClassCastException.
		// The group is stored here only after both pages have been initialised.
		instructorGroupStdPanel.initForPreview((IInstructorGroup)so);
		instructorGroupRaterPanel.initForPreview((IInstructorGroup)so);
		setInstructorGroup((IInstructorGroup)so);
	}

	/**
	 * This method initializes the panel for editing an object.
	 *
	 * @param so the edited object.
	 */
	protected void initForEdit(Object so)
	{
		// Both pages receive the same object, so an edit on either page changes the single copy
		// that the dialog stores.
		super.initForEdit(so);
		instructorGroupStdPanel.initForEdit((IInstructorGroup)so);
		instructorGroupRaterPanel.initForEdit((IInstructorGroup)so);
		setInstructorGroup((IInstructorGroup)so);
	}

	/**
	 * This method initializes the panel for a new object.
	 *
	 * @param so the new object.
	 */
	protected void initForNew(Object so)
	{
		super.initForNew(so);
		// For a new group the standard page must still receive a non-null object, since binding it
		// reads isRoot.
		instructorGroupStdPanel.initForNew((IInstructorGroup)so);
		instructorGroupRaterPanel.initForNew((IInstructorGroup)so);
		setInstructorGroup((IInstructorGroup)so);
	}
}
