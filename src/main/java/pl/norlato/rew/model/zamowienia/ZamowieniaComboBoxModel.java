/*
 * Tree combo-box model that holds the orders passing an AcceptFilter, each wrapped in a
 * ZamowienieNode and sorted by subject. initData stores the source collection and rebuilds the
 * contents. Changing the filter or the status calls reinit, which rebuilds from that stored
 * collection, so those changes show orders only after initData has supplied one. Each rebuild
 * prints its elapsed times to standard output.
 */
package pl.norlato.rew.model.zamowienia;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import melrovel.pl.norlato.rew.data.IZamowienie;

/**
 * Model obslugujacy listy zamowien REW
 */
public class ZamowieniaComboBoxModel extends JTreeComboBoxModel {

    /**
     * The default filter has no criteria set, so only expense-linked orders are left out.
     */
    private AcceptFilter acceptFilter = new ZamowieniaAcceptFilter();

    /**
     * Kept so reinit can rebuild after a filter change; null until initData is called.
     */
    private Collection zamowieniaCollection =  null;

    public ZamowieniaComboBoxModel() {
        super();
    }

    public ZamowieniaComboBoxModel(AcceptFilter acceptFilter) {
        super();

        this.acceptFilter = acceptFilter;
    }

    protected void reinit() throws Exception {
        this.initData(zamowieniaCollection);
    }

    
    public void initData(Collection zamowieniaCollection) throws Exception {
        // Clears first, so a null collection leaves the model empty, though listeners are still
        // notified.
        super.removeAllElements();

        this.zamowieniaCollection = zamowieniaCollection;
        this.setZamowieniaCollection(zamowieniaCollection);
    }

    /**
     * Synchronized so two rebuilds do not interleave while filling and sorting the list.
     */
    private synchronized void setZamowieniaCollection(Collection zamowieniaCollection) {
    	long startTime = System.currentTimeMillis();
    	
        List zamowieniaList = new ArrayList();

        if (zamowieniaCollection != null) {
	        Iterator i = zamowieniaCollection.iterator();
	        while(i.hasNext()) {
	            IZamowienie zamowienie = (IZamowienie)i.next();
	
	            if (getAcceptFilter().accept(zamowienie)) {
	       		    zamowieniaList.add(new ZamowienieNode(zamowienie));
	            }
	        }
	        System.out.println("ZAMOWIENIE COMBOBOX MODEL ADD : " + (System.currentTimeMillis() - startTime));	        
	        // Sorts by subject ignoring case, before the nodes are added.
	        Collections.sort(zamowieniaList, new ZamowieniaNodeComparator());
	        System.out.println("ZAMOWIENIE COMBOBOX MODEL SORT : " + (System.currentTimeMillis() - startTime));	        	        
	        addRootNodesREW(new Vector(zamowieniaList));        
	        System.out.println("ZAMOWIENIE COMBOBOX MODEL ADD ROOTNODES : " + (System.currentTimeMillis() - startTime));	        
        }

        // Indexes -1, -1 report that the whole content changed rather than a range.
        fireContentsChanged(this, -1, -1);
        System.out.println("ZAMOWIENIE COMBOBOX MODEL ALL : " + (System.currentTimeMillis() - startTime));	
    }
    
    
    
    /**
     * The selection may be a raw order or a node wrapping one; anything else gives null.
     */
    public IZamowienie getSelectedZamowienie() {
        if (getSelectedItem() instanceof IZamowienie) {
            return (IZamowienie)getSelectedItem();
        } else if (getSelectedItem() instanceof ZamowienieNode) {
        	ZamowienieNode zamowienieNode = (ZamowienieNode)getSelectedItem();
            return zamowienieNode.getZamowienie();
        } else {
            return null;
        }
    }
    
    /**
     * A negative id selects nothing and returns null. Otherwise the first element whose order id
     * matches is selected and returned; with no match the selection is left unchanged and null is
     * returned.
     */
    public IZamowienie setSelectedZamowienieById(long id) {
        if (id >= 0) {
	        int count = this.getSize();
	        for (int i=0; i < count; i++) {
	            if (getElementAt(i) instanceof ZamowienieNode) {
	            	ZamowienieNode zamowienieNode = (ZamowienieNode)getElementAt(i);
	            	IZamowienie zamowienie = zamowienieNode.getZamowienie();
	                
	                if (id == zamowienie.getId().longValue()) {
	                	setSelectedItem(zamowienieNode);
	                	return zamowienie;
	                }
	            }             
	        }
        }
        
        return null;
    }

    /**
     * The cast requires the current filter to be a ZamowieniaAcceptFilter; the status is set on it
     * and the list rebuilt at once.
     */
    public void setStatus(Integer status) throws Exception {
    	((ZamowieniaAcceptFilter)this.getAcceptFilter()).setStatus(status);
        reinit();
    }

    public AcceptFilter getAcceptFilter() {
        return acceptFilter;
    }

    /**
     * Replaces the filter and rebuilds from the stored collection.
     */
    public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
        this.acceptFilter = acceptFilter;
        reinit();
    }
    
  
}
