/*
 * Entity contract for objects that own an ordered list of data files. The list can be read through
 * an iterator, a list view, a count or an index, and changed by append, insert at index, remove by
 * value or index, and clear.
 */
package melrovel.pl.norlato.data.base;

import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.file.IDataFile;

public interface IAbstractObject extends IAbstractEntityCM
{
    boolean isDataFile();
    Iterator getDataFileIterator();
    List getDataFileList(); 
    int getDataFileCount();
    IDataFile getDataFileAt(int idx);
    int indexOfDataFile(IDataFile file);
    void addDataFile(IDataFile file);
    /**
     * Takes the file first and the index second, unlike getDataFileAt and removeDataFileAt, which
     * take only the index.
     */
    void addDataFileAt(IDataFile file,int idx);
    boolean removeDataFile(IDataFile file);
    IDataFile removeDataFileAt(int idx);
    void removeAllDataFiles();    
}
