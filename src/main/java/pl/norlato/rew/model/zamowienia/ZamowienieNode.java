/*
 * Tree node that wraps one order: it passes the order to JSTreeNode as the node object and keeps
 * its own typed reference for getZamowienie.
 */
package pl.norlato.rew.model.zamowienia;

import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing2.tree.JSTreeNode;

import melrovel.pl.norlato.rew.data.IZamowienie;

public class ZamowienieNode extends JSTreeNode implements JTreeComboBoxNode  {

    private IZamowienie zamowienie;

    public ZamowienieNode(IZamowienie zamowienie) {
        super(zamowienie);
        this.zamowienie = zamowienie;
    }

    public IZamowienie getZamowienie() {
        return zamowienie;
    }
}
