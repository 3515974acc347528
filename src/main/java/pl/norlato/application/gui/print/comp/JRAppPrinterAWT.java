package pl.norlato.application.gui.print.comp;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.print.JRPrinterAWT;
import net.sf.jasperreports.engine.type.OrientationEnum;

/**
 * JasperReports' JRPrinterAWT with a number of copies and a chosen printer: the printer job is
 * set up here (the library's printPages takes neither), the library draws the pages.
 */
public class JRAppPrinterAWT extends JRPrinterAWT {

    private JasperPrint jasperPrint;
    /**
     * Index of the first report page printed; print adds it to the job's page index, so printing
     * pages 3 to 5 makes job page 0 draw report page 3.
     */
    private int pageOffset;

    protected JRAppPrinterAWT(JasperPrint jasperPrint) throws JRException {
        super(jasperPrint);
        this.jasperPrint = jasperPrint;
    }

    /**
     * Prints pages firstPageIndex to lastPageIndex inclusive. With printDialog the user may cancel,
     * and then false is returned; a null printService leaves the printer job's default printer.
     */
    public static boolean printPages(JasperPrint jasperPrint, int firstPageIndex, int lastPageIndex, int copies,
                                     boolean printDialog, PrintService printService) throws JRException {
        return new JRAppPrinterAWT(jasperPrint).printPages(firstPageIndex, lastPageIndex, copies, printDialog, printService);
    }

    public boolean printPages(int firstPageIndex, int lastPageIndex, int copies, boolean printDialog,
                              PrintService printService) throws JRException {
        // A negative first index, a reversed range or a last index past the end is rejected before
        // any printer job is created.
        if (firstPageIndex < 0 || firstPageIndex > lastPageIndex || lastPageIndex >= jasperPrint.getPages().size()) {
            throw new JRException("Invalid page index range : " + firstPageIndex + " - " + lastPageIndex
                    + " of " + jasperPrint.getPages().size());
        }
        // Set before the job exists, because the job calls print with its own page indexes, which
        // are shifted by this value.
        pageOffset = firstPageIndex;

        PrinterJob printJob = PrinterJob.getPrinterJob();
        try {
            if (printService != null) {
                printJob.setPrintService(printService);
            }
        } catch (PrinterException e) {
            throw new JRException(e);
        }

        // The paper takes the report's page size with the whole sheet as the imageable area, so
        // the report is drawn at its own size with no margins added.
        PageFormat pageFormat = printJob.defaultPage();
        Paper paper = pageFormat.getPaper();
        printJob.setJobName("JasperReports - " + jasperPrint.getName());
        if (jasperPrint.getOrientationValue() == OrientationEnum.LANDSCAPE) {
            pageFormat.setOrientation(PageFormat.LANDSCAPE);
            // Paper is always described upright and the landscape orientation turns it, so width
            // and height are swapped here.
            paper.setSize(jasperPrint.getPageHeight(), jasperPrint.getPageWidth());
            paper.setImageableArea(0, 0, jasperPrint.getPageHeight(), jasperPrint.getPageWidth());
        } else {
            pageFormat.setOrientation(PageFormat.PORTRAIT);
            paper.setSize(jasperPrint.getPageWidth(), jasperPrint.getPageHeight());
            paper.setImageableArea(0, 0, jasperPrint.getPageWidth(), jasperPrint.getPageHeight());
        }
        pageFormat.setPaper(paper);

        java.awt.print.Book book = new java.awt.print.Book();
        // One page format for every page; the count covers the inclusive range, e.g. pages 2 to 4
        // give 3 job pages.
        book.append(this, pageFormat, lastPageIndex - firstPageIndex + 1);
        printJob.setPageable(book);
        // Zero or negative copies still print one.
        printJob.setCopies(Math.max(1, copies));

        try {
            if (printDialog) {
                if (!printJob.printDialog()) {
                    return false;
                }
            }
            printJob.print();
        } catch (PrinterException e) {
            throw new JRException(e);
        }
        return true;
    }

    /** The job's pages start at the first page printed. */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        return super.print(graphics, pageFormat, pageIndex + pageOffset);
    }
}
