package com.cylera.common.swing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * Operations on trees of TreeNode.
 */
public class TreeUtil {

    private TreeUtil() {
    }

    /**
     * The nodes of the tree in preorder: the node first, then the subtrees of its children in
     * order.
     */
    public static Enumeration preorderEnumeration(TreeNode node) {
        List nodes = new ArrayList();
        // The whole tree is collected now, so later changes to it do not show in the returned
        // enumeration.
        addPreorder(nodes, node);
        return Collections.enumeration(nodes);
    }

    private static void addPreorder(List nodes, TreeNode node) {
        nodes.add(node);
        for (int i = 0; i < node.getChildCount(); i++) {
            addPreorder(nodes, node.getChildAt(i));
        }
    }
}
