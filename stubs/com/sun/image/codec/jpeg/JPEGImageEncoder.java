/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGImageEncoder, the JDK-internal JPEG encoder removed
 * from the JDK since Java 7. Instances come from JPEGCodec and really write JPEG (through
 * javax.imageio).
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageEncoder {

    /** Writes the image as JPEG to the output stream. */
    public void encode(BufferedImage bi) throws IOException;
}
