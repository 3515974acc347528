package pl.norlato.jaxws.regon.test_api;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Search criteria of the REGON search; only the NIP is given by the callers.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParametryWyszukiwania", namespace = "http://CIS/BIR/PUBL/2014/07/DataContract", propOrder = {
        "nip"
})
public class ParametryWyszukiwania {

    // Optional: a null field sends no Nip element at all. Build the value with
    // ObjectFactory.createParametryWyszukiwaniaNip so the name and namespace fit.
    @XmlElementRef(name = "Nip", namespace = "http://CIS/BIR/PUBL/2014/07/DataContract", type = JAXBElement.class, required = false)
    protected JAXBElement<String> nip;

    public JAXBElement<String> getNip() {
        return nip;
    }

    public void setNip(JAXBElement<String> value) {
        this.nip = value;
    }
}
