/*
 * Tree node that carries one CPVDataUzup as its user object; getCPVDataUzup casts it back.
 */
package pl.norlato.cpv.model;

import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing2.tree.JSTreeNode;

public class CPVUzupTreeNode extends JSTreeNode implements JTreeComboBoxNode {
    
    public CPVUzupTreeNode(CPVDataUzup cpvDataUzup) {
        super(cpvDataUzup);
    }

    public CPVDataUzup getCPVDataUzup () {
        return (CPVDataUzup)getUserObject();
    }
}
