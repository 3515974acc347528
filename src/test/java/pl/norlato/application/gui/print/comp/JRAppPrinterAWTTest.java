package pl.norlato.application.gui.print.comp;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.base.JRBasePrintPage;

import org.junit.Test;

/**
 * Printing a document refuses a page range that the printout does not have, before any printer
 * is asked.
 */
public class JRAppPrinterAWTTest {

    @Test(expected = JRException.class)
    public void pageRangeBeyondThePrintoutIsRefused() throws Exception {
        JasperPrint jasperPrint = new JasperPrint();
        jasperPrint.setName("faktura");
        jasperPrint.addPage(new JRBasePrintPage());
        jasperPrint.addPage(new JRBasePrintPage());

        JRAppPrinterAWT.printPages(jasperPrint, 0, 2, 1, false, null);
    }
}
