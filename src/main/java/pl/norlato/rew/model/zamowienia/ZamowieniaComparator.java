package pl.norlato.rew.model.zamowienia;

import java.util.Comparator;

import melrovel.pl.norlato.rew.data.IZamowienie;

/**
 * Komparator Zamowien
 */
public class ZamowieniaComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
    	
	// Orders sort before non-orders, and an order without a date sorts first; two non-orders are
	// equal.
	try {
		IZamowienie zamowienie1 = (IZamowienie)o1;
	
		try {
			IZamowienie zamowienie2 = (IZamowienie)o2;
			// When both dates are null the orders are equal.
			if (zamowienie1.getDate() == null) return zamowienie2.getDate() == null ? 0 : -1;
			if (zamowienie2.getDate() == null) return 1;
			return zamowienie1.getDate().compareTo(zamowienie2.getDate());
		} catch (java.lang.ClassCastException e2) {
			return -1;
		}
		
	} catch (java.lang.ClassCastException e1) {
		try {
			// the cast alone decides whether o2 is an order
			IZamowienie zamowienie2 = (IZamowienie)o2;
			return 1;
		} catch (java.lang.ClassCastException e2) {
			return 0;
		}
	}
    }
}
