/*
 * Cash income window settings that add nothing to the inherited printable options; the static
 * factories and createCopy each return a fresh instance, either default or copied from another
 * config.
 */
package pl.norlato.dao.data;

import melrovel.pl.norlato.data.document.config.ICashIncomeDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;

public class CashIncomeDocumentWindowConfigData extends PrintableDocumentWindowConfigData implements ICashIncomeDocumentWindowConfigData {

    public static ICashIncomeDocumentWindowConfigData createInstance() {
        return new CashIncomeDocumentWindowConfigData();
    }

    public static ICashIncomeDocumentWindowConfigData createCopyInstance(ICashIncomeDocumentWindowConfigData cashIncomeDocumentWindowConfigData) {
        return new CashIncomeDocumentWindowConfigData(cashIncomeDocumentWindowConfigData);
    }

    public CashIncomeDocumentWindowConfigData() {
        super();
    }

    /**
     * Accepts any printable window config, so its inherited values can be copied from another
     * document type.
     */
    public CashIncomeDocumentWindowConfigData(IPrintableDocumentWindowConfigData printableDocumentWindowConfigData) {
        super(printableDocumentWindowConfigData);
    }

    public CashIncomeDocumentWindowConfigData(
            Boolean documentShowCancelConfrm,
            Boolean documentShowConfrm, Boolean documentAskPrint,
            Boolean documentAlwaysPrint, Boolean documentAutoPrint) {
        // Arguments are passed on in the same order: cancel confirm, confirm, then the three print
        // flags.
        super(documentShowCancelConfrm, documentShowConfrm, documentAskPrint, documentAlwaysPrint, documentAutoPrint);
    }

    @Override
    public Object createCopy() {
        return new CashIncomeDocumentWindowConfigData(this);
    }

    /**
     * Copies the inherited values from the argument into this instance in place, whereas
     * createCopy builds a new one.
     */
    public void update(ICashIncomeDocumentWindowConfigData cashIncomeDocumentWindowConfigData) {
        copyParameters(cashIncomeDocumentWindowConfigData);
    }
}
