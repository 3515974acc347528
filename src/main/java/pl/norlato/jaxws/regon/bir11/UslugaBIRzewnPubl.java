/*
 * JAX-WS service client for the version 11 registry WSDL. The static block resolves the WSDL URL
 * once, when the class loads. Constructors without a URL use that location, while the others take
 * an explicit one. getE3 returns the typed proxy for port "e3", passing along any features given,
 * such as WS-Addressing.
 */
package pl.norlato.jaxws.regon.bir11;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "UslugaBIRzewnPubl", 
                  wsdlLocation = "https://wyszukiwarkaregon.stat.gov.pl/wsBIR/wsdl/UslugaBIRzewnPubl-ver11-prod.wsdl",
                  targetNamespace = "http://tempuri.org/") 
public class UslugaBIRzewnPubl extends Service {

    private final static URL USLUGABIRZEWNPUBL_WSDL_LOCATION;
    private final static WebServiceException USLUGABIRZEWNPUBL_EXCEPTION;
    /**
     * Service name that every constructor uses unless the caller supplies a different one.
     */
    private final static QName USLUGABIRZEWNPUBL_QNAME = new QName("http://tempuri.org/", "UslugaBIRzewnPubl");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // The system property regon.bir11.wsdl, when set, replaces the production WSDL address
            // named in the annotation.
            url = new URL(System.getProperty("regon.bir11.wsdl", "https://wyszukiwarkaregon.stat.gov.pl/wsBIR/wsdl/UslugaBIRzewnPubl-ver11-prod.wsdl"));
        } catch (MalformedURLException ex) {
            // A malformed address is stored instead of thrown, so loading the class never fails on
            // it.
            e = new WebServiceException(ex);
        }
        USLUGABIRZEWNPUBL_WSDL_LOCATION = url;
        USLUGABIRZEWNPUBL_EXCEPTION = e;
    }

    /**
     * Depends on the resolved default location and throws the stored exception if that address was
     * malformed.
     */
    public UslugaBIRzewnPubl() {
        super(__getWsdlLocation(), USLUGABIRZEWNPUBL_QNAME);
    }

    public UslugaBIRzewnPubl(WebServiceFeature... features) {
        super(__getWsdlLocation(), USLUGABIRZEWNPUBL_QNAME, features);
    }

    /**
     * An explicit location skips the stored exception, so this works even when the default address
     * is malformed.
     */
    public UslugaBIRzewnPubl(URL wsdlLocation) {
        super(wsdlLocation, USLUGABIRZEWNPUBL_QNAME);
    }

    public UslugaBIRzewnPubl(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, USLUGABIRZEWNPUBL_QNAME, features);
    }

    public UslugaBIRzewnPubl(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public UslugaBIRzewnPubl(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns IUslugaBIRzewnPubl
     */
    @WebEndpoint(name = "e3")
    public IUslugaBIRzewnPubl getE3() {
        // Port name in the tempuri.org namespace, matching the e3 endpoint annotation.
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

    // Rethrows a malformed default WSDL URL when the default location is requested
    private static URL __getWsdlLocation() {
        if (USLUGABIRZEWNPUBL_EXCEPTION != null) {
            throw USLUGABIRZEWNPUBL_EXCEPTION;
        }
        // Non-null here, because the URL constructor either returned a value or left the exception
        // set.
        return USLUGABIRZEWNPUBL_WSDL_LOCATION;
    }

}
