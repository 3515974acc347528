/*
 * Table for report views that exposes its report model and maps between the selected row and the
 * entity it holds, so a panel can reselect an entity after reloading.
 */
package pl.norlato.application.gui.report.base;

import melrovel.pl.norlato.data.base.IEntity;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.model.report.base.AbstractReportTableModel;

public class AbstractReportTable extends AppTable {


    private AbstractReportTableModel reportTableModel;

    public AbstractReportTable(AbstractReportTableModel reportTableModel, AppMain appMain) {
        super(reportTableModel, appMain);
        this.reportTableModel = reportTableModel;
    }

    public AbstractReportTableModel getReportTableModel() {
        return reportTableModel;
    }


    /**
     * Returns null whenever the selected node is not an IEntity, which includes a null node.
     */
    public IEntity getSelectedEntity() {
        Object node = getSelectedNode();
        if (node instanceof IEntity) {
            return (IEntity)node;
        }
        return null;
    }

    /**
     * A negative view index means the entity was not found; on success exactly that one row
     * becomes selected.
     */
    public boolean findEntity(IEntity entity) {
        if (entity != null) {
            int idx = convertFoundRowToView(getReportTableModel().findEntity(entity));
            if (idx >= 0) {
                getSelectionModel().setSelectionInterval(idx, idx);
                return true;
            }
        }
        return false;
    }
}
