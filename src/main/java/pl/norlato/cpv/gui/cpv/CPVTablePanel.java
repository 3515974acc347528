/*
 * Panel that shows a CPVTable filled from the list of the shared CPVRootNode instance, inside a
 * scroll pane that stretches over the whole panel.
 */
package pl.norlato.cpv.gui.cpv;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.JScrollPane;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.cpv.model.CPVDataTableModel;
import pl.norlato.cpv.model.CPVRootNode;

public class CPVTablePanel extends BaseGridBagPanel {
    private CPVTable cpvTable;

    private JScrollPane scrollPane;

    public CPVTablePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        cpvTable = new CPVTable(new CPVDataTableModel(CPVRootNode.getInstance(getAppMain()).getCpvList()));
        scrollPane = new JScrollPane(cpvTable);

        // fill BOTH with weights of 1.0 lets the scroll pane grow in both directions along with
        // the panel.
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(scrollPane, 1, 1, 1.0, 1.0);
    }

    public CPVTable getCpvTable() {
        return cpvTable;
    }
}
