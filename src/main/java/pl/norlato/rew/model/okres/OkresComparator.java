/*
 * Orders IOkres objects by ascending begin date. Any non-IOkres object sorts after every IOkres,
 * and two non-IOkres objects compare as equal.
 */
package pl.norlato.rew.model.okres;

import java.util.Comparator;

import melrovel.pl.norlato.rew.data.IOkres;

/**
 * Comparator used in OkresTableModel
 *  
 */
public class OkresComparator implements Comparator {

	public int compare(Object o1, Object o2) {

		try {
			IOkres okres1=(IOkres)o1;
			try {
				IOkres okres2=(IOkres)o2;
				return okres1.getBeginDate().compareTo(okres2.getBeginDate());
			} catch (ClassCastException cce) {
			}
			// Reached only when o1 is an IOkres and o2 is not, so o1 sorts first.
			return -1;
		} catch (ClassCastException cce) {
			try {
				IOkres okres2=(IOkres)o2;
				return 1;
			} catch (ClassCastException cce2) {
			}
			return 0;
		}
	}
}
