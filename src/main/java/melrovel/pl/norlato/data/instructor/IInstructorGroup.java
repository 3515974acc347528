/*
 * Declares a group of instructors that can itself be rated and given bonus rates. It holds one
 * parent group, a collection of child groups and a collection of instructors. Each collection has
 * iterator, size, contains, add, remove and remove-all operations, plus a Recursive contains
 * variant.
 */
package melrovel.pl.norlato.data.instructor;

import java.util.Iterator;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.rater.IBonusRaterable;
import melrovel.pl.norlato.data.rater.IRaterable;

public interface IInstructorGroup extends IChildableGroup, IRaterable, IBonusRaterable
{
	public static final String PARAM_NAME = "instructorGroup.name";

	public void update(IInstructorGroup instructorGroup);

	public boolean find(IInstructorGroup instructorGroup) throws PatternSyntaxException;

	// field getters and setters
	public IInstructorGroup getInstructorGroup();

	public void setInstructorGroup(IInstructorGroup instructorGroup);

	// autocollection: Collection instructorGroups
	public Iterator instructorGroupsIterator();

	public int getInstructorGroupsSize();

	public boolean containsInstructorGroup(IInstructorGroup instructorGroup);

	public boolean addInstructorGroup(IInstructorGroup instructorGroup);

	public boolean removeInstructorGroup(IInstructorGroup instructorGroup);

	public void removeAllInstructorGroups();

	public boolean containsInstructorGroupRecursive(IInstructorGroup instructorGroup);

	// autocollection: Collection instructors
	public Iterator instructorsIterator();

	public int getInstructorsSize();

	public boolean containsInstructor(IInstructor instructor);

	public boolean addInstructor(IInstructor instructor);

	public boolean removeInstructor(IInstructor instructor);

	public void removeAllInstructors();

	public boolean containsInstructorRecursive(IInstructor instructor);
}
