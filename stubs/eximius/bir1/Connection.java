// Stand-in for the eximius.bir1 client library of the GUS REGON (BIR) service (not served by any
// registry): it speaks SOAP to the address of the setting regon.address (by default the local
// REGON stand-in gus.RegonServer, http://localhost:8087/wsBIR/UslugaBIRzewnPubl.svc).
package eximius.bir1;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import eximius.bir1.data.DataHandler;
import eximius.bir1.value.ValueHandler;

public class Connection {
    private final String address;

    Connection(String address, String userKey) throws IOException {
        this.address = address;
        String session = call("Zaloguj", "http://CIS/BIR/PUBL/2014/07", "<pKluczUzytkownika>" + esc(userKey) + "</pKluczUzytkownika>", null);
        if (session == null || session.length() == 0)
            throw new IOException("BIR: login refused");
        this.sessionId = session;
    }

    private String sessionId;

    public ValueHandler getValue() {
        return new ValueHandler(this);
    }

    public DataHandler findData() {
        return new DataHandler(this);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** One SOAP call; returns the text of its Result element. */
    public String call(String operation, String namespace, String parameters) throws IOException {
        return call(operation, namespace, parameters, sessionId);
    }

    private String call(String operation, String namespace, String parameters, String session) throws IOException {
        String envelope = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><" + operation + " xmlns=\""
                + namespace + "\">" + parameters + "</" + operation + "></s:Body></s:Envelope>";
        HttpURLConnection http = (HttpURLConnection) new URL(address).openConnection();
        http.setDoOutput(true);
        http.setRequestMethod("POST");
        http.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        http.setRequestProperty("SOAPAction", namespace + "/IUslugaBIRzewnPubl/" + operation);
        if (session != null)
            http.setRequestProperty("sid", session);
        OutputStream out = http.getOutputStream();
        out.write(envelope.getBytes("UTF-8"));
        out.close();
        if (http.getResponseCode() != HttpURLConnection.HTTP_OK)
            throw new IOException("BIR " + operation + ": HTTP " + http.getResponseCode());
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(http.getInputStream());
            NodeList result = doc.getElementsByTagNameNS("*", operation + "Result");
            return result.getLength() > 0 ? result.item(0).getTextContent() : null;
        } catch (Exception e) {
            throw new IOException("BIR " + operation + ": " + e.getMessage(), e);
        }
    }
}
