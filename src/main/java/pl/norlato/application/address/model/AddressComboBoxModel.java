/*
 * Combo box model over a plain List, which setParentData takes as the very list a region node
 * returns from getList, with setSelected picking an item by its text.
 */
package pl.norlato.application.address.model;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.AbstractComboBoxModel;

import java.util.List;

public class AddressComboBoxModel extends AbstractComboBoxModel {

    protected List dataList;

    public AddressComboBoxModel() {
    }
    
    public AddressComboBoxModel(List dataList) {
        this.dataList = dataList;
    }

    public AddressComboBoxModel(BaseParentData parentData) {
        dataList = parentData.getList();
    }

    public List getDataList() {
        return dataList;
    }
    /**
     * Replaces the list and fires contentsChanged with both indexes -1 to mark the whole contents
     * as changed; null is allowed and reads as size 0.
     */
    public synchronized void setDataList(List dataList_) {
        this.dataList = dataList_;            
        
        fireContentsChanged(this, -1, -1);            
    }
    public synchronized void setParentData(BaseParentData parentData) {
        // no parent selected: the list becomes empty
        setDataList(parentData != null ? parentData.getList() : null);
    }

    public int getSize() { 
        if (dataList != null) {
            return dataList.size(); 
        }
        else {
            return 0;
        }
    }
    public Object getElementAt(int index) { return dataList.get(index); }
    
    /**
     * Selects the first item whose toString equals name ignoring case and returns true. A name
     * StringUtil.isEmpty accepts clears the selection and returns false; a name with no match
     * returns false and leaves the selection as it was.
     */
    public boolean setSelected(String name) {
System.out.println("SetSelected: " + name);

        if (StringUtil.isEmpty(name)) {
            setSelectedItem(null);
            fireContentsChanged(this, -1, -1);                        

            return false;
        }
        else {
            for (int x=0;x<getSize();x++) {
                if (name.equalsIgnoreCase(getElementAt(x).toString())) {
                    setSelectedItem(getElementAt(x));
                    fireContentsChanged(this, -1, -1);            

                    return true;
                }
            }
            return false;
        }
    }
}
