/*
 * Orders instructors by code, ignoring case, and places those with a code before those without
 * one. When neither has a code, it falls back to comparing names, also ignoring case. Objects that
 * are not instructors sort after instructors, and two such objects compare as equal.
 */
package pl.norlato.application.model.instructor;

import com.cylera.common.string.StringUtil;

import java.util.Comparator;

import melrovel.pl.norlato.data.instructor.IInstructor;

//wiadomo co sortujemy
public class InstructorCodeComparator implements Comparator
{
	public int compare(Object o1, Object o2)
	{
		try
		{
			IInstructor instructor1 = (IInstructor)o1;

			try
			{
				IInstructor instructor2 = (IInstructor)o2;

				if (!StringUtil.isEmpty(instructor1.getCode()))
				{
					if (!StringUtil.isEmpty(instructor2.getCode()))
						return instructor1.getCode().compareToIgnoreCase(instructor2.getCode());

					// Only the first instructor has a code, so it sorts first.
					return -1;
				}

				if (!StringUtil.isEmpty(instructor2.getCode()))
					return 1;

				return instructor1.getName().compareToIgnoreCase(instructor2.getName());
			}
			catch (ClassCastException ee)
			{
			}
			// Reached when o2 is not an instructor, which places the instructor o1 first.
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
				return 0;
			}
		}
	}
}
