package pl.norlato.rew.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.RemoveDAOException;
import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IRodzaj;
import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;

import org.junit.Test;

import com.cylera.common.date.DateUtil;

import pl.norlato.cpv.model.CPVUtil;
import pl.norlato.rew.Main;
import pl.norlato.rew.RewStart;

/**
 * Orders with CPV and Rodzaj in the period chosen on the tool bar; closing them.
 */
public class ZamowieniaJobTest {

    public static IZamowienie zamowienie(Main main, IRodzaj rodzaj, String number, String przedmiot, double netto,
            String cpv) throws Exception {
        IZamowieniaDAO dao = main.getDAO().getZamowieniaDAO();
        IOkres okres = main.getToolBar().getSelectedOkresForNew();
        IZamowienie z = dao.createZamowienieInstance();
        z.setOkres(okres);
        z.setNumber(number);
        z.setDate(new Date());
        z.setPrzedmiot(przedmiot);
        z.setRodzaj(rodzaj);
        z.setCPVData(CPVUtil.convertToCPVData(cpv));
        z.setNettoSzacunkowa(netto);
        z.setCurrencyData(RewStart.eur());
        return z;
    }

    public static IRodzaj rodzaj(Main main, String name) throws Exception {
        IRodzajDAO rodzajDAO = main.getDAO().getRodzajDAO();
        IRodzaj rodzaj = rodzajDAO.createRodzajInstance();
        rodzaj.setName(name);
        return rodzajDAO.storeRodzaj(rodzaj);
    }

    @Test
    public void addEditCloseWithCpvAndRodzaj() throws Exception {
        Main main = RewStart.main();
        IZamowieniaDAO dao = main.getDAO().getZamowieniaDAO();
        IRodzaj sprzet = rodzaj(main, "Sprz\u0119t Z");

        IZamowienie laptopy = dao.storeZamowienie(
                zamowienie(main, sprzet, "Z/1", "Laptopy", 8000, "30213100-6 Komputery przeno\u015bne"));
        IZamowienie papier = dao.storeZamowienie(
                zamowienie(main, sprzet, "Z/2", "Papier", 400, "30197630-1 Papier do drukowania"));

        IZamowienie empty = zamowienie(main, sprzet, "Z/3", "", 10, "30192000-1 Artyku\u0142y biurowe");
        try {
            dao.storeZamowienie(empty);
            fail("an order without its subject is stored");
        } catch (AddDAOException e) {
            assertEquals("Przedmiot zam\u00f3wienia nie mo\u017ce by\u0107 pusty.", e.getMessage());
        }

        IZamowienie edited = dao.getZamowienieByID(papier.getId().longValue());
        edited.setNettoSzacunkowa(600);
        dao.storeZamowienie(edited);
        dao.finishZamowienie(dao.getZamowienieByID(laptopy.getId().longValue()));

        IZamowienie reloaded = dao.getZamowienieByID(laptopy.getId().longValue());
        assertEquals(IZamowienie.STATUS_ZAKONCZONE, reloaded.getStatus());
        assertEquals("30213100-6", reloaded.getCPVData().getCode());
        assertEquals("Sprz\u0119t Z", reloaded.getRodzaj().getName());
        assertEquals(2000.0, reloaded.getEuroSzacunkowa(), 0.001);
        IZamowienie reloadedPapier = dao.getZamowienieByID(papier.getId().longValue());
        assertEquals(600.0, reloadedPapier.getNettoSzacunkowa(), 0.001);
        assertEquals(IZamowienie.STATUS_W_TOKU, reloadedPapier.getStatus());

        try {
            dao.finishZamowienie(reloaded);
            fail("a closed order is closed again");
        } catch (RemoveDAOException e) {
            assertEquals("Zam\u00f3wienie nie jest w toku.", e.getMessage());
        }
    }

    @Test
    public void updateTakesTheNewRateAndCpvOfAnOrderAlreadyRead() throws Exception {
        Main main = RewStart.main();
        IZamowienie order = zamowienie(main, null, "Z/U1", "Monitory", 4000, "30213100-6 Komputery przeno\u015bne");
        order.setRate(Double.valueOf(4.0));
        assertEquals(1000.0, order.getEuroSzacunkowa(), 0.001);
        assertEquals("30213100-6", order.getCPVData().getCode());

        // the order dialog's changes, taken over by update
        IZamowienie changed = (IZamowienie) order.createCopy();
        changed.setRate(Double.valueOf(5.0));
        changed.setCPVData(CPVUtil.convertToCPVData("30197630-1 Papier do drukowania"));
        order.update(changed);

        assertEquals(800.0, order.getEuroSzacunkowa(), 0.001);
        assertEquals("30197630-1", order.getCPVData().getCode());
    }

    private static List<String> numbers(Collection items) {
        List<String> numbers = new ArrayList<String>();
        for (Object o : items) {
            numbers.add(o instanceof IZamowienie ? ((IZamowienie) o).getNumber() : ((IWydatek) o).getNumber());
        }
        return numbers;
    }

    @Test
    public void eachPeriodListsItsOwnOrdersAndExpenses() throws Exception {
        Main main = RewStart.main();
        IZamowieniaDAO dao = main.getDAO().getZamowieniaDAO();
        IOkres first = main.getToolBar().getSelectedOkresForNew();
        int year = DateUtil.getYear(new Date()) + 2;
        IOkres second = main.getDAO().getOkresDAO().createOkresInstance();
        second.setName("Okres Z " + year);
        second.setBeginDate(DateUtil.get(year, 0, 1));
        second.setFinishDate(DateUtil.get(year, 11, 31));
        second.setActive(true);
        second = main.getDAO().getOkresDAO().storeOkres(second);

        IRodzaj meble = rodzaj(main, "Meble Z");
        IZamowienie biurka = dao.storeZamowienie(zamowienie(main, meble, "Z/P1", "Biurka", 1000, "30192000-1 Artyku\u0142y biurowe"));
        IZamowienie krzesla = zamowienie(main, meble, "Z/P2", "Krzes\u0142a", 500, "30192000-1 Artyku\u0142y biurowe");
        krzesla.setOkres(second);
        krzesla = dao.storeZamowienie(krzesla);
        dao.storeWydatek(WydatkiJobTest.wydatek(main, biurka, "FZ/1", "Biurko", 100));
        dao.storeWydatek(WydatkiJobTest.wydatek(main, krzesla, "FZ/2", "Krzes\u0142o", 50));

        // orders of one period, expenses of another, then orders of that other period
        dao.getAllZamowienia(first);
        dao.getAllWydatki(second);
        assertEquals(true, numbers(dao.getAllZamowienia(second)).contains("Z/P2"));
        assertEquals(false, numbers(dao.getAllZamowienia(second)).contains("Z/P1"));
        // and the other way round
        assertEquals(true, numbers(dao.getAllWydatki(first)).contains("FZ/1"));
        dao.getAllZamowienia(second);
        assertEquals(false, numbers(dao.getAllWydatki(second)).contains("FZ/1"));
        assertEquals(true, numbers(dao.getAllWydatki(second)).contains("FZ/2"));
    }
}
