package pl.norlato.rew.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Date;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.RemoveDAOException;
import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IRodzaj;
import melrovel.pl.norlato.rew.data.IZamowienie;

import org.junit.Test;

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
}
