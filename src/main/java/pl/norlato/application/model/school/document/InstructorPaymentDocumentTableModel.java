/*
 * Shows the positions of an instructor payment document as a nine-column table, with the same
 * column layout as the school session info table. Each row is a payment position. Most cells are
 * read from the position's school session info, while the instructor price and the description
 * come from the position itself. Only the description is editable, and an edit is written back to
 * the position and its row is repainted. Changing the instructor clears every position, and adding
 * a position is refused when one for the same school session is already present.
 */
package pl.norlato.application.model.school.document;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.DefaultTableCellRenderer;
import com.cylera.swing2.table.renderers.PercentTableCellRenderer;
import com.cylera.swing2.table.renderers.TimeDayTableCellRenderer;

import java.util.Date;

import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;
import melrovel.pl.norlato.data.school.IInstructorPaymentPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.AbstractPositionDocumentTableModel;

public class InstructorPaymentDocumentTableModel extends AbstractPositionDocumentTableModel {
    public InstructorPaymentDocumentTableModel(AppMain main) {
        super(main);

        // Uses the same renderer classes and headers as AbstractSchoolSessionInfoTableModel,
        // repeated here because this class does not extend it; the order must match the getValueAt
        // switch below.
        cTypes = new Class[] {
            DefaultTableCellRenderer.class,
            CenterTableCellRenderer.class,
            DateTableCellRenderer.class,
            TimeDayTableCellRenderer.class,
            CenterTableCellRenderer.class,
            CurrencyTableCellRenderer.class,
            PercentTableCellRenderer.class,
            CurrencyTableCellRenderer.class,
            String.class
        };

        columnNames = new String[] {
            getResourceLoader().getText("session.table.instructor.column"),
            getResourceLoader().getText("session.table.customer.column"),
            getResourceLoader().getText("session.table.startTime.column"),
            getResourceLoader().getText("session.table.sessionTime.column"),
            getResourceLoader().getText("session.table.rater.column"),
            getResourceLoader().getText("schoolSession.table.price.column"),
            getResourceLoader().getText("schoolSession.table.instructorPercent.column"),
            getResourceLoader().getText("schoolSession.table.instructorPrice.column"),
            getResourceLoader().getText("session.table.description.column")
        };

    }

    /**
     * Casts the document held by the superclass, so a document of another type raises
     * ClassCastException; a null document stays null.
     */
    public IInstructorPaymentDocument getInstructorPaymentDocument() {
        return (IInstructorPaymentDocument) getDocument();
    }

    public IInstructorPaymentPosition getInstructorPaymentPositionAt(int rowIndex) {
        return (IInstructorPaymentPosition) getPositionAt(rowIndex);
    }

    /**
     * Method getValueAt.
     * 
     * @param rowIndex
     *            int
     * @param columnIndex
     *            int
     * @return Object
     * 
     * @see javax.swing.table.AbstractTableModel#getValueAt(int,int)
     * 
     */
    public Object getValueAt(int rowIndex, int columnIndex) {

        IInstructorPaymentPosition paymentPosition = getInstructorPaymentPositionAt(rowIndex);

        switch (columnIndex) {
            case NODE_COLUMN: // whole row object
                return paymentPosition;
            case 0: // session.table.instructor.column
                return paymentPosition.getSchoolSessionInfo().getInstructor();
            case 1: // session.table.customer.column
                return paymentPosition.getSchoolSessionInfo().getCustomer();
            case 2: // session.table.startTime.column
                return new Date(paymentPosition.getSchoolSessionInfo().getStartTime());
            case 3: // session.table.sessionTime.column
                return new Long(paymentPosition.getSchoolSessionInfo().getSessionTime());
            case 4: // session.table.rater.column
                return paymentPosition.getSchoolSessionInfo().getRater();
            case 5: // schoolSession.table.price.column
                // The price column shows the session's brutto value here, not getPrice as in the
                // session info table.
                return paymentPosition.getSchoolSessionInfo().getBrutto();
            case 6: // schoolSession.table.instructorPercent.column
                return paymentPosition.getSchoolSessionInfo().getInstructorPercent();
            case 7: // schoolSession.table.instructorPrice.column
                // Read from the payment position rather than from its session info, unlike the
                // neighbouring columns.
                return paymentPosition.getInstructorPrice();
            case 8: // session.table.description.column
                return paymentPosition.getDescription();
            default:
                return null;
        }
    }

    /**
     * Method isCellEditable.
     * 
     * @param rowIndex
     *            int
     * @param columnIndex
     *            int
     * @return boolean
     * 
     * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
     * 
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the description column (8) accepts edits, and setValueAt handles just that column.
        return columnIndex == 8;
    }

    /**
     * Method setValueAt.
     * 
     * @param aValue
     *            Object
     * @param rowIndex
     *            int
     * @param columnIndex
     *            int
     * @see javax.swing.table.AbstractTableModel#setValueAt(Object, int, int)
     * 
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (columnIndex == 8) {
            // A value that is not a String fails the cast with ClassCastException; edits to any
            // other column are ignored.
            setDescription((String) aValue, rowIndex);
        }
    }

    public synchronized void setDescription(String value, int rowIndex) {
        // Looks the position up through the document by the same row index the view uses, then
        // refreshes that single row so the table shows the new text.
        IInstructorPaymentPosition paymentPosition = getInstructorPaymentDocument().getInstructorPaymentPositionAt(rowIndex);
        paymentPosition.setDescription(value);
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    public synchronized void setInstructor(IInstructor instructor) {
        IInstructorPaymentDocument instructorPaymentDocument = getInstructorPaymentDocument();

        // The comparison is by identity: passing the same instructor object leaves the positions
        // untouched, while any other object, including null, replaces the instructor and clears
        // the list.
        if (instructorPaymentDocument != null && instructorPaymentDocument.getInstructor() != instructor) {
            instructorPaymentDocument.setInstructor(instructor);
            int no = instructorPaymentDocument.getPositionCount();
            // Removes from the last index down so that each removal leaves the lower indices
            // valid; with three positions it removes index 2, then 1, then 0.
            for (int j = no - 1; j >= 0; j--) {
                IInstructorPaymentPosition pos = (IInstructorPaymentPosition) instructorPaymentDocument.removePositionAt(j);
            }
        }
        // Fired even when the document is null or the instructor did not change.
        fireTableDataChanged();
    }

    /**
     * Rejects a position whose school session id already appears in the document, throwing
     * DAOException with a localized warning before the superclass adds anything. For example, with
     * positions for sessions 5 and 9, adding session 9 throws and adding session 7 is passed on. A
     * position that is not an IInstructorPaymentPosition fails the cast first.
     */
    public synchronized void addPosition(IPosition position) throws Exception {
        IInstructorPaymentPosition pos = (IInstructorPaymentPosition) position;
        IInstructorPaymentDocument instructorPaymentDocument = getInstructorPaymentDocument();

        int no = instructorPaymentDocument.getPositionCount();
        for (int i = 0; i < no; i++) {
            // Ids are compared as long values, so two distinct Long objects holding the same
            // number count as a duplicate.
            if (instructorPaymentDocument.getInstructorPaymentPositionAt(i).getSchoolSessionInfo().getId().longValue() == pos
                .getSchoolSessionInfo()
                .getId()
                .longValue()) {
                throw new DAOException(getResourceLoader().getText("returnList.panel.loanObject.duplicate.warning"));
            }
        }
        super.addPosition(position);
    }

}
