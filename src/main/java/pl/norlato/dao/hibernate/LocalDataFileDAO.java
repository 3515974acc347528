/*
 * Keeps image files for persisted objects on disk and their records in the database. Each public
 * operation opens a Hibernate session and a transaction, loads the owning object by ID, edits its
 * ordered list of data files, commits, and releases the session in a finally block. File bytes go
 * under IMG_DIRECTORY, and the record keeps the generated local file name after its data is set to
 * null. Every disk path passes through getImageFile, which rejects names that resolve outside the
 * image directory. The disk helpers are synchronized on the DAO instance, so one call's name
 * choice and write cannot interleave with another's on the same instance.
 */
package pl.norlato.dao.hibernate;

import com.cylera.common.string.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import melrovel.com.solu.swing2.image.ImageDataSer;
import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.file.IDataFile;
import melrovel.pl.norlato.data.hibernate.file.DataFile;
import melrovel.pl.norlato.remote.dao.DataFileSer;
import melrovel.pl.norlato.remote.dao.IDataFileDAO;

import org.hibernate.Session;
import org.hibernate.Transaction;

import pl.norlato.application.connect.CMain;

public class LocalDataFileDAO extends BaseMainDAO implements IDataFileDAO {

    /**
     * Relative path, so File resolves it against the process working directory.
     */
    public static final String BASE_DIRECTORY = "database/";
    public static final String IMG_DIRECTORY = BASE_DIRECTORY + "img/";
    public static final boolean STORE_IMG_DATABASE = false;

    /**
     * Konstruuje DAO dla plikow danych obiektow.
     *
     * @param main main
     */
    public LocalDataFileDAO(CMain main) {
        super(main);
    }

    /**
     * The object is loaded through the given session, so changes to its data-file list are tracked
     * by that session and written when the caller commits.
     */
    protected IAbstractObject getAbstractObject(Session session, long abstractObjectID) {
        Object o;
        if ((o = session.load(convertToClass(IAbstractObject.class), abstractObjectID)) != null) {
            return (IAbstractObject) o;
        }

        return null;
    }

    @Override
    public IDataFile createDataFileInstance() throws Exception {
        return new DataFile();
    }

    /**
     * getCanonicalFile makes the path absolute, removes "." and ".." segments, and may throw
     * IOException.
     */
    public static File getCannonicalFile(String fileName) throws Exception {
        File file = new File(fileName);
        file = file.getCanonicalFile();
        return file;
    }

    /**
     * The trailing separator in the check matters: a name like "../x.jpg" resolves to
     * database/x.jpg and is rejected, and so are a sibling directory such as img2 and the image
     * directory itself; any of these throws IOException.
     */
    private static File getImageFile(String path) throws Exception {
        File file = getCannonicalFile(path);
        File baseDir = getCannonicalFile(IMG_DIRECTORY);
        if (!file.getPath().startsWith(baseDir.getPath() + File.separator))
            throw new IOException("Invalid file name: " + path);
        return file;
    }


