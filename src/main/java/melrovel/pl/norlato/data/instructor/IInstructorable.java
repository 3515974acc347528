/*
 * Marks an object that holds one instructor, which is read and replaced through this getter and
 * setter pair.
 */
package melrovel.pl.norlato.data.instructor;

public interface IInstructorable
{
	public IInstructor getInstructor();

	public void setInstructor(IInstructor instructor);
}
