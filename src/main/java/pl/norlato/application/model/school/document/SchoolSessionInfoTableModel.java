/*
 * Holds school session info rows in memory for the abstract session table model. Its load, clear,
 * add and remove operations notify listeners of a full data change, and it offers lookups by id
 * and by equality.
 */
package pl.norlato.application.model.school.document;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;

public class SchoolSessionInfoTableModel extends AbstractSchoolSessionInfoTableModel {
    /**
     * Row order is insertion order, so row index i maps to element i.
     */
    private Vector sessionInfoList = new Vector();

    public SchoolSessionInfoTableModel(AppMain main) {
        super(main);
    }

    public ISchoolSessionInfo getSessionInfo(int i) {
        return (ISchoolSessionInfo) sessionInfoList.get(i);
    }

    public int getSessionInfoCount() {
        return sessionInfoList.size();
    }

    public synchronized void clearData() {
        sessionInfoList.clear();
        fireTableDataChanged();
    }

    /**
     * Replaces the rows with copies of the given objects. countAll runs only on copies that are
     * not finished, and it runs on the copy rather than on the caller's object. The parameter
     * shadows the field, so the field is reached through this.
     */
    public synchronized void init(Collection sessionInfoList) throws Exception {
        this.sessionInfoList.clear();
        Iterator i = sessionInfoList.iterator();
        while (i.hasNext()) {
            ISchoolSessionInfo sessionInfo = (ISchoolSessionInfo) i.next();
            ISchoolSessionInfo sessionInfoCopy = (ISchoolSessionInfo) sessionInfo.createCopy();
            if (!sessionInfoCopy.isFinished()) {
                sessionInfoCopy.countAll();
            }
            this.sessionInfoList.add(sessionInfoCopy);
        }
        fireTableDataChanged();
    }

    public synchronized void addSchoolSessionInfo(ISchoolSessionInfo sessionInfo) {
        sessionInfoList.add(sessionInfo);
        fireTableDataChanged();
    }

    public synchronized void removeSchoolSessionInfo(ISchoolSessionInfo sessionInfo) {
        // Removes the first element equal to the argument; a value that is absent changes nothing
        // but still fires a refresh.
        sessionInfoList.remove(sessionInfo);
        fireTableDataChanged();
    }

    /**
     * Scans linearly by id value and returns null when no row matches.
     */
    public ISchoolSessionInfo getSchoolSessionInfoByID(long id) {

        int no = getSessionInfoCount();
        for (int i = 0; i < no; i++) {
            ISchoolSessionInfo sessionInfo = getSessionInfo(i);
            if (id == sessionInfo.getId().longValue()) {
                return sessionInfo;
            }
        }
        return null;
    }

    public int getIndexOfSchoolSessionInfo(ISchoolSessionInfo sessionInfo) {
        return sessionInfoList.indexOf(sessionInfo);
    }

}
