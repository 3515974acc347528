/*
 * Fills the report parameters for a sale document preview through the hooks of
 * JRBasePositionDocumentPanel, registered under the key "jrSaleDocument" with a
 * JRSaleDocumentDataSource. Like the other document panels, it adds the print time and fixed
 * column titles, but it leaves customer data out entirely. In setSum it derives both a paid amount
 * and a remaining amount from the linked cash document. Which remaining-amount label and value
 * reach the report depends on whether the document is flagged as not cashed yet.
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
import melrovel.pl.norlato.data.shop.ISaleDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.print.JRBasePositionDocumentPanel;
import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;
import pl.norlato.application.model.document.print.JRSaleDocumentDataSource;
import pl.norlato.application.util.WordUtil;

/**
 *   Sale document panel for preview prior to printing
 */
public class JRSaleDocumentPanel extends JRBasePositionDocumentPanel {

    public JRSaleDocumentPanel(Component parent, AppMain appMain) throws Exception {
        super(parent, appMain, ISaleDocument.class, "jrSaleDocument");
    }

    protected JRBasePositionDocumentDataSource createDataSource(IPositionDocument positionDocument) throws Exception {
        // Throws ClassCastException if the base passes a document that is not an ISaleDocument.
        return new JRSaleDocumentDataSource(getSpecialResourceLoader2(), (ISaleDocument) positionDocument);
    }

    public JRSaleDocumentDataSource getSaleDocumentDataSource() {
        // The cast holds because the data source comes from createDataSource above.
        return (JRSaleDocumentDataSource) getDataSource();
    }

    public ISaleDocument getSaleDocument() {
        return getSaleDocumentDataSource().getSaleDocument();
    }

    /**
     * Set sale document with its print configuration
     *
     * @param saleDocument
     */
    public void setSaleDocument(ISaleDocument saleDocument, IDocumentPrintConfigData documentPrintConfigData) throws Exception {
        setPositionDocument(saleDocument, documentPrintConfigData);
    }

    public void setSaleDocument(ISaleDocument saleDocument) throws Exception {
        setPositionDocument(saleDocument);
    }

    @Override
    protected void setDocumentDate(Map parameters, JRBasePositionDocumentDataSource jrBasePositionDocumentDataSource) {
        super.setDocumentDate(parameters, jrBasePositionDocumentDataSource);

        // Same print-time entry as the order panels: the label followed by the bold hour of
        // getDocumentPrintDate.
        parameters.put("fire.loanList.time", StringUtil.getConcatString(
                getSpecialResourceText(".report.loanList.time"),
                "<b>" + jrBasePositionDocumentDataSource.getHourFormat().format(getDocumentPrintDate(jrBasePositionDocumentDataSource.getPositionDocument())) + "</b>"));
    }

    @Override
    protected void setCustomer(Map parameters, JRBasePositionDocumentDataSource jrBasePositionDocumentDataSource, ICustomer iCustomer) throws Exception {
        //for sale document we dont show any customer Data
    }

    @Override
    protected void setColumnHeaders(Map parameters, JRBasePositionDocumentDataSource jrBasePositionDocumentDataSource) {
        super.setColumnHeaders(parameters, jrBasePositionDocumentDataSource);
        // The payment title from the resources is overwritten by the fixed text further down,
        // since the last put for a key wins.
        parameters.put("fire.column.code", getSpecialResourceText(".report.code.column"));
        parameters.put("fire.column.payment", getSpecialResourceText(".report.payment.column"));
        parameters.put("fire.column.prize", getSpecialResourceText(".report.prize.column"));

        // Fixed texts put last, so they replace any base or resource values under these keys.
        parameters.put("fire.column.quantity", "Ilość");
        parameters.put("fire.column.brutto", "Cena");
        parameters.put("fire.column.payment", "Wartość");
    }

    @Override
    protected void setSum(Map parameters, JRBasePositionDocumentDataSource jrBasePositionDocumentDataSource) {
        super.setSum(parameters, jrBasePositionDocumentDataSource);

        ISaleDocument saleDocument = getSaleDocument();

        // The payment, prize and additional1 entries hold the gross, net and VAT totals in
        // currency format.
        parameters.put("fire.sum.payment", jrBasePositionDocumentDataSource.getCurrencyFormat().format(saleDocument.getBrutto()));
        parameters.put("fire.sum.prize", jrBasePositionDocumentDataSource.getCurrencyFormat().format(saleDocument.getNetto()));
        parameters.put("fire.sum.additional1", jrBasePositionDocumentDataSource.getCurrencyFormat().format(saleDocument.getVat()));

        // paied adds up each position's getCashAcountCommon, while toPay starts at 0 and subtracts
        // each getCustomerAcountCash, so it ends as the negated customer-cash sum. For example,
        // customer cash of 40 and 10 gives toPay = -50.
        double paied = 0;
        double toPay = 0;
        ICashPosition  cashPosition;
        if(saleDocument.getToDocumentCashDocument()!=null){
            IToDocumentCashDocument positionCashDocument = saleDocument.getToDocumentCashDocument();
            for (int i = 0; i < positionCashDocument.getPositionCount(); i++) {
                cashPosition = positionCashDocument.getCashPositionAt(i);
                paied+= cashPosition.getCashAcountCommon();
                toPay-= cashPosition.getCustomerAcountCash();
           }
        }
        parameters.put("fire.sum.prepaid", jrBasePositionDocumentDataSource.getCurrencyFormat().format(paied));

        // For a document not cashed yet, the value is gross minus toPay, and because toPay holds
        // the negated customer cash this adds that cash. For example, gross 100 with customer cash
        // 40 gives 100 - (-40) = 140.
        if(saleDocument.isHibNotCashedYet()){
            parameters.put("fire.sum.additional33", getSpecialResourceText(".report.loanList.sum.additional33"));
            parameters.put("fire.sum.additional34", jrBasePositionDocumentDataSource.getCurrencyFormat().format(saleDocument.getBrutto().doubleValue() - toPay));
        } else {
            // only show a remaining amount that is not zero
            if(toPay>0.0005 || toPay<-0.0005){
                // Reached only when the absolute value of toPay exceeds 0.0005, which keeps
                // floating-point residue such as 1e-12 from printing. The value shown is toPay
                // itself, negative whenever customer cash was recorded.
                parameters.put("fire.sum.additional33", getSpecialResourceText(".report.loanList2.sum.additional33"));
                parameters.put("fire.sum.additional34", jrBasePositionDocumentDataSource.getCurrencyFormat().format(toPay));
            }
        }
        // Unlike the order panels, the words line spells out toPay rather than the paid sum, and
        // it is put in both branches, even when toPay is zero.
        parameters.put("fire.sum.word", getSpecialResourceText(".report.sum.word") + WordUtil.sharedInstance(getResourceLoader()).word(toPay));
    }
}
