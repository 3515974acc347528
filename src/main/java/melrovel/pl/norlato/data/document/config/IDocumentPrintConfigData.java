/*
 * Holds a document's print settings: printer name, copy count, a Jasper report given by index,
 * name and file, regulations text, language, two optional customer images each with its own
 * number, ten numbered text lines, and texts stored by key. createCopy returns Object, so callers
 * must cast the copy, and update copies settings from another instance.
 */
package melrovel.pl.norlato.data.document.config;

public interface IDocumentPrintConfigData {

    /**
     * The two named keys for getKeyText and setKeyText; that pair accepts any string key, and
     * these are the only two declared here.
     */
    public static final String KEY_TEXT_DISCRIMINATOR = "discriminator";
    public static final String KEY_TEXT_DOCUMENTNUMBER = "documentNumber";

    public Object createCopy();

    public void update(IDocumentPrintConfigData data);

    public String getPrinterName();

    public void setPrinterName(String printerName);

    public int getPrintCopies();

    public void setPrintCopies(int copies);

    public int getJasperReportIndex();

    public void setJasperReportIndex(int jasperReportIndex);

    public String getJasperReportName();

    public void setJasperReportName(String jasperReportName);

    public String getJasperReportFile();

    public void setJasperReportFile(String jasperReportFile);

    public String getRegulations();

    public void setRegulations(String regulations);

    public String getLanguage();

    public void setLanguage(String kody);

    /**
     * Each image has a boolean switch and a separate int number, declared as independent
     * properties.
     */
    public boolean isCustomerImage1();

    public void setCustomerImage1(boolean customerImage1);

    public boolean isCustomerImage2();

    public void setCustomerImage2(boolean customerImage2);

    public int getCustomerImage1Number();

    public void setCustomerImage1Number(int customerImage1Number);

    public int getCustomerImage2Number();

    public void setCustomerImage2Number(int customerImage2Number);

    public String getKeyText(String key);

    public void setKeyText(String key, String text);

    /**
     * Only a getter is declared for this flag in this interface.
     */
    public boolean isOtherCompanyInfo();

    /**
     * Each of the ten lines has its own get and set pair rather than an indexed accessor, so
     * adding an eleventh line means new members on every implementation.
     */
    public String getLine1();

    public void setLine1(String line1);

    public String getLine2();

    public void setLine2(String line2);

    public String getLine3();

    public void setLine3(String line3);

    public String getLine4();

    public void setLine4(String line4);

    public String getLine5();

    public void setLine5(String line5);

    public String getLine6();

    public void setLine6(String line6);

    public String getLine7();

    public void setLine7(String line7);

    public String getLine8();

    public void setLine8(String line8);

    public String getLine9();

    public void setLine9(String line9);

    public String getLine10();

    public void setLine10(String line10);
}
