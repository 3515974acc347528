/*
 * Tree node that keeps its children in an ArrayList in insertion order and answers the
 * javax.swing.tree.TreeNode child queries from it; getList hands out that same list, which
 * AddressComboBoxModel shows directly.
 */
package pl.norlato.application.address.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

public class BaseParentData extends BaseData {
    protected ArrayList arrayList = new ArrayList();

    protected BaseParentData(BaseParentData parentData) {
        super(parentData);
    }

    protected BaseParentData(BaseParentData parentData, String name) {
        super(parentData, name);
    }

    public void addData(BaseData baseData) {
        arrayList.add(baseData);
    }

    public BaseData getDataAt(int index) {
        return (BaseData) arrayList.get(index);
    }

    public int getDataCount() {
        return arrayList.size();
    }

    public List getList() { return arrayList; }
    
    public TreeNode getChildAt(int childIndex) {
        return getDataAt(childIndex);
    }

    public int getChildCount() {
        return getDataCount();
    }

    /**
     * Uses indexOf, so a node that is not a child gives -1.
     */
    public int getIndex(TreeNode node) {
        return arrayList.indexOf(node);
    }

    public boolean getAllowsChildren() {
        return true;
    }

    /**
     * Every parent node reports itself as a non-leaf, even with no children.
     */
    public boolean isLeaf() {
        return false;
    }

    public Enumeration children() {
        return Collections.enumeration(arrayList);
    }
}
