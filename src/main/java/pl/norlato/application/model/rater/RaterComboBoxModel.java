/*
 * Fills a flat tree combo box with raters from a collection. Only raters the filter accepts are
 * kept, each wrapped in a RaterNode and sorted by name. initData clears the list, stores the
 * collection and builds the nodes, and setAcceptFilter reuses the stored collection to rebuild.
 * The selection helpers scan the elements by index and select the first node whose rater matches a
 * code or id.
 */
package pl.norlato.application.model.rater;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import melrovel.pl.norlato.data.rater.IRater;

public class RaterComboBoxModel extends JTreeComboBoxModel
{
   private AcceptFilter acceptFilter = new RaterAcceptFilter();

   /**
    * The collection from the last initData call, kept so a new filter can be applied without the
    * caller passing it again.
    */
   private Collection raters = null;

   public RaterComboBoxModel()
   {
      super();
   }

   public RaterComboBoxModel(AcceptFilter acceptFilter)
   {
      super();
      this.acceptFilter = acceptFilter;
   }

   protected void reinit() throws Exception
   {
      initData(raters);
   }

   public void initData(Collection raters) throws Exception
   {
      super.removeAllElements();
      this.raters = raters;
      setRaters(raters);
   }

   private synchronized void setRaters(Collection raters)
   {
      List raterList = new ArrayList();
      if(raters != null)
      {
         Iterator i = raters.iterator();
         while(i.hasNext())
         {
            IRater rater = (IRater)i.next();
            if(getAcceptFilter().accept(rater))
            {
               RaterNode raterNode = new RaterNode(rater);
               raterList.add(raterNode);
            }
         }
         // RaterNodeComparator orders the nodes by name, case-sensitively.
         Collections.sort(raterList, new RaterNodeComparator());
         addRootNodes(new Vector(raterList));         
      }
      // Listeners are told the whole list changed, even when raters is null and nothing was added.
      fireContentsChanged(this, -1, -1);
   }

   public IRater getSelectedRater()
   {
      if(getSelectedItem() instanceof IRater)
         return (IRater)getSelectedItem();
      else if(getSelectedItem() instanceof RaterNode)
      {
         RaterNode raterNode = (RaterNode)getSelectedItem();
         return raterNode.getRater();
      }
      return null;
   }

   public IRater setSelectedRaterByCode(String code)
   {
      if(code != null && code.length() > 0)
      {
         int counter = getSize();
         for(int i = 0; i < counter; i++)
         {
            // Only RaterNode elements are checked, and the first whose rater accepts the code
            // wins.
            if(getElementAt(i) instanceof RaterNode)
            {
               RaterNode raterNode = (RaterNode)getElementAt(i);
               IRater rater = raterNode.getRater();
               if(rater.acceptByCode(code))
               {
                  setSelectedItem(raterNode);
                  return rater;
               }
            }
         }
      }
      return null;
   }

   public IRater setSelectedRaterById(long id)
   {
      // A negative id returns null without scanning.
      if(id >= 0)
      {
         int counter = getSize();
         for(int i = 0; i < counter; i++)
         {
            if(getElementAt(i) instanceof RaterNode)
            {
               RaterNode raterNode = (RaterNode)getElementAt(i);
               IRater rater = raterNode.getRater();
               if(id == rater.getId().longValue())
               {
                  setSelectedItem(raterNode);
                  return rater;
               }
            }
         }
      }
      return null;
   }

   public AcceptFilter getAcceptFilter()
   {
      return acceptFilter;
   }

   public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception
   {
      this.acceptFilter = acceptFilter;
      reinit();
   }

}
