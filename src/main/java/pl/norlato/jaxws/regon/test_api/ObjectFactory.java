package pl.norlato.jaxws.regon.test_api;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory of the REGON service's types and of the optional elements their fields hold.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public ParametryWyszukiwania createParametryWyszukiwania() {
        return new ParametryWyszukiwania();
    }

    @XmlElementDecl(namespace = "http://CIS/BIR/PUBL/2014/07/DataContract", name = "Nip", scope = ParametryWyszukiwania.class)
    public JAXBElement<String> createParametryWyszukiwaniaNip(String value) {
        // The JAXBElement wrapper lets a null field mean "no Nip element" apart from an element
        // that is present.
        return new JAXBElement<String>(new QName("http://CIS/BIR/PUBL/2014/07/DataContract", "Nip"), String.class, ParametryWyszukiwania.class, value);
    }

    /**
     * Scoped to ZalogujResponse, so the element name only resolves inside that response.
     */
    @XmlElementDecl(namespace = "http://CIS/BIR/PUBL/2014/07", name = "ZalogujResult", scope = ZalogujResponse.class)
    public JAXBElement<String> createZalogujResponseZalogujResult(String value) {
        return new JAXBElement<String>(new QName("http://CIS/BIR/PUBL/2014/07", "ZalogujResult"), String.class, ZalogujResponse.class, value);
    }

    /**
     * Scoped to DaneKomunikatResponse, which carries the DaneKomunikat result.
     */
    @XmlElementDecl(namespace = "http://CIS/BIR/PUBL/2014/07", name = "DaneKomunikatResult", scope = DaneKomunikatResponse.class)
    public JAXBElement<String> createDaneKomunikatResponseDaneKomunikatResult(String value) {
        return new JAXBElement<String>(new QName("http://CIS/BIR/PUBL/2014/07", "DaneKomunikatResult"), String.class, DaneKomunikatResponse.class, value);
    }
}
