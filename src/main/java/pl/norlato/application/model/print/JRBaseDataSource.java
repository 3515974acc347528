/*
 * Abstract base for JasperReports data sources: subclasses supply next and getFieldValue, while
 * this class holds a row cursor, the resource loader and the date, time and number formats
 * obtained when the instance is created. It also renders a string as a Code 128 barcode JPEG held
 * in memory, either upright or turned a quarter turn, and returns it as an input stream.
 */
package pl.norlato.application.model.print;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.TimeDayFormat;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.NumberFormat;

import net.sf.jasperreports.engine.JRDataSource;
import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;
import net.sourceforge.barbecue.BarcodeImageHandler;

public abstract class JRBaseDataSource implements JRDataSource {
    /**
     * Row cursor for subclasses, starting at 0; each subclass's next decides how and when it
     * advances.
     */
    protected int index = 0;
    private ResourceLoader resourceLoader;

    private DateFormat dateFormat = FormatUtil.getDateFormat();
    private DateFormat dateTimeFormat = FormatUtil.getDateTimeFormat();
    private DateFormat hourFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

    private NumberFormat quantityFormat = FormatUtil.getQuantityFormat();
    private NumberFormat currencyFormat = FormatUtil.getCurrencyFormat();
    private NumberFormat percentFormat = FormatUtil.getPercentFormat();

    private TimeDayFormat timeFormat = TimeDayFormat.getInstance();

    private NumberFormat double2Format = FormatUtil.getDouble2Format();

    protected JRBaseDataSource(ResourceLoader resourceLoader) {
        this.resourceLoader = resourceLoader;
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    /**
     * Builds the barcode without human-readable text at resolution 300, writes it as JPEG into a
     * byte buffer and wraps the bytes in a new stream; any exception from creating or writing the
     * barcode is printed and yields null, so callers must handle a null stream.
     */
    public static InputStream getBarcode(String s) {
        try {
            Barcode barcode = BarcodeFactory.createCode128(s);
            barcode.setDrawingText(false);
            barcode.setResolution(300);

            // 10000 is only the starting capacity; the buffer grows if the JPEG is larger.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(10000);
            BarcodeImageHandler.writeJPEG(barcode, bos);

            return new ByteArrayInputStream(bos.toByteArray());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public InputStream getRotatedBarcode(String s) {
        try {
            Barcode barcode = BarcodeFactory.createCode128(s);
            barcode.setDrawingText(false);
            barcode.setResolution(300);

            //Pobranie i obrócenie obrazka kodu kreskowego oraz wgranie do streamu
            BufferedImage bufImg = BarcodeImageHandler.getImage(barcode);
            // The rotated image swaps width and height, so a wide barcode becomes a tall one.
            BufferedImage rotImg = new BufferedImage(bufImg.getHeight(), bufImg.getWidth(), bufImg.getType());

            for (int y = 0; y < bufImg.getHeight(); y++) {
                for (int x = 0; x < bufImg.getWidth(); x++) {
                    // Source pixel (x, y) goes to (y, width - 1 - x), a quarter turn
                    // counter-clockwise: with width 3, the top-left pixel (0, 0) lands at (0, 2),
                    // bottom-left, and the top-right pixel (2, 0) at (0, 0), top-left.
                    rotImg.setRGB(y, bufImg.getWidth() - x - 1, bufImg.getRGB(x, y));
                }
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream(10000);
            JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(bos);
            encoder.encode(rotImg);

            return new ByteArrayInputStream(bos.toByteArray());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public DateFormat getDateTimeFormat() {
        return dateTimeFormat;
    }

    public DateFormat getHourFormat() {
        return hourFormat;
    }

    public NumberFormat getQuantityFormat() {
        return quantityFormat;
    }

    public NumberFormat getCurrencyFormat() {
        return currencyFormat;
    }

    public NumberFormat getPercentFormat() {
        return percentFormat;
    }

    public TimeDayFormat getTimeFormat() {
        return timeFormat;
    }

    public NumberFormat getDouble2Format() {
        return double2Format;
    }

    /**
     * Localized placeholder text read from the resource loader for values a report has no data
     * for.
     */
    public String getNAString() {
        return getResourceLoader().getText("jrBaseDocument.report.noData");
    }
}
