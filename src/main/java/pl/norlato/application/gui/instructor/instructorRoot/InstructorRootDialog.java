package pl.norlato.application.gui.instructor.instructorRoot;

import java.awt.Component;
import java.awt.Dialog;

import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

/**
 * Dialog that edits or previews an instructor group through an InstructorRootPanel; edits are made
 * on a copy and stored only on OK.
 */
public class InstructorRootDialog extends PENFListDialog
{
	// =============================================================================================
	// properties
	// =============================================================================================
	// ---------------------------------------------------------------------------------------------
	/** Instructor group.*/
	private IInstructorGroup instructorGroup;
	/**
	 * Result of the last store; stays null when OK is pressed on a disabled panel or the dialog is
	 * closed without OK.
	 */
	private IInstructorGroup resultInstructorGroup;
	// ---------------------------------------------------------------------------------------------
	// references
	// ---------------------------------------------------------------------------------------------
	/** Instructor root panel. */
	private InstructorRootPanel instructorRootPanel;

	// =============================================================================================
	// constructors
	// =============================================================================================
	/**
	 * Creates an instance of the dialog class for the specified parent component and application
	 * main.
	 *
	 * @param parentComponent the parent component.
	 * @param appMain the application main.
	 *
	 * @return the dialog instance.
	 *
	 * @throws Exception if an exception occurs.
	 */
	public static InstructorRootDialog createDialog(Component parentComponent, AppMain appMain) throws Exception
	{
		// Only a Dialog parent becomes the owner; any other component gives a dialog built from
		// the application alone.
		if (parentComponent instanceof Dialog)
		{
			return new InstructorRootDialog((Dialog)parentComponent, appMain);
		}
		else
		{
			return new InstructorRootDialog(appMain);
		}
	}

	/**
	 * Constructs a dialog class for the specified application main.
	 *
	 * @param appMain the application main.
	 * @throws Exception if an exception occurs.
	 */
	protected InstructorRootDialog(AppMain appMain) throws Exception
	{
		super(appMain, "instructorGroup.dialog");
		initInstructorRootDialog();
	}

	/**
	 * Constructs a dialog class for the specified parent component and application main.
	 *
	 * @param parentComponent the parent dialog.
	 * @param appMain the application main.
	 * @throws Exception if an exception occurs.
	 */
	protected InstructorRootDialog(Dialog parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain, "instructorGroup.dialog");
		initInstructorRootDialog();
	}

	// ---------------------------------------------------------------------------------------------
	// initialization
	// ---------------------------------------------------------------------------------------------
	/**
	 * Initializes the dialog with components.
	 * @throws Exception if an exception occurs.
	 */
	protected void initInstructorRootDialog() throws Exception
	{
		instructorRootPanel = InstructorRootPanel.createInstance(this, getAppMain());
		initPENFListDialog(instructorRootPanel);
	}

	// =============================================================================================
	// methods
	// =============================================================================================
	/**
	 * Shows the dialog for previewing the specified instructor group.
	 *
	 * @param instructorGroup the instructor group.
	 */
	public void showDialogForPreview(IInstructorGroup instructorGroup)
	{
		super.showDialogForPreview(instructorGroup);
	}

	/**
	 * Shows the dialog for editing a copy of the specified instructor group.
	 *
	 * @param instructorGroup the instructor group.
	 *
	 * @return the stored instructor group, or <code>null</code> if nothing was stored.
	 */
	public IInstructorGroup showDialogForEdit(IInstructorGroup instructorGroup)
	{
		// The original is kept so that reset can take a fresh copy; the panel only ever edits the
		// copy, so cancelling leaves the original unchanged.
		this.instructorGroup = instructorGroup;
		super.showDialogForEdit(instructorGroup.createCopy());
		// Read after showDialogForEdit returns, which assumes a modal dialog whose OK action has
		// already run by then.
		return resultInstructorGroup;
	}

	// ---------------------------------------------------------------------------------------------
	// accessing
	// ---------------------------------------------------------------------------------------------
	/**
	 * Returns the instructor group shown in the panel.
	 *
	 * @return the instructor group.
	 */
	public IInstructorGroup getInstructorGroup()
	{
		return instructorRootPanel.getInstructorGroup();
	}

	// =============================================================================================
	// overridden methods, abstract methods
	// =============================================================================================
	/**
	 * Performs the enabling actions if the value object has changed.
	 */
	protected void valueObjectChanged()
	{
		// Any edit in the panel enables OK; nothing disables it again when a later edit restores
		// the original values.
		okAction.setEnabled(true);
	}

	/**
	 * Action when the OK button is pressed.
	 */
	protected void okAction() throws Exception
	{
		// A disabled panel, as in preview mode, closes the dialog without storing anything.
		if (instructorRootPanel.isEnabled())
		{
			IInstructorDAO instructorDAO = (IInstructorDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class);
			IInstructorGroup instructorGroup = getInstructorGroup();
			// The value stored is the copy held by the panel, not the original passed to
			// showDialogForEdit.
			resultInstructorGroup = instructorDAO.storeInstructorGroup(instructorGroup);

		}
		dispose();
	}

	/**
	 * Restores a fresh copy of the edited instructor group and refreshes the display.
	 */
	protected void resetAction() throws Exception
	{
		// Discards all edits by loading a new copy of the original group, which re-initialises
		// every page.
		super.showDialogForEdit(instructorGroup.createCopy());
	}
}
