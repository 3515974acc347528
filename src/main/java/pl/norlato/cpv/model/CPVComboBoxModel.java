/*
 * Tree combo box model whose entries are copies of CPV code nodes. initDataAll appends copies of
 * every top-level child of the CPVRootNode tree, while initData clears the model and fills it from
 * a given array, preceded by a "WYBIERZ" placeholder. getSelectedCPVData and setSelectedCPVData
 * convert between the selected node and an ICPVData, matching entries by code. The array last
 * passed to initData is kept so that reinit, run when the filter is replaced, can rebuild the same
 * contents.
 */
package pl.norlato.cpv.model;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptAllFilter;
import com.cylera.swing.util.AcceptFilter;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import pl.norlato.application.base.AppMain;

public class CPVComboBoxModel
       extends JTreeComboBoxModel {
   private AcceptFilter acceptFilter = new AcceptAllFilter();
   private ICPVData[] cpvDataArray = null;
   
   private AppMain appMain;
   
 public CPVComboBoxModel(AppMain appMain) {
     super();
     this.appMain = appMain;
 }

 
 public AppMain getAppMain() {
     return appMain;
 }


protected void reinit()
     throws Exception
 {
     initData(cpvDataArray);
 }


/**
 * Unlike initData, this does not remove existing entries first, so calling it on a filled model
 * adds to what is already there; no placeholder is added.
 */
public synchronized void initDataAll()
  throws Exception
{
  CPVRootNode cpvRootNode = CPVRootNode.getInstance(this.getAppMain());

  for  (int i=0; i < cpvRootNode.getChildCount(); i++)
  {
    CPVTreeNode cpvTreeNode = (CPVTreeNode)cpvRootNode.getChildAt(i);
    addRootNode(cpvTreeNode.createCopy());
  }
  fireContentsChanged(this, -1, -1);
}

public void initData(ICPVData[] cpvDataArray)
  throws Exception
{
  // Clearing first keeps entries from an earlier call from remaining next to the new ones.
  super.removeAllElements();
  setCPVDataArray(cpvDataArray);
}



public ICPVData[] getCPVDataArray()
{
  return cpvDataArray;
}

 /**
  * One shared placeholder instance; getSelectedCPVData compares by identity, so only this exact
  * object is reported as no selection.
  */
 TreeNode emptyRootNode = new DefaultMutableTreeNode("WYBIERZ");
 
 private synchronized void setCPVDataArray(ICPVData[] cpvDataArray)
     throws Exception
 {
     
     this.cpvDataArray = cpvDataArray;
     
     // A null array leaves the model empty, without even the placeholder, though listeners are
     // still notified; an empty array leaves just the placeholder.
     if (cpvDataArray != null) {
         addRootNode(emptyRootNode);

         for (int i = 0; i < cpvDataArray.length; i++) {
             CPVTreeNode cpvTreeNode = CPVRootNode
             .getInstance(this.getAppMain()).getCPVTreeNode(
                     cpvDataArray[i].getCode()).createCopy();
             addRootNode(cpvTreeNode);
         }
     }
     fireContentsChanged(this, -1, -1);
 }

 /**
  * The placeholder is tested first, then the selection is unwrapped by type: an ICPVData is
  * returned as is, a CPVTreeNode yields its CPV data, a CPVUzupTreeNode yields its entry; no
  * selection or any other type gives null.
  */
 public ICPVData getSelectedCPVData() {
     if (getSelectedItem() == emptyRootNode) {
         return null;
     } else
         if (getSelectedItem() instanceof ICPVData) {
             return (ICPVData) getSelectedItem();
         } else
             if (getSelectedItem() instanceof CPVTreeNode) {
                 CPVTreeNode cpvTreeNode = (CPVTreeNode) getSelectedItem();
                 return cpvTreeNode.getCPVData();
             } else
                 if (getSelectedItem() instanceof CPVUzupTreeNode) {
                     CPVUzupTreeNode cpvUzupTreeNode = (CPVUzupTreeNode) getSelectedItem();
                     return cpvUzupTreeNode.getCPVDataUzup();
                 } else {
                     return null;
                 }

 }

 /**
  * Scans the elements in order and selects the first CPVTreeNode or CPVUzupTreeNode whose data
  * code equals the argument's, returning that node's own data object. A null argument or no match
  * leaves the selection unchanged and returns null.
  */
 public ICPVData setSelectedCPVData(ICPVData cpvData) {
     if (cpvData != null) {
         int count = getSize();

         for (int i = 0; i < count; i++) {

             if (getElementAt(i) instanceof CPVTreeNode) {

                 CPVTreeNode cpvTreeNode = (CPVTreeNode) getElementAt(i);
                 ICPVData cpvData2 = cpvTreeNode.getCPVData();
                 if (cpvData.getCode().equals(cpvData2.getCode())) {
                     setSelectedItem(cpvTreeNode);
                     return cpvData2;
                 }
             }
             if (getElementAt(i) instanceof CPVUzupTreeNode) {

                 CPVUzupTreeNode cpvUzupTreeNode = (CPVUzupTreeNode) getElementAt(i);
                 ICPVData cpvData2 = cpvUzupTreeNode
                 .getCPVDataUzup();
                 if (cpvData.getCode().equals(cpvData2.getCode())) {
                     setSelectedItem(cpvUzupTreeNode);
                     return cpvData2;
                 }
             }
         }
     }
     return null;
 }

 public AcceptFilter getAcceptFilter() {
     return acceptFilter;
 }

 /**
  * The model is rebuilt from the array kept by the last initData call; if the model was filled
  * only through initDataAll, that array is null and the rebuild leaves the model empty.
  */
 public void setAcceptFilter(AcceptFilter acceptFilter)
     throws Exception {
     this.acceptFilter = acceptFilter;
     reinit();
 }

}
