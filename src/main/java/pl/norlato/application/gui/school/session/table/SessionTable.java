/*
 * Displays school sessions in a table backed by a SchoolCalendarModel, and offers access to the
 * selected session, reload helpers, selection of a given session and row highlighting. Row indexes
 * are converted between view and model, so lookups still work when the view order differs from the
 * model.
 */
package pl.norlato.application.gui.school.session.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.table.TableCellRenderer;

import melrovel.pl.norlato.data.hibernate.school.SchoolSessionInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.model.school.SchoolCalendarModel;

/**
 * School session data table
 */
public class SessionTable extends AppTable {

    /**
     * The same model instance given to super, kept here with its concrete type for
     * calendar-specific calls.
     */
    private SchoolCalendarModel calendarModel;

    public SessionTable(AppMain appMain) throws Exception {
        this(new SchoolCalendarModel(appMain), appMain);
    }

    public SessionTable(SchoolCalendarModel dm, AppMain appMain) {
        super(dm, appMain);

        calendarModel = dm;
    }

    public SchoolCalendarModel getSessionTableModel() {
        return calendarModel;
    }

    /**
     * Returns null when nothing is selected or the selected node is not a session.
     */
    public ISchoolSessionInfo getSelectedSessionInfo() {
        Object o = getSelectedNode();
        if (o instanceof ISchoolSessionInfo) {
            return (ISchoolSessionInfo) o;
        }
        return null;
    }

    /**
     * The selection is cleared after each reload, so callers must select a row again if they need
     * one.
     */
    public void initData() throws Exception {
        getSessionTableModel().initData();
        clearSelection();
    }

    public void clearData() {
        getSessionTableModel().clearData();
    }

    /**
     * Sets the type, reloads, and then selects the first row, if any, so a non-empty table always
     * starts with row 0 selected.
     */
    public void initDataType(int type) throws Exception {
        getSessionTableModel().setType(type);
        initData();
        if (getRowCount() > 0) {
            getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    public boolean findSessionInfo(ISchoolSessionInfo sessionInfo) {
        // A negative position means the session is not in the model or is filtered out of the
        // view, and then the selection is left unchanged.
        int pos = convertFoundRowToView(getSessionTableModel().findOrganizerData(sessionInfo));
        if (pos >= 0) {
            getSelectionModel().setSelectionInterval(pos, pos);
            return true;
        } else {
            return false;
        }
    }

    @Override
    /**
     * Prepare renderer to highlight styles
     * 
     */
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);

        // Selected cells keep the selection colour on screen; when printing, every row is checked.
        if (isPaintingForPrint() || !isCellSelected(row, column)) {
            ISchoolSessionInfo organizerData = (ISchoolSessionInfo) getSessionTableModel().getOrganizerDataAt(
                    convertRowIndexToModel(row));
            // Every session whose status is not closed gets an orange background.
            if (organizerData.getStatus() != SchoolSessionInfo.STATUS_CLOSED) {
                c.setBackground(new Color(255, 150, 100));

            }
        }
        return c;
    }
}
