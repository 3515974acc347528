/*
 * Orders services by name, ignoring case, and breaks name ties by id when both have one. Anything
 * that is not an IService sorts after every service, and two such objects compare equal.
 */
package pl.norlato.application.model.service;

import java.util.Comparator;

import melrovel.pl.norlato.data.shop.IService;

public class ServiceComparator implements Comparator {
   
    /**
     * @see java.util.Comparator#compare(Object, Object)
     * 
     */
    public int compare(Object o1, Object o2) {
        try {
            IService obj1 = (IService)o1;
            try {
                IService obj2 = (IService)o2;
                
                int result = obj1.getName().compareToIgnoreCase(obj2.getName());
                
                // When either id is null, a name tie stays 0.
                if(result == 0 && !obj1.isNullID() && !obj2.isNullID()){
                    return obj1.getId().compareTo(obj2.getId());
                }else{
                    return result;
                }
                
            } catch (ClassCastException e2) {
                // o1 is a service and o2 is not, so o1 comes first.
                return -1;
            }
        } catch (ClassCastException e) {
            try {
                IService obj2 = (IService)o2;
                return 1;
            } catch (ClassCastException e2) {
                return 0;
            }
        }

    }
}
