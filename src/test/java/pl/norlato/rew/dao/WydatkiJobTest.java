package pl.norlato.rew.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.SortOrder;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.rew.data.IRodzaj;
import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;

import org.junit.Test;

import pl.norlato.cpv.model.CPVUtil;
import pl.norlato.rew.Main;
import pl.norlato.rew.RewStart;
import pl.norlato.rew.gui.wydatki.WydatkiTable;

/**
 * Expenses with and without an order, joined as WydatekPanel joins them.
 */
public class WydatkiJobTest {

    public static IWydatek wydatek(Main main, IZamowienie zamowienie, String number, String name, double netto)
            throws Exception {
        IWydatek w = main.getDAO().getZamowieniaDAO().createWydatekInstance();
        w.setZamowienie(zamowienie);
        w.setNumber(number);
        w.setDate(new Date());
        w.setName(name);
        w.setType(IWydatek.TYPE_FAKTURA);
        w.setZnacznik(IWydatek.ZNACZNIK_DOSTAWA);
        w.setCPVData(CPVUtil.convertToCPVData("30213000-5 Komputery osobiste"));
        w.setFromNetto(netto);
        w.setCurrencyData(RewStart.eur());
        return w;
    }

    @Test
    public void withOrderAndWithout() throws Exception {
        Main main = RewStart.main();
        IZamowieniaDAO dao = main.getDAO().getZamowieniaDAO();
        IRodzaj rodzaj = ZamowieniaJobTest.rodzaj(main, "Komputery W");
        IZamowienie order = dao.storeZamowienie(ZamowieniaJobTest.zamowienie(main, rodzaj, "W/1", "Komputery",
                1000, "30213000-5 Komputery osobiste"));

        dao.storeWydatek(wydatek(main, order, "FV/1", "Komputer 1", 400));
        dao.storeWydatek(wydatek(main, order, "FV/2", "Komputer 2", 300));
        try {
            dao.storeWydatek(wydatek(main, order, "", "Komputer 3", 10));
            fail("an expense without its document number is stored");
        } catch (AddDAOException e) {
            assertEquals("Numer dokumentu wydatku nie mo\u017ce by\u0107 pusty.", e.getMessage());
        }

        // Without an order: the expense brings its own closed order, filled from the expense.
        IWydatek alone = dao.createWydatekWithoutZamowienieInstance();
        IWydatek filled = wydatek(main, alone.getZamowienie(), "R/7", "Naprawa", 250);
        alone.setNumber(filled.getNumber());
        alone.setDate(filled.getDate());
        alone.setName(filled.getName());
        alone.setFromNetto(250);
        alone.setCurrencyData(RewStart.eur());
        alone.getZamowienie().setOkres(main.getToolBar().getSelectedOkresForNew());
        alone.getZamowienie().setDate(alone.getDate());
        alone.getZamowienie().setPrzedmiot(alone.getName());
        alone.getZamowienie().setRodzaj(rodzaj);
        alone.getZamowienie().setNettoSzacunkowa(alone.getNetto());
        alone.getZamowienie().setCurrencyData(alone.getCurrencyData());
        assertTrue(alone.isWydatekDoZamowienia());
        IWydatek stored = dao.storeWydatek(alone);

        IZamowienie reloaded = dao.getZamowienieByID(order.getId().longValue());
        assertEquals(2, reloaded.getPositionCount());
        assertEquals(700.0, reloaded.getWydatkiNetto(), 0.001);
        assertEquals(175.0, reloaded.getWydatkiEuro(), 0.001);
        assertEquals(300.0, reloaded.getPozostaloNetto(), 0.001);

        IWydatek reloadedAlone = dao.getWydatekByID(stored.getId().longValue());
        assertEquals("R/7", reloadedAlone.getNumber());
        assertEquals(IZamowienie.BEZ_ZAMOWIENIA, reloadedAlone.getZamowienie().getNumber());
        assertEquals(IZamowienie.STATUS_ZAKONCZONE, reloadedAlone.getZamowienie().getStatus());
        assertEquals(62.5, reloadedAlone.getEuro(), 0.001);
    }

    @Test
    public void sortedTableSelectsTheExpenseFound() throws Exception {
        final Main main = RewStart.main();
        IZamowieniaDAO dao = main.getDAO().getZamowieniaDAO();
        IZamowienie order = dao.storeZamowienie(ZamowieniaJobTest.zamowienie(main,
                ZamowieniaJobTest.rodzaj(main, "Monitory W"), "W/S", "Monitory", 900, "30213000-5 Komputery osobiste"));
        final List<IWydatek> wydatki = new ArrayList<IWydatek>();
        for (int i = 1; i <= 3; i++) {
            wydatki.add(dao.storeWydatek(wydatek(main, order, "FS/" + i, "Monitor " + i, 100 * i)));
        }
        final List<String> found = new ArrayList<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                WydatkiTable table = new WydatkiTable(main);
                table.getWydatkiTableModel().setWydatkiCollection(wydatki);
                // the user sorts by the document number, the last first
                table.setSortOrder(2, SortOrder.DESCENDING);
                for (IWydatek w : wydatki) {
                    table.findWydatek(w);
                    found.add(table.getSelectedWydatek().getNumber());
                }
            }
        });
        assertEquals("[FS/1, FS/2, FS/3]", found.toString());
    }
}
