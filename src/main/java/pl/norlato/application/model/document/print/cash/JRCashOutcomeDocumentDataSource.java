/*
 * Fills the cash-outcome report: the position name is a fixed localized text, and the payment
 * column shows the first cash position's amount with its sign flipped, formatted as currency.
 */
package pl.norlato.application.model.document.print.cash;

import com.cylera.swing.ResourceLoader;

import net.sf.jasperreports.engine.JRException;

import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;
import melrovel.pl.norlato.data.document.IPosition;

public class JRCashOutcomeDocumentDataSource extends
		JRBaseCashDocumentDataSource {

	public JRCashOutcomeDocumentDataSource(ResourceLoader resourceLoader,
			ICashOutcomeDocument cashOutcomeDocument) {
		super(resourceLoader, cashOutcomeDocument);
	}

	public ICashOutcomeDocument getCashOutcomeDocument() {
		return (ICashOutcomeDocument) getPositionDocument();
	}

	@Override
	public String getNameValue(IPosition position) throws JRException {
		return getResourceLoader().getText(
				"jrCashOutcomeDocument.report.position.name");
	}
	
	@Override
	public String getPaymentValue(IPosition position) throws JRException {
		return getCurrencyFormat().format(
				-getCashOutcomeDocument().getCashPositionAt(0).getCashAcountCash());
	}

}
