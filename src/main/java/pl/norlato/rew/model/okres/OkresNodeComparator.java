/*
 * Orders OkresNode objects by their periods' begin dates, ascending; both arguments must be
 * OkresNode.
 */
package pl.norlato.rew.model.okres;

import java.util.Comparator;

/**
 * Comparator used in OkresComboBoxModel
 *  
 */
public class OkresNodeComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		OkresNode node1 = (OkresNode) o1;
		OkresNode node2 = (OkresNode) o2;
		return node1.getOkres().getBeginDate().compareTo(node2.getOkres().getBeginDate());
	}
}
