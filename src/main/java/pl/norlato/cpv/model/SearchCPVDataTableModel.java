/*
 * Table model that shows only the records matching a search, taken from either the main or the
 * supplementary dictionary. find scans the chosen list into searchList and fires a data change.
 * getRowCount and getCPVData read only searchList, so the table stays empty until find is called.
 */
package pl.norlato.cpv.model;

import java.util.ArrayList;
import java.util.List;

import pl.norlato.application.base.AppMain;

public class SearchCPVDataTableModel extends CPVDataTableModel {
    
    private List searchList = new ArrayList();
    private AppMain main;
    
    public SearchCPVDataTableModel(AppMain main) throws Exception {
        this(CPVRootNode.getInstance(main).getCpvList(),main);
    }
    
    public SearchCPVDataTableModel(List dataList,AppMain main) {
    	super(dataList);
        this.main = main;
    }
    
    public void clear () {
        searchList.clear();
        fireTableDataChanged();
    }
    
    /**
     * Expects find already in upper case, as find prepares it; records with no code never match.
     * Example: text "Papier" upper-cases to "PAPIER", which contains "PIE", so it matches.
     */
    public boolean accept ( ICPVData cpvData, String find, boolean findCode ) {
        if (cpvData.getCode() == null) {
            return false;
        }
        if (findCode) {
            return cpvData.getCode().toUpperCase().indexOf(find) >= 0;
        } else {
            return cpvData.getText().toUpperCase().indexOf(find) >= 0;
        }
    }
    
    public synchronized void find ( String find, boolean findCode, boolean findUzup ) throws Exception {
        searchList.clear();
        if (findUzup) {
            // Replaces the inherited cpvList, so the source list stays switched until the next
            // find.
            cpvList = CPVUzupRootNode.getInstance(main).getCpvUzupList();
        } else {
            cpvList = CPVRootNode.getInstance(main).getCpvList();
        }
        find = find.toUpperCase();
        for (int i=0, size=cpvList.size();i<size;i++) {
            ICPVData cpvData = (ICPVData)(cpvList.get(i));
            if (accept(cpvData, find, findCode)) {
                searchList.add(cpvData);
            }
        }
        fireTableDataChanged();
    }

    public int getRowCount() {
        return searchList.size();
    }

    public ICPVData getCPVData(int index) {
        return (ICPVData)searchList.get(index);
    }

}
