/*
 * Holds one card reader's settings: an active flag, a driver name that selects the reader kind,
 * two image options and a directory used with the idScan driver. The is-methods compare the driver
 * name with the public name constants, and the preferred image size is chosen by the same test.
 * The copy constructor duplicates every field, so a copy can be edited apart from its source.
 */
package pl.norlato.dao.crd;

public class CrdConfigData {

    public static final String CRD_121_CARD_READER = "CRD121 Card Reader";
    public static final String COMBOSCAN_CARD_READER = "Comboscan Passport Reader";
    public static final String IDSCAN_CARD_READER = "ScanShell with idScan";

    private boolean active;

    private String driverName;
    /**
     * Both image options start true; the no-argument and three-argument constructors keep these
     * defaults.
     */
    private boolean grayScale = true;
    private boolean barCodeScanning = true;
    private String idScanDirectory;

    public CrdConfigData() {
    }

    public CrdConfigData(boolean active, String driverName, boolean grayScale, boolean barCodeScanning) {
        this.active = active;
        this.driverName = driverName;
        this.grayScale = grayScale;
        this.barCodeScanning = barCodeScanning;
    }

    /**
     * Leaves grayScale and barCodeScanning at their true defaults, since this form only sets the
     * idScan directory.
     */
    public CrdConfigData(boolean active, String driverName, String idScanDirectory) {
        this.active = active;
        this.driverName = driverName;
        this.idScanDirectory = idScanDirectory;
    }

    public CrdConfigData(CrdConfigData crdConfigData) {
        this.active = crdConfigData.active;
        this.driverName = crdConfigData.driverName;
        this.grayScale = crdConfigData.grayScale;
        this.barCodeScanning = crdConfigData.barCodeScanning;
        this.idScanDirectory = crdConfigData.idScanDirectory;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Calls equals on the constant, so a null driver name gives false rather than throwing;
     * isCombo and isIdScan work the same way.
     */
    public boolean isCRD() {
        return CRD_121_CARD_READER.equals(driverName);
    }

    public boolean isCombo() {
        return COMBOSCAN_CARD_READER.equals(driverName);
    }

    public boolean isIdScan() {
        return IDSCAN_CARD_READER.equals(driverName);
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public boolean isGrayScale() {
        return grayScale;
    }

    public void setGrayScale(boolean grayScale) {
        this.grayScale = grayScale;
    }

    public boolean isBarCodeScanning() {
        return barCodeScanning;
    }

    public void setBarCodeScanning(boolean barCodeScanning) {
        this.barCodeScanning = barCodeScanning;
    }

    public String getIdScanDirectory() {
        return idScanDirectory;
    }

    public void setIdScanDirectory(String idScanDirectory) {
        this.idScanDirectory = idScanDirectory;
    }

    /**
     * Only the Comboscan driver gets 910; CRD121, idScan, any other name and null all fall through
     * to 668.
     */
    public int getPrefferedImageWidth() {
        if (isCRD())
            return 668;
        else if (isCombo())
            return 910;
        else
            return 668;
    }

    /**
     * Every branch returns 400, so the height is the same for all drivers.
     */
    public int getPrefferedImageHeight() {
        if (isCRD())
            return 400;
        else if (isCombo())
            return 400;
        else
            return 400;
    }
}
