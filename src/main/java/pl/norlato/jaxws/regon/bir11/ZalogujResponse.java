package pl.norlato.jaxws.regon.bir11;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ZalogujResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>

 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "zalogujResult"
})
@XmlRootElement(name = "ZalogujResponse")
public class ZalogujResponse {

    // Holds the session id returned by login; it is optional, so the field may be null.
    @XmlElementRef(name = "ZalogujResult",
            namespace = "http://CIS/BIR/PUBL/2014/07",
            type = JAXBElement.class,
            required = false)
    protected JAXBElement<String> zalogujResult;

    /**
     * Gets the value of the zalogujResult property.
     *
     * @return possible object is
     * {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public JAXBElement<String> getZalogujResult() {
        // May return null; the session id is in getValue() of the returned element.
        return zalogujResult;
    }

    /**
     * Sets the value of the zalogujResult property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public void setZalogujResult(JAXBElement<String> value) {
        this.zalogujResult = value;
    }

}
