/*
 * Orders articles by name, ignoring case, and falls back to id when the names tie and both ids are
 * set. Objects that are not articles sort after articles and compare equal to one another.
 */
package pl.norlato.application.model.article;

import java.util.Comparator;

import melrovel.pl.norlato.data.shop.IArticle;

public class ArticleComparator implements Comparator {

   public int compare(Object o1, Object o2) {
      try {
      IArticle article1;
      article1 = (IArticle)o1;
      try {
         IArticle article2 = (IArticle)o2;
         int result = article1.getName().compareToIgnoreCase(article2.getName()); 
            // "Bolt" with id 2 against "bolt" with id 9 ties on name, so the ids decide and the
            // result is negative.
            if(result == 0 && !article1.isNullID() && !article2.isNullID()){
               return article1.getId().compareTo(article2.getId());
            }
        return result;
      }catch(ClassCastException e2) {
     	  // don't implement IArticle
     	  return -1;
       }
      }catch(ClassCastException e1) {
        // don't implement IArticle
        try {
    	   IArticle article2 = (IArticle)o2;
    	   return 1;
       }catch(ClassCastException e2) {
     	  // don't implement IArticle
     	  return 0;
       }
      }
   }
}
