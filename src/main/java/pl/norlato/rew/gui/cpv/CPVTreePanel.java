/*
 * Titled panel that shows a CPVTree inside a scroll pane; the tree is created from getAppMain()
 * after the superclass constructor has run.
 */
package pl.norlato.rew.gui.cpv;

import java.awt.Component;

import javax.swing.JScrollPane;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.BaseTitledPanel;
import pl.norlato.cpv.gui.cpv.CPVTree;

public class CPVTreePanel extends BaseTitledPanel{
    private CPVTree cpvTree = new CPVTree(getAppMain());
    private JScrollPane scrollPane = new JScrollPane(cpvTree);

    public CPVTreePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        initBasePanel("CPV", null, scrollPane, null);
    }

}
