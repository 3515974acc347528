package pl.norlato.rew.gui.report;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.lang.reflect.Field;
import java.util.Date;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IRodzaj;
import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;

import org.junit.Test;

import com.cylera.common.date.DateUtil;

import pl.norlato.application.base.AppPanel;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.application.dock.AppTable;
import pl.norlato.rew.Main;
import pl.norlato.rew.RewStart;
import pl.norlato.rew.dao.IZamowieniaDAO;
import pl.norlato.rew.dao.WydatkiJobTest;
import pl.norlato.rew.dao.ZamowieniaJobTest;
import pl.norlato.rew.gui.action.report.RodzajSzacunkowaReportMenuItemAction;
import pl.norlato.rew.gui.okres.comp.OkresChooserPanel;

/**
 * The reports opened from REW's menu sum what their items make, in a period of their own chosen
 * on the tool bar.
 */
public class ReportSumsTest {

    private static Object open(Main main, final AbstractBaseMenuItemAction action) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                action.actionPerformed(null);
            }
        });
        RewStart.waitForEvents();
        AppPanel panel = main.getCenterPanel().getPanel();
        return panel.getTabComponentAt(panel.getTabCount() - 1);
    }

    private static double number(TableModel model, int row, int column) {
        return ((Number) model.getValueAt(row, column)).doubleValue();
    }

    @Test(timeout = 120000)
    public void ordersAndExpensesAddUpPerRodzajAndStatus() throws Exception {
        final Main main = RewStart.main();
        int year = DateUtil.getYear(new Date()) + 3;
        IOkres okres = main.getDAO().getOkresDAO().createOkresInstance();
        okres.setName("Raporty " + year);
        okres.setBeginDate(DateUtil.get(year, 0, 1));
        okres.setFinishDate(DateUtil.get(year, 11, 31));
        okres.setActive(true);
        okres.setUseAlarmPLN(Boolean.TRUE);
        okres.setWarningPLN(Double.valueOf(5000));
        okres.setAlarmPLN(Double.valueOf(9000));
        final IOkres stored = main.getDAO().getOkresDAO().storeOkres(okres);
        Field field = main.getToolBar().getClass().getDeclaredField("okresChooserPanel");
        field.setAccessible(true);
        final OkresChooserPanel chooser = (OkresChooserPanel) field.get(main.getToolBar());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                chooser.setOkres(stored);
            }
        });
        assertEquals(stored.getId(), main.getToolBar().getSelectedOkres().getId());

        IZamowieniaDAO dao = main.getDAO().getZamowieniaDAO();
        IRodzaj alfa = ZamowieniaJobTest.rodzaj(main, "Alfa S");
        IRodzaj beta = ZamowieniaJobTest.rodzaj(main, "Beta S");
        IZamowienie a1 = dao.storeZamowienie(ZamowieniaJobTest.zamowienie(main, alfa, "S/1", "A1", 1000, "09132000-3 Benzyna"));
        IZamowienie a2 = dao.storeZamowienie(ZamowieniaJobTest.zamowienie(main, alfa, "S/2", "A2", 500, "09132000-3 Benzyna"));
        dao.storeZamowienie(ZamowieniaJobTest.zamowienie(main, beta, "S/3", "B1", 2000, "45233140-2 Roboty drogowe"));
        dao.finishZamowienie(dao.getZamowienieByID(a2.getId().longValue()));
        IWydatek w = WydatkiJobTest.wydatek(main, a1, "FS/1", "Benzyna", 300);
        w.setDate(DateUtil.get(year, 2, 1));
        dao.storeWydatek(w);

        Object sum = open(main, main.getMenuBar().getSumReportMenuItemAction());
        TableModel sums = ((SumReportTablePanel) sum).getReportTable().getModel();
        assertEquals(2, ((Number) sums.getValueAt(0, 1)).intValue());
        assertEquals(3000.0, number(sums, 0, 2), 0.001);
        assertEquals(750.0, number(sums, 0, 3), 0.001);
        assertEquals(1, ((Number) sums.getValueAt(1, 1)).intValue());
        assertEquals(500.0, number(sums, 1, 2), 0.001);

        Object rodzaj = open(main, main.getMenuBar().getRodzajReportMenuItemAction());
        TableModel wydatki = ((SumyWydatkowReportTablePanel) rodzaj).getReportTable().getModel();
        int sumRow = wydatki.getRowCount() - 1;
        assertEquals("Suma:", wydatki.getValueAt(sumRow, 0));
        assertEquals(300.0, number(wydatki, sumRow, 1), 0.001);
        assertEquals(75.0, number(wydatki, sumRow, 2), 0.001);
        // The PLN thresholds left, per Rodzaj, added up: every Rodzaj row starts at 5000 and 9000,
        // and the expense of Alfa takes 300 off its row.
        int rodzaje = wydatki.getRowCount() - 2;
        assertEquals(rodzaje * 5000.0 - 300, number(wydatki, sumRow, 6), 0.001);
        assertEquals(rodzaje * 9000.0 - 300, number(wydatki, sumRow, 7), 0.001);
    }

    @Test(timeout = 120000)
    public void clearedReportsTellTheirTablesAndDropTheirRows() throws Exception {
        Main main = RewStart.main();
        final SumReportTable sums = (SumReportTable) ((SumReportTablePanel) open(main,
                main.getMenuBar().getSumReportMenuItemAction())).getReportTable();
        final RodzajReportTable rodzaje = (RodzajReportTable) ((SumyWydatkowReportTablePanel) open(main,
                main.getMenuBar().getRodzajReportMenuItemAction())).getReportTable();
        final int[] events = new int[1];
        sums.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                events[0]++;
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    sums.initData();
                    sums.clearData();
                    rodzaje.clearData();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        assertEquals(2, events[0]);
        assertEquals(0, rodzaje.getRowCount());
    }

    @Test(timeout = 120000)
    public void ordersReportTitlesItsAmountsAsEstimated() throws Exception {
        Main main = RewStart.main();
        Object report = open(main, new RodzajSzacunkowaReportMenuItemAction(main.getMenuBar()));
        AppTable table = ((SumyZamowienReportTablePanel) report).getReportTable();
        assertEquals(main.getResourceLoader().getText("rodzajReportTableModel.nettoSzacunkowa.column"),
                table.getColumnName(1));
        assertEquals(main.getResourceLoader().getText("rodzajReportTableModel.euroSzacunkowa.column"),
                table.getColumnName(2));
    }
}
