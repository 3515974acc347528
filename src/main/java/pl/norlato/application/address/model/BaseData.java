package pl.norlato.application.address.model;

import java.util.Collections;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

/**
 * Node of the address tree (country, province, district, city, quarter) with its name; this base
 * is a leaf, BaseParentData holds children.
 */
public class BaseData implements TreeNode {
    protected BaseParentData parentData;
    protected String name;

    /**
     * The name is left null, so toString returns null for combo boxes.
     */
    protected BaseData(BaseParentData parentData) {
        this.parentData = parentData;
    }

    protected BaseData(BaseParentData parentData, String name) {
        this.parentData = parentData;
        this.name = name;
    }

    public BaseParentData getParentData() {
        return parentData;
    }

    public void setParentData(BaseParentData parentData) {
        this.parentData = parentData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Combo boxes show the node by its name.
     */
    public String toString() {
        return name;
    }

    public TreeNode getChildAt(int childIndex) {
        // This is a leaf: no index is valid, and every index yields null rather than throwing.
        return null;
    }

    public int getChildCount() {
        return 0;
    }

    public TreeNode getParent() {
        return parentData;
    }

    public int getIndex(TreeNode node) {
        // -1 is TreeNode's answer for a node that is not a child.
        return -1;
    }

    public boolean getAllowsChildren() {
        return false;
    }

    public boolean isLeaf() {
        return true;
    }

    public Enumeration children() {
        // Returns an empty enumeration rather than null, so callers can iterate without a check.
        return Collections.emptyEnumeration();
    }
}
