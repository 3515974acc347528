/*
 * Wraps an IRodzaj as a tree node for the tree combo box, passing it to the JSTreeNode constructor
 * and keeping a typed reference for getRodzaj.
 */
package pl.norlato.rew.model.rodzaj;

import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing2.tree.JSTreeNode;

import melrovel.pl.norlato.rew.data.IRodzaj;

public class RodzajNode 
    extends JSTreeNode 
    implements JTreeComboBoxNode
{
	private IRodzaj rodzaj;

    /** Creates a new instance of RodzajNode */
    public RodzajNode(IRodzaj rodzaj)
    {
        super(rodzaj);
        this.rodzaj = rodzaj;
    }
    
    public IRodzaj getRodzaj()
    {
        return rodzaj;
    }
}
