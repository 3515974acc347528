// Stand-in for the SMS API server (an outside SOAP service that the valsato client talks to).
// A local SOAP (rpc/encoded) service on this machine with the two operations that the suite calls:
// get_points answers an account's points; send_sms checks the account and the numbers, takes the
// points the message costs and keeps the message (nothing is really sent). Accounts are the setting smsapi.accounts ("user:password:points,...",
// by default one account demo:demo with 100 points); the client logs in with the MD5 of the password
// (32 lowercase hex digits), as the SMS settings store it; the port is smsapi.port (default 8086);
// the client's address setting smsapi.address must point here (http://localhost:8086/smsapi).
// Cost of a message: 1 point per part on the pro line, 0.7 on the eco line; a part is 160 plain
// characters, or 70 when the text has other letters (Polish ones, for example).
package smsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SmsApiServer {
    private static final String SOAPENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String GSM = "@$\n\r _!\"#%&'()*+,-./0123456789:;<=>?ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private final HttpServer server;
    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, Double> points = new HashMap<String, Double>();
    private final List<Map<String, String>> messages = new ArrayList<Map<String, String>>();

    public SmsApiServer(int port, String accounts) throws Exception {
        for (String account : accounts.split(",")) {
            String[] a = account.trim().split(":");
            passwords.put(a[0], String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(a[1].getBytes()))));
            points.put(a[0], Double.valueOf(a[2]));
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/smsapi", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                SmsApiServer.this.handle(ex);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("smsapi.port", "8086"));
        new SmsApiServer(port, System.getProperty("smsapi.accounts", "demo:demo:100"));
        System.out.println("SMS API: http://localhost:" + port + "/smsapi");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The messages kept so far, each as recipient, message, sender and status (SENT or FLASH). */
    public synchronized List<Map<String, String>> getMessages() {
        return new ArrayList<Map<String, String>>(messages);
    }

    // ------------------------------------------------------------------------- SOAP

    private static class Fault extends Exception {
        Fault(String text) {
            super(text);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String reply;
        int code = 200;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(ex.getRequestBody());
            Element body = (Element) doc.getElementsByTagNameNS(SOAPENV, "Body").item(0);
            Element operation = first(body);
            Object argument = value(first(operation), body);
            StringBuffer out = new StringBuffer();
            String name = operation.getLocalName();
            synchronized (this) {
                call(name, (Map<String, Object>) argument, out);
            }
            reply = "<ns1:" + name + "Response soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:ns1=\"urn:smsapi\">"
                    + out + "</ns1:" + name + "Response>";
        } catch (Fault e) {
            code = 500;
            reply = "<soapenv:Fault><faultcode xmlns:ns1=\"urn:smsapi\">ns1:Fault</faultcode><faultstring>" + esc(e.getMessage())
                    + "</faultstring></soapenv:Fault>";
        } catch (Exception e) {
            code = 500;
            reply = "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + esc(String.valueOf(e))
                    + "</faultstring></soapenv:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAPENV
                + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\"><soapenv:Body>" + reply
                + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static Element first(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                return (Element) n;
        return null;
    }

    /** An encoded value: a string or a map of fields; href is followed. */
    private static Object value(Element e, Element body) {
        String href = e.getAttribute("href");
        if (href.startsWith("#")) {
            for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element && href.substring(1).equals(((Element) n).getAttribute("id")))
                    return value((Element) n, body);
        }
        if (first(e) == null)
            return e.getTextContent();
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                map.put(n.getLocalName(), value((Element) n, body));
        return map;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void field(StringBuffer out, String name, String type, Object value) {
        if (value == null)
            return;
        out.append('<').append(name).append(" xsi:type=\"xsd:").append(type).append("\">").append(esc(String.valueOf(value)))
                .append("</").append(name).append('>');
    }

    // ------------------------------------------------------------------------- the service

    private String login(Map<String, Object> argument) throws Fault {
        Map<String, Object> client = (Map<String, Object>) (argument.containsKey("client") ? argument.get("client") : argument);
        String user = (String) client.get("username");
        if (user == null || !passwords.containsKey(user) || !passwords.get(user).equals(client.get("password")))
            throw new Fault("B\u0142\u0105d autoryzacji");
        return user;
    }

    private static String number(String recipient) throws Fault {
        String n = recipient.replaceAll("[ +-]", "");
        if (n.matches("48\\d{9}"))
            n = n.substring(2);
        if (!n.matches("\\d{9}"))
            throw new Fault("Nieprawid\u0142owy numer odbiorcy: " + recipient);
        return n;
    }

    static double cost(String message, boolean eco) {
        boolean plain = true;
        for (int i = 0; i < message.length(); i++)
            plain &= GSM.indexOf(message.charAt(i)) >= 0;
        int size = plain ? 160 : 70;
        int parts = Math.max(1, (message.length() + size - 1) / size);
        return Math.round(parts * (eco ? 0.7 : 1.0) * 100) / 100.0;
    }

    private void call(String name, Map<String, Object> a, StringBuffer out) throws Fault {
        String user = login(a);
        String ret = name + "Return";
        out.append('<').append(ret).append(" xsi:type=\"ns1:");
        if ("get_points".equals(name)) {
            out.append("PointsResult\">");
            field(out, "result", "int", 0);
            field(out, "points", "double", points.get(user));
        } else if ("send_sms".equals(name)) {
            String message = (String) a.get("message");
            if (message == null || message.length() == 0)
                throw new Fault("Pusta wiadomo\u015b\u0107");
            List<String> numbers = new ArrayList<String>();
            for (String r : String.valueOf(a.get("recipient")).split(","))
                numbers.add(number(r));
            boolean eco = "true".equals(a.get("eco"));
            double each = cost(message, eco);
            double total = Math.round(each * numbers.size() * 100) / 100.0;
            if (total > points.get(user) + 0.0001)
                throw new Fault("Brak wystarczaj\u0105cej liczby punkt\u00f3w");
            points.put(user, Math.round((points.get(user) - total) * 100) / 100.0);
            for (String n : numbers) {
                Map<String, String> sms = new LinkedHashMap<String, String>();
                sms.put("recipient", n);
                sms.put("message", message);
                sms.put("sender", eco ? "ECO" : (String) a.get("sender"));
                sms.put("status", "true".equals(a.get("flash")) ? "FLASH" : "SENT");
                messages.add(sms);
            }
            out.append("SMSResult\">");
            field(out, "result", "int", 0);
            field(out, "description", "string", "Wys\u0142ano: " + numbers.size());
            field(out, "points", "double", total);
        } else {
            throw new Fault("Nieznana operacja " + name);
        }
        out.append("</").append(ret).append('>');
    }
}
