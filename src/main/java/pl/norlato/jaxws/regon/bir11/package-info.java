/**
 * Maps this package's JAXB elements into the service namespace, with names namespace-qualified.
 */
@XmlSchema(namespace = "http://CIS/BIR/PUBL/2014/07", elementFormDefault = XmlNsForm.QUALIFIED)
package pl.norlato.jaxws.regon.bir11;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
