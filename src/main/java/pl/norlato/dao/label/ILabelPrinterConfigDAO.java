package pl.norlato.dao.label;

import melrovel.pl.norlato.dao.IBaseDAO;

/**
 * Data access for the label printer configuration; callers can check isLabelPrinterConfigData
 * before reading so a missing entry is not treated as stored data.
 */
public interface ILabelPrinterConfigDAO extends IBaseDAO
{
    /** Sprawdza czy w bazie istnieje konfiguracja drukarki etykiet */
    public boolean isLabelPrinterConfigData() throws Exception;

    /** Zwraca konfiguracji drukarki etykiet */
    public LabelPrinterConfigData getLabelPrinterConfigData() throws Exception;

    /** Zapisuje konfiguracj drukarki etykiet */
    public LabelPrinterConfigData storeLabelPrinterConfigData(LabelPrinterConfigData labelPrinterConfigData) throws Exception;
}
