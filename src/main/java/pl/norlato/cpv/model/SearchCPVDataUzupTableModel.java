/*
 * Search-only table model over the supplementary dictionary. find keeps the entries whose code or
 * text contains the query, ignoring case. getRowCount and getCPVDataUzup read only those results,
 * so the table is empty until the first search.
 */
package pl.norlato.cpv.model;

import java.util.ArrayList;
import java.util.List;

import pl.norlato.application.base.AppMain;

public class SearchCPVDataUzupTableModel extends CPVDataUzupTableModel {
    
    private List searchList = new ArrayList();
    private AppMain main;
    
    public SearchCPVDataUzupTableModel(AppMain main) throws Exception {
        this(CPVUzupRootNode.getInstance(main).getCpvUzupList(),main);
    }
    
    public SearchCPVDataUzupTableModel(List dataList,AppMain main) {
    	super(dataList);
        this.main = main;
    }
    
    /**
     * The query must already be upper case; entries with no code, such as sekcja and grupa rows,
     * never match.
     */
    public boolean accept ( CPVDataUzup cpvDataUzup, String find, boolean findCode ) {
        if (cpvDataUzup.getCode() == null) {
            return false;
        }
        if (findCode) {
            return cpvDataUzup.getCode().toUpperCase().indexOf(find) >= 0;
        } else {
            return cpvDataUzup.getText().toUpperCase().indexOf(find) >= 0;
        }
    }

    public synchronized void find ( String find, boolean findCode )  {
        // Earlier results are dropped and the whole inherited cpvUzupList is rescanned on every
        // call.
        searchList.clear();
        find = find.toUpperCase();
        for (int i=0, size=cpvUzupList.size();i<size;i++) {
            CPVDataUzup cpvDataUzup = (CPVDataUzup)(cpvUzupList.get(i));
            if (accept(cpvDataUzup, find, findCode)) {
                searchList.add(cpvDataUzup);
            }
        }
        fireTableDataChanged();
    }
    
    public int getRowCount() {
        return searchList.size();
    }
    
    public CPVDataUzup getCPVDataUzup(int index) {
        return (CPVDataUzup)searchList.get(index);
    }
    
}
