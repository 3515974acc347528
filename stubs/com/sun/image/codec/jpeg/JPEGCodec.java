/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGCodec, the JDK-internal JPEG codec factory removed from
 * the JDK since Java 7. Its encoder writes real JPEG through javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGCodec {

    private JPEGCodec() {
    }

    /** Encoder writing JPEG to the given stream. */
    public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
        return new ImageIOEncoder(dest);
    }

    private static class ImageIOEncoder implements JPEGImageEncoder {
        private final OutputStream out;

        ImageIOEncoder(OutputStream out) {
            this.out = out;
        }

        public void encode(BufferedImage bi) throws IOException {
            BufferedImage rgb = bi;
            // the JPEG writer of javax.imageio takes no alpha channel: draw such images on RGB
            if (bi.getColorModel().hasAlpha() || bi.getType() == BufferedImage.TYPE_CUSTOM) {
                rgb = new BufferedImage(bi.getWidth(), bi.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = rgb.createGraphics();
                g.drawImage(bi, 0, 0, java.awt.Color.white, null);
                g.dispose();
            }
            if (!ImageIO.write(rgb, "jpeg", out)) {
                throw new IOException("No JPEG writer for image type " + bi.getType());
            }
        }
    }
}
