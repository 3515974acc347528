package pl.norlato.dao.data;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;

/**
 * Print settings of one kind of document, stored by DocumentPrintConfigDAO under keys that begin
 * with the location prefix (e.g. "documentPrint.saleDocument"). The key texts (such as
 * KEY_TEXT_DISCRIMINATOR) are stored together under one key, as text in java.util.Properties form.
 */
public class DocumentPrintConfigData implements IDocumentPrintConfigData {

    /**
     * Fixed when the object is made and copied by the copy constructor; update never changes it.
     */
    private String locationPrefix;

    private String printerName;
    /**
     * Defaults when nothing is stored: one copy, report index 0, and both customer images shown as
     * numbers 1 and 2.
     */
    private int printCopies = 1;
    private int jasperReportIndex = 0;
    private String jasperReportName;
    private String jasperReportFile;
    private String regulations;
    private String language;
    private boolean customerImage1 = true;
    private boolean customerImage2 = true;
    private int customerImage1Number = 1;
    private int customerImage2Number = 2;
    private Map<String, String> keyTexts = new TreeMap<String, String>();
    private String line1;
    private String line2;
    private String line3;
    private String line4;
    private String line5;
    private String line6;
    private String line7;
    private String line8;
    private String line9;
    private String line10;

    public DocumentPrintConfigData(String locationPrefix) {
        this.locationPrefix = locationPrefix;
    }

    public DocumentPrintConfigData(DocumentPrintConfigData data) {
        this.locationPrefix = data.locationPrefix;
        // Everything except the location prefix is copied through update.
        update(data);
    }

    public Object createCopy() {
        return new DocumentPrintConfigData(this);
    }

    public void update(IDocumentPrintConfigData data) {
        printerName = data.getPrinterName();
        printCopies = data.getPrintCopies();
        jasperReportIndex = data.getJasperReportIndex();
        jasperReportName = data.getJasperReportName();
        jasperReportFile = data.getJasperReportFile();
        regulations = data.getRegulations();
        language = data.getLanguage();
        customerImage1 = data.isCustomerImage1();
        customerImage2 = data.isCustomerImage2();
        customerImage1Number = data.getCustomerImage1Number();
        customerImage2Number = data.getCustomerImage2Number();
        if (data instanceof DocumentPrintConfigData) {
            // Key texts are copied only from another DocumentPrintConfigData; any other
            // implementation leaves the current ones in place. A new map is made, so the two
            // objects never share it.
            keyTexts = new TreeMap<String, String>(((DocumentPrintConfigData) data).keyTexts);
        }
        line1 = data.getLine1();
        line2 = data.getLine2();
        line3 = data.getLine3();
        line4 = data.getLine4();
        line5 = data.getLine5();
        line6 = data.getLine6();
        line7 = data.getLine7();
        line8 = data.getLine8();
        line9 = data.getLine9();
        line10 = data.getLine10();
    }

