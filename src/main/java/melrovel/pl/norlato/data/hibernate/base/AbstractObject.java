/*
 * Gives an entity an ordered list of data files and a separate count of them. getInnerDataFileList
 * creates the list on first use. Each synchronized mutator resets dataFileCount to the list's size
 * once it has changed the list, so isDataFile and getDataFileCount answer from the count alone.
 * Outside callers read the list through an iterator, a read-only view, an index or indexOf.
 */
package melrovel.pl.norlato.data.hibernate.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.file.IDataFile;

import org.hibernate.Hibernate;

public abstract class AbstractObject extends AbstractEntityCM implements IAbstractObject {

    protected List dataFiles;
    /**
     * Kept equal to the list's size by the mutators below. It is read by isDataFile and
     * getDataFileCount.
     */
    protected int dataFileCount;

	protected AbstractObject() {
		super();

		dataFileCount = 0;
    }

	/**
	 * Takes a list of its own holding the source's files, so adding or removing data files on one
	 * object leaves the other's list and count alone. A list that Hibernate has not loaded yet is
	 * kept as it is, since it cannot be read once its session is closed.
	 */
	protected AbstractObject(AbstractObject instance) {
		super(instance);

		// The count is copied even when the list is left unloaded, so isDataFile still answers
		// without reading the list.
		dataFileCount  = instance.dataFileCount;
        dataFiles      = instance.dataFiles != null && Hibernate.isInitialized(instance.dataFiles)
        		? new ArrayList(instance.dataFiles) : instance.dataFiles;
    }

    protected void update(IAbstractObject instance) {
    	super.update(instance);
    }

    protected boolean find(IAbstractObject instance) throws PatternSyntaxException {
    	return super.find(instance);
    }

	public boolean isDataFile() {
		return dataFileCount > 0;
	}

	private List getDataFiles() {
		return dataFiles;
	}

	private void setDataFiles(List dataFiles) {
		this.dataFiles = dataFiles;
	}

	/**
	 * Never returns null, so every caller below can use the result directly. Each call returns the
	 * same list instance until removeAllDataFiles drops it.
	 */
	protected List getInnerDataFileList() {
		if(dataFiles == null)
			dataFiles = new ArrayList();

		return dataFiles;
	}

	public Iterator getDataFileIterator() {
		return getInnerDataFileList().iterator();
	}

	public List getDataFileList() {
		return Collections.unmodifiableList(getInnerDataFileList());
	}

	private void setDataFileCount(int dataFileCount) {
		this.dataFileCount = dataFileCount;
	}

	public int getDataFileCount() {
		return dataFileCount;
	}

	/**
	 * By the List contract, an index outside 0 to size-1 throws IndexOutOfBoundsException.
	 */
	public IDataFile getDataFileAt(int i) {
        return (IDataFile)getInnerDataFileList().get(i);
	}

	public int indexOfDataFile(IDataFile dataFile) {
    	return getInnerDataFileList().indexOf(dataFile);
    }

	public synchronized void addDataFile(IDataFile dataFile) {
		getInnerDataFileList().add(dataFile);
        dataFileCount = getInnerDataFileList().size();
	}

	/**
	 * Files at i and after move up by one. An i equal to the size appends.
	 */
	public synchronized void addDataFileAt(IDataFile dataFile, int i) {
		getInnerDataFileList().add(i, dataFile);
        dataFileCount = getInnerDataFileList().size();
	}

	public synchronized boolean removeDataFile(IDataFile dataFile) {
    	boolean result = getInnerDataFileList().remove(dataFile);

        dataFileCount = getInnerDataFileList().size();
        
    	return result;
    }

	/**
	 * The result is null only when a null element was stored at i.
	 */
	public synchronized IDataFile removeDataFileAt(int i) {
    	Object result = getInnerDataFileList().remove(i);

        dataFileCount = getInnerDataFileList().size();

        if (result != null)
        	return (IDataFile)result;

        return null;
    }

	/**
	 * An existing list is cleared in place before the reference is dropped, so any other holder of
	 * that list also sees it empty. The next access creates a fresh list, and the count becomes 0.
	 */
	public synchronized void removeAllDataFiles() {
		if(dataFiles != null)
			getInnerDataFileList().clear();
		
        dataFiles = null;
        dataFileCount = 0;			
	}
}
