/*
 * Holds the label printer settings as a mutable pair: whether label printing is switched on and
 * the name of the printer to use.
 */
package pl.norlato.dao.label;

public class LabelPrinterConfigData
{
    private boolean active;

    private String printerName;

    public LabelPrinterConfigData()
    {
    }

    public LabelPrinterConfigData(boolean active, String printerName)
    {
        this.active = active;
        this.printerName = printerName;
    }

    /**
     * Copies both fields straight from the given object, so a null argument throws
     * NullPointerException.
     */
    public LabelPrinterConfigData(LabelPrinterConfigData labelPrinterConfigData)
    {
        this.active = labelPrinterConfigData.active;
        this.printerName = labelPrinterConfigData.printerName;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public String getPrinterName()
    {
        return printerName;
    }

    public void setPrinterName(String printerName)
    {
        this.printerName = printerName;
    }
}
