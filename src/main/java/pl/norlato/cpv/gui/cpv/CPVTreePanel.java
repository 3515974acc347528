/*
 * Panel that holds a CPVTree in a scroll pane filling the whole panel. getCpvTree exposes the tree
 * so that its codes can be set and read.
 */
package pl.norlato.cpv.gui.cpv;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.JScrollPane;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseGridBagPanel;

public class CPVTreePanel extends BaseGridBagPanel {
    private CPVTree cpvTree;

    private JScrollPane scrollPane;
    
    public CPVTreePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        cpvTree = new CPVTree(getAppMain());
        scrollPane = new JScrollPane(cpvTree);
        
        // fill BOTH with weights of 1.0 lets the tree area take all the space the panel receives.
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(scrollPane, 1, 1, 1.0, 1.0);
 
    }

    public CPVTree getCpvTree() {
        return cpvTree;
    }
}
