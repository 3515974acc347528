package pl.norlato.application.gui.renderers;

import com.cylera.swing.tree.HashedTreeRenderer;
import com.cylera.swing2.treetable.TreeTableColorer;

import java.util.Iterator;

/**
 * Tree renderer choosing a renderer by node class; colorer and time-period mode given to it are
 * passed on to every registered BaseTreeRenderer.
 */
public class AppHashedTreeRenderer extends HashedTreeRenderer {

    protected TreeTableColorer treeTableColorer;

    public AppHashedTreeRenderer() {
        super();
    }

    public TreeTableColorer getTreeTableColorer() {
        return treeTableColorer;
    }

    public void setTreeTableColorer(TreeTableColorer treeTableColorer) {
        this.treeTableColorer = treeTableColorer;
        // Only renderers already in the map get the colorer, and other renderer types are skipped;
        // renderers registered later keep their own until this is called again.
        for (Iterator i = map.values().iterator(); i.hasNext();) {
            Object renderer = i.next();
            if (renderer instanceof BaseTreeRenderer) {
                ((BaseTreeRenderer) renderer).setTreeTableColorer(treeTableColorer);
            }
        }
    }

    public void setForTimePeriod() {
        // Same rule as for the colorer: only BaseTreeRenderer entries present at the time of the
        // call are switched.
        for (Iterator i = map.values().iterator(); i.hasNext();) {
            Object renderer = i.next();
            if (renderer instanceof BaseTreeRenderer) {
                ((BaseTreeRenderer) renderer).setForTimePeriod();
            }
        }
    }
}
