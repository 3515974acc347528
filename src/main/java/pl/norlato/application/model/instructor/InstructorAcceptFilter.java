/*
 * Decides which instructor groups and instructors pass into a filtered tree or list. Groups are
 * checked only against the group active flag. Instructors are rejected when showInstructors is
 * false, then checked against activeOnly, and then, if a template instructor is set, matched with
 * its find method. A null Boolean flag turns its check off. The showEmptyGroups flag is not
 * checked in accept; tree builders read it through EmptyGroupAcceptFilter.
 */
package pl.norlato.application.model.instructor;

import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.model.EmptyGroupAcceptFilter;

public class InstructorAcceptFilter implements EmptyGroupAcceptFilter, AcceptFilter
{
	// akceptacja szablonowa
	protected IInstructor instructor;
	/**
	 * TRUE keeps only active groups, FALSE keeps only inactive ones, and null accepts both. The
	 * same rule applies to activeOnly for instructors.
	 */
	protected Boolean groupActiveOnly = Boolean.TRUE;
	protected Boolean activeOnly = Boolean.TRUE;
	protected boolean showInstructors = true;
	protected boolean showEmptyGroups = true;

	public static Object createCopyInstance(InstructorAcceptFilter instructorAcceptFilter)
	{
		return new InstructorAcceptFilter(instructorAcceptFilter);
	}

	/************************************/
	/*** GETTERY / SETTERY / KONSTRUKTORY ***/
	/************************************/

	 public InstructorAcceptFilter createCopy()
	{
		// createCopyInstance is declared to return Object, hence the cast back.
		return (InstructorAcceptFilter)createCopyInstance(this);
	}

	public InstructorAcceptFilter()
	{
		// do nothing
	}

	/**
	 * This constructor leaves the template instructor null, so no template matching takes place.
	 */
	public InstructorAcceptFilter(Boolean groupActiveOnly, Boolean activeOnly, boolean showInstructors, boolean showEmptyGroups)
	{
		this.groupActiveOnly = groupActiveOnly;
		this.activeOnly = activeOnly;
		this.showInstructors = showInstructors;
		this.showEmptyGroups = showEmptyGroups;
	}

	public InstructorAcceptFilter(InstructorAcceptFilter instructorAcceptFilter)
	{
		groupActiveOnly = instructorAcceptFilter.groupActiveOnly;
		activeOnly = instructorAcceptFilter.activeOnly;
		showInstructors = instructorAcceptFilter.showInstructors;
		showEmptyGroups = instructorAcceptFilter.showEmptyGroups;
		// The template is passed through its own createCopy instead of being assigned directly; a
		// null template stays null.
		if (instructorAcceptFilter.getInstructor() != null)
			setInstructor((IInstructor)instructorAcceptFilter.getInstructor().createCopy());
	}

	/**
	 * Only the template is set here; the flags keep their defaults of TRUE, TRUE, true and true.
	 */
	public InstructorAcceptFilter(IInstructor instructor)
	{
		this.instructor = instructor;
	}

	public IInstructor getInstructor()
	{
		return instructor;
	}

	public void setInstructor(IInstructor instructor)
	{
		this.instructor = instructor;
	}

	public Boolean getGroupActiveOnly()
	{
		return groupActiveOnly;
	}

	public void setGroupActiveOnly(Boolean groupActiveOnly)
	{
		this.groupActiveOnly = groupActiveOnly;
	}

	public Boolean getActiveOnly()
	{
		return activeOnly;
	}

	public void setActiveOnly(Boolean activeOnly)
	{
		this.activeOnly = activeOnly;
	}

	public boolean isShowInstructors()
	{
		return showInstructors;
	}

	public void setShowInstructors(boolean showInstructors)
	{
		this.showInstructors = showInstructors;
	}

	public boolean isShowEmptyGroups()
	{
		return showEmptyGroups;
	}

	public void setShowEmptyGroups(boolean showEmptyGroups)
	{
		this.showEmptyGroups = showEmptyGroups;
	}

	/**
	 * The group test runs before the instructor test. An object of neither type is always
	 * accepted.
	 */
	public boolean accept(Object arg)
	{
		if(arg instanceof IInstructorGroup)
			return accept((IInstructorGroup)arg);
		if(arg instanceof IInstructor)
			return accept((IInstructor)arg);
		return true;
	}

	public boolean accept(IInstructorGroup instructorGroup)
	{
		// For example, with groupActiveOnly TRUE an inactive group gives true != false and is
		// rejected.
		if (getGroupActiveOnly() != null && getGroupActiveOnly().booleanValue() != instructorGroup.isActive())
			return false;
		return true;
	}

	public boolean accept(IInstructor instructor)
	{
		if (!isShowInstructors())
			return false;

		if (getActiveOnly() != null && getActiveOnly().booleanValue() != instructor.isActive())
			return false;

		// The template match runs only after the flag checks pass, and its result becomes the
		// answer.
		if (getInstructor() != null)
			return instructor.find(getInstructor());

		return true;
	}
}
