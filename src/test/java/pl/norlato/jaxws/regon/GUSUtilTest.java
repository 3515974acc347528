package pl.norlato.jaxws.regon;

import static org.junit.Assert.assertEquals;

import eximius.bir1.data.Company;
import gus.RegonServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Company lookup by NIP, as the customer screen does it, against the local REGON stand-in.
 */
public class GUSUtilTest {
    private static RegonServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new RegonServer(0, RegonServer.sampleData());
        System.setProperty("regon.address", "http://localhost:" + server.getPort() + "/wsBIR/UslugaBIRzewnPubl.svc");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void companyFoundByNipWithItsPoviat() throws Exception {
        Company company = GUSUtil.getDataByNip(null, null, "8133050001");
        assertEquals("180467425", company.getRegon());
        assertEquals("ul. Testowa 12/3", company.getAddress());
        assertEquals("Rzesz\u00f3w", GUSUtil.getPoviat(company));
    }
}
