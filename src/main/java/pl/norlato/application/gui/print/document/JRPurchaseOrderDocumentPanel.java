/*
 * Fills the report parameters for a purchase order preview by overriding the parameter hooks of
 * JRBasePositionDocumentPanel. The constructor registers the IPurchaseOrderDocument type and the
 * key "jrPurchaseOrderDocument" with the base, createDataSource wraps a document in a
 * JRPurchaseOrderDocumentDataSource, and the typed getters cast back through getDataSource, so
 * they only work once a document has been set. Each hook lets the base class put its values first
 * and then adds or overwrites entries: the print time, column titles, and the totals, including a
 * prepaid sum taken from the linked cash document.
 */
package pl.norlato.application.gui.print.document;

import com.cylera.swing.util.StringUtil;

import java.awt.Component;
import java.util.Map;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.shop.IPurchaseOrderDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.print.JRBasePositionDocumentPanel;
import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;
import pl.norlato.application.model.document.print.JRPurchaseOrderDocumentDataSource;
import pl.norlato.application.util.WordUtil;

/**
 *   Purchase order document panel for preview prior to printing
 **/
public class JRPurchaseOrderDocumentPanel extends JRBasePositionDocumentPanel {

    public JRPurchaseOrderDocumentPanel(Component parent, AppMain appMain) throws Exception {
        super(parent, appMain, IPurchaseOrderDocument.class, "jrPurchaseOrderDocument");
    }

    protected JRBasePositionDocumentDataSource createDataSource(IPositionDocument positionDocument) throws Exception {
        // The cast relies on the base handing in only documents of the type given in the
        // constructor; any other type throws ClassCastException.
        return new JRPurchaseOrderDocumentDataSource(getSpecialResourceLoader2(), (IPurchaseOrderDocument) positionDocument);
    }

    public JRPurchaseOrderDocumentDataSource getPurchaseOrderDocumentDataSource() {
        // The cast holds because the data source is built by createDataSource above.
        return (JRPurchaseOrderDocumentDataSource) getDataSource();
    }

    public IPurchaseOrderDocument getPurchaseOrderDocument() {
        return getPurchaseOrderDocumentDataSource().getPurchaseOrderDocument();
    }

    /**
     * Set purchase order document with its print configuration
     *
     * @param purchaseOrderDocument
     */
    public void setPurchaseOrderDocument(IPurchaseOrderDocument purchaseOrderDocument, IDocumentPrintConfigData documentPrintConfigData) throws Exception {
        // A typed entry point; the base class's setPositionDocument does all the work.
        setPositionDocument(purchaseOrderDocument, documentPrintConfigData);
    }

    public void setPurchaseOrderDocument(IPurchaseOrderDocument purchaseOrderDocument) throws Exception {
        setPositionDocument(purchaseOrderDocument);
    }


    protected void setDocumentDate(Map parameters, JRBasePositionDocumentDataSource jrBasePositionDocumentDataSource) {
        super.setDocumentDate(parameters, jrBasePositionDocumentDataSource);

        // Appends the print time to the label text, formatted with the data source's hour format
        // and wrapped in bold tags; the date comes from getDocumentPrintDate for the current
        // document.
        parameters.put("fire.loanList.time", StringUtil.getConcatString(
                getSpecialResourceText(".report.loanList.time"),
                "<b>" + jrBasePositionDocumentDataSource.getHourFormat().format(getDocumentPrintDate(jrBasePositionDocumentDataSource.getPositionDocument())) + "</b>"));
    }

    /**
     * Only calls the base, so customer data is filled as for any position document, unlike the
     * sale panels, which leave it out.
     */
    protected void setCustomer(Map parameters, JRBasePositionDocumentDataSource jrBasePositionDocumentDataSource, ICustomer iCustomer) throws Exception {
        super.setCustomer(parameters, jrBasePositionDocumentDataSource, iCustomer);
    }

    protected void setColumnHeaders(Map parameters, JRBasePositionDocumentDataSource jrBasePositionDocumentDataSource) {
        super.setColumnHeaders(parameters, jrBasePositionDocumentDataSource);
        // The resource-based payment title put here is replaced a few lines below, because a later
        // put with the same key wins.
        parameters.put("fire.column.code", getSpecialResourceText(".report.code.column"));
        parameters.put("fire.column.payment", getSpecialResourceText(".report.payment.column"));
        parameters.put("fire.column.prize", getSpecialResourceText(".report.prize.column"));

        // These fixed texts are put last, so they override whatever the base class or the
        // resources put under the same keys.
        parameters.put("fire.column.quantity", "Ilość");
        parameters.put("fire.column.brutto", "Cena");
        parameters.put("fire.column.payment", "Wartość");
    }

    protected void setSum(Map parameters, JRBasePositionDocumentDataSource jrBasePositionDocumentDataSource) {
        super.setSum(parameters, jrBasePositionDocumentDataSource);

        IPurchaseOrderDocument purchaseOrderDocument = getPurchaseOrderDocument();

        // The payment, prize and additional1 entries carry the gross, net and VAT totals, all
        // formatted with the data source's currency format.
        parameters.put("fire.sum.payment", jrBasePositionDocumentDataSource.getCurrencyFormat().format(purchaseOrderDocument.getBrutto()));
        parameters.put("fire.sum.prize", jrBasePositionDocumentDataSource.getCurrencyFormat().format(purchaseOrderDocument.getNetto()));
        parameters.put("fire.sum.additional1", jrBasePositionDocumentDataSource.getCurrencyFormat().format(purchaseOrderDocument.getVat()));

        // Adds up getCashAcountCommon over every position of the linked cash document; without a
        // cash document, or with no positions, it stays 0. For example, positions of 30.00 and
        // 20.00 give 50.00.
        double paied = 0;
        ICashPosition  cashPosition;
        if(purchaseOrderDocument.getToDocumentCashDocument()!=null){
            IToDocumentCashDocument positionCashDocument = purchaseOrderDocument.getToDocumentCashDocument();
            for (int i = 0; i < positionCashDocument.getPositionCount(); i++) {
                cashPosition = positionCashDocument.getCashPositionAt(i);
                paied+= cashPosition.getCashAcountCommon();
            }
        }

        parameters.put("fire.sum.prepaid", jrBasePositionDocumentDataSource.getCurrencyFormat().format(paied));
        // The amount in words is the prepaid sum, not the gross total, and the number is spelled
        // out through the general resource loader while the label comes from the special
        // resources.
        parameters.put("fire.sum.word", getSpecialResourceText(".report.sum.word") +
                WordUtil.sharedInstance(getResourceLoader()).word(paied));
    }
}
