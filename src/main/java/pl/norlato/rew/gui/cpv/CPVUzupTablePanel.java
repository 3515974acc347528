/*
 * Titled panel that shows the uzup CPV list from CPVUzupRootNode in a scrollable CPVUzupTable.
 */
package pl.norlato.rew.gui.cpv;

import java.awt.Component;

import javax.swing.JScrollPane;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.BaseTitledPanel;
import pl.norlato.cpv.gui.cpv.CPVUzupTable;
import pl.norlato.cpv.model.CPVDataUzupTableModel;
import pl.norlato.cpv.model.CPVUzupRootNode;

public class CPVUzupTablePanel extends BaseTitledPanel {

   /**
    * Built in a field initializer, which runs after the superclass constructor, so getAppMain() is
    * ready by then.
    */
   private CPVUzupTable cpvUzupTable = new CPVUzupTable( new CPVDataUzupTableModel( CPVUzupRootNode.getInstance(getAppMain()).getCpvUzupList() ) );
   private JScrollPane scrollPane = new JScrollPane(cpvUzupTable);

    public CPVUzupTablePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        initBasePanel("CPV", null, scrollPane, null);
    }

}
