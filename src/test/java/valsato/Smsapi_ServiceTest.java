package valsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import smsapi.SmsApiServer;

/**
 * The SMS client, as the suite reaches it (Smsapi_Service -> getsmsapi), against the local SMS
 * API stand-in.
 */
public class Smsapi_ServiceTest {
    private static SmsApiServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new SmsApiServer(0, "demo:demo:10");
        System.setProperty("smsapi.address", "http://localhost:" + server.getPort() + "/smsapi");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void sendingCostsPointsPerRecipient() throws Exception {
        Smsapi_Service service = new Smsapi_ServiceLocator();
        Smsapi_PortType port = service.getsmsapi();
        Client client = new Client("demo", "demo");
        double before = port.get_points(client).getPoints();
        SMSResult result = port.send_sms(new SendSms_Input(client, "Firma", "600100200,48600100201", "Zaj\u0119cia jutro o 10", false, false, false));
        assertEquals(0, result.getResult());
        assertEquals(2.0, result.getPoints(), 0.001);
        assertEquals(before - 2.0, port.get_points(client).getPoints(), 0.001);
        assertEquals("Zaj\u0119cia jutro o 10", server.getMessages().get(0).get("message"));
    }

    @Test
    public void refusalsComeBackAsFaults() throws Exception {
        Smsapi_PortType port = new Smsapi_ServiceLocator().getsmsapi();
        try {
            port.get_points(new Client("demo", "zle"));
            fail();
        } catch (Fault f) {
            assertEquals("B\u0142\u0105d autoryzacji", f.getMessage());
        }
        try {
            port.send_sms(new SendSms_Input(new Client("demo", "demo"), "Firma", "12345", "Test", false, false, false));
            fail();
        } catch (Fault f) {
            assertEquals("Nieprawid\u0142owy numer odbiorcy: 12345", f.getMessage());
        }
    }
}
