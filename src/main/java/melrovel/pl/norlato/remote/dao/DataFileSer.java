/*
 * Moves file records between the persistent IDataFile form and DataFileSer, a serializable
 * ImageDataSer subclass that is passed over the remote interfaces. Each converter copies the same
 * ten properties one by one: loaded state, path, short name, extension, description, last-modified
 * time, read and write flags, length and data. A property added on one side must therefore be
 * added to all three converters. The constructor is protected, so code outside the package that is
 * not a subclass gets instances only through the static converters.
 */
package melrovel.pl.norlato.remote.dao;

import java.io.Serializable;

import melrovel.com.solu.swing2.image.ImageDataSer;
import melrovel.pl.norlato.data.file.IDataFile;
import melrovel.pl.norlato.data.hibernate.file.DataFile;

public class DataFileSer extends ImageDataSer implements Serializable{
	
	/**
	 * A null argument throws NullPointerException at the first field read, before any property is
	 * copied.
	 */
	public static IDataFile convertToDataFile(DataFileSer dataFileSer) 
	{
		IDataFile dataFile = new DataFile();
		dataFile.setLoaded(dataFileSer.loaded);
		dataFile.setPath(dataFileSer.path);
		dataFile.setShortName(dataFileSer.shortName);
		dataFile.setExtension(dataFileSer.extension);
		dataFile.setDescription(dataFileSer.description);
		dataFile.setLastModified(dataFileSer.lastModified);
		dataFile.setCanRead(dataFileSer.canRead);
		dataFile.setCanWrite(dataFileSer.canWrite);
		dataFile.setLength(dataFileSer.length);
		dataFile.setData(dataFileSer.data);
		return dataFile;
	}
	
	public static DataFileSer convertToDataFileSer(IDataFile dataFile) 
	{
		DataFileSer dataFileSer = new DataFileSer();
		dataFileSer.loaded = dataFile.isLoaded();
		dataFileSer.path = dataFile.getPath();
		dataFileSer.shortName = dataFile.getShortName();
		dataFileSer.extension = dataFile.getExtension();
		dataFileSer.description = dataFile.getDescription();
		dataFileSer.lastModified = dataFile.getLastModified();
		dataFileSer.canRead = dataFile.isCanRead();
		dataFileSer.canWrite = dataFile.isCanWrite();
		dataFileSer.length = dataFile.getLength();
		dataFileSer.data = dataFile.getData();
		return dataFileSer;
	}	
	
	public static DataFileSer convertToDataFileSer(ImageDataSer imageData) 
	{
		// An object that is already a DataFileSer is returned as it is, not copied, so changes
		// made through the result show up in the caller's object.
		if(imageData instanceof DataFileSer)
			return (DataFileSer)imageData;
		DataFileSer dataFileSer = new DataFileSer();
		dataFileSer.loaded = imageData.isLoaded();
		dataFileSer.path = imageData.getPath();
		dataFileSer.shortName = imageData.getShortName();
		dataFileSer.extension = imageData.getExtension();
		dataFileSer.description = imageData.getDescription();
		dataFileSer.lastModified = imageData.getLastModified();
		dataFileSer.canRead = imageData.isCanRead();
		dataFileSer.canWrite = imageData.isCanWrite();
		dataFileSer.length = imageData.getLength();
		dataFileSer.data = imageData.getData();
		return dataFileSer;
	}
	
	protected DataFileSer(){}
	
	public IDataFile createDataFile()
	{
		return convertToDataFile(this);
	}
	
}
