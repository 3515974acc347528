/*
 * Orders article groups by name, ignoring case, with no id tie-break. Objects that are not groups
 * sort after groups and compare equal to one another.
 */
package pl.norlato.application.model.article;

import java.util.Comparator;

import melrovel.pl.norlato.data.shop.IArticleGroup;

public class ArticleGroupComparator implements Comparator {

   public int compare(Object o1, Object o2) {
      try {
      IArticleGroup articleGroup1;
      articleGroup1 = (IArticleGroup)o1;
      try {
         IArticleGroup articleGroup2 = (IArticleGroup)o2;
         // Groups with equal names compare as 0; Collections.sort is stable, so they keep their
         // iterator order.
         return articleGroup1.getName().compareToIgnoreCase(articleGroup2.getName());
      }catch(ClassCastException e2) {
     	  // don't implement IArticleGroup
     	  return -1;
       }
      }catch(ClassCastException e1) {
        // don't implement IArticleGroup
        try {
    	   IArticleGroup articleGroup2 = (IArticleGroup)o2;
    	   return 1;
       }catch(ClassCastException e2) {
     	  // don't implement IArticleGroup
     	  return 0;
       }
      }
   }
}
