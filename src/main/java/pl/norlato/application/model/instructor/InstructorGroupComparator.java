/*
 * Orders instructor groups by name, ignoring case, and breaks ties by id when both groups have
 * one. Objects that are not groups sort after groups and compare as equal to each other.
 */
package pl.norlato.application.model.instructor;

import java.util.Comparator;

import melrovel.pl.norlato.data.instructor.IInstructorGroup;

//wiadomo co sortujemy
public class InstructorGroupComparator implements Comparator
{

	public int compare(Object o1, Object o2)
	{
		try
		{
			IInstructorGroup instructorGroup1 = (IInstructorGroup)o1;
			try
			{
				IInstructorGroup instructorGroup2 = (IInstructorGroup)o2;
				int result = instructorGroup1.getName().compareToIgnoreCase(instructorGroup2.getName());
				if (result == 0)
				{
					if (!instructorGroup1.isNullID() && !instructorGroup2.isNullID())
					{
						return instructorGroup1.getId().compareTo(instructorGroup2.getId());
					}
				}
				// When either id is null, equal names return 0, so the two groups count as equal.
				return result;
			}
			catch (ClassCastException e)
			{
				// do nothing
			}
			// Reached when o2 is not a group, which places o1 first.
			return -1;
		}
		catch (ClassCastException e)
		{
			try
			{
				IInstructorGroup instructorGroup2 = (IInstructorGroup)o2;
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
