/*
 * Orders RodzajNode objects by their IRodzaj names, ignoring case; any other argument type fails
 * the cast with ClassCastException.
 */
package pl.norlato.rew.model.rodzaj;

import java.util.Comparator;

public class RodzajNodeComparator
	implements Comparator
{
public RodzajNodeComparator()
{
}

public int compare(Object obj1, Object obj2)
{
	RodzajNode node1 = (RodzajNode)obj1;
	RodzajNode node2 = (RodzajNode)obj2;
	return node1.getRodzaj().getName().compareToIgnoreCase(
        node2.getRodzaj().getName());
}
}
