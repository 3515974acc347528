package melrovel.pl.norlato.data.hibernate.file;

import com.cylera.common.file.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import melrovel.pl.norlato.data.file.IDataFile;
import melrovel.pl.norlato.data.hibernate.base.Entity;

/**
 * Plik danych.
 * <p>
 *
 * @hibernate.joined-subclass table="DataFileHib"
 * @hibernate.joined-subclass-key column="idHib"
 */
public class DataFile extends Entity implements IDataFile {

    /**
     * Czy dane w pliku są załadowane.
     * <p>
     *
     * @hibernate.property column="loadedHib"
     */
    protected transient boolean loaded = false;

    /**
     * Ścieżka pliku.
     * <p>
     *
     * @hibernate.property column="pathHib"
     */
    protected String path;

    /**
     * Nazwa krótka pliku.
     * <p>
     *
     * @hibernate.property column="shortNameHib"
     */
    protected String shortName;

    /**
     * Rozszerzenie pliku.
     * <p>
     *
     * @hibernate.property column="extensionHib"
     */
    protected String extensionHib;

    /**
     * Opis pliku.
     * <p>
     *
     * @hibernate.property column="descriptionHib"
     */
    protected String description;

    /**
     * Data ostatniej modyfikacji pliku.
     * <p>
     *
     * @hibernate.property column="lastModifiedHib"
     */
    protected long lastModified;

    /**
     * Czy plik ma pozwolenie na odczyt.
     * <p>
     *
     * @hibernate.property column="canReadHib"
     */
    protected boolean canRead = true;

    /**
     * Czy plik ma pozwolenie na zapis.
     * <p>
     *
     * @hibernate.property column="canWriteHib"
     */
    protected boolean canWrite = true;

    /**
     * Rozmiar pliku danych.
     * <p>
     *
     * @hibernate.property column="lengthHib"
     */
    protected int length;

    /**
     * Zawartość pliku.
     * <p>
     *
     * @hibernate.property column="dataHib" type="binary"
     */
    protected byte[] data;

    /**
     * Nazwa pliku, jeśli plik jest załadowany ze zwykłego pliku (nie hibernacyjnego).
     * <p>
     */
    protected String localDataFile = null;

    /**
     * Konstruktor domyślny.
     */
    public DataFile() {
        super();
    }

