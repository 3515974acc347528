/*
 * Titled panel that shows a CPVUzupTree inside a scroll pane, with the same "CPV" title as the
 * other CPV panels.
 */
package pl.norlato.rew.gui.cpv;

import java.awt.Component;

import javax.swing.JScrollPane;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.BaseTitledPanel;
import pl.norlato.cpv.gui.cpv.CPVUzupTree;

public class CPVUzupTreePanel extends BaseTitledPanel {
    private CPVUzupTree cpvUzupTree = new CPVUzupTree(getAppMain());
    private JScrollPane scrollPane = new JScrollPane(cpvUzupTree);

    public CPVUzupTreePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        initBasePanel("CPV", null, scrollPane, null);
    }

}
