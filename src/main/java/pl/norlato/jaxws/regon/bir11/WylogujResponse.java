package pl.norlato.jaxws.regon.bir11;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 *         &lt;element name="WylogujResult" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>

 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "wylogujResult"
})
@XmlRootElement(name = "WylogujResponse")
public class WylogujResponse {

    // Boxed type: null means the result element was absent from the response.
    @XmlElement(name = "WylogujResult")
    protected Boolean wylogujResult;

    /**
     * Gets the value of the wylogujResult property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isWylogujResult() {
        return wylogujResult;
    }

    /**
     * Sets the value of the wylogujResult property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setWylogujResult(Boolean value) {
        this.wylogujResult = value;
    }

}
