/*
 * Declares data-file operations keyed by an owning object's ID, plus an index for a single image.
 * Image files cross these methods as DataFileSer rather than IDataFile, so they can be serialized
 * for remote callers.
 */
package melrovel.pl.norlato.remote.dao;

import java.util.List;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.file.IDataFile;

public interface IDataFileDAO extends IBaseDAO {

	public IDataFile createDataFileInstance() throws Exception;

	public DataFileSer getImageDataFile(long abstractObjectID, int index)
			throws Exception;

	public int getImageDataFileCount(long abstractObjectID) throws Exception;

	public void setImageDataFile(long abstractObjectID, int index,
			DataFileSer dataFile) throws Exception;

	public void removeAllImageDataFile(long abstractObjectID) throws Exception;

	public void setImageDataFiles(long abstractObjectID, List imageDataFile)
			throws Exception;


	public String saveImageDataFile(DataFileSer dataFile) throws Exception;


	public boolean removeDataFileFromDisk(String fileName) throws Exception;
}
