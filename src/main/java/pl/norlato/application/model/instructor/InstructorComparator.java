/*
 * Orders instructors by name, ignoring case, and breaks ties by id when both instructors have one.
 * Objects that are not instructors sort after instructors and compare as equal to each other.
 */
package pl.norlato.application.model.instructor;

import java.util.Comparator;

import melrovel.pl.norlato.data.instructor.IInstructor;

//wiadomo co sortujemy
public class InstructorComparator implements Comparator
{

	public int compare(Object o1, Object o2)
	{
		try
		{
			IInstructor instructor1 = (IInstructor)o1;
			try
			{
				IInstructor instructor2 = (IInstructor)o2;
				int result = instructor1.getName().compareToIgnoreCase(instructor2.getName());
				if (result == 0)
				{
					if (!instructor1.isNullID() && !instructor2.isNullID())
					{
						return instructor1.getId().compareTo(instructor2.getId());
					}
				}
				// When either id is null, equal names return 0, so the two instructors count as
				// equal.
				return result;
			}
			catch (ClassCastException e)
			{
				// do nothing
			}
			// Reached when o2 is not an instructor, which places o1 first.
			return -1;
		}
		catch (ClassCastException e)
		{
			try
			{
				IInstructor instructor2 = (IInstructor)o2;
				return 1;
			}
			catch (ClassCastException ee)
			{
				// do nothing
			}
			return 0;
		}
	}
}