    /**
     * Konstruktor kopiujący.
     */
    public DataFile(DataFile dataFile) {

        // Copies every field through update(), then the id, which update() itself leaves alone.
        // The superclass no-arg constructor runs implicitly before this.
        update(dataFile);
        setId(dataFile.getId());
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#update(melrovel.pl.norlato.data.file.IDataFile)
     */
    @Override
    public void update(IDataFile dataFile) {

        super.update(dataFile);

        // The loaded flag is copied first because the data copy below is gated on this object's
        // isLoaded(). If the flag is not set before the check, a loaded source would leave data
        // behind.
        loaded = dataFile.isLoaded();
        path = dataFile.getPath();
        shortName = dataFile.getShortName();
        extensionHib = dataFile.getExtension();
        description = dataFile.getDescription();
        lastModified = dataFile.getLastModified();
        canRead = dataFile.isCanRead();
        canWrite = dataFile.isCanWrite();
        length = dataFile.getLength();
        localDataFile = dataFile.getLocalDataFile();
        // For an unloaded source, data keeps whatever this object held before. When loaded, the
        // array is shared with the source rather than cloned.
        if (isLoaded())
            data = dataFile.getData();
    }

    /**
     * Stworzenie pliku danych z obiektu File (bez zawartości pliku).
     * <p>
     *
     * @param file obiekt File
     * @return obiekt DataFile
     */
    public static DataFile createFromFile(File file) {

        DataFile dataFile = new DataFile();
        // Only metadata is read here, and loaded stays false. getData() therefore returns null
        // until content is loaded.
        dataFile.paramFromFile(file);
        return dataFile;
    }

    /**
     * Stworzenie pliku danych z obiektu File (z zawartością pliku).
     * <p>
     *
     * @param file obiekt File
     * @return obiekt DataFile
     * @throws IOException
     */
    public static DataFile createAndLoadDataFromFile(File file) throws IOException {

        // Metadata is read before content. The length set by paramFromFile is overwritten with the
        // same file length by setInputStream.
        DataFile dataFile = createFromFile(file);
        dataFile.loadDataFromFile(file);
        return dataFile;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#paramFromFile(java.io.File)
     */
    @Override
    synchronized public void paramFromFile(File file) {

        // setName splits the file name into shortName and extension. getName() later rebuilds it
        // as shortName + '.' + extension when an extension is present.
        path = file.getPath();
        setName(file.getName());
        lastModified = file.lastModified();
        canRead = file.canRead();
        canWrite = file.canWrite();
        // The long length is cast to int. Files of 2 GiB or more wrap to a wrong or negative
        // value.
        length = (int) file.length();
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#loadDataFromFile(java.io.File)
     */
    @Override
    synchronized public int loadDataFromFile(File file) throws IOException {

        // The int-cast length sizes the buffer, and setInputStream closes the stream. A negative
        // cast result makes the array allocation throw.
        return setInputStream(new BufferedInputStream(new FileInputStream(file)), (int) file.length());
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#saveDataToFile(java.io.File)
     */
    @Override
    synchronized public void saveDataToFile(File file) throws IOException {

        // The stream stays null if the FileOutputStream constructor throws, so the finally block
        // skips the close.
        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            // getData() returns null when not loaded, and write(null) then throws
            // NullPointerException.
            outputStream.write(getData());
            outputStream.flush();
            outputStream.close();
        } finally {
            if (outputStream != null)
                outputStream.close();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#isLoaded()
     */
    @Override
    public boolean isLoaded() {

        return loaded;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#setLoaded(boolean)
     */
    @Override
    public void setLoaded(boolean loaded) {

        this.loaded = loaded;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#getPath()
     */
    @Override
    public String getPath() {

        return path;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#setPath(java.lang.String)
     */
    @Override
    public void setPath(String path) {

        this.path = path;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#getShortName()
     */
    @Override
    public String getShortName() {

        return shortName;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#setShortName(java.lang.String)
     */
    @Override
    public void setShortName(String shortName) {

        this.shortName = shortName;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#getName()
     */
    @Override
    public String getName() {

        // An extension that is null or empty gives the bare short name, with no trailing dot. For
        // example, "a" + "txt" gives "a.txt".
        if (isExtension())
            return getShortName() + '.' + getExtension();
        return getShortName();
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#setName(java.lang.String)
     */
    @Override
    synchronized public void setName(String name) {

        setShortName(FileUtils.getName(name));
        setExtension(FileUtils.getExtension(name));
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#getExtension()
     */
    @Override
    public String getExtension() {

        return extensionHib;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#setExtension(java.lang.String)
     */
    @Override
    public void setExtension(String extension) {

        this.extensionHib = extension;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#isExtension()
     */
    @Override
    public boolean isExtension() {

        // Both null and "" count as having no extension.
        return getExtension() != null && getExtension().length() > 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#getDescription()
     */
    @Override
    public String getDescription() {

        return description;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#setDescription(java.lang.String)
     */
    @Override
    public void setDescription(String description) {

        this.description = description;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#getLastModified()
     */
    @Override
    public long getLastModified() {

        return lastModified;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#setLastModified(long)
     */
    @Override
    public void setLastModified(long lastModified) {

        this.lastModified = lastModified;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#isCanRead()
     */
    @Override
    public boolean isCanRead() {

        return canRead;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#setCanRead(boolean)
     */
    @Override
    public void setCanRead(boolean canRead) {

        this.canRead = canRead;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#isCanWrite()
     */
    @Override
    public boolean isCanWrite() {

        return canWrite;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#setCanWrite(boolean)
     */
    @Override
    public void setCanWrite(boolean canWrite) {

        this.canWrite = canWrite;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#getLength()
     */
    @Override
    public int getLength() {

        return length;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#setLength(int)
     */
    @Override
    public void setLength(int length) {

        this.length = length;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#getData()
     */
    @Override
    public byte[] getData() {

        // While not loaded this returns null even if the data field still holds an array.
        if (!isLoaded())
            return null;
        return data;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#getInputStream()
     */
    @Override
    public ByteArrayInputStream getInputStream() {

        // The returned stream reads the internal array directly, not a copy.
        if (!isLoaded())
            return null;

        return new ByteArrayInputStream(data);
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#setInputStream(java.io.InputStream, int)
     */
    @Override
    synchronized public int setInputStream(InputStream inputStream, int length) throws IOException {

        try {
            // length is stored before reading, so it reflects the caller's value even if the read
            // throws. In that case loaded is not set.
            this.length = length;
            data = new byte[length];
            // A single read() call may return fewer bytes than requested, or -1 for an empty
            // stream. The array keeps the full length, and the unread tail stays zero. The caller
            // gets this count to compare.
            int result = inputStream.read(data);
            // loaded is set even on a short read.
            setLoaded(true);
            return result;
        } finally {
            // The stream is always closed here, including on failure, so callers must not reuse
            // it.
            inputStream.close();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#setData(byte[])
     */
    @Override
    synchronized public void setData(byte[] data) {

        // The length field is not updated here and may disagree with data.length.
        this.data = data;
        setLoaded(true);
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#getLocalDataFile()
     */
    @Override
    public String getLocalDataFile() {

        return localDataFile;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.file.IDataFile#setLocalDataFile(java.lang.String)
     */
    @Override
    public void setLocalDataFile(String localDataFile) {

        this.localDataFile = localDataFile;
    }

    /**
     * Dane hibernacyjne.
     * <p>
     *
     * @hibernate.property column="extensionHib"
     */
    private String getExtensionHib() {

        // This accessor pair exposes the same field as getExtension/setExtension.
        return extensionHib;
    }

    private void setExtensionHib(String extensionHib) {

        this.extensionHib = extensionHib;
    }
}