    @Override
    public DataFileSer getImageDataFile(long abstractObjectID, int index) throws Exception {
        // A negative ID returns null without opening a session.
        if (abstractObjectID < 0)
            return null;

        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            DataFileSer dataFileSer = null;
            IAbstractObject abstractObject = getAbstractObject(session, abstractObjectID);
            // When the index is at or past the end, dataFileSer stays null; the transaction is
            // still committed and null is returned.
            if (abstractObject != null && abstractObject.getDataFileCount() > index) {
                IDataFile dataFile = abstractObject.getDataFileAt(index);
                if (dataFile.getLocalDataFile() != null) {
                    // The bytes are loaded into a copy rather than the instance the session
                    // manages; the cast requires the stored element to be a DataFile.
                    dataFile = new DataFile((DataFile)dataFile);
                    File file = getImageFile(IMG_DIRECTORY + dataFile.getLocalDataFile());
                    if (!file.exists()) {
                        System.out.println(" File: " + file + " not exists !");
                        // The finally block still calls releaseSession, with a transaction that
                        // was begun but not committed.
                        return null;
                    }
                    dataFile.loadDataFromFile(file);
                }
                // A file with no local name is converted as it is, with whatever data it already
                // holds.
                dataFileSer = DataFileSer.convertToDataFileSer(dataFile);
            }
            transaction.commit();
            return dataFileSer;
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public int getImageDataFileCount(long abstractObjectID) throws Exception {
        if (abstractObjectID < 0)
            return 0;

        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            int dataFileCount = 0;
            long time = System.currentTimeMillis();
            long timeGlobal = System.currentTimeMillis();
            // Native SQL reads only the stored count, so neither the entity nor its file
            // collection is loaded; row[1] is an Integer because of the scalar type declared for
            // it.
            List result = session.createSQLQuery("SELECT ID, DATAFILECOUNT FROM ABSTRACTOBJECT WHERE ID = " + abstractObjectID).
                    addScalar("ID", HibernateUtil.getLongType()).
                    addScalar("DATAFILECOUNT", HibernateUtil.getIntegerType()).
                    list();

            System.out.println("\t Czas szybkiego pobierania dataFiles: " + (System.currentTimeMillis() - time));

            time = System.currentTimeMillis();

            // No matching row leaves the count at 0.
            if (result.size() > 0) {
                Object[] row = (Object[])result.get(0);
                dataFileCount = ((Integer)row[1]).intValue();
            }
            System.out.println("\t Czas szybkiego przetwarzania dataFiles: " + (System.currentTimeMillis() - time));
            time = System.currentTimeMillis();

            System.out.println("\t Calkowity czas szybkiego pobierania dataFileCount: " + (System.currentTimeMillis() - timeGlobal));
            transaction.commit();
            return dataFileCount;

        } finally {
            releaseSession(session, transaction);
        }
    }


