/*
 * Titled panel that shows the full CPV list in a scrollable table, built from the list held by
 * CPVRootNode.
 */
package pl.norlato.rew.gui.cpv;

import java.awt.Component;

import javax.swing.JScrollPane;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.BaseTitledPanel;
import pl.norlato.cpv.model.CPVDataTableModel;
import pl.norlato.cpv.model.CPVRootNode;

public class CPVTablePanel extends BaseTitledPanel {

   /**
    * This uses the CPVTable from the cpv.gui.cpv package, not the one in this package, and is
    * created after the superclass constructor has set up getAppMain().
    */
   private pl.norlato.cpv.gui.cpv.CPVTable cpvTable = new pl.norlato.cpv.gui.cpv.CPVTable( new CPVDataTableModel( CPVRootNode.getInstance(getAppMain()).getCpvList() ) );
   private JScrollPane scrollPane = new JScrollPane(cpvTable);

    public CPVTablePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        initBasePanel("CPV", null, scrollPane, null);
    }

}
