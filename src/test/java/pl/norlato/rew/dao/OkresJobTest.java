package pl.norlato.rew.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static pl.norlato.application.base.FrameTestSupport.button;

import java.util.Date;

import javax.swing.ButtonModel;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IPlanData;
import melrovel.pl.norlato.rew.data.IRodzaj;

import org.junit.Test;

import com.cylera.common.date.DateUtil;

import pl.norlato.rew.Main;
import pl.norlato.rew.RewStart;
import pl.norlato.rew.gui.okres.OkresPanel;

/**
 * Periods with their thresholds in EUR or PLN, and a Rodzaj's plan in a period.
 */
public class OkresJobTest {

    @Test
    public void periodWithPlanAndCurrency() throws Exception {
        Main main = RewStart.main();
        IOkresDAO dao = main.getDAO().getOkresDAO();
        int year = DateUtil.getYear(new Date()) + 1;

        IOkres next = dao.createOkresInstance();
        next.setName("Rok nast\u0119pny O");
        next.setBeginDate(DateUtil.get(year, 0, 1));
        next.setFinishDate(DateUtil.get(year, 11, 31));
        next.setActive(true);
        next.setUseAlarmPLN(Boolean.FALSE);
        next.setWarning(20000);
        next.setAlarm(25000);
        next = dao.storeOkres(next);

        IOkres empty = dao.createOkresInstance();
        empty.setName("");
        empty.setBeginDate(DateUtil.get(year + 1, 0, 1));
        empty.setFinishDate(DateUtil.get(year + 1, 11, 31));
        try {
            dao.storeOkres(empty);
            fail("a period without a name is stored");
        } catch (AddDAOException e) {
            assertEquals("Nazwa okresu nie mo\u017ce by\u0107 pusta.", e.getMessage());
        }

        IOkres edited = dao.getOkresByID(next.getId().longValue());
        edited.setUseAlarmPLN(Boolean.TRUE);
        edited.setWarningPLN(Double.valueOf(90000));
        edited.setAlarmPLN(Double.valueOf(120000));
        dao.storeOkres(edited);
        IOkres reloaded = dao.getOkresByName("Rok nast\u0119pny O");
        assertEquals(true, reloaded.isUseAlarmPLN());
        assertEquals(120000.0, reloaded.getAlarmPLN().doubleValue(), 0.001);
        assertEquals(20000.0, reloaded.getWarning(), 0.001);

        IRodzajDAO rodzajDAO = main.getDAO().getRodzajDAO();
        IRodzaj rodzaj = ZamowieniaJobTest.rodzaj(main, "Paliwo O");
        IPlanData plan = rodzajDAO.createPlanDataInstance(rodzaj, reloaded, Double.valueOf(40000));
        plan.setPlanEuro(Double.valueOf(RewStart.eur().countTo(40000)));
        rodzajDAO.storePlanData(plan);
        try {
            rodzajDAO.storePlanData(rodzajDAO.createPlanDataInstance(rodzaj, reloaded, Double.valueOf(1)));
            fail("a second plan for the same Rodzaj and period is stored");
        } catch (AddDAOException e) {
            assertFalse(e.getMessage().length() == 0);
        }
        IPlanData reloadedPlan = rodzajDAO.getPlanData(rodzaj, reloaded);
        assertEquals(40000.0, reloadedPlan.getPlan().doubleValue(), 0.001);
        assertEquals(10000.0, reloadedPlan.getPlanEuro().doubleValue(), 0.001);
    }

    @Test
    public void pointingAtTheChosenCurrencyKeepsTheThresholds() throws Exception {
        final Main main = RewStart.main();
        final IOkres okres = main.getDAO().getOkresDAO().createOkresInstance();
        okres.setUseAlarmPLN(Boolean.TRUE);
        okres.setWarningPLN(Double.valueOf(90000));
        okres.setAlarmPLN(Double.valueOf(120000));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    OkresPanel panel = new OkresPanel(main.getFrame(), main);
                    panel.initForEdit(okres);
                    // the mouse over, then pressing, the PLN button already chosen
                    ButtonModel pln = button(panel, main.getResourceLoader().getText("okres.panel.useAlarmPLN.radio")).getModel();
                    pln.setRollover(true);
                    pln.setArmed(true);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        assertEquals(120000.0, okres.getAlarmPLN().doubleValue(), 0.001);
        assertEquals(90000.0, okres.getWarningPLN().doubleValue(), 0.001);
    }
}