    public String getLocationPrefix() {
        return locationPrefix;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public int getPrintCopies() {
        return printCopies;
    }

    public void setPrintCopies(int copies) {
        this.printCopies = copies;
    }

    public int getJasperReportIndex() {
        return jasperReportIndex;
    }

    public void setJasperReportIndex(int jasperReportIndex) {
        this.jasperReportIndex = jasperReportIndex;
    }

    public String getJasperReportName() {
        return jasperReportName;
    }

    public void setJasperReportName(String jasperReportName) {
        this.jasperReportName = jasperReportName;
    }

    public String getJasperReportFile() {
        return jasperReportFile;
    }

    public void setJasperReportFile(String jasperReportFile) {
        this.jasperReportFile = jasperReportFile;
    }

    public String getRegulations() {
        return regulations;
    }

    public void setRegulations(String regulations) {
        this.regulations = regulations;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isCustomerImage1() {
        return customerImage1;
    }

    public void setCustomerImage1(boolean customerImage1) {
        this.customerImage1 = customerImage1;
    }

    public boolean isCustomerImage2() {
        return customerImage2;
    }

    public void setCustomerImage2(boolean customerImage2) {
        this.customerImage2 = customerImage2;
    }

    public int getCustomerImage1Number() {
        return customerImage1Number;
    }

    public void setCustomerImage1Number(int customerImage1Number) {
        this.customerImage1Number = customerImage1Number;
    }

    public int getCustomerImage2Number() {
        return customerImage2Number;
    }

    public void setCustomerImage2Number(int customerImage2Number) {
        this.customerImage2Number = customerImage2Number;
    }

    /**
     * Null means the text of that key is not used.
     */
    public String getKeyText(String key) {
        return keyTexts.get(key);
    }

    public void setKeyText(String key, String text) {
        // A null text removes the key, so it is also left out of the stored text.
        if (text != null)
            keyTexts.put(key, text);
        else
            keyTexts.remove(key);
    }

    /**
     * All key texts as one stored value; null when there is none.
     */
    public String getKeyText() {
        // An empty map gives null, not an empty string.
        if (keyTexts.isEmpty())
            return null;
        StringBuffer result = new StringBuffer();
        for (Iterator<Map.Entry<String, String>> i = keyTexts.entrySet().iterator(); i.hasNext();) {
            Map.Entry<String, String> entry = i.next();
            // Each entry gets its own Properties, so the output follows the sorted order of the
            // TreeMap. A single Properties would store its entries in no defined order.
            java.util.Properties one = new java.util.Properties();
            one.setProperty(entry.getKey(), entry.getValue());
            StringWriter writer = new StringWriter();
            try {
                one.store(writer, null);
            } catch (java.io.IOException e) {
                // A StringWriter does not throw IOException, so this is not reached in practice.
                throw new IllegalStateException(e);
            }
            // drops the date comment that Properties.store writes first
            String text = writer.toString();
            // Cutting after the first '\n' also works with "\r\n" line ends. For example,
            // "#...\na=b\n" becomes "a=b\n".
            result.append(text.substring(text.indexOf('\n') + 1));
        }
        return result.toString();
    }

    public void setKeyText(String keyText) {
        // Cleared first, so null or empty text leaves no key texts at all.
        keyTexts.clear();
        if (keyText == null)
            return;
        java.util.Properties all = new java.util.Properties();
        try {
            // load undoes the escaping that store added, so the text from getKeyText() reads back
            // to the same map. If a key appears twice, the last value wins.
            all.load(new StringReader(keyText));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (Iterator<String> i = all.stringPropertyNames().iterator(); i.hasNext();) {
            String key = i.next();
            keyTexts.put(key, all.getProperty(key));
        }
    }

    /**
     * The company data of the printout is replaced by the lines when any line is set.
     */
    public boolean isOtherCompanyInfo() {
        // An empty string counts as set and switches the company data off.
        return line1 != null || line2 != null || line3 != null || line4 != null || line5 != null || line6 != null || line7 != null || line8 != null || line9 != null || line10 != null;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getLine3() {
        return line3;
    }

    public void setLine3(String line3) {
        this.line3 = line3;
    }

    public String getLine4() {
        return line4;
    }

    public void setLine4(String line4) {
        this.line4 = line4;
    }

    public String getLine5() {
        return line5;
    }

    public void setLine5(String line5) {
        this.line5 = line5;
    }

    public String getLine6() {
        return line6;
    }

    public void setLine6(String line6) {
        this.line6 = line6;
    }

    public String getLine7() {
        return line7;
    }

    public void setLine7(String line7) {
        this.line7 = line7;
    }

    public String getLine8() {
        return line8;
    }

    public void setLine8(String line8) {
        this.line8 = line8;
    }

    public String getLine9() {
        return line9;
    }

    public void setLine9(String line9) {
        this.line9 = line9;
    }

    public String getLine10() {
        return line10;
    }

    public void setLine10(String line10) {
        this.line10 = line10;
    }
}
