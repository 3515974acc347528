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
 *         &lt;element name="DanePobierzRaportZbiorczyResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>

 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "danePobierzRaportZbiorczyResult"
})
@XmlRootElement(name = "DanePobierzRaportZbiorczyResponse")
public class DanePobierzRaportZbiorczyResponse {

    // Optional element: null means the element was absent from the response. A JAXBElement wrapper
    // can also carry an explicit nil value.
    @XmlElementRef(name = "DanePobierzRaportZbiorczyResult",
            namespace = "http://CIS/BIR/PUBL/2014/07",
            type = JAXBElement.class,
            required = false)
    protected JAXBElement<String> danePobierzRaportZbiorczyResult;

    /**
     * Gets the value of the danePobierzRaportZbiorczyResult property.
     *
     * @return possible object is
     * {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public JAXBElement<String> getDanePobierzRaportZbiorczyResult() {
        // May return null when the response had no result element.
        return danePobierzRaportZbiorczyResult;
    }

    /**
     * Sets the value of the danePobierzRaportZbiorczyResult property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public void setDanePobierzRaportZbiorczyResult(JAXBElement<String> value) {
        this.danePobierzRaportZbiorczyResult = value;
    }

}
