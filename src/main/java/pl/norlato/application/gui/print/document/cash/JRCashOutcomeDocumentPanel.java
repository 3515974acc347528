/*
 * Prints cash-outcome documents. It binds ICashOutcomeDocument and the "jrCashOutcomeDocument"
 * prefix to the base cash panel and builds an outcome data source per document. The setters, with
 * or without a print configuration, pass the document to setPositionDocument. In the summing step,
 * each position's cash amount is subtracted from zero, so the printed total carries the opposite
 * sign to the stored amounts. That one figure fills the prepaid and payment parameters, and the
 * words line when its resource text exists.
 */
package pl.norlato.application.gui.print.document.cash;

import java.awt.Component;
import java.util.Map;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;
import pl.norlato.application.model.document.print.cash.JRCashOutcomeDocumentDataSource;
import pl.norlato.application.util.WordUtil;

public class JRCashOutcomeDocumentPanel extends JRBaseCashDocumentPanel {

    public JRCashOutcomeDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, ICashOutcomeDocument.class, "jrCashOutcomeDocument");
    }

    protected JRBasePositionDocumentDataSource createDataSource(IPositionDocument positionDocument) throws Exception {
        // The cast throws ClassCastException if the document is not an ICashOutcomeDocument.
        return new JRCashOutcomeDocumentDataSource(getSpecialResourceLoader2(), (ICashOutcomeDocument) positionDocument);
    }

    public JRCashOutcomeDocumentDataSource getCashOutcomeDocumentDataSource() {
        return (JRCashOutcomeDocumentDataSource) getDataSource();
    }

    public ICashOutcomeDocument getCashOutcomeDocument() {
        return getCashOutcomeDocumentDataSource().getCashOutcomeDocument();
    }

    public void setCashOutcomeDocument(ICashOutcomeDocument cashOutcomeDocument, IDocumentPrintConfigData documentPrintConfigData) throws Exception {
        setPositionDocument(cashOutcomeDocument, documentPrintConfigData);
    }

    public void setCashOutcomeDocument(ICashOutcomeDocument cashOutcomeDocument) throws Exception {
        setPositionDocument(cashOutcomeDocument);
    }

    protected void setSum(Map parameters, JRBasePositionDocumentDataSource dataSource) {
        super.setSum(parameters, dataSource);

        // The document comes through getDataSource, while the currency format comes from the
        // dataSource argument.
        ICashDocument cashDocument = getCashDocument();

        // Amounts are subtracted: positions of 10.50 and 4.25 give -14.75, and no positions give
        // 0.
        double cash = 0;

        for(int i=0; i < cashDocument.getPositionCount(); i++) {
            ICashPosition cashPosition = cashDocument.getCashPositionAt(i);
            cash -= cashPosition.getCashAcountCommon();
        }

        // The negative total goes unchanged into both keys, so its sign shows however the currency
        // format renders negatives.
        parameters.put("fire.sum.prepaid",dataSource.getCurrencyFormat().format(cash));
        parameters.put("fire.sum.payment", dataSource.getCurrencyFormat().format(cash));

        // The words line is only added when its resource text is non-null. The spelled-out value
        // is the same signed total, produced with the plain resource loader.
        if(getSpecialResourceText(".report.sum.word") != null) {
            parameters.put("fire.sum.word",getSpecialResourceText(".report.sum.word") + WordUtil.sharedInstance(getResourceLoader()).word(cash));
        }
    }
}
