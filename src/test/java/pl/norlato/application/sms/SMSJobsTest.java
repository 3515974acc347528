package pl.norlato.application.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.norlato.application.base.FrameTestSupport.button;
import static pl.norlato.application.base.FrameTestSupport.click;
import static pl.norlato.application.base.FrameTestSupport.label;
import static pl.norlato.application.base.FrameTestSupport.menuAction;
import static pl.norlato.application.base.FrameTestSupport.texts;
import static pl.norlato.application.base.FrameTestSupport.waitFor;
import static pl.norlato.application.base.FrameTestSupport.waitGone;
import static pl.norlato.application.gui.document.DocumentJobSupport.press;

import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.sms.ISMSConfigData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import pl.norlato.application.action.config.SMSConfigMenuItemAction;
import pl.norlato.application.base.AppExceptionDialog;
import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.gui.dialog.CloseDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

import smsapi.SmsApiServer;

/**
 * The SMS gateway of the suite against the local SMS API stand-in with the account demo:demo: its
 * settings, entered in the dialog of Konfiguracja > Bramka SMS, are stored and read back; with
 * them a lesson sent to an instructor through the send dialog reaches the gateway and its result
 * is shown; a wrong password shows the gateway's answer in the error dialog.
 */
public class SMSJobsTest extends SuiteJobsTestCase {
    private static SmsApiServer server;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system pick a free port, which getPort reports.
        server = new SmsApiServer(0, "demo:demo:10");
        // Points the suite's SMS requests at this server, which records the messages it receives.
        System.setProperty("smsapi.address", "http://localhost:" + server.getPort() + "/smsapi");
    }

    @AfterClass
    public static void stop() throws Exception {
        // Stops the server once all tests of the class have run.
        server.stop();
    }

    @Test
    public void lessonSentWithTheSettingsOfTheirDialogReachesTheGateway() throws Exception {
        press(menuAction(main.getCommonMenuBar(), SMSConfigMenuItemAction.class));
        final Window dialog = waitFor(SMSConfigDataDialog.class);
        // The dialog's components are changed on the event dispatch thread. invokeAndWait returns
        // only after the fields are filled and OK is clicked.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field(dialog, "smsConfig.panel.user.label").setText("demo");
                field(dialog, "smsConfig.panel.password.label").setText("demo");
                button(dialog, main.getResourceLoader().getText("smsConfig.panel.pro.radio")).doClick();
                field(dialog, "smsConfig.panel.sender.label").setText("Szkola");
                button(dialog, main.getResourceLoader().getText("ok.action.name")).doClick();
            }
        });
        // Waiting for the dialog to close before reading makes sure the settings were stored by
        // then.
        waitGone(SMSConfigDataDialog.class);

        // The settings are read back through the DAO, not from the dialog.
        ISMSConfigData read = DAOManager.sharedInstance(main).getSMSConfigDAO().getSMSConfigData();
        assertEquals("demo", read.getUser());
        assertTrue(read.isPro());
        assertEquals("Szkola", read.getSender());

        IInstructorDAO instructorDAO = (IInstructorDAO) DAOManager.sharedInstance(main).getDAO(IInstructorDAO.class);
        IInstructor instructor = instructorDAO.createInstructorInstance(instructorDAO.getInstructorRoot());
        instructor.setName("Nowak Jan");
        // The gateway receives "600100200", so the spaces in the stored number are removed before
        // sending.
        instructor.setPhone1("600 100 200");
        final IInstructor stored = instructorDAO.storeInstructor(instructor);

        final boolean[] sent = new boolean[1];
        // showDialog returns only when the dialog closes. It runs later on the event thread so
        // this thread stays free to drive the dialog.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    sent[0] = SendSMSInstructorDialog.createInstance(main.getFrame(), main).showDialog(stored, "LEKCJA: 7 START: 10:00");
                } catch (Exception e) {
                    // Runnable.run cannot throw checked exceptions, so they are wrapped.
                    throw new RuntimeException(e);
                }
            }
        });
        Window send = waitFor(SendSMSInstructorDialog.class);
        click(send, main.getResourceLoader().getText("ok.action.name"));
        Window result = waitFor(CloseDialog.class);
        // The dialog's texts are the failure message, so a mismatch shows what the dialog said.
        assertTrue(texts(result), texts(result).contains("Wynik wysy\u0142ki: 0"));
        click(result, main.getResourceLoader().getText("close.action.name"));
        waitGone(SendSMSInstructorDialog.class);

        // sent[0] is written on the event thread. By now the dialog is gone, so showDialog has
        // returned.
        assertTrue(sent[0]);
        List<Map<String, String>> messages = server.getMessages();
        assertEquals(1, messages.size());
        assertEquals("600100200", messages.get(0).get("recipient"));
        assertEquals("LEKCJA: 7 START: 10:00", messages.get(0).get("message"));
    }

    @Test
    public void aWrongPasswordShowsTheGatewaysAnswer() throws Exception {
        press(menuAction(main.getCommonMenuBar(), SMSConfigMenuItemAction.class));
        final Window dialog = waitFor(SMSConfigDataDialog.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field(dialog, "smsConfig.panel.user.label").setText("demo");
                field(dialog, "smsConfig.panel.password.label").setText("zle");
            }
        });
        // The test action contacts the gateway with the entered, not yet stored, settings.
        click(dialog, main.getResourceLoader().getText("smsConfig.panel.test.action.name"));
        Window error = waitFor(AppExceptionDialog.class);
        // The error dialog shows the text the gateway answered with.
        assertTrue(texts(error), texts(error).contains("B\u0142\u0105d autoryzacji"));
        click(error, main.getResourceLoader().getText("close.action.name"));
        waitGone(AppExceptionDialog.class);
        click(dialog, main.getResourceLoader().getText("cancel.action.name"));
        waitGone(SMSConfigDataDialog.class);
    }

    /**
     * Finds a field through the label whose text comes from the given resource key.
     */
    private static JTextComponent field(Container c, String labelKey) {
        return (JTextComponent) label(c, main.getResourceLoader().getText(labelKey)).getLabelFor();
    }

}
