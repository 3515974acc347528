/*
 * Tree node that carries one CPVData as its user object and can deep-copy its subtree. createCopy
 * makes a new node for the same data and has createCopyChild rebuild the children recursively. The
 * copy therefore has new nodes but shares the CPVData objects with the source.
 */
package pl.norlato.cpv.model;

import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing2.tree.JSTreeNode;

import javax.swing.tree.TreeNode;

public class CPVTreeNode extends JSTreeNode implements JTreeComboBoxNode {
    
    public CPVTreeNode(CPVData cpvData) {
        super(cpvData);
    }

    public CPVData getCPVData () {
        return (CPVData)getUserObject();
    }
    
    /**
     * Copies are added in a first pass and recursed into in a second, pairing source child i with
     * this node's child i. That pairing holds only when this node starts with no children and
     * every source child is a CPVTreeNode.
     */
    protected CPVTreeNode createCopyChild ( CPVTreeNode fromTreeNode ) {
        // first add copies of the direct children only
        for (int i=0;i<fromTreeNode.getChildCount();i++) { 
            TreeNode treeNode = fromTreeNode.getChildAt(i);
            if (treeNode instanceof CPVTreeNode) {
                CPVTreeNode childCpvTreeNode = (CPVTreeNode)treeNode;
                CPVTreeNode cpvTreeNode = new CPVTreeNode(childCpvTreeNode.getCPVData());
                add(cpvTreeNode);
            }
        }
        // now create copy and add sub-childs 
        for (int i=0;i<fromTreeNode.getChildCount();i++) { 
            TreeNode treeNode = fromTreeNode.getChildAt(i);
            if (treeNode instanceof CPVTreeNode) {
                CPVTreeNode childCpvTreeNode = (CPVTreeNode)treeNode;
                CPVTreeNode mainCpvTreeNode = (CPVTreeNode)getChildAt(i);
                mainCpvTreeNode.createCopyChild(childCpvTreeNode);
            }
        }
        return this;
    }
    
    public CPVTreeNode createCopy () {
        CPVTreeNode cpvTreeNode = new CPVTreeNode(getCPVData());
        cpvTreeNode.createCopyChild(this);
        return cpvTreeNode;
    }
}
