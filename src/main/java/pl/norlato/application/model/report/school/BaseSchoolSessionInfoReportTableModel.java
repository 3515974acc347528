/*
 * Base for report tables built on school session info entries. Subclasses supply the entries
 * through getSchoolSessionInfoCount and getSchoolSessionInfoAt. This class sizes the table, offers
 * an accept hook and maps findEntity to a row index.
 */
package pl.norlato.application.model.report.school;

import com.cylera.swing2.table.SortableTableModel;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.base.AbstractReportTableModel;
import pl.norlato.dao.report.IReportFilterData;

public abstract class BaseSchoolSessionInfoReportTableModel extends AbstractReportTableModel implements SortableTableModel {

    protected IReportFilterData reportFilterData;


    public BaseSchoolSessionInfoReportTableModel(AppMain main) {
        super(main);
    }

    /**
     * Accepts every entry here; a subclass can override this to narrow the report.
     */
    public boolean accept(ISchoolSessionInfo schoolSessionInfo) {
        return true;
    }

    /**
     * Two rows follow the entries when there is at least one entry; with none, the row count is 0.
     */
    public int getRowCount() {
        if (getSchoolSessionInfoCount() > 0) {
            return getSchoolSessionInfoCount() + 2;
        } else {
            return 0;
        }
    }

    abstract public int getSchoolSessionInfoCount();

    abstract public ISchoolSessionInfo getSchoolSessionInfoAt(int index);

    @Override
    public int findEntity(IEntity entity) {
        if (entity instanceof ISchoolSessionInfo) {
            return findSchoolSessionInfo((ISchoolSessionInfo)entity);
        } else {
            return super.findEntity(entity);
        }
    }

    /**
     * Compares each entry in order via find. The first match gives its index plus
     * getFirstRowIndex, and no match gives -1.
     */
    public int findSchoolSessionInfo(ISchoolSessionInfo schoolSessionInfo) throws PatternSyntaxException {
        for (int i=0;i<getSchoolSessionInfoCount();i++) {
            ISchoolSessionInfo findSessionInfo = getSchoolSessionInfoAt(i);
            if (findSessionInfo.find(schoolSessionInfo)) {
                return i + getFirstRowIndex();
            }
        }
        return -1;
    }

    public int getFirstRowIndex() {
        return 0;
    }

    public int getLastRowIndex() {
        return getSchoolSessionInfoCount();
    }
}
