/*
 * Panel that shows a CPVUzupTable, filled from the list of the shared CPVUzupRootNode instance,
 * inside a JTableScrollPane stretched over the whole panel.
 */
package pl.norlato.cpv.gui.cpv;

import com.cylera.swing.JTableScrollPane;

import java.awt.Component;
import java.awt.GridBagConstraints;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.cpv.model.CPVDataUzupTableModel;
import pl.norlato.cpv.model.CPVUzupRootNode;

public class CPVUzupTablePanel extends BaseGridBagPanel {
    private CPVUzupTable cpvUzupTable;

    private JTableScrollPane scrollPane;

    public CPVUzupTablePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        cpvUzupTable = new CPVUzupTable(new CPVDataUzupTableModel(CPVUzupRootNode.getInstance(getAppMain()).getCpvUzupList()));
        scrollPane = new JTableScrollPane(cpvUzupTable);
        
        // fill BOTH with weights of 1.0 lets the scroll pane take all available space.
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(scrollPane, 1, 1, 1.0, 1.0);
    }

    public CPVUzupTable getCpvUzupTable() {
        return cpvUzupTable;
    }
}
