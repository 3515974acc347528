/*
 * Contract for a file kept as an entity: it holds a file's path, names, extension, modification
 * time, read and write flags, length and a byte array, and fills or writes that array from a
 * java.io.File or an InputStream, with every I/O method declaring IOException.
 */
package melrovel.pl.norlato.data.file;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import melrovel.pl.norlato.data.base.IDescriptable;
import melrovel.pl.norlato.data.base.IEntity;

public interface IDataFile extends IEntity, IDescriptable {

   public void update( IDataFile dataFile );

   public void paramFromFile( File file ) throws IOException;

   public int loadDataFromFile(File file) throws IOException;

   public void saveDataToFile(File file) throws  IOException;

   public boolean isLoaded();

   public void setLoaded( boolean loaded );

   public String getPath();

   public void setPath( String path );

   public String getShortName();

   public void setShortName( String shortName );

   public String getName();

   public void setName( String name );

   public boolean isExtension();

   public String getExtension();

   public void setExtension( String extension );

   public long getLastModified();

   public void setLastModified( long lastModified );

   public boolean isCanRead();

   public void setCanRead( boolean canRead );

   public boolean isCanWrite();

   public void setCanWrite( boolean canWrite );

   /**
    * Length is an int, unlike the long that java.io.File reports, so it cannot express sizes above
    * Integer.MAX_VALUE bytes.
    */
   public int getLength();

   public void setLength( int length );

   public byte[] getData();

   public void setData( byte data[] );

   public ByteArrayInputStream getInputStream();

   public int setInputStream( InputStream in, int length ) throws IOException;

   public String getLocalDataFile();

   public void setLocalDataFile( String localDataFile );
}
