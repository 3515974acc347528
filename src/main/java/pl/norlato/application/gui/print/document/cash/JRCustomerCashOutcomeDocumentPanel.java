/*
 * Prints cash-outcome documents tied to a customer. It binds ICustomerCashOutcomeDocument and the
 * "jrCustomerCashOutcomeDocument" prefix to the base cash panel and creates the matching data
 * source for each document. Both setters route the document through setPositionDocument, one of
 * them with a print configuration. A null customer leaves out the customer block, through the base
 * panel. Summing subtracts each position's cash amount from zero, so the total has the opposite
 * sign to the stored amounts. That total fills the prepaid and payment parameters, and a words
 * line when its resource text exists.
 */
package pl.norlato.application.gui.print.document.cash;

import java.awt.Component;
import java.util.Map;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICustomerCashOutcomeDocument;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;
import pl.norlato.application.model.document.print.cash.JRCustomerCashOutcomeDocumentDataSource;
import pl.norlato.application.util.WordUtil;

public class JRCustomerCashOutcomeDocumentPanel extends JRBaseCashDocumentPanel {

    public JRCustomerCashOutcomeDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, ICustomerCashOutcomeDocument.class, "jrCustomerCashOutcomeDocument");
    }

    protected JRBasePositionDocumentDataSource createDataSource(IPositionDocument positionDocument) throws Exception {
        // The cast throws ClassCastException if the document is not an
        // ICustomerCashOutcomeDocument.
        return new JRCustomerCashOutcomeDocumentDataSource(getSpecialResourceLoader2(), (ICustomerCashOutcomeDocument) positionDocument);
    }

    public JRCustomerCashOutcomeDocumentDataSource getCustomerCashOutcomeDocumentDataSource() {
        return (JRCustomerCashOutcomeDocumentDataSource) getDataSource();
    }

    public ICustomerCashOutcomeDocument getCustomerCashOutcomeDocument() {
        return getCustomerCashOutcomeDocumentDataSource().getCustomerCashOutcomeDocument();
    }

    public void setCustomerCashOutcomeDocument(ICustomerCashOutcomeDocument customerCashOutcomeDocument, IDocumentPrintConfigData documentPrintConfigData) throws Exception {
        setPositionDocument(customerCashOutcomeDocument, documentPrintConfigData);
    }

    public void setCustomerCashOutcomeDocument(ICustomerCashOutcomeDocument customerCashOutcomeDocument) throws Exception {
        setPositionDocument(customerCashOutcomeDocument);
    }

    protected void setSum(Map parameters, JRBasePositionDocumentDataSource dataSource) {
        super.setSum(parameters, dataSource);

        // The document is read via getDataSource; the currency format used below comes from the
        // dataSource argument.
        ICashDocument cashDocument = getCashDocument();

        // Each amount is subtracted: positions of 200 and 50 give -250, and a document with no
        // positions gives 0.
        double cash = 0;

        for(int i=0; i < cashDocument.getPositionCount(); i++) {
            ICashPosition cashPosition = cashDocument.getCashPositionAt(i);
            cash -= cashPosition.getCashAcountCommon();
        }

        // The signed total is written to both keys; how the minus sign appears depends on the
        // currency format.
        parameters.put("fire.sum.prepaid",dataSource.getCurrencyFormat().format(cash));
        parameters.put("fire.sum.payment", dataSource.getCurrencyFormat().format(cash));

        // The words line exists only when the resource text is non-null. It is built from the same
        // signed total, using the plain resource loader rather than the special one.
        if(getSpecialResourceText(".report.sum.word") != null) {
            parameters.put("fire.sum.word",getSpecialResourceText(".report.sum.word") + WordUtil.sharedInstance(getResourceLoader()).word(cash));
        }
    }
}
