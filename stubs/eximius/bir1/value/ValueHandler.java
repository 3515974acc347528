// Stand-in for the eximius.bir1 client library of the GUS REGON (BIR) service (not served by any
// registry): it speaks SOAP to the address of the setting regon.address (by default the local
// REGON stand-in gus.RegonServer, http://localhost:8087/wsBIR/UslugaBIRzewnPubl.svc).
package eximius.bir1.value;

import java.io.IOException;

import eximius.bir1.Connection;

/** The service's GetValue parameters. */
public class ValueHandler {
    private final Connection connection;

    public ValueHandler(Connection connection) {
        this.connection = connection;
    }

    private String get(String name) throws IOException {
        return connection.call("GetValue", "http://CIS/BIR/2014/07", "<pNazwaParametru>" + name + "</pNazwaParametru>");
    }

    public String getServiceStatus() throws IOException {
        return get("StatusUslugi");
    }

    public String getSessionStatus() throws IOException {
        return get("StatusSesji");
    }

    public String getMessageCode() throws IOException {
        return get("KomunikatKod");
    }

    public String getMessageContent() throws IOException {
        return get("KomunikatTresc");
    }
}
