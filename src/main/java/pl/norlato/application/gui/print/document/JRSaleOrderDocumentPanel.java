/*
 * Fills the report parameters for a sale order preview through the hooks of
 * JRBasePositionDocumentPanel, registered under the key "jrSaleOrderDocument" with a
 * JRSaleOrderDocumentDataSource. The typed getters cast the base's data source back, so they are
 * usable only after setSaleOrderDocument has run. Each hook calls the base first and then adds or
 * overwrites entries: the print time, fixed column titles, and the totals with a prepaid sum from
 * the linked cash document. Customer parameters are left out entirely.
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
import melrovel.pl.norlato.data.shop.ISaleOrderDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.print.JRBasePositionDocumentPanel;
import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;
import pl.norlato.application.model.document.print.JRSaleOrderDocumentDataSource;
import pl.norlato.application.util.WordUtil;

/**
 *   Sale order document panel for preview prior to printing
 */
public class JRSaleOrderDocumentPanel extends JRBasePositionDocumentPanel {

    public JRSaleOrderDocumentPanel(Component parent, AppMain appMain) throws Exception {
        super(parent, appMain, ISaleOrderDocument.class, "jrSaleOrderDocument");
    }

    protected JRBasePositionDocumentDataSource createDataSource(IPositionDocument positionDocument) throws Exception {
        // Throws ClassCastException if the base passes anything other than an ISaleOrderDocument.
        return new JRSaleOrderDocumentDataSource(getSpecialResourceLoader2(), (ISaleOrderDocument) positionDocument);
    }

    public JRSaleOrderDocumentDataSource getSaleOrderDocumentDataSource() {
        // The cast holds because the data source is built by createDataSource above.
        return (JRSaleOrderDocumentDataSource) getDataSource();
    }

    public ISaleOrderDocument getSaleOrderDocument() {
        return getSaleOrderDocumentDataSource().getSaleOrderDocument();
    }

    /**
     * Set sale order document with its print configuration
     *
     * @param saleOrderDocument
     */
    public void setSaleOrderDocument(ISaleOrderDocument saleOrderDocument, IDocumentPrintConfigData documentPrintConfigData) throws Exception {
        // A typed entry point; the base class's setPositionDocument does the work.
        setPositionDocument(saleOrderDocument, documentPrintConfigData);
    }

    public void setSaleOrderDocument(ISaleOrderDocument saleOrderDocument) throws Exception {
        setPositionDocument(saleOrderDocument);
    }


    protected void setDocumentDate(Map parameters, JRBasePositionDocumentDataSource jrBasePositionDocumentDataSource) {
        super.setDocumentDate(parameters, jrBasePositionDocumentDataSource);

        // Appends the bold hour of getDocumentPrintDate to the print-time label text.
        parameters.put("fire.loanList.time", StringUtil.getConcatString(
                getSpecialResourceText(".report.loanList.time"),
                "<b>" + jrBasePositionDocumentDataSource.getHourFormat().format(getDocumentPrintDate(jrBasePositionDocumentDataSource.getPositionDocument())) + "</b>"));
    }

    /**
     * Because super is not called, none of the base class's customer parameters reach this report.
     */
    protected void setCustomer(Map parameters, JRBasePositionDocumentDataSource jrBasePositionDocumentDataSource, ICustomer iCustomer) throws Exception {
        //for sale order document we dont show any customer Data
    }

    protected void setColumnHeaders(Map parameters, JRBasePositionDocumentDataSource jrBasePositionDocumentDataSource) {
        super.setColumnHeaders(parameters, jrBasePositionDocumentDataSource);
        // The resource-based payment title is replaced below, because the last put for a key wins.
        parameters.put("fire.column.code", getSpecialResourceText(".report.code.column"));
        parameters.put("fire.column.payment", getSpecialResourceText(".report.payment.column"));
        parameters.put("fire.column.prize", getSpecialResourceText(".report.prize.column"));

        // These fixed texts override any base or resource values under the same keys.
        parameters.put("fire.column.quantity", "Ilość");
        parameters.put("fire.column.brutto", "Cena");
        parameters.put("fire.column.payment", "Wartość");
    }

    protected void setSum(Map parameters, JRBasePositionDocumentDataSource jrBasePositionDocumentDataSource) {
        super.setSum(parameters, jrBasePositionDocumentDataSource);

        ISaleOrderDocument saleOrderDocument = getSaleOrderDocument();

        // The payment, prize and additional1 entries hold the gross, net and VAT totals, formatted
        // with the data source's currency format.
        parameters.put("fire.sum.payment", jrBasePositionDocumentDataSource.getCurrencyFormat().format(saleOrderDocument.getBrutto()));
        parameters.put("fire.sum.prize", jrBasePositionDocumentDataSource.getCurrencyFormat().format(saleOrderDocument.getNetto()));
        parameters.put("fire.sum.additional1", jrBasePositionDocumentDataSource.getCurrencyFormat().format(saleOrderDocument.getVat()));

        // Adds up getCashAcountCommon over every position of the linked cash document, or stays 0
        // without one. For example, two positions of 25.00 give 50.00.
        double paied = 0;
        ICashPosition  cashPosition;
        if(saleOrderDocument.getToDocumentCashDocument()!=null){
            IToDocumentCashDocument positionCashDocument = saleOrderDocument.getToDocumentCashDocument();
            for (int i = 0; i < positionCashDocument.getPositionCount(); i++) {
                cashPosition = positionCashDocument.getCashPositionAt(i);
                paied+= cashPosition.getCashAcountCommon();
           }
        }

        parameters.put("fire.sum.prepaid", jrBasePositionDocumentDataSource.getCurrencyFormat().format(paied));
        // The amount in words is the prepaid sum, spelled out by WordUtil through the general
        // resource loader.
        parameters.put("fire.sum.word", getSpecialResourceText(".report.sum.word") +
                WordUtil.sharedInstance(getResourceLoader()).word(paied));
    }
}
