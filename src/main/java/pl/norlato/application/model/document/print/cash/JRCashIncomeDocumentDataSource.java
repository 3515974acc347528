/*
 * Fills the cash-income report: each position's name is a fixed localized text, and the payment
 * column shows the first cash position's amount as currency.
 */
package pl.norlato.application.model.document.print.cash;

import com.cylera.swing.ResourceLoader;

import net.sf.jasperreports.engine.JRException;

import melrovel.pl.norlato.data.cash.ICashIncomeDocument;
import melrovel.pl.norlato.data.document.IPosition;

public class JRCashIncomeDocumentDataSource extends
		JRBaseCashDocumentDataSource {

	public JRCashIncomeDocumentDataSource(ResourceLoader resourceLoader,
			ICashIncomeDocument cashIncomeDocument) {
		super(resourceLoader, cashIncomeDocument);
	}

	public ICashIncomeDocument getCashIncomeDocument() {
		return (ICashIncomeDocument) getCashDocument();
	}

	@Override
	public String getNameValue(IPosition position) throws JRException {
		return getResourceLoader().getText(
				"jrCashIncomeDocument.report.position.name");
	}

	@Override
	public String getPaymentValue(IPosition position) throws JRException {
		// Reads position 0, not the position argument, so every row prints the same amount.
		return getCurrencyFormat().format(
				getCashIncomeDocument().getCashPositionAt(0).getCashAcountCash());
	}

}
