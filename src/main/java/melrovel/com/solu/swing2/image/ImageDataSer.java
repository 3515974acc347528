package melrovel.com.solu.swing2.image;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import com.cylera.common.file.FileUtils;

/**
 * Serializable image file: its parameters and its content, passed between the views of images
 * and the data files (also through RMI).
 */
public class ImageDataSer implements Serializable {

    /**
     * Fixed, so both ends of an RMI call must keep compatible fields.
     */
    private static final long serialVersionUID = 1L;

    protected boolean canRead;
    protected boolean canWrite;
    protected byte[] data;
    protected String description;
    protected String extension;
    protected long lastModified;
    protected int length;
    protected boolean loaded;
    protected String path;
    protected String shortName;

    /**
     * Leaves every field at its default: null, 0 or false.
     */
    protected ImageDataSer() {
    }

    public ImageDataSer(boolean canRead, boolean canWrite, byte[] data, String description, String extension,
            long lastModified, int length, boolean loaded, String path, String shortName) {
        this.canRead = canRead;
        this.canWrite = canWrite;
        // The array is stored as given, not copied. length is taken separately and not checked
        // against it.
        this.data = data;
        this.description = description;
        this.extension = extension;
        this.lastModified = lastModified;
        this.length = length;
        this.loaded = loaded;
        this.path = path;
        this.shortName = shortName;
    }

    /**
     * Image file with the parameters and the content of the given file.
     */
    public static ImageDataSer createAndLoadDataFromFile(File file) throws IOException {
        // Reads the whole file into memory. length comes from the bytes read, and description is
        // always null.
        byte[] data = FileUtils.loadBytesFromFile(file);
        return new ImageDataSer(file.canRead(), file.canWrite(), data, null, FileUtils.getExtension(file),
                file.lastModified(), data.length, true, file.getPath(), FileUtils.getName(file));
    }

    public boolean isCanRead() {
        return canRead;
    }

    public boolean isCanWrite() {
        return canWrite;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
        // length follows data, 0 for null. loaded becomes true even when data is null.
        this.length = data == null ? 0 : data.length;
        this.loaded = true;
    }

    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }

    public long getLastModified() {
        return lastModified;
    }

    public int getLength() {
        return length;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getPath() {
        return path;
    }

    public String getShortName() {
        return shortName;
    }
}
