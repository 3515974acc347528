/*
 * Base for instructor report tables. Subclasses supply the instructor rows through
 * getInstructorCount and getInstructorAt. This class sizes the table from those rows and, for
 * findEntity, finds the row that holds a given instructor.
 */
package pl.norlato.application.model.report.school;

import com.cylera.swing2.table.SortableTableModel;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.base.AbstractReportTableModel;
import pl.norlato.dao.report.IReportFilterData;

public abstract class BaseInstructorReportTableModel extends AbstractReportTableModel implements SortableTableModel {

    protected IReportFilterData reportFilterData;


    public BaseInstructorReportTableModel(AppMain main) {
        super(main);
    }

    public boolean accept(IInstructor instructor) {
        return true;
    }

    /**
     * Two rows follow the instructor rows whenever there is at least one instructor. With no
     * instructors the table is empty rather than showing only those two rows.
     */
    public int getRowCount() {
        if (getInstructorCount() > 0) {
            return getInstructorCount() + 2;
        } else {
            return 0;
        }
    }

    abstract public int getInstructorCount();

    abstract public IInstructor getInstructorAt(int index);

    @Override
    public int findEntity(IEntity entity) {
        if (entity instanceof IInstructor) {
            return findInstructor((IInstructor)entity);
        } else {
            return super.findEntity(entity);
        }
    }

    /**
     * Checks rows in order with find. The first match returns its index offset by
     * getFirstRowIndex, and no match returns -1.
     */
    public int findInstructor(IInstructor instructor) throws PatternSyntaxException {
        for (int i=0;i<getInstructorCount();i++) {
            IInstructor findInstructor = getInstructorAt(i);
            if (findInstructor.find(instructor)) {
                return i + getFirstRowIndex();
            }
        }
        return -1;
    }

    public int getFirstRowIndex() {
        return 0;
    }

    public int getLastRowIndex() {
        return getInstructorCount();
    }
}
