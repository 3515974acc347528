package pl.norlato.jaxws.regon;

import javax.xml.bind.JAXBElement;
import javax.xml.ws.soap.AddressingFeature;

import pl.norlato.jaxws.regon.bir11.IUslugaBIRzewnPubl;
import pl.norlato.jaxws.regon.bir11.ObjectFactory;
import pl.norlato.jaxws.regon.bir11.ParametryWyszukiwania;
import pl.norlato.jaxws.regon.bir11.UslugaBIRzewnPubl;

/**
 * Runnable example of the BIR 1.1 API: login, search by NIP, status and logout.
 */
public class RegonBIR11API_Test {

    public static void main(String[] arg) {

        String userKey = "YOUR_USER_KEY";

        UslugaBIRzewnPubl usluga = new UslugaBIRzewnPubl();
        // Set on the service before getE3, so that the created port uses this handler chain.
        usluga.setHandlerResolver(new SoapHandlerResolver());

        AddressingFeature addressingFeature = new AddressingFeature();
        IUslugaBIRzewnPubl service = usluga.getE3(addressingFeature);

        // *********************************
        // Basic usage
        // *********************************

        // log in to the service with the user key, store session id
        String sid = service.zaloguj(userKey);
        System.out.println("SID: " + sid);

        // hand the session id to the soap message handler
        SoapMessageHandler.sessionCookie = sid;

        // prepare params for criteria search by company NIP
        ObjectFactory o = new ObjectFactory();
        final String companyNip = "8133050001";

        // The parameter is wrapped by the factory so the optional element is written in the
        // service namespace.
        JAXBElement<String> nipParam = o.createParametryWyszukiwaniaNip(companyNip);
        ParametryWyszukiwania param = o.createParametryWyszukiwania();
        param.setNip(nipParam);

        // do the search; returned content is a xml
        String raport = service.daneSzukajPodmioty(param);
        // The search result is an XML document held in a string, not a parsed object.
        System.out.println("Raport: " + raport);

        // service status
        String statusUslugi = "StatusUslugi";
        String rStatusUslugi = service.getValue(statusUslugi);
        System.out.println("StatusUslugi: " + rStatusUslugi);

        // logout
        service.wyloguj(sid);



    }

}
