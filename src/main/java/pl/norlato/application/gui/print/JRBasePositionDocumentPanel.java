/*
 * Adds discount text and amount, and optionally hotel and room payment lines, to the report
 * parameter map filled by the superclass setSum. Only documents from getPositionDocument that
 * implement ICashableDocument get these extra entries. A percent or value discount decides how the
 * label is formatted; in both cases the amount is the gross before discount minus the gross. When
 * LocationManager reports isLangleyEnable, the first non-empty discount code among the linked cash
 * document's positions is split into the payment entries.
 */
package pl.norlato.application.gui.print;

import com.cylera.common.string.StringUtil;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Map;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;
import pl.norlato.dao.location.LocationManager;

public abstract class JRBasePositionDocumentPanel extends JRBaseDocumentPanel{
    public JRBasePositionDocumentPanel(Component parentComponent, AppMain appMain, Class documentClass, String locationPrefix) throws Exception {
        super(parentComponent, appMain, documentClass, locationPrefix);
    }

    protected void setSum(Map map, JRBasePositionDocumentDataSource jrDataSource){
        // The superclass entries are written first, so any same-named key written below replaces
        // them.
        super.setSum(map, jrDataSource);

        if(getPositionDocument() instanceof ICashableDocument){
            ICashableDocument cashableDocument = (ICashableDocument)getPositionDocument();
            try {
                // A percent discount is checked before a value discount and wins if both are set.
                // Example: gross before discount 200.00 and gross 180.00 give a discount of 20.00.
                // The text uses the "<prefix>.report.sum.discount.text" pattern, with {0} set to
                // the formatted percent or value.
                if(cashableDocument.isPercentDiscount()){
                    map.put("fire.sum.discountText", MessageFormat.format(getResourceLoader().getText(locationPrefix + ".report.sum.discount.text"), jrDataSource.getPercentFormat().format(cashableDocument.getPercentDiscount())));
                    map.put("fire.sum.discount", jrDataSource.getCurrencyFormat().format(cashableDocument.getBruttoBeforeDiscount().doubleValue() - cashableDocument.getBrutto().doubleValue()));
                }else if(cashableDocument.isValueDiscount()){
                    map.put("fire.sum.discountText", MessageFormat.format(getResourceLoader().getText(locationPrefix + ".report.sum.discount.text"), jrDataSource.getCurrencyFormat().format(cashableDocument.getValueDiscount())));
                    map.put("fire.sum.discount", jrDataSource.getCurrencyFormat().format(cashableDocument.getBruttoBeforeDiscount().doubleValue() - cashableDocument.getBrutto().doubleValue()));
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        // Runs even when the discount block above caught an exception.
        if( LocationManager.sharedInstance(getAppMain()).isLangleyEnable()){
                if(cashableDocument.getToDocumentCashDocument() != null){
                    String discountCode = null;
                    IToDocumentCashDocument cashDocument = cashableDocument.getToDocumentCashDocument();
                    // Stops at the first position that has a non-empty code. If none has one, no
                    // payment entries are added.
                    for (int i=0; StringUtil.isEmpty(discountCode) && i< cashDocument.getPositionCount(); i++){
                        ICashPosition cashPosition = cashDocument.getCashPositionAt(i);
                        discountCode = cashPosition.getDiscountCode();
                    }
                    if(!StringUtil.isEmpty(discountCode)){
                        // Example code "H2-0415": substring(1,2) gives "2", which selects the
                        // hotel entry, and substring(3) gives "0415". A code shorter than 3
                        // characters or one without a digit at position 1 throws, and that
                        // exception is not caught here.
                        int index = Integer.parseInt(discountCode.substring(1,2));
                        String paymentType = LocationManager.sharedInstance(getAppMain()).getHotels().get(index);
                        String paymentDate = discountCode.substring(3);
                        map.put("fire.loanList.payment.type", "Hotel: " + paymentType);
                        map.put("fire.loanList.payment.date", "Room: " + paymentDate);
                    }
                }
            }
        }
    }
}
