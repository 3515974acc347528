package pl.norlato.fiscal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.comm.CommPortIdentifier;
import javax.comm.PrinterEnd;

import melrovel.pl.norlato.fiscal.DefaultFiscalPosition;
import melrovel.pl.norlato.fiscal.FiscalManager;

import org.junit.Test;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.fiscal.gui.FiscalCashIncomePanel;
import pl.norlato.fiscal.thermal102.ThermalConst;
import pl.norlato.fiscal.thermal102.ThermalStatus;

/**
 * Receipt, cash in/out and day report through the drivers that FiscalManagerFactory picks, on the
 * simulated printers behind the javax.comm stand-in's ports.
 */
public class FiscalManagerFactoryTest {

    private static FiscalManager open(String driver, String port) throws Exception {
        FiscalManagerData data = new FiscalManagerData();
        data.setDriverName(driver);
        data.setPortName(port);
        data.setActive(true);
        return FiscalManagerFactory.getFiscalManager(data);
    }

    private static PrinterEnd printer(String port) throws Exception {
        return CommPortIdentifier.getPortIdentifier(port).getPrinter();
    }

    private static List receipt() {
        List list = new ArrayList();
        list.add(new DefaultFiscalPosition("Wypo\u017cyczenie nart", 0.23, 2, 24.70));
        list.add(new DefaultFiscalPosition("Kask", 0.08, 1, 10.0));
        return list;
    }

    private static Field inputStream(Class driver) throws Exception {
        Field field = driver.getDeclaredField("inputStream");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void weighedQuantityWithThreeDecimalsOnEachDriver() throws Exception {
        String[][] drivers = {{"POSNET Thermal/1.02", "COM1"}, {"POSNET Thermal/1.02 Old", "COM2"}, {"Innova (test)", "COM4"}};
        for (String[] d : drivers) {
            FiscalManager fm = open(d[0], d[1]);
            try {
                List list = new ArrayList();
                list.add(new DefaultFiscalPosition("Ser", 0.08, 0.125, 39.90));
                fm.storeFiscalPositions(list, null);
            } finally {
                fm.close();
            }
            List journal = printer(d[1]).getJournal();
            String printed = (String) journal.get(journal.size() - 1);
            assertTrue(d[0] + ": " + printed, printed.contains("Ser 0.125 x 39.90 = 4.99 B"));
        }
    }

    @Test
    public void repliesReadOneByteAtATimeOnEachDriver() throws Exception {
        String[][] drivers = {{"POSNET Thermal/1.02", "COM1"}, {"POSNET Thermal/1.02 Old", "COM2"}, {"Innova (test)", "COM4"}};
        for (String[] d : drivers) {
            FiscalManager fm = open(d[0], d[1]);
            try {
                String version = fm.getVersion();
                double cash = fm.cashState();
                // a serial line that hands over the reply a byte at a time
                Field field = inputStream(fm.getClass());
                field.set(fm, new FilterInputStream((InputStream) field.get(fm)) {
                    public int read(byte[] b, int off, int len) throws IOException {
                        return super.read(b, off, Math.min(len, 1));
                    }
                });
                assertEquals(d[0], version, fm.getVersion());
                assertEquals(d[0], cash, fm.cashState(), 0.001);
            } finally {
                fm.close();
            }
        }
    }

    @Test
    public void bytesAfterTheReplySuffixAreLeftOut() throws Exception {
        String[][] drivers = {{"POSNET Thermal/1.02", "COM1"}, {"POSNET Thermal/1.02 Old", "COM2"}, {"Innova (test)", "COM4"}};
        for (String[] d : drivers) {
            FiscalManager fm = open(d[0], d[1]);
            try {
                // the reply and, in the same read, the start of the next frame
                inputStream(fm.getClass()).set(fm, new ByteArrayInputStream("\u001bP1#RTHERMAL v1.02\u001b\\\u001bP1#".getBytes("ISO-8859-1")));
                Method readResponseOnly = fm.getClass().getDeclaredMethod("readResponseOnly", new Class[0]);
                readResponseOnly.setAccessible(true);
                assertEquals(d[0], "1#RTHERMAL v1.02", readResponseOnly.invoke(fm, new Object[0]));
            } finally {
                fm.close();
            }
        }
    }

    @Test
    public void receiptCashAndDayReportOnEachDriver() throws Exception {
        String[][] drivers = {{"POSNET Thermal/1.02", "COM1"}, {"POSNET Thermal/1.02 Old", "COM2"}, {"Innova (test)", "COM4"}};
        for (String[] d : drivers) {
            FiscalManager fm = open(d[0], d[1]);
            double before = fm.cashState();
            fm.payInCash(100);
            fm.storeFiscalPositions(receipt(), null);
            fm.payOutCash(20);
            assertEquals(d[0], before + 139.40, fm.cashState(), 0.001);
            fm.reportDay();
            fm.close();
            String printed = printer(d[1]).getJournal().toString();
            assertTrue(d[0], printed.contains("Wypo\u017cyczenie nart 2 x 24.70 = 49.40 A"));
            assertTrue(d[0], printed.contains("SUMA PLN 59.40"));
            assertTrue(d[0], printed.contains("RAPORT DOBOWY FISKALNY"));
        }
    }

    @Test
    public void printerErrorsComeBackAsFiscalExceptions() throws Exception {
        FiscalManager fm = open("POSNET Thermal/1.02", "COM3");
        try {
            try {
                fm.payOutCash(fm.cashState() + 1000);
                fail("more cash out than in the drawer");
            } catch (FiscalPrinterException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith("35: "));
            }
            List list = receipt();
            list.add(new DefaultFiscalPosition("Bilet", 0.17, 1, 5.0));
            try {
                fm.storeFiscalPositions(list, null);
                fail("no tax rate of 17% on the printer");
            } catch (FiscalException e) {
                assertTrue(e.getMessage().contains("no suitable PTU"));
            }
            // the receipt is cancelled: the last printout is the cancellation, not a receipt
            List journal = printer("COM3").getJournal();
            assertTrue(((String) journal.get(journal.size() - 1)).contains("PARAGON ANULOWANY"));
        } finally {
            fm.close();
        }
    }

