package pl.norlato.jaxws.regon.test_api;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Port of the GUS REGON search service (BIR): log in with the user key, search by NIP, read a
 * service value, log out.
 */
@WebService(name = "IUslugaBIRzewnPubl", targetNamespace = "http://CIS/BIR/PUBL/2014/07")
@XmlSeeAlso({ObjectFactory.class})
public interface IUslugaBIRzewnPubl {

    // The wrapper class is the one in test_api. Both REGON packages use the same XML names, so
    // each binds to its own class.
    @WebMethod(operationName = "Zaloguj", action = "http://CIS/BIR/PUBL/2014/07/IUslugaBIRzewnPubl/Zaloguj")
    @WebResult(name = "ZalogujResult", targetNamespace = "http://CIS/BIR/PUBL/2014/07")
    @RequestWrapper(localName = "Zaloguj", targetNamespace = "http://CIS/BIR/PUBL/2014/07")
    @ResponseWrapper(localName = "ZalogujResponse", targetNamespace = "http://CIS/BIR/PUBL/2014/07", className = "pl.norlato.jaxws.regon.test_api.ZalogujResponse")
    public String zaloguj(@WebParam(name = "pKluczUzytkownika", targetNamespace = "http://CIS/BIR/PUBL/2014/07") String pKluczUzytkownika);

    // Takes the session id that Zaloguj returned.
    @WebMethod(operationName = "Wyloguj", action = "http://CIS/BIR/PUBL/2014/07/IUslugaBIRzewnPubl/Wyloguj")
    @WebResult(name = "WylogujResult", targetNamespace = "http://CIS/BIR/PUBL/2014/07")
    @RequestWrapper(localName = "Wyloguj", targetNamespace = "http://CIS/BIR/PUBL/2014/07")
    @ResponseWrapper(localName = "WylogujResponse", targetNamespace = "http://CIS/BIR/PUBL/2014/07", className = "pl.norlato.jaxws.regon.test_api.WylogujResponse")
    public boolean wyloguj(@WebParam(name = "pIdentyfikatorSesji", targetNamespace = "http://CIS/BIR/PUBL/2014/07") String pIdentyfikatorSesji);

    // GetValue lives in the namespace without PUBL, unlike the other operations. The action,
    // wrapper and result must keep that namespace or the service will not match the call.
    @WebMethod(operationName = "GetValue", action = "http://CIS/BIR/2014/07/IUslugaBIRzewnPubl/GetValue")
    @WebResult(name = "GetValueResult", targetNamespace = "http://CIS/BIR/2014/07")
    @RequestWrapper(localName = "GetValue", targetNamespace = "http://CIS/BIR/2014/07")
    @ResponseWrapper(localName = "GetValueResponse", targetNamespace = "http://CIS/BIR/2014/07")
    public String getValue(@WebParam(name = "pNazwaParametru", targetNamespace = "http://CIS/BIR/2014/07") String pNazwaParametru);

    // In this package the search operation is DaneSzukaj, not DaneSzukajPodmioty. The operation
    // name and action must match the service it is pointed at.
    @WebMethod(operationName = "DaneSzukaj", action = "http://CIS/BIR/PUBL/2014/07/IUslugaBIRzewnPubl/DaneSzukaj")
    @WebResult(name = "DaneSzukajResult", targetNamespace = "http://CIS/BIR/PUBL/2014/07")
    @RequestWrapper(localName = "DaneSzukaj", targetNamespace = "http://CIS/BIR/PUBL/2014/07")
    @ResponseWrapper(localName = "DaneSzukajResponse", targetNamespace = "http://CIS/BIR/PUBL/2014/07")
    public String daneSzukaj(@WebParam(name = "pParametryWyszukiwania", targetNamespace = "http://CIS/BIR/PUBL/2014/07") ParametryWyszukiwania pParametryWyszukiwania);

    // Takes no parameters. The result is a single string read through DaneKomunikatResponse.
    @WebMethod(operationName = "DaneKomunikat", action = "http://CIS/BIR/PUBL/2014/07/IUslugaBIRzewnPubl/DaneKomunikat")
    @WebResult(name = "DaneKomunikatResult", targetNamespace = "http://CIS/BIR/PUBL/2014/07")
    @RequestWrapper(localName = "DaneKomunikat", targetNamespace = "http://CIS/BIR/PUBL/2014/07")
    @ResponseWrapper(localName = "DaneKomunikatResponse", targetNamespace = "http://CIS/BIR/PUBL/2014/07", className = "pl.norlato.jaxws.regon.test_api.DaneKomunikatResponse")
    public String daneKomunikat();
}
