/*
 * Holds one CompanyInfoPanelProducer in a public static field, shared application-wide.
 */
package pl.norlato.application.gui.companyInfo;

public class CompanyInfoContext {
	public static CompanyInfoPanelProducer companyInfoPanelProducer = new CompanyInfoPanelProducer();
}
