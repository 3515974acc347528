package pl.norlato.jaxws.regon.test_api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "wylogujResult"
})
@XmlRootElement(name = "WylogujResponse")
public class WylogujResponse {

    // Boxed Boolean, so it stays null when the response carries no WylogujResult element.
    @XmlElement(name = "WylogujResult")
    protected Boolean wylogujResult;

    /**
     * Gets the value of the wylogujResult property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isWylogujResult() {
        // Can return null. Unboxing it directly into a boolean then throws NullPointerException.
        return wylogujResult;
    }

    /**
     * Sets the value of the wylogujResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setWylogujResult(Boolean value) {
        this.wylogujResult = value;
    }

}
