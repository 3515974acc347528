// Stand-in for the passport reader SDK's gx.gxImage (vendor SDK, not served by any registry):
// an image of a pixel format and size; the stand-in device captures no pixels.
package gx;

public class gxImage {

    private int format;
    private byte[] data = new byte[0];

    public gxImage() {
    }

    /** Takes over the source's data in the given format and size. */
    public void Convert(gxImage source, int format, int width, int height, int flags) {
        this.format = format;
        this.data = source.data.clone();
    }

    public int format() {
        return format;
    }

    /** The image's data in the given file format. */
    public byte[] SaveToMem(int fileFormat) {
        return data.clone();
    }
}
