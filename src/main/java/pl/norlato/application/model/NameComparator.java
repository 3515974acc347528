/*
 * Orders INameable objects by name, ignoring case. Ties break on entity id when both objects are
 * IEntity and have non-null ids. Objects that are not INameable sort after INameable ones and
 * compare equal to one another.
 */
package pl.norlato.application.model;

import java.util.Comparator;

import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.base.INameable;

public class NameComparator implements Comparator {

   public int compare(Object o1, Object o2) {
      try {
      INameable nameable1;
      nameable1 = (INameable)o1;
      try {
         INameable nameable2 = (INameable)o2;
         int result = nameable1.getName().compareToIgnoreCase(nameable2.getName()); 
         
         try {
        	 IEntity entity1 = (IEntity)nameable1;
        	 IEntity entity2 = (IEntity)nameable2;
             // Ties fall back to id only when both ids are set, so "abc" with id 3 against "ABC"
             // with id 7 gives a negative result.
             if(result == 0 && !entity1.isNullID() && !entity2.isNullID()){
                return entity1.getId().compareTo(entity2.getId());
             }
        }catch(ClassCastException exc2) {
    	   // don't implement IEntity
       }
        
        return result;
      }catch(ClassCastException e2) {
    	  // don't implement INameable
    	  return -1;
      }
      }catch(ClassCastException e1) {
         // don't implement INameable
         try {
     	   // o1 is not INameable; if o2 is, o1 is placed after it.
     	   INameable nameable2 = (INameable)o2;
     	   return 1;
        }catch(ClassCastException e2) {
      	  // don't implement INameable
      	  return 0;
        }
       }
   }
}
