package melrovel.pl.norlato.remote.dao;

import java.io.Serializable;

import melrovel.com.solu.swing2.image.ImageDataSer;
import melrovel.pl.norlato.data.file.IDataFile;
import melrovel.pl.norlato.data.hibernate.file.DataFile;

public class DataFileSer extends ImageDataSer implements Serializable{
	
	public static IDataFile convertToDataFile(DataFileSer tin) 
	{
		IDataFile input = new DataFile();
		input.setLoaded(tin.loaded);
		input.setPath(tin.path);
		input.setShortName(tin.shortName);
		input.setExtension(tin.extension);
		input.setDescription(tin.description);
		input.setLastModified(tin.lastModified);
		input.setCanRead(tin.canRead);
		input.setCanWrite(tin.canWrite);
		input.setLength(tin.length);
		input.setData(tin.data);
		return input;
	}
	
	public static DataFileSer convertToDataFileSer(IDataFile tin) 
	{
		DataFileSer input = new DataFileSer();
		input.loaded = tin.isLoaded();
		input.path = tin.getPath();
		input.shortName = tin.getShortName();
		input.extension = tin.getExtension();
		input.description = tin.getDescription();
		input.lastModified = tin.getLastModified();
		input.canRead = tin.isCanRead();
		input.canWrite = tin.isCanWrite();
		input.length = tin.getLength();
		input.data = tin.getData();
		return input;
	}	
	
	public static DataFileSer convertToDataFileSer(ImageDataSer tin) 
	{
		if(tin instanceof DataFileSer)
			return (DataFileSer)tin;
		DataFileSer input = new DataFileSer();
		input.loaded = tin.isLoaded();
		input.path = tin.getPath();
		input.shortName = tin.getShortName();
		input.extension = tin.getExtension();
		input.description = tin.getDescription();
		input.lastModified = tin.getLastModified();
		input.canRead = tin.isCanRead();
		input.canWrite = tin.isCanWrite();
		input.length = tin.getLength();
		input.data = tin.getData();
		return input;
	}
	
	protected DataFileSer(){}
	
	public IDataFile createDataFile()
	{
		return convertToDataFile(this);
	}
	
}
