/*
 * Empty JAXB root element PobierzCaptcha, marshalled without children into its own namespace
 * rather than the package's default one.
 */
package pl.norlato.jaxws.regon.test_api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "PobierzCaptcha", namespace = "http://CIS/BIR/2014/07")
public class PobierzCaptcha {

}
