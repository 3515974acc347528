/*
 * Orders tree nodes by their order's subject, ignoring case, so "alpha" sorts before "Beta". Both
 * arguments must be ZamowienieNode with non-null subjects.
 */
package pl.norlato.rew.model.zamowienia;

import java.util.Comparator;

/**
 * Komparator Zamowien
 */
public class ZamowieniaNodeComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        ZamowienieNode zamowienieNode1 = (ZamowienieNode)o1;
        ZamowienieNode zamowienieNode2 = (ZamowienieNode)o2;
        
        return zamowienieNode1.getZamowienie().getPrzedmiot().compareToIgnoreCase(zamowienieNode2.getZamowienie().getPrzedmiot());
    }
}
