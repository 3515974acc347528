/*
 * JAX-WS Service subclass that builds client proxies for the port named e3, typed as
 * IUslugaBIRzewnPubl. A static initializer resolves the service description location once per
 * class load. The no-argument constructor uses that location together with the service QName,
 * while the two-argument constructor lets callers supply both. Each getE3 call asks
 * Service.getPort for a proxy, and the overload taking WebServiceFeature values also configures it
 * with them.
 */
package pl.norlato.jaxws.regon.test_api;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "UslugaBIRzewnPubl", targetNamespace = "http://tempuri.org/", wsdlLocation = "https://wyszukiwarkaregontest.stat.gov.pl/wsBIR/wsdl/UslugaBIRzewnPubl.xsd")
public class UslugaBIRzewnPubl
    extends Service
{

    private final static URL USLUGABIRZEWNPUBL_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(pl.norlato.jaxws.regon.test_api.UslugaBIRzewnPubl.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = pl.norlato.jaxws.regon.test_api.UslugaBIRzewnPubl.class.getResource(".");
            // The regon.test.wsdl system property, when set, replaces the built-in location; an
            // absolute value ignores baseUrl, while a relative one resolves against this class's
            // package directory.
            url = new URL(baseUrl, System.getProperty("regon.test.wsdl", "https://wyszukiwarkaregontest.stat.gov.pl/wsBIR/wsdl/UslugaBIRzewnPubl.xsd"));
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'https://wyszukiwarkaregontest.stat.gov.pl/wsBIR/wsdl/UslugaBIRzewnPubl.xsd', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // If the URL cannot be formed, the location stays null and the no-argument constructor
        // passes null to Service.
        USLUGABIRZEWNPUBL_WSDL_LOCATION = url;
    }

    public UslugaBIRzewnPubl(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public UslugaBIRzewnPubl() {
        super(USLUGABIRZEWNPUBL_WSDL_LOCATION, new QName("http://tempuri.org/", "UslugaBIRzewnPubl"));
    }

    /**
     * 
     * @return
     *     returns IUslugaBIRzewnPubl
     */
    @WebEndpoint(name = "e3")
    public IUslugaBIRzewnPubl getE3() {
        return super.getPort(new QName("http://tempuri.org/", "e3"), IUslugaBIRzewnPubl.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns IUslugaBIRzewnPubl
     */
    @WebEndpoint(name = "e3")
    public IUslugaBIRzewnPubl getE3(WebServiceFeature... features) {
        return super.getPort(new QName("http://tempuri.org/", "e3"), IUslugaBIRzewnPubl.class, features);
    }

}
