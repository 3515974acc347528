/*
 * Fills the report for a customer cash income: the position name is a fixed localized text, and
 * the payment column formats the first cash position's amount as currency.
 */
package pl.norlato.application.model.document.print.cash;

import com.cylera.swing.ResourceLoader;

import net.sf.jasperreports.engine.JRException;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;
import melrovel.pl.norlato.data.document.IPosition;

public class JRCustomerCashIncomeDocumentDataSource extends
		JRBaseCashDocumentDataSource {

	public JRCustomerCashIncomeDocumentDataSource(ResourceLoader resourceLoader,
			ICashDocument customerCashIncomeDocument) {
		// The parameter type is only ICashDocument, so callers must pass an
		// ICustomerCashIncomeDocument or getCustomerCashIncomeDocument throws ClassCastException.
		super(resourceLoader, customerCashIncomeDocument);
	}

	public ICustomerCashIncomeDocument getCustomerCashIncomeDocument() {
		return (ICustomerCashIncomeDocument) getCashDocument();
	}

	@Override
	public String getNameValue(IPosition position) throws JRException {
		return getResourceLoader().getText(
				"jrCustomerCashIncomeDocument.report.position.name");
	}

	@Override
	public String getPaymentValue(IPosition position) throws JRException {
		// Uses position 0 whatever position is passed, so each row shows the same amount.
		return getCurrencyFormat().format(
				getCustomerCashIncomeDocument().getCashPositionAt(0).getCashAcountCash());
	}

}
