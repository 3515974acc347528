package pl.norlato.application.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.norlato.application.base.FrameTestSupport.button;
import static pl.norlato.application.base.FrameTestSupport.click;
import static pl.norlato.application.base.FrameTestSupport.texts;
import static pl.norlato.application.base.FrameTestSupport.waitFor;
import static pl.norlato.application.base.FrameTestSupport.waitGone;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.sms.ISMSConfigData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.norlato.application.action.config.SMSConfigMenuItemAction;
import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.common.SuiteMain;
import pl.norlato.application.gui.dialog.CloseDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;
import pl.norlato.dao.ISMSConfigDAO;

import smsapi.SmsApiServer;

/**
 * The SMS gateway of the suite against the local SMS API stand-in: its settings, entered in the
 * dialog of Konfiguracja > Bramka SMS, are stored and read back; a lesson sent to an instructor
 * through the send dialog reaches the gateway and its result is shown.
 */
public class SMSJobsTest {
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    /** The MD5 of "demo": the settings keep the password as its hash and send it so. */
    private static final String DEMO_HASH = "fe01ce2a7fbac8fafaed7c982a04e229";

    private static SmsApiServer server;
    private static SuiteMain main;

    @BeforeClass
    public static void start() throws Exception {
        server = new SmsApiServer(0, "demo:" + DEMO_HASH + ":10");
        System.setProperty("smsapi.address", "http://localhost:" + server.getPort() + "/smsapi");
        main = FrameTestSupport.startSuite(temp);
    }

    @AfterClass
    public static void stop() throws Exception {
        FrameTestSupport.closeSuite(main);
        server.stop();
    }

    @Test
    public void settingsEnteredInTheirDialogAreReadBack() throws Exception {
        final SMSConfigMenuItemAction action = (SMSConfigMenuItemAction) menuAction(SMSConfigMenuItemAction.class);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                action.actionPerformed(new ActionEvent(main.getFrame(), ActionEvent.ACTION_PERFORMED, ""));
            }
        });
        final Window dialog = waitFor(SMSConfigDataDialog.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field(dialog, "smsConfig.panel.user.label").setText("demo");
                field(dialog, "smsConfig.panel.password.label").setText("demo");
                button(dialog, main.getResourceLoader().getText("smsConfig.panel.pro.radio")).doClick();
                field(dialog, "smsConfig.panel.sender.label").setText("Szkola");
                button(dialog, main.getResourceLoader().getText("ok.action.name")).doClick();
            }
        });
        waitGone(SMSConfigDataDialog.class);

        ISMSConfigData read = DAOManager.sharedInstance(main).getSMSConfigDAO().getSMSConfigData();
        assertEquals("demo", read.getUser());
        assertEquals(DEMO_HASH, read.getPassword());
        assertTrue(read.isPro());
        assertEquals("Szkola", read.getSender());
    }

    @Test
    public void lessonSentToTheInstructorReachesTheGateway() throws Exception {
        ISMSConfigDAO smsConfigDAO = DAOManager.sharedInstance(main).getSMSConfigDAO();
        ISMSConfigData config = smsConfigDAO.getSMSConfigData();
        config.setUser("demo");
        config.setPassword(DEMO_HASH);
        config.setEco();
        smsConfigDAO.storeSMSConfigData(config);
        IInstructorDAO instructorDAO = (IInstructorDAO) DAOManager.sharedInstance(main).getDAO(IInstructorDAO.class);
        IInstructor instructor = instructorDAO.createInstructorInstance(instructorDAO.getInstructorRoot());
        instructor.setName("Nowak Jan");
        instructor.setPhone1("600 100 200");
        final IInstructor stored = instructorDAO.storeInstructor(instructor);

        final boolean[] sent = new boolean[1];
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    sent[0] = SendSMSInstructorDialog.createInstance(main.getFrame(), main).showDialog(stored, "LEKCJA: 7 START: 10:00");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        Window dialog = waitFor(SendSMSInstructorDialog.class);
        click(dialog, main.getResourceLoader().getText("ok.action.name"));
        Window result = waitFor(CloseDialog.class);
        assertTrue(texts(result), texts(result).contains("Wynik wysy\u0142ki: 0"));
        click(result, main.getResourceLoader().getText("close.action.name"));
        waitGone(SendSMSInstructorDialog.class);

        assertTrue(sent[0]);
        List<Map<String, String>> messages = server.getMessages();
        assertEquals(1, messages.size());
        assertEquals("600100200", messages.get(0).get("recipient"));
        assertEquals("LEKCJA: 7 START: 10:00", messages.get(0).get("message"));
    }

    private static Object menuAction(Class type) {
        for (Component menu : main.getCommonMenuBar().getComponents()) {
            if (!(menu instanceof JMenu)) {
                continue;
            }
            for (Component item : ((JMenu) menu).getMenuComponents()) {
                if (item instanceof JMenuItem && type.isInstance(((JMenuItem) item).getAction())) {
                    return ((JMenuItem) item).getAction();
                }
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not in the menu");
    }

    private static JTextComponent field(Container c, String labelKey) {
        return (JTextComponent) label(c, main.getResourceLoader().getText(labelKey)).getLabelFor();
    }

    private static JLabel label(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel && text.equals(((JLabel) k).getText())) {
                return (JLabel) k;
            }
            if (k instanceof Container && label((Container) k, text) != null) {
                return label((Container) k, text);
            }
        }
        return null;
    }

}
