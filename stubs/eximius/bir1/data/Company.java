// Stand-in for the eximius.bir1 client library of the GUS REGON (BIR) service (not served by any
// registry): it speaks SOAP to the address of the setting regon.address (by default the local
// REGON stand-in gus.RegonServer, http://localhost:8087/wsBIR/UslugaBIRzewnPubl.svc).
package eximius.bir1.data;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** One company of a search answer. */
public class Company {
    private final Element dane;

    Company(Element dane) {
        this.dane = dane;
    }

    private String get(String name) {
        NodeList list = dane.getElementsByTagName(name);
        return list.getLength() > 0 ? list.item(0).getTextContent() : "";
    }

    public String getName() {
        return get("Nazwa");
    }

    public String getNip() {
        return get("Nip");
    }

    public String getRegon() {
        return get("Regon");
    }

    public String getVoivodeship() {
        return get("Wojewodztwo");
    }

    public String getCounty() {
        return get("Powiat");
    }

    public String getCommunity() {
        return get("Gmina");
    }

    public String getLocality() {
        return get("Miejscowosc");
    }

    public String getPostCode() {
        return get("KodPocztowy");
    }

    public String getStreet() {
        return get("Ulica");
    }

    public String getHouseNo() {
        return get("NrNieruchomosci");
    }

    public String getFlatNo() {
        return get("NrLokalu");
    }

    public String getAddress() {
        String flat = getFlatNo();
        return getStreet() + " " + getHouseNo() + (flat.length() > 0 ? "/" + flat : "");
    }

    public String getDataZakonczeniaDzialalnosci() {
        return get("DataZakonczeniaDzialalnosci");
    }
}
