// Stand-in for the GUS REGON search service (BIR, a government server that can't be had here):
// a small local SOAP 1.1 service on this machine that answers Zaloguj, Wyloguj, GetValue and
// DaneSzukajPodmioty/DaneSzukaj (search by NIP) the way the BIR service does: the search result is
// an XML document in a string (root/dane), and a session id from Zaloguj must come in the HTTP
// header "sid". It looks the company up in the data it holds: the file named by the setting
// regon.data (lines "nip;regon;name;voivodeship;county;community;locality;postCode;street;
// houseNo;flatNo;endDate"), else two sample companies. Port: setting regon.port (default 8087);
// clients reach it through the setting regon.address (http://localhost:8087/wsBIR/UslugaBIRzewnPubl.svc);
// a GET (for example ...svc?wsdl) returns its WSDL, for the JAX-WS clients' settings
// regon.bir11.wsdl and regon.test.wsdl.
package gus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RegonServer {
    private static final String SOAPENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /**
     * Only these twelve fields are sent; the real search answer also carries others, such as Typ
     * and SilosID.
     */
    private static final String[] FIELDS = {"Nip", "Regon", "Nazwa", "Wojewodztwo", "Powiat", "Gmina", "Miejscowosc",
            "KodPocztowy", "Ulica", "NrNieruchomosci", "NrLokalu", "DataZakonczeniaDzialalnosci"};

    private final HttpServer server;
    private final Map<String, String[]> companies = new HashMap<String, String[]>();
    private final Map<String, String> lastMessage = new HashMap<String, String>();

    public RegonServer(int port, List<String> data) throws IOException {
        for (String line : data) {
            String[] f = line.split(";", -1);
            if (f.length == FIELDS.length)
                companies.put(f[0], f);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/wsBIR/UslugaBIRzewnPubl.svc", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                RegonServer.this.handle(ex);
            }
        });
        server.start();
    }

    public static List<String> sampleData() {
        List<String> data = new ArrayList<String>();
        data.add("8133050001;180467425;PRZEDSI\u0118BIORSTWO US\u0141UGOWE PRZYK\u0141AD SP\u00d3\u0141KA Z O.O.;PODKARPACKIE;M. Rzesz\u00f3w;Rzesz\u00f3w;Rzesz\u00f3w;35-001;ul. Testowa;12;3;");
        data.add("5260250995;000331501;FIRMA ZAKO\u0143CZONA;MAZOWIECKIE;Warszawa;Mokot\u00f3w;Warszawa;02-001;ul. Przyk\u0142adowa;1;;2019-12-31");
        return data;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("regon.port", "8087"));
        String file = System.getProperty("regon.data");
        List<String> data = sampleData();
        if (file != null) {
            data = new ArrayList<String>();
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            for (String line = in.readLine(); line != null; line = in.readLine())
                data.add(line);
            in.close();
        }
        new RegonServer(port, data);
        System.out.println("REGON: http://localhost:" + port + "/wsBIR/UslugaBIRzewnPubl.svc");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String text(Element operation, String name) {
        NodeList list = operation.getElementsByTagNameNS("*", name);
        return list.getLength() > 0 ? list.item(0).getTextContent().trim() : null;
    }

    private synchronized String answer(String operation, Element op, String sid) {
        // Sessions never expire here, unlike the real service, where an idle session ends.
        boolean session = sid != null && lastMessage.containsKey(sid);
        if ("Zaloguj".equals(operation)) {
            String key = text(op, "pKluczUzytkownika");
            // Any non-empty key opens a session here; the real service opens one only for a valid
            // user key and otherwise answers an empty string.
            if (key == null || key.length() == 0)
                return "";
            String newSid = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
            lastMessage.put(newSid, "0;");
            return newSid;
        }
        if ("Wyloguj".equals(operation))
            return Boolean.toString(lastMessage.remove(text(op, "pIdentyfikatorSesji")) != null);
        if ("GetValue".equals(operation)) {
            String name = text(op, "pNazwaParametru");
            String[] message = session ? lastMessage.get(sid).split(";", 2) : new String[] {"7", "Brak sesji"};
            // Always 1 (available) here; the real service can also report itself unavailable.
            if ("StatusUslugi".equals(name))
                return "1";
            if ("StatusSesji".equals(name))
                return session ? "1" : "0";
            if ("KomunikatKod".equals(name))
                return message[0];
            if ("KomunikatTresc".equals(name))
                return message[1];
            return "";
        }
        if ("DaneSzukajPodmioty".equals(operation) || "DaneSzukaj".equals(operation)) {
            if (!session)
                return "";
            // Only a NIP is looked up; other criteria of the real search, such as Regon or Krs,
            // find nothing here.
            String nip = text(op, "Nip");
            String[] c = nip == null ? null : companies.get(nip.replaceAll("[ -]", ""));
            if (c == null) {
                lastMessage.put(sid, "4;Nie znaleziono podmiotu dla podanych kryteri\u00f3w wyszukiwania.");
                return "";
            }
            lastMessage.put(sid, "0;");
            StringBuffer sb = new StringBuffer("<root><dane>");
            for (int i = 0; i < FIELDS.length; i++)
                sb.append('<').append(FIELDS[i]).append('>').append(esc(c[i])).append("</").append(FIELDS[i]).append('>');
            return sb.append("</dane></root>").toString();
        }
        if ("DaneKomunikat".equals(operation))
            return session ? lastMessage.get(sid).split(";", 2)[1] : "";
        return null;
    }

    /** WSDL of the service (document/literal, SOAP 1.1) with this server's address. */
    private String wsdl() {
        String address = "http://localhost:" + getPort() + "/wsBIR/UslugaBIRzewnPubl.svc";
        String[][] ops = {{"Zaloguj", "p"}, {"Wyloguj", "p"}, {"GetValue", "v"}, {"DaneSzukajPodmioty", "p"},
                {"DaneSzukaj", "p"}, {"DaneKomunikat", "p"}};
        StringBuffer messages = new StringBuffer();
        StringBuffer portType = new StringBuffer();
        StringBuffer binding = new StringBuffer();
        for (String[] op : ops) {
            String ns = "v".equals(op[1]) ? "http://CIS/BIR/2014/07" : "http://CIS/BIR/PUBL/2014/07";
            String prefix = "v".equals(op[1]) ? "v" : "p";
            messages.append("<wsdl:message name=\"").append(op[0]).append("In\"><wsdl:part name=\"parameters\" element=\"")
                    .append(prefix).append(':').append(op[0]).append("\"/></wsdl:message>")
                    .append("<wsdl:message name=\"").append(op[0]).append("Out\"><wsdl:part name=\"parameters\" element=\"")
                    .append(prefix).append(':').append(op[0]).append("Response\"/></wsdl:message>");
            portType.append("<wsdl:operation name=\"").append(op[0]).append("\"><wsdl:input message=\"tns:").append(op[0])
                    .append("In\"/><wsdl:output message=\"tns:").append(op[0]).append("Out\"/></wsdl:operation>");
            binding.append("<wsdl:operation name=\"").append(op[0]).append("\"><soap:operation soapAction=\"").append(ns)
                    .append("/IUslugaBIRzewnPubl/").append(op[0]).append("\" style=\"document\"/><wsdl:input><soap:body use=\"literal\"/></wsdl:input>")
                    .append("<wsdl:output><soap:body use=\"literal\"/></wsdl:output></wsdl:operation>");
        }
        StringBuffer schema = new StringBuffer();
        for (String[] op : ops) {
            boolean v = "v".equals(op[1]);
            if (v)
                continue;
            schema.append("<xs:element name=\"").append(op[0]).append("\"><xs:complexType><xs:sequence>")
                    .append("<xs:any minOccurs=\"0\" maxOccurs=\"unbounded\" processContents=\"lax\"/></xs:sequence></xs:complexType></xs:element>")
                    .append("<xs:element name=\"").append(op[0]).append("Response\"><xs:complexType><xs:sequence>")
                    .append("<xs:element name=\"").append(op[0]).append("Result\" type=\"xs:string\" minOccurs=\"0\" nillable=\"true\"/>")
                    .append("</xs:sequence></xs:complexType></xs:element>");
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<wsdl:definitions xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\""
                + " xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:tns=\"http://tempuri.org/\" xmlns:p=\"http://CIS/BIR/PUBL/2014/07\""
                + " xmlns:v=\"http://CIS/BIR/2014/07\" name=\"UslugaBIRzewnPubl\" targetNamespace=\"http://tempuri.org/\">"
                + "<wsdl:types><xs:schema targetNamespace=\"http://CIS/BIR/PUBL/2014/07\" elementFormDefault=\"qualified\">" + schema
                + "</xs:schema><xs:schema targetNamespace=\"http://CIS/BIR/2014/07\" elementFormDefault=\"qualified\">"
                + "<xs:element name=\"GetValue\"><xs:complexType><xs:sequence><xs:element name=\"pNazwaParametru\" type=\"xs:string\" minOccurs=\"0\"/>"
                + "</xs:sequence></xs:complexType></xs:element><xs:element name=\"GetValueResponse\"><xs:complexType><xs:sequence>"
                + "<xs:element name=\"GetValueResult\" type=\"xs:string\" minOccurs=\"0\"/></xs:sequence></xs:complexType></xs:element>"
                + "</xs:schema></wsdl:types>" + messages
                + "<wsdl:portType name=\"IUslugaBIRzewnPubl\">" + portType + "</wsdl:portType>"
                + "<wsdl:binding name=\"e3\" type=\"tns:IUslugaBIRzewnPubl\"><soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
                + binding + "</wsdl:binding><wsdl:service name=\"UslugaBIRzewnPubl\"><wsdl:port name=\"e3\" binding=\"tns:e3\">"
                + "<soap:address location=\"" + address + "\"/></wsdl:port></wsdl:service></wsdl:definitions>";
    }

    private void handle(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            byte[] bytes = wsdl().getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
            os.close();
            return;
        }
        String reply;
        int code = 200;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(ex.getRequestBody());
            Element body = (Element) doc.getElementsByTagNameNS("*", "Body").item(0);
            Element op = null;
            for (Node n = body.getFirstChild(); n != null && op == null; n = n.getNextSibling())
                if (n instanceof Element)
                    op = (Element) n;
            String name = op.getLocalName();
            String result = answer(name, op, ex.getRequestHeaders().getFirst("sid"));
            if (result == null)
                throw new IllegalArgumentException("Nieznana operacja " + name);
            String ns = "GetValue".equals(name) ? "http://CIS/BIR/2014/07" : "http://CIS/BIR/PUBL/2014/07";
            reply = "<" + name + "Response xmlns=\"" + ns + "\"><" + name + "Result>" + esc(result) + "</" + name
                    + "Result></" + name + "Response>";
        } catch (Exception e) {
            code = 500;
            reply = "<s:Fault><faultcode>s:Client</faultcode><faultstring>" + esc(String.valueOf(e.getMessage())) + "</faultstring></s:Fault>";
        }
        byte[] bytes = ("<s:Envelope xmlns:s=\"" + SOAPENV + "\"><s:Body>" + reply + "</s:Body></s:Envelope>")
                .getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
