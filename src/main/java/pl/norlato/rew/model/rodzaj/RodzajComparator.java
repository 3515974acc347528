package pl.norlato.rew.model.rodzaj;

import java.util.Comparator;

import melrovel.pl.norlato.rew.data.IRodzaj;

/**
 * Orders IRodzaj by case-sensitive name, unlike RodzajNodeComparator, which ignores case.
 */
public class RodzajComparator
	implements Comparator
{
public RodzajComparator()
{
}

/** Compares two IRodzaj objects by name. Objects that are not IRodzaj
 * are ordered after IRodzaj objects.
 *
 * @param obj1 the first object to be compared.
 * @param obj2 the second object to be compared.
 * @return a negative integer, zero, or a positive integer as the first
 *         argument is less than, equal to, or greater than the second.
 */
public int compare(Object obj1, Object obj2)
{
	// Casts are used as type tests; a null argument passes the cast and fails later on getName.
	try
	{
		IRodzaj rodzaj1 = (IRodzaj)obj1;
		try
		{
			IRodzaj rodzaj2 = (IRodzaj)obj2;
			return rodzaj1.getName().compareTo(rodzaj2.getName());
		}
		catch(ClassCastException e)
		{
			// An IRodzaj sorts before any non-IRodzaj.
			return -1;
		}
	}
	catch (ClassCastException e)
	{
		try
		{
			IRodzaj rodzaj2 = (IRodzaj)obj2;
			return 1;
		}
		catch(ClassCastException ex)
		{
			// Two non-IRodzaj objects are treated as equal.
			return 0;
		}
	}
}
}
