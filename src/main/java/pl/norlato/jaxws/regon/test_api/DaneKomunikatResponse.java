package pl.norlato.jaxws.regon.test_api;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper for DaneKomunikat. Its single result element lives in the package namespace.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "daneKomunikatResult"
})
@XmlRootElement(name = "DaneKomunikatResponse")
public class DaneKomunikatResponse {

    // @XmlElementRef resolves through an element declaration registered for this exact name and
    // namespace. Renaming either side alone stops the result from being bound. The JAXBElement
    // wrapper keeps the element's name alongside its value.
    @XmlElementRef(name = "DaneKomunikatResult", namespace = "http://CIS/BIR/PUBL/2014/07", type = JAXBElement.class)
    protected JAXBElement<String> daneKomunikatResult;

    /**
     * Gets the value of the daneKomunikatResult property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getDaneKomunikatResult() {
        return daneKomunikatResult;
    }

    /**
     * Sets the value of the daneKomunikatResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setDaneKomunikatResult(JAXBElement<String> value) {
        this.daneKomunikatResult = value;
    }

}
