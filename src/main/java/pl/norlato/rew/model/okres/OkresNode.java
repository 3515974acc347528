/*
 * Tree node that wraps one IOkres, passing it to super as the node object and also keeping it
 * typed for getOkres.
 */
package pl.norlato.rew.model.okres;

import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing2.tree.JSTreeNode;

import melrovel.pl.norlato.rew.data.IOkres;

public class OkresNode extends JSTreeNode implements JTreeComboBoxNode {

	private IOkres okres= null;

	public OkresNode(IOkres okres) {
		super(okres);
		this.okres=okres;
	}

	public IOkres getOkres() {
		return okres;
	}

}
