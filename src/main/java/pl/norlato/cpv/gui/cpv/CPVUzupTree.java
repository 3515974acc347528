/*
 * JTree over the shared CPVUzupRootNode, with the root hidden, CPVTreeRenderer labels and JTree's
 * default selection mode.
 */
package pl.norlato.cpv.gui.cpv;

import javax.swing.JTree;

import pl.norlato.application.base.AppMain;
import pl.norlato.cpv.model.CPVUzupRootNode;

public class CPVUzupTree extends JTree {
    public CPVUzupTree(AppMain appMain) throws Exception {
        super(CPVUzupRootNode.getInstance(appMain));
        setRootVisible(false);
        setShowsRootHandles(true);
        setCellRenderer(new CPVTreeRenderer());
    }
}
