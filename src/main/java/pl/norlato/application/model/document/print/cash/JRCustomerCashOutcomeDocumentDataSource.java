/*
 * Fills the report for a customer cash outcome: the position name is a fixed localized text, and
 * the payment column shows the first cash position's amount negated and formatted as currency.
 */
package pl.norlato.application.model.document.print.cash;

import com.cylera.swing.ResourceLoader;

import net.sf.jasperreports.engine.JRException;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashOutcomeDocument;
import melrovel.pl.norlato.data.document.IPosition;

public class JRCustomerCashOutcomeDocumentDataSource extends
		JRBaseCashDocumentDataSource {

	public JRCustomerCashOutcomeDocumentDataSource(ResourceLoader resourceLoader,
			ICashDocument customerCashOutcomeDocument) {
		// Accepts any ICashDocument, but getCustomerCashOutcomeDocument casts it, so anything
		// other than an ICustomerCashOutcomeDocument fails with ClassCastException there.
		super(resourceLoader, customerCashOutcomeDocument);
	}

	public ICustomerCashOutcomeDocument getCustomerCashOutcomeDocument() {
		return (ICustomerCashOutcomeDocument) getCashDocument();
	}

	@Override
	public String getNameValue(IPosition position) throws JRException {
		return getResourceLoader().getText(
				"jrCustomerCashOutcomeDocument.report.position.name");
	}
	
	@Override
	public String getPaymentValue(IPosition position) throws JRException {
		return getCurrencyFormat().format(
				-getCustomerCashOutcomeDocument().getCashPositionAt(0).getCashAcountCash());
	}

}
