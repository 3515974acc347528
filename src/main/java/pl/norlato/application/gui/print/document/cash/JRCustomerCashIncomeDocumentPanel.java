/*
 * Prints cash-income documents tied to a customer. It binds ICustomerCashIncomeDocument and the
 * "jrCustomerCashIncomeDocument" prefix to the base cash panel and creates the matching data
 * source for each document. The two setters forward to setPositionDocument, with or without a
 * print configuration. The customer block comes from the base panel and is skipped when the
 * customer is null. Summing adds every position's cash amount into a positive total. That total
 * fills the prepaid and payment parameters, and an amount-in-words line is added when its resource
 * text is defined.
 */
package pl.norlato.application.gui.print.document.cash;

import java.awt.Component;
import java.util.Map;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;
import pl.norlato.application.model.document.print.cash.JRCustomerCashIncomeDocumentDataSource;
import pl.norlato.application.util.WordUtil;

public class JRCustomerCashIncomeDocumentPanel extends JRBaseCashDocumentPanel {

    public JRCustomerCashIncomeDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, ICustomerCashIncomeDocument.class, "jrCustomerCashIncomeDocument");
    }

    protected JRBasePositionDocumentDataSource createDataSource(IPositionDocument positionDocument) throws Exception {
        // The cast throws ClassCastException when given any document that is not an
        // ICustomerCashIncomeDocument.
        return new JRCustomerCashIncomeDocumentDataSource(getSpecialResourceLoader2(), (ICustomerCashIncomeDocument) positionDocument);
    }

    public JRCustomerCashIncomeDocumentDataSource getCustomerCashIncomeDocumentDataSource() {
        return (JRCustomerCashIncomeDocumentDataSource) getDataSource();
    }

    public ICustomerCashIncomeDocument getCustomerCashIncomeDocument() {
        return getCustomerCashIncomeDocumentDataSource().getCustomerCashIncomeDocument();
    }

    public void setCustomerCashIncomeDocument(ICustomerCashIncomeDocument customerCashIncomeDocument, IDocumentPrintConfigData documentPrintConfigData) throws Exception {
        setPositionDocument(customerCashIncomeDocument, documentPrintConfigData);
    }

    public void setCustomerCashIncomeDocument(ICustomerCashIncomeDocument customerCashIncomeDocument) throws Exception {
        setPositionDocument(customerCashIncomeDocument);
    }

    protected void setSum(Map parameters, JRBasePositionDocumentDataSource dataSource) {
        super.setSum(parameters, dataSource);

        // The document is taken through getDataSource; only the currency format comes from the
        // dataSource argument.
        ICashDocument cashDocument = getCashDocument();

        // Positions are added: cash amounts of 200 and 50 give 250, and an empty document gives 0.
        double cash = 0;

        for(int i=0; i < cashDocument.getPositionCount(); i++) {
            ICashPosition cashPosition = cashDocument.getCashPositionAt(i);
            cash += cashPosition.getCashAcountCommon();
        }

        // The same formatted total is used for both the prepaid and the payment parameter.
        parameters.put("fire.sum.prepaid",dataSource.getCurrencyFormat().format(cash));
        parameters.put("fire.sum.payment", dataSource.getCurrencyFormat().format(cash));

        // The words line is skipped when the resource text is null. Otherwise that text is joined
        // directly to the amount in words, built from the plain resource loader.
        if(getSpecialResourceText(".report.sum.word") != null) {
            parameters.put("fire.sum.word",getSpecialResourceText(".report.sum.word") + WordUtil.sharedInstance(getResourceLoader()).word(cash));
        }
    }
}
