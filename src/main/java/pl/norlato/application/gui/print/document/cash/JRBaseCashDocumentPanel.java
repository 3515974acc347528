/*
 * Prepares print parameters shared by the cash-document report panels. Each subclass passes its
 * document interface and resource prefix to the constructor and creates its own data source. The
 * getters here read the document back through that data source. The overrides extend the inherited
 * parameter steps: the customer block is skipped when there is no customer, a bold print time is
 * added after the base date parameters, and six extra column headers are put after the base
 * headers.
 */
package pl.norlato.application.gui.print.document.cash;

import com.cylera.swing.util.StringUtil;

import java.awt.Component;
import java.util.Map;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.print.JRBasePositionDocumentPanel;
import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;
import pl.norlato.application.model.document.print.cash.JRBaseCashDocumentDataSource;

public abstract class JRBaseCashDocumentPanel extends JRBasePositionDocumentPanel {

    public JRBaseCashDocumentPanel(Component parentComponent, AppMain appMain, Class documentClass, String locationPrefix) throws Exception {
        super(parentComponent, appMain, documentClass, locationPrefix);
    }

    /**
     * The cast throws ClassCastException if getDataSource returns a data source of any other kind,
     * so it is only usable once a subclass has created a cash data source.
     */
    public JRBaseCashDocumentDataSource getBaseCashDataSource() {
        return (JRBaseCashDocumentDataSource) getDataSource();
    }

    public ICashDocument getCashDocument() {
        return getBaseCashDataSource().getCashDocument();
    }

    /**
     * A cash document taken in or paid out without a customer prints no customer.
     */
    protected void setCustomer(Map parameters, JRBasePositionDocumentDataSource dataSource, ICustomer customer) throws Exception {
        if (customer != null) {
            super.setCustomer(parameters, dataSource, customer);
        }
    }

    protected void setDocumentDate(Map parameters, JRBasePositionDocumentDataSource dataSource) {
        // The base date parameters are set first, so the time parameter is added alongside them.
        super.setDocumentDate(parameters, dataSource);

        // The label text is joined with the hour wrapped in bold tags; the hour is the document's
        // print date formatted with the data source's hour format.
        parameters.put("fire.loanList.time", StringUtil.getConcatString(getSpecialResourceText(".report.loanList.time"), "<b>" + dataSource.getHourFormat().format(getDocumentPrintDate(dataSource.getPositionDocument())) + "</b>"));
    }

    protected void setColumnHeaders(Map parameters, JRBasePositionDocumentDataSource dataSource) {
        super.setColumnHeaders(parameters, dataSource);

        // These run after the base headers, so any key the superclass also sets is overwritten
        // with the cash-specific text.
        parameters.put("fire.column.code", getSpecialResourceText(".report.code.column"));
        parameters.put("fire.column.type", getSpecialResourceText(".report.type.column"));
        parameters.put("fire.column.reservation", getSpecialResourceText(".report.reservation.column"));
        parameters.put("fire.column.rater", getSpecialResourceText(".report.rater.column"));
        parameters.put("fire.column.payment", getSpecialResourceText(".report.payment.column"));
        parameters.put("fire.column.prize", getSpecialResourceText(".report.prize.column"));
    }
}
