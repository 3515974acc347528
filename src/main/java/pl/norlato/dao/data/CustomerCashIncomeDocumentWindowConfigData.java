/*
 * Customer cash income window settings that reuse the printable base unchanged. Factories give a
 * default or a copied instance, createCopy duplicates this one through the copy constructor, and
 * update copies another config's values into this one.
 */
package pl.norlato.dao.data;

import melrovel.pl.norlato.data.document.config.ICustomerCashIncomeDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;

public class CustomerCashIncomeDocumentWindowConfigData extends PrintableDocumentWindowConfigData implements ICustomerCashIncomeDocumentWindowConfigData {

    /**
     * Each call returns a new default instance; no instance is shared.
     */
    public static ICustomerCashIncomeDocumentWindowConfigData createInstance() {
        return new CustomerCashIncomeDocumentWindowConfigData();
    }

    public static ICustomerCashIncomeDocumentWindowConfigData createCopyInstance(ICustomerCashIncomeDocumentWindowConfigData customerCashIncomeDocumentWindowConfigData) {
        return new CustomerCashIncomeDocumentWindowConfigData(customerCashIncomeDocumentWindowConfigData);
    }

    public CustomerCashIncomeDocumentWindowConfigData() {
        super();
    }

    public CustomerCashIncomeDocumentWindowConfigData(IPrintableDocumentWindowConfigData printableDocumentWindowConfigData) {
        super(printableDocumentWindowConfigData);
    }

    /**
     * Any of the five flags may be null; they are passed straight to the printable base in the
     * order given.
     */
    public CustomerCashIncomeDocumentWindowConfigData(
            Boolean documentShowCancelConfrm,
            Boolean documentShowConfrm, Boolean documentAskPrint,
            Boolean documentAlwaysPrint, Boolean documentAutoPrint) {
        super(documentShowCancelConfrm, documentShowConfrm, documentAskPrint, documentAlwaysPrint, documentAutoPrint);
    }

    @Override
    public Object createCopy() {
        return new CustomerCashIncomeDocumentWindowConfigData(this);
    }

    /**
     * An overload of the base update for this class's own interface type; both end in
     * copyParameters.
     */
    public void update(ICustomerCashIncomeDocumentWindowConfigData customerCashIncomeDocumentWindowConfigData) {
        copyParameters(customerCashIncomeDocumentWindowConfigData);
    }
}
