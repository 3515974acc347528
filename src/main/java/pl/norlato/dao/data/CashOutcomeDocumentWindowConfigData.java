/*
 * Cash outcome window settings with no fields of their own; all options come from the printable
 * base, and this class only supplies factories, a copy and an in-place update for its own
 * interface type.
 */
package pl.norlato.dao.data;

import melrovel.pl.norlato.data.document.config.ICashOutcomeDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;

public class CashOutcomeDocumentWindowConfigData extends PrintableDocumentWindowConfigData implements ICashOutcomeDocumentWindowConfigData {

    public static ICashOutcomeDocumentWindowConfigData createInstance() {
        return new CashOutcomeDocumentWindowConfigData();
    }

    /**
     * Builds a separate object through the copy constructor rather than returning the argument
     * itself.
     */
    public static ICashOutcomeDocumentWindowConfigData createCopyInstance(ICashOutcomeDocumentWindowConfigData cashOutcomeDocumentWindowConfigData) {
        return new CashOutcomeDocumentWindowConfigData(cashOutcomeDocumentWindowConfigData);
    }

    public CashOutcomeDocumentWindowConfigData() {
        super();
    }

    public CashOutcomeDocumentWindowConfigData(IPrintableDocumentWindowConfigData printableDocumentWindowConfigData) {
        super(printableDocumentWindowConfigData);
    }

    public CashOutcomeDocumentWindowConfigData(
            Boolean documentShowCancelConfrm,
            Boolean documentShowConfrm, Boolean documentAskPrint,
            Boolean documentAlwaysPrint, Boolean documentAutoPrint) {
        super(documentShowCancelConfrm, documentShowConfrm, documentAskPrint, documentAlwaysPrint, documentAutoPrint);
    }

    @Override
    public Object createCopy() {
        // The declared return type is Object, so using the result as a config needs a cast.
        return new CashOutcomeDocumentWindowConfigData(this);
    }

    public void update(ICashOutcomeDocumentWindowConfigData cashOutcomeDocumentWindowConfigData) {
        // Overwrites this instance's values with the argument's through the inherited
        // copyParameters.
        copyParameters(cashOutcomeDocumentWindowConfigData);
    }
}
