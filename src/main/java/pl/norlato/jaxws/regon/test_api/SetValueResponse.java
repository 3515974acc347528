package pl.norlato.jaxws.regon.test_api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root and its child both name the 2014/07 BIR namespace explicitly. Without that they would
 * fall back to the PUBL namespace from package-info and no longer match.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "setValueResult"
})
@XmlRootElement(name = "SetValueResponse", namespace = "http://CIS/BIR/2014/07")
public class SetValueResponse {

    @XmlElement(name = "SetValueResult", namespace = "http://CIS/BIR/2014/07")
    protected String setValueResult;

    /**
     * Gets the value of the setValueResult property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSetValueResult() {
        return setValueResult;
    }

    /**
     * Sets the value of the setValueResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSetValueResult(String value) {
        this.setValueResult = value;
    }

}
