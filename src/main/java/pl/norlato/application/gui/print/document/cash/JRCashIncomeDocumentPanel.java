/*
 * Prints cash-income documents. It binds ICashIncomeDocument and the "jrCashIncomeDocument" prefix
 * to the base cash panel and builds an income data source for each document it is given. Both
 * setters hand the document to setPositionDocument; one also passes a print configuration. At the
 * summing step, the cash amounts of all positions are added into one positive total. That total is
 * written to the prepaid and payment parameters, and to a line in words when that resource text
 * exists.
 */
package pl.norlato.application.gui.print.document.cash;

import java.awt.Component;
import java.util.Map;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;
import pl.norlato.application.model.document.print.cash.JRCashIncomeDocumentDataSource;
import pl.norlato.application.util.WordUtil;

public class JRCashIncomeDocumentPanel extends JRBaseCashDocumentPanel {

    public JRCashIncomeDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, ICashIncomeDocument.class, "jrCashIncomeDocument");
    }

    protected JRBasePositionDocumentDataSource createDataSource(IPositionDocument positionDocument) throws Exception {
        // The cast throws ClassCastException if the document passed in is not an
        // ICashIncomeDocument.
        return new JRCashIncomeDocumentDataSource(getSpecialResourceLoader2(), (ICashIncomeDocument) positionDocument);
    }

    public JRCashIncomeDocumentDataSource getCashIncomeDocumentDataSource() {
        return (JRCashIncomeDocumentDataSource) getDataSource();
    }

    public ICashIncomeDocument getCashIncomeDocument() {
        return getCashIncomeDocumentDataSource().getCashIncomeDocument();
    }

    public void setCashIncomeDocument(ICashIncomeDocument cashIncomeDocument, IDocumentPrintConfigData documentPrintConfigData) throws Exception {
        setPositionDocument(cashIncomeDocument, documentPrintConfigData);
    }

    public void setCashIncomeDocument(ICashIncomeDocument cashIncomeDocument) throws Exception {
        setPositionDocument(cashIncomeDocument);
    }

    protected void setSum(Map parameters, JRBasePositionDocumentDataSource dataSource) {
        super.setSum(parameters, dataSource);

        // The document is read through getDataSource rather than the dataSource argument; the
        // currency format below does come from the argument.
        ICashDocument cashDocument = getCashDocument();

        // Amounts are added, so positions of 10.50 and 4.25 total 14.75; a document with no
        // positions totals 0.
        double cash = 0;

        for(int i=0; i < cashDocument.getPositionCount(); i++) {
            ICashPosition cashPosition = cashDocument.getCashPositionAt(i);
            cash += cashPosition.getCashAcountCommon();
        }

        // Both keys receive the same formatted total.
        parameters.put("fire.sum.prepaid",dataSource.getCurrencyFormat().format(cash));
        parameters.put("fire.sum.payment", dataSource.getCurrencyFormat().format(cash));

        // The words line is only set when the resource text is non-null. The label is joined
        // directly with the spelled-out amount, which uses the plain resource loader rather than
        // the special one.
        if(getSpecialResourceText(".report.sum.word") != null) {
            parameters.put("fire.sum.word",getSpecialResourceText(".report.sum.word") + WordUtil.sharedInstance(getResourceLoader()).word(cash));
        }
    }
}
