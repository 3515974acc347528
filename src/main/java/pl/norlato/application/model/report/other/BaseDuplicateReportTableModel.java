/*
 * Backs a four-column report table that lists entities found to be duplicates. A subclass's init
 * fills abstractEntityCMList, and the table reads that list row by row through getRowCount and
 * getValueAt. Each row shows a 1-based ordinal, the entity's name, its code and its second code.
 * Renderer classes and resource-loaded headers are set once in the constructor.
 */
package pl.norlato.application.model.report.other;

import com.cylera.swing.util.AcceptAllFilter;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.table.SortableTableModel;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.LeftTableCellRenderer;
import com.cylera.swing2.table.renderers.RightTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import melrovel.pl.norlato.data.base.IAbstractEntityCM;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.base.AbstractReportTableModel;

public abstract class BaseDuplicateReportTableModel extends AbstractReportTableModel implements SortableTableModel {

    protected AcceptFilter acceptFilter = new AcceptAllFilter();
    protected List abstractEntityCMList = new ArrayList();

    public BaseDuplicateReportTableModel(AppMain appMain) {
        super(appMain);
        // Renderer classes line up with columnNames by position: the ordinal is right-aligned, the
        // name is left-aligned and both codes are centered.
        cTypes = new Class[]{RightTableCellRenderer.class,
                    LeftTableCellRenderer.class,
                    CenterTableCellRenderer.class,
                    CenterTableCellRenderer.class,
                  };
        columnNames = new String[]{ getResourceLoader().getText("baseReportSumTable.table.lp.column"),
                        getResourceLoader().getText("baseReportSumTable.table.name.column"),
                        getResourceLoader().getText("baseReportSumTable.table.code.column"),
                        getResourceLoader().getText("baseReportSumTable.table.secondCode.column"), };
    }

    /**
     * Implementations add the qualifying entities to abstractEntityCMList, then fire a data change
     * so the table redraws.
     */
    public abstract void init(Collection abstractEntityCMCollection, String reportTitle) throws Exception;

    public int getAbstractEntityCount() {
        return abstractEntityCMList.size();
    }

    public IAbstractEntityCM getAbstractEntityCMAt(int index) {
        return (IAbstractEntityCM)abstractEntityCMList.get(index);
    }

    public int getRowCount() {
        return getAbstractEntityCount();
    }


    /**
     * The NODE_COLUMN case returns the entity itself rather than a display value. Column 0 turns
     * the zero-based row index into a 1-based ordinal, so row 0 shows 1.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        IAbstractEntityCM abstractEntityCM = getAbstractEntityCMAt(rowIndex);
        switch (columnIndex) {
            case NODE_COLUMN: return abstractEntityCM;
            case 0: return rowIndex + 1;
            case 1: return abstractEntityCM.getName();
            case 2: return abstractEntityCM.getCode();
            case 3: return abstractEntityCM.getSecondCode();
        }
        return null;
    }

    public int getFirstRowIndex() {
        return 0;
    }

    /**
     * Equals the entity count, which is one past the last data row index, because data starts at
     * row 0 with no header or total rows.
     */
    public int getLastRowIndex() {
        return getAbstractEntityCount();
    }
}