    @Test
    public void unusedAndExemptRatesReadAsTheirMarkers() throws Exception {
        FiscalManager fm = open("POSNET Thermal/1.02", "COM1");
        try {
            // the printer's rates E and G: 101 (unused) and 100 (exempt)
            Field field = fm.getClass().getDeclaredField("thermalStatus");
            field.setAccessible(true);
            ThermalStatus status = (ThermalStatus) field.get(fm);
            assertEquals(ThermalConst.ptuNA, status.getPtuE(), 0.0001);
            assertEquals(ThermalConst.ptuZW, status.getPtuG(), 0.0001);
        } finally {
            fm.close();
        }
    }

    @Test
    public void wrongDriverOrPortIsRefused() throws Exception {
        try {
            open("POSNET Thermal/1.02", "COM9");
            fail();
        } catch (FiscalException e) {
            assertEquals("No Such Port!", e.getMessage());
        }
        try {
            open("Posnet", "COM1");
            fail();
        } catch (FiscalException e) {
            assertFalse(e instanceof FiscalPrinterException);
        }
    }

    @Test
    public void cashPayInTypedWithAHalfGroszRoundsUp() throws Exception {
        FiscalCashIncomePanel panel = new FiscalCashIncomePanel(null, FrameTestSupport.withTexts());
        panel.initForNew(Double.valueOf(0));
        ((CafeNumberSpinner) FrameTestSupport.find(panel, CafeNumberSpinner.class)).setValue(Double.valueOf(1.005));
        assertEquals(1.01, panel.getCash().doubleValue(), 0.0001);
    }
}
