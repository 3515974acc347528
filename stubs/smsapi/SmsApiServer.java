// Stand-in for the SMS API server (an outside SOAP service that the valsato client talks to).
// A small local SOAP (rpc/encoded) service on this machine: it checks the account, counts the
// points a message costs, keeps the messages (nothing is really sent) and answers in the form
// the valsato client reads. Accounts are the setting smsapi.accounts ("user:password:points,...",
// by default one account demo:demo with 100 points); the port is smsapi.port (default 8086);
// the client's address setting smsapi.address must point here (http://localhost:8086/smsapi).
// Cost of a message: 1 point per part on the pro line, 0.7 on the eco line; a part is 160 plain
// characters, or 70 when the text has other letters (Polish ones, for example).
package smsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
    private final Map<String, Map<String, String>> book = new HashMap<String, Map<String, String>>();
    private final List<Map<String, String>> messages = new ArrayList<Map<String, String>>();
    private int nextId = 1;

    public SmsApiServer(int port, String accounts) throws IOException {
        for (String account : accounts.split(",")) {
            String[] a = account.trim().split(":");
            passwords.put(a[0], a[1]);
            points.put(a[0], Double.valueOf(a[2]));
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/smsapi", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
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

    /** The messages kept so far, each as recipient, message, sender, date, status, points, id. */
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
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes()));
            Element body = (Element) doc.getElementsByTagNameNS(SOAPENV, "Body").item(0);
            Element operation = first(body);
            Object argument = value(first(operation), body);
            StringBuilder out = new StringBuilder();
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

    /** An encoded value: a string, a list (SOAP array) or a map of fields; href is followed. */
    private static Object value(Element e, Element body) {
        String href = e.getAttribute("href");
        if (href.startsWith("#")) {
            for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element && href.substring(1).equals(((Element) n).getAttribute("id")))
                    return value((Element) n, body);
        }
        if (first(e) == null)
            return e.getTextContent();
        boolean array = e.getAttribute("xsi:type").endsWith("Array") || e.hasAttributeNS("http://schemas.xmlsoap.org/soap/encoding/", "arrayType");
        if (array) {
            List<Object> list = new ArrayList<Object>();
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element)
                    list.add(value((Element) n, body));
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                map.put(n.getLocalName(), value((Element) n, body));
        return map;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void field(StringBuilder out, String name, String type, Object value) {
        if (value == null)
            return;
        out.append('<').append(name).append(" xsi:type=\"xsd:").append(type).append("\">").append(esc(String.valueOf(value)))
                .append("</").append(name).append('>');
    }

    private static void strings(StringBuilder out, String name, List<String> values) {
        out.append('<').append(name).append(" xsi:type=\"soapenc:Array\" soapenc:arrayType=\"xsd:string[").append(values.size())
                .append("]\">");
        for (String v : values)
            field(out, "item", "string", v);
        out.append("</").append(name).append('>');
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
        String n = recipient == null ? "" : recipient.replaceAll("[ +-]", "");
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

    private void call(String name, Map<String, Object> a, StringBuilder out) throws Fault {
        String user = login(a);
        String ret = name + "Return";
        out.append('<').append(ret).append(" xsi:type=\"ns1:");
        if ("get_points".equals(name)) {
            out.append("PointsResult\">");
            field(out, "result", "int", 0);
            field(out, "points", "double", points.get(user));
        } else if ("send_sms".equals(name) || "send_sms_multi".equals(name)) {
            List<String> recipients = new ArrayList<String>();
            if (a.get("recipients") instanceof List)
                recipients.addAll((List<String>) a.get("recipients"));
            else if (a.get("recipient") != null)
                for (String r : ((String) a.get("recipient")).split(","))
                    recipients.add(r);
            String message = (String) a.get("message");
            if (message == null || message.length() == 0)
                throw new Fault("Pusta wiadomo\u015b\u0107");
            if (recipients.isEmpty())
                throw new Fault("Brak odbiorcy");
            List<String> numbers = new ArrayList<String>();
            for (String r : recipients)
                numbers.add(number(r));
            boolean eco = "true".equals(a.get("eco"));
            double each = cost(message, eco);
            double total = Math.round(each * numbers.size() * 100) / 100.0;
            if (total > points.get(user) + 0.0001)
                throw new Fault("Brak wystarczaj\u0105cej liczby punkt\u00f3w");
            StringBuilder ids = new StringBuilder();
            if (!"true".equals(a.get("test"))) {
                points.put(user, Math.round((points.get(user) - total) * 100) / 100.0);
                for (String n : numbers) {
                    Map<String, String> sms = new LinkedHashMap<String, String>();
                    sms.put("id", Integer.toString(nextId++));
                    sms.put("user", user);
                    sms.put("recipient", n);
                    sms.put("message", message);
                    sms.put("sender", eco ? "ECO" : (String) a.get("sender"));
                    sms.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    sms.put("status", "true".equals(a.get("flash")) ? "FLASH" : "SENT");
                    sms.put("points", Double.toString(each));
                    messages.add(sms);
                    ids.append(ids.length() > 0 ? "," : "").append(sms.get("id"));
                }
            }
            out.append("SMSResult\">");
            field(out, "result", "int", 0);
            field(out, "description", "string", "true".equals(a.get("test")) ? "Test: wiadomo\u015b\u0107 nie zosta\u0142a wys\u0142ana" : "Wys\u0142ano: " + numbers.size());
            field(out, "points", "double", total);
            field(out, "id", "string", ids.toString());
        } else if ("get_sms_by_ids".equals(name) || "get_sms_by_date".equals(name)) {
            List<Object> ids = a.get("ids") instanceof List ? (List<Object>) a.get("ids") : null;
            String from = (String) a.get("dateFrom");
            String to = (String) a.get("dateTo");
            out.append("SMSStatusResult\">");
            field(out, "result", "int", 0);
            StringBuilder items = new StringBuilder();
            int count = 0;
            for (Map<String, String> sms : messages) {
                String day = sms.get("date").substring(0, 10);
                boolean match = user.equals(sms.get("user")) && (ids != null ? ids.contains(sms.get("id"))
                        : (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0));
                if (!match)
                    continue;
                count++;
                items.append("<item xsi:type=\"ns1:SMSStatus\">");
                for (String k : new String[] {"id", "recipient", "message", "date", "status"})
                    field(items, k, "string", sms.get(k));
                field(items, "points", "double", sms.get("points"));
                items.append("</item>");
            }
            out.append("<sms xsi:type=\"soapenc:Array\" soapenc:arrayType=\"ns1:SMSStatus[").append(count).append("]\">")
                    .append(items).append("</sms>");
        } else if ("delete_sms_by_id".equals(name)) {
            boolean removed = false;
            for (int i = 0; i < messages.size(); i++)
                if (messages.get(i).get("id").equals(a.get("id")) && user.equals(messages.get(i).get("user"))) {
                    messages.remove(i);
                    removed = true;
                    break;
                }
            if (!removed)
                throw new Fault("Nie ma wiadomo\u015bci " + a.get("id"));
            result(out, "Usuni\u0119to");
        } else if ("get_senders".equals(name)) {
            out.append("SendersResult\">");
            field(out, "result", "int", 0);
            List<String> senders = new ArrayList<String>();
            senders.add(user);
            strings(out, "senders", senders);
        } else if ("add_group".equals(name) || "delete_group".equals(name) || "get_groups".equals(name)
                || "add_number".equals(name) || "delete_number".equals(name) || "get_numbers".equals(name)) {
            phoneBook(name, user, a, out);
        } else {
            throw new Fault("Nieznana operacja " + name);
        }
        out.append("</").append(ret).append('>');
    }

    private static void result(StringBuilder out, String text) {
        out.append("Result\">");
        field(out, "result", "int", 0);
        field(out, "description", "string", text);
    }

    /** The user's phone book: its groups under user+"\\u0001", its numbers under user+"\\u0000"+group. */
    private void phoneBook(String name, String user, Map<String, Object> a, StringBuilder out) throws Fault {
        Map<String, String> groups = book.computeIfAbsent(user + "\u0001", k -> new LinkedHashMap<String, String>());
        if ("add_group".equals(name)) {
            String g = (String) a.get("name");
            if (g == null || groups.containsKey(g))
                throw new Fault("Grupa ju\u017c istnieje: " + g);
            groups.put(g, "");
            out.append("GroupResult\">");
            field(out, "result", "int", 0);
            field(out, "name", "string", g);
        } else if ("delete_group".equals(name)) {
            if (groups.remove(a.get("name")) == null)
                throw new Fault("Nie ma grupy " + a.get("name"));
            book.remove(user + "\u0000" + a.get("name"));
            result(out, "Usuni\u0119to");
        } else if ("get_groups".equals(name)) {
            out.append("GroupsResult\">");
            field(out, "result", "int", 0);
            strings(out, "groups", new ArrayList<String>(groups.keySet()));
        } else if ("add_number".equals(name)) {
            String g = a.get("group") == null ? "" : (String) a.get("group");
            if (g.length() > 0 && !groups.containsKey(g))
                throw new Fault("Nie ma grupy " + g);
            book.computeIfAbsent(user + "\u0000" + g, k -> new LinkedHashMap<String, String>())
                    .put(number((String) a.get("number")), (String) a.get("name"));
            result(out, "Dodano");
        } else if ("delete_number".equals(name)) {
            String n = number((String) a.get("number"));
            boolean removed = false;
            for (Map.Entry<String, Map<String, String>> e : book.entrySet())
                if (e.getKey().startsWith(user + "\u0000") && e.getValue().remove(n) != null)
                    removed = true;
            if (!removed)
                throw new Fault("Nie ma numeru " + n);
            result(out, "Usuni\u0119to");
        } else {
            String g = (String) a.get("group");
            List<String> numbers = new ArrayList<String>();
            List<String> names = new ArrayList<String>();
            for (Map.Entry<String, Map<String, String>> e : book.entrySet()) {
                if (!e.getKey().startsWith(user + "\u0000") || (g != null && g.length() > 0 && !e.getKey().equals(user + "\u0000" + g)))
                    continue;
                for (Map.Entry<String, String> n : e.getValue().entrySet()) {
                    numbers.add(n.getKey());
                    names.add(n.getValue());
                }
            }
            out.append("NumbersResult\">");
            field(out, "result", "int", 0);
            strings(out, "numbers", numbers);
            strings(out, "names", names);
        }
    }
}
