/**
 * Sets the package's default XML namespace and requires qualified element names.
 */
@XmlSchema(namespace = "http://CIS/BIR/PUBL/2014/07", elementFormDefault = XmlNsForm.QUALIFIED)
package pl.norlato.jaxws.regon.test_api;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
