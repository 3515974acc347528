package pl.norlato.rew.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.rew.data.IRodzaj;

import org.junit.Test;

import pl.norlato.cpv.model.CPVUtil;
import pl.norlato.rew.RewStart;

/**
 * The Rodzaj dictionary through REW's DAO: add, edit, remove, and the empty-name mistake.
 */
public class RodzajJobTest {

    private static List<String> names(Collection rodzaje) {
        List<String> names = new ArrayList<String>();
        for (Object o : rodzaje) {
            names.add(((IRodzaj) o).getName());
        }
        java.util.Collections.sort(names);
        return names;
    }

    @Test
    public void addEditRemoveAndEmptyName() throws Exception {
        IRodzajDAO dao = RewStart.main().getDAO().getRodzajDAO();

        IRodzaj paliwa = dao.createRodzajInstance();
        paliwa.setName("Paliwa R");
        paliwa.setCPVDataArray(CPVUtil.convertToCPVDataArray("09132000-3 Benzyna#09134000-7 Oleje nap\u0119dowe"));
        paliwa = dao.storeRodzaj(paliwa);
        IRodzaj biuro = dao.createRodzajInstance();
        biuro.setName("Biuro R");
        biuro = dao.storeRodzaj(biuro);

        IRodzaj edited = dao.getRodzajByID(biuro.getId().longValue());
        edited.setName("Artyku\u0142y biurowe R");
        dao.storeRodzaj(edited);

        IRodzaj empty = dao.createRodzajInstance();
        empty.setName("");
        try {
            dao.storeRodzaj(empty);
            fail("an empty name is stored");
        } catch (AddDAOException e) {
            assertEquals("Nazwa rodzaju nie mo\u017ce by\u0107 pusta.", e.getMessage());
        }

        List<String> all = names(dao.getAllRodzaj());
        assertEquals(true, all.contains("Artyku\u0142y biurowe R"));
        assertEquals(true, all.contains("Paliwa R"));
        assertEquals(false, all.contains("Biuro R"));
        IRodzaj reloaded = dao.getRodzajByName("Paliwa R");
        assertEquals("09134000-7", reloaded.getCPVDataArray()[1].getCode());

        assertNull("no order uses it, so it is removed", dao.removeRodzaj(reloaded));
        assertEquals(false, names(dao.getAllRodzaj()).contains("Paliwa R"));
    }
}
