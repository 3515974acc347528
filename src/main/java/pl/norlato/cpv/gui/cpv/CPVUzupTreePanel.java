/*
 * Panel that holds a CPVUzupTree in a scroll pane filling the whole panel. getCpvUzupTree gives
 * access to the tree.
 */
package pl.norlato.cpv.gui.cpv;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.JScrollPane;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseGridBagPanel;

public class CPVUzupTreePanel extends BaseGridBagPanel {
    private CPVUzupTree cpvUzupTree;

    private JScrollPane scrollPane;

    public CPVUzupTreePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        cpvUzupTree = new CPVUzupTree(getAppMain());
        scrollPane = new JScrollPane(cpvUzupTree);
        
        // fill BOTH with weights of 1.0 lets the tree grow along with the panel.
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(scrollPane, 1, 1, 1.0, 1.0);
    }

    public CPVUzupTree getCpvUzupTree() {
        return cpvUzupTree;
    }
}