    @Override
    public void setImageDataFile(long abstractObjectID, int index, DataFileSer dataFileSer) throws Exception {
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            IAbstractObject abstractObject = getAbstractObject(session,abstractObjectID);
            if (abstractObject != null) {
                // usun dotychczasowy plik pod tym indeksem
                 if(abstractObject.getDataFileCount() > index) {
                     IDataFile oldDataFile = abstractObject.removeDataFileAt(index);
                     removeDataFileFromDisk(session,oldDataFile);
                     if(oldDataFile!=null)
                        session.delete(oldDataFile);
                 }
                // A null dataFileSer only deletes: with 3 files and index 1, files 0 and 2 remain
                // and the former file 2 moves to position 1.
                if (dataFileSer != null) {
                    IDataFile dataFile = saveDataFile(session, abstractObject, dataFileSer.createDataFile(), index);
                    // The replacement keeps the original index; an index past the end appends.
                    abstractObject.addDataFileAt(dataFile, Math.min(index, abstractObject.getDataFileCount()));
                    session.save(dataFile);
                    session.save(abstractObject);
                }
            }
            transaction.commit();
        } finally {
            releaseSession(session, transaction);
        }
    }


    @Override
    public void removeAllImageDataFile(long abstractObjectID) throws Exception {
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            IAbstractObject abstractObject = getAbstractObject(session,abstractObjectID);
            if (abstractObject != null) {
                // Going from the last index down keeps removeDataFileAt(i) from shifting entries
                // not yet visited. Each disk file is deleted before its record. If a later step
                // throws, the commit is skipped, but files already deleted from disk stay gone.
                for (int i = abstractObject.getDataFileCount()-1; i >= 0; i--) {
                    IDataFile dataFile = abstractObject.getDataFileAt(i);
                    removeDataFileFromDisk(session,dataFile);
                    abstractObject.removeDataFileAt(i);
                    session.delete(dataFile);
                }
            }
            transaction.commit();
        } finally {
            releaseSession(session, transaction);
        }

    }
    
    @Override
    public void setImageDataFiles(long abstractObjectID, List imageDataFiles) throws Exception {
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();

            IAbstractObject abstractObject = getAbstractObject(session,abstractObjectID);
            if (abstractObject != null) {
                for (int i = abstractObject.getDataFileCount()-1; i >= 0; i--) {
                    IDataFile dataFile = abstractObject.getDataFileAt(i);
                    removeDataFileFromDisk(session,dataFile);
                    abstractObject.removeDataFileAt(i);
                    session.delete(dataFile);
                }

                // The list's elements are cast to ImageDataSer. New files get positions 0..n-1 in
                // list order because the old list was emptied first.
                for (int i = 0; i < imageDataFiles.size(); i++) {
                    ImageDataSer imageDataSer = (ImageDataSer) imageDataFiles.get(i);
                    IDataFile tempDataFile = DataFileSer.convertToDataFileSer(imageDataSer).createDataFile();

                    IDataFile dataFile = saveDataFile(session, abstractObject, tempDataFile, i);
                    abstractObject.addDataFile(dataFile);
                    session.save(dataFile);
                }
                session.saveOrUpdate(abstractObject);
            }
            transaction.commit();
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public synchronized boolean removeDataFileFromDisk(String fileName) throws Exception {
       if (fileName != null) {
           File file = getImageFile(IMG_DIRECTORY + fileName);
           if (file.exists())
               file.delete();
           return true;
       }
       return false;
    }

    /**
     * Clearing the local name means the record no longer points to a file once it is saved.
     */
    protected synchronized boolean removeDataFileFromDisk(Session session, IDataFile dataFile) throws Exception {
       if (dataFile.getLocalDataFile() != null) {
            removeDataFileFromDisk(dataFile.getLocalDataFile());
           dataFile.setLocalDataFile(null);
           return true;
       }
       return false;
    }

    /**
     * Writes the file and returns the name relative to IMG_DIRECTORY. Empty names default to
     * "noname" and "jpg". The doubled separator in the path is collapsed when the path is
     * resolved.
     */
    protected synchronized String saveDataFileOnDisk(IDataFile dataFile) throws Exception {
       if (dataFile != null) {
           File file = getCannonicalFile(IMG_DIRECTORY);
           file.mkdirs();
           String shortName = dataFile.getShortName();
           String extension = dataFile.getExtension();

           if (StringUtil.isEmpty(shortName))
               shortName = "noname";
           if (StringUtil.isEmpty(extension))
               extension = "jpg";

           String localDataFile = shortName + "." + extension;
           file = getImageFile(IMG_DIRECTORY + File.separator + localDataFile);
           long counter = System.currentTimeMillis();

           // dobierz nazwe, ktora nie koliduje z istniejacym plikiem
           while (file.exists()) {
               localDataFile = shortName + "_" + counter + "." + extension;
                file = getImageFile(IMG_DIRECTORY + File.separator + localDataFile);
               counter++;
           }
           dataFile.saveDataToFile(file);
           return localDataFile;
       }
       return null;
    }

    protected synchronized String saveDataFileOnDisk(Session session, IDataFile dataFile) throws Exception {
       if (dataFile != null) {
            return saveDataFileOnDisk(dataFile);
       }
       return null;
    }


    /**
     * Once the bytes are on disk, the in-memory data is set to null, so the record saved
     * afterwards carries only the local name.
     */
    protected synchronized IDataFile saveDataFile(Session session, IAbstractObject abstractObject, IDataFile dataFile, int index) throws Exception {
        String fileName = saveDataFileOnDisk(session, dataFile);
        if (fileName != null) {
            dataFile.setData(null);
        }
        dataFile.setLocalDataFile(fileName);
        return dataFile;

    }
        /**
    * Import plikow danych
    *
    * @param session                session
    * @param databaseAbstractObject databaseAbstractObject
    * @param abstractObject         abstractObject
    * @throws Exception
    */
    public void copyDataFilesInImport(Session session, IAbstractObject databaseAbstractObject,IAbstractObject abstractObject) throws Exception {

        // An object that already has an ID loses all its current files, both from disk and as
        // records, before the imported ones are added.
        if (!databaseAbstractObject.isNullID()) {
            for (int i = databaseAbstractObject.getDataFileCount()-1; i>=0; i--) {
                IDataFile dataFile = databaseAbstractObject.getDataFileAt(i);
                removeDataFileFromDisk(session, dataFile);
                session.delete(dataFile);
            }
            databaseAbstractObject.removeAllDataFiles();
        }

        for (int i = 0; i < abstractObject.getDataFileCount(); i++) {
            IDataFile dataFile = abstractObject.getDataFileAt(i);
                // The source is read from the path each imported file carries; a relative path
                // resolves against the working directory. The file is then written under a new
                // name in the image directory.
                dataFile.loadDataFromFile(new File(dataFile.getPath()).getCanonicalFile());
                saveDataFile(session, databaseAbstractObject, dataFile, i);
                databaseAbstractObject.addDataFile(dataFile);
                session.saveOrUpdate(dataFile);
        }
    }

    @Override
    public String saveImageDataFile(DataFileSer dataFile) throws Exception {
        if (dataFile != null) {
            return saveDataFileOnDisk(dataFile.createDataFile());
        }
        return null;
    }
}
