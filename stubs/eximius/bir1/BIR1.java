// Stand-in for the eximius.bir1 client library of the GUS REGON (BIR) service (not served by any
// registry): it speaks SOAP to the address of the setting regon.address (by default the local
// REGON stand-in gus.RegonServer, http://localhost:8087/wsBIR/UslugaBIRzewnPubl.svc).
package eximius.bir1;

import java.io.IOException;

public class BIR1 {
    private BIR1() {
    }

    /** Logs in with the user key and keeps the session for the calls of the connection. */
    public static Connection createNewConnection(String userKey) throws IOException {
        return new Connection(System.getProperty("regon.address", "http://localhost:8087/wsBIR/UslugaBIRzewnPubl.svc"), userKey);
    }
}
