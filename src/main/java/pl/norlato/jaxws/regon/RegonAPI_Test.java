package pl.norlato.jaxws.regon;

import javax.xml.bind.JAXBElement;
import javax.xml.ws.soap.AddressingFeature;

import pl.norlato.jaxws.regon.test_api.IUslugaBIRzewnPubl;
import pl.norlato.jaxws.regon.test_api.ObjectFactory;
import pl.norlato.jaxws.regon.test_api.ParametryWyszukiwania;
import pl.norlato.jaxws.regon.test_api.UslugaBIRzewnPubl;

/**
 * Runnable example of the first service API: status, login, search by NIP, message and logout.
 */
public class RegonAPI_Test {

    public static void main(String[] arg) {

        String userKey = "YOUR_USER_KEY";

        UslugaBIRzewnPubl usluga = new UslugaBIRzewnPubl();
        // The handler resolver must be installed before the port is created, so that it applies to
        // the port.
        usluga.setHandlerResolver(new SoapHandlerResolver());

        AddressingFeature addressingFeature = new AddressingFeature();
        // Turns on WS-Addressing for the port.
        IUslugaBIRzewnPubl service = usluga.getE3(addressingFeature);

        // *********************************
        // Basic usage
        // *********************************

        // simple API call (getValue method)
        String statusUslugi = "StatusUslugi";
        String rStatusUslugi = service.getValue(statusUslugi);
        System.out.println("StatusUslugi: " + rStatusUslugi);

        // log in to the service with the user key, store session id
        String sid = service.zaloguj(userKey);
        // The returned session id has to reach the message handler before any call that needs a
        // session.
        System.out.println("SID: " + sid);

        // hand the session id to the soap message handler
        SoapMessageHandler.sessionCookie = sid;

        // prepare params for criteria search by company NIP
        ObjectFactory o = new ObjectFactory();
        // The NIP goes in as a JAXBElement because the generated factory wraps optional parameters
        // this way.
        JAXBElement<String> nipParam = o.createParametryWyszukiwaniaNip("8133050001");
        ParametryWyszukiwania param = o.createParametryWyszukiwania();
        param.setNip(nipParam);

        // do the search; returned content is a xml
        String raport = service.daneSzukaj(param);
        System.out.println("Raport: " + raport);

        // get message
        String komunikat = service.daneKomunikat();
        System.out.println("Komunikat: " + komunikat);

        // logout
        service.wyloguj(sid);

    }

}
