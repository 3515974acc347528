// Stand-in for the eximius.bir1 client library of the GUS REGON (BIR) service (not served by any
// registry): it speaks SOAP to the address of the setting regon.address (by default the local
// REGON stand-in gus.RegonServer, http://localhost:8087/wsBIR/UslugaBIRzewnPubl.svc).
package eximius.bir1.data;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Optional;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import eximius.bir1.Connection;

/** Searches of the service; the answer (root/dane) becomes a Company. */
public class DataHandler {
    private final Connection connection;

    public DataHandler(Connection connection) {
        this.connection = connection;
    }

    public Optional<Company> getDataByNip(String nip) throws IOException {
        String xml = connection.call("DaneSzukajPodmioty", "http://CIS/BIR/PUBL/2014/07",
                "<pParametryWyszukiwania><Nip xmlns=\"http://CIS/BIR/PUBL/2014/07/DataContract\">"
                        + nip.replace("&", "&amp;").replace("<", "&lt;") + "</Nip></pParametryWyszukiwania>");
        if (xml == null || xml.trim().length() == 0)
            return Optional.empty();
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
            NodeList dane = root.getElementsByTagName("dane");
            if (dane.getLength() == 0)
                return Optional.empty();
            return Optional.of(new Company((Element) dane.item(0)));
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
