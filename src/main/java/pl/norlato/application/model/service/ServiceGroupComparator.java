/*
 * Orders service groups by name, ignoring case, and breaks name ties by id when both groups have
 * one. Objects that are not groups sort after every group, and two of them compare equal.
 */
package pl.norlato.application.model.service;

import java.util.Comparator;

import melrovel.pl.norlato.data.shop.IServiceGroup;

public class ServiceGroupComparator implements Comparator {
   
    /**
     * @see java.util.Comparator#compare(Object, Object)
     * 
     */
    public int compare(Object o1, Object o2) {
        try {
            IServiceGroup obj1 = (IServiceGroup)o1;
            try {
                IServiceGroup obj2 = (IServiceGroup)o2;
                
                int result = obj1.getName().compareToIgnoreCase(obj2.getName());
                
                if(result == 0 && !obj1.isNullID() && !obj2.isNullID()){
                    return obj1.getId().compareTo(obj2.getId());
                }else{
                    return result;
                }
                
            } catch (ClassCastException e2) {
                // o1 is a group and o2 is not, so o1 sorts first.
                return -1;
            }
        } catch (ClassCastException e) {
            try {
                IServiceGroup obj2 = (IServiceGroup)o2;
                // Only o2 is a group, so o1 sorts after it.
                return 1;
            } catch (ClassCastException e2) {
                return 0;
            }
        }

    }
}
