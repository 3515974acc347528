package pl.norlato.rew.model.wydatki;

import java.util.Comparator;

import melrovel.pl.norlato.rew.data.IWydatek;

/**
 * Orders IWydatek by date ascending; non-IWydatek objects sort last.
 */
public class WydatkiComparator
	implements Comparator
{
public WydatkiComparator()
{
}

/** Compares two IWydatek objects by date. Objects that are not IWydatek
 * are ordered after IWydatek objects.
 *
 * @param obj1 the first object to be compared.
 * @param obj2 the second object to be compared.
 * @return a negative integer, zero, or a positive integer as the first
 *         argument is less than, equal to, or greater than the second.
 */
public int compare(Object obj1, Object obj2)
{
	try
	{
		IWydatek wydatek1 = (IWydatek)obj1;
		try
		{
			IWydatek wydatek2 = (IWydatek)obj2;
			// Both dates must be non-null or compareTo throws.
			return wydatek1.getDate().compareTo(wydatek2.getDate());
		}
		catch(ClassCastException e)
		{
			// An IWydatek sorts before any non-IWydatek.
			return -1;
		}
	}
	catch (ClassCastException e)
	{
		try
		{
			IWydatek wydatek2 = (IWydatek)obj2;
			return 1;
		}
		catch(ClassCastException ex)
		{
			// Two non-IWydatek objects are treated as equal.
			return 0;
		}
	}
}
}
