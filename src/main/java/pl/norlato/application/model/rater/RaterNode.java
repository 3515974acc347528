/*
 * Tree node that carries a rater as its user object, with a typed getter so callers need no cast.
 */
package pl.norlato.application.model.rater;

import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing2.tree.JSTreeNode;

import melrovel.pl.norlato.data.rater.IRater;

public class RaterNode extends JSTreeNode implements JTreeComboBoxNode
{
   private IRater rater;

   public RaterNode(IRater rater)
   {
      super(rater);
      this.rater = rater;
   }

   public IRater getRater()
   {
      return rater;
   }
}
