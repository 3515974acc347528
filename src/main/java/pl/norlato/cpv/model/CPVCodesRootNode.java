/*
 * Root tree node labelled "Kody CPV" that gains one child per entry of a given array, each a copy
 * of the matching node from the tree returned by CPVRootNode.getInstance.
 */
package pl.norlato.cpv.model;

import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing2.tree.JSTreeNode;

import pl.norlato.application.base.AppMain;

public class CPVCodesRootNode
  extends JSTreeNode
  implements JTreeComboBoxNode
{

  private AppMain appMain;

  
  public CPVCodesRootNode(AppMain main) throws Exception
  {
    super("Kody CPV");
    appMain = main;
  }

  public AppMain getAppMain()
  {
    return appMain;
  }

  public void addCPVDataArray
    (ICPVData[] cpvDataArray) 
    throws Exception
  {
    // A null array adds no children and raises no error.
    if (cpvDataArray != null)
    {
      for (int i=0; i < cpvDataArray.length; i++)
      {
        // Each entry's code is looked up in that tree, and the copy, not the looked-up node
        // itself, is attached here.
        add(CPVRootNode.getInstance(this.getAppMain()).getCPVTreeNode
            (cpvDataArray[i].getCode()).createCopy());
      }      
    }
  }

}
