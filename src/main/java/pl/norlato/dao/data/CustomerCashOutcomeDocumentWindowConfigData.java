/*
 * Customer cash outcome window settings: the printable base options plus one flag for removing
 * customer data after an outcome, which starts FALSE. The copy constructor, createCopy and update
 * each copy the inherited options, and also the extra flag when the source is of this interface
 * type. The is-method turns the flag's Boolean into a primitive and reads null as false.
 */
package pl.norlato.dao.data;

import melrovel.pl.norlato.data.document.config.ICustomerCashOutcomeDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;

public class CustomerCashOutcomeDocumentWindowConfigData extends PrintableDocumentWindowConfigData implements ICustomerCashOutcomeDocumentWindowConfigData {

    public static final String KEY_customerCashOutcomeDocumentRemoveCustomerDataAfterOutcome = "documentConfigData.customerCashOutcomeDocumentRemoveCustomerDataAfterOutcome";
    /**
     * Boolean rather than boolean, so it can hold null; the getter returns it raw, while the
     * is-method maps null to false.
     */
    protected Boolean customerCashOutcomeDocumentRemoveCustomerDataAfterOutcome = Boolean.FALSE;

    public static ICustomerCashOutcomeDocumentWindowConfigData createInstance() {
        return new CustomerCashOutcomeDocumentWindowConfigData();
    }

    /**
     * Because the argument has this interface type, the copy constructor's instanceof branch
     * carries over the remove flag too.
     */
    public static ICustomerCashOutcomeDocumentWindowConfigData createCopyInstance(ICustomerCashOutcomeDocumentWindowConfigData customerCashOutcomeDocumentWindowConfigData) {
        return new CustomerCashOutcomeDocumentWindowConfigData(customerCashOutcomeDocumentWindowConfigData);
    }

    public CustomerCashOutcomeDocumentWindowConfigData() {
        super();
    }

    /**
     * The copying constructor takes the printable type, so it reaches only the base
     * copyParameters; the remove-customer-data flag is taken when the source is a customer cash
     * outcome config, else it keeps its FALSE default.
     */
    public CustomerCashOutcomeDocumentWindowConfigData(IPrintableDocumentWindowConfigData printableDocumentWindowConfigData) {
        super(printableDocumentWindowConfigData);
        // Sources of other document types skip this branch, so the flag keeps its FALSE
        // initializer, which has already run by the time the constructor body starts.
        if (printableDocumentWindowConfigData instanceof ICustomerCashOutcomeDocumentWindowConfigData) {
            // A null from the source is stored as null, which the is-method then reads as false.
            this.customerCashOutcomeDocumentRemoveCustomerDataAfterOutcome = ((ICustomerCashOutcomeDocumentWindowConfigData) printableDocumentWindowConfigData).getCustomerCashOutcomeDocumentRemoveCustomerDataAfterOutcome();
        }
    }

    /**
     * The extra flag is the first argument; the other five go to the printable base in order, and
     * the flag is set after the base constructor returns.
     */
    public CustomerCashOutcomeDocumentWindowConfigData(
            Boolean customerCashOutcomeDocumentRemoveCustomerDataAfterOutcome,
            Boolean documentShowCancelConfrm,
            Boolean documentShowConfrm, Boolean documentAskPrint,
            Boolean documentAlwaysPrint, Boolean documentAutoPrint) {
        super(documentShowCancelConfrm, documentShowConfrm, documentAskPrint, documentAlwaysPrint, documentAutoPrint);
        this.customerCashOutcomeDocumentRemoveCustomerDataAfterOutcome = customerCashOutcomeDocumentRemoveCustomerDataAfterOutcome;
    }

    @Override
    public Object createCopy() {
        // Passes this, an instance of the customer cash outcome interface, so the copy includes
        // the remove flag.
        return new CustomerCashOutcomeDocumentWindowConfigData(this);
    }

    /**
     * Reaches the overload below, so it also copies the
     * remove-customer-data flag.
     */
    public void update(ICustomerCashOutcomeDocumentWindowConfigData customerCashOutcomeDocumentWindowConfigData) {
        copyParameters(customerCashOutcomeDocumentWindowConfigData);
    }

    protected void copyParameters(ICustomerCashOutcomeDocumentWindowConfigData customerCashOutcomeDocumentWindowConfigData) {
        // Runs the inherited copy first, then reads the extra flag from the same source.
        super.copyParameters(customerCashOutcomeDocumentWindowConfigData);
        this.customerCashOutcomeDocumentRemoveCustomerDataAfterOutcome = customerCashOutcomeDocumentWindowConfigData.getCustomerCashOutcomeDocumentRemoveCustomerDataAfterOutcome();
    }

    /**
     * Only an explicit TRUE counts, so null is false, which is stricter than the confirm flags
     * of the base class.
     */
    public boolean isCustomerCashOutcomeDocumentRemoveCustomerDataAfterOutcome() {
        return Boolean.TRUE.equals(customerCashOutcomeDocumentRemoveCustomerDataAfterOutcome);
    }

    public Boolean getCustomerCashOutcomeDocumentRemoveCustomerDataAfterOutcome() {
        return customerCashOutcomeDocumentRemoveCustomerDataAfterOutcome;
    }

    public void setCustomerCashOutcomeDocumentRemoveCustomerDataAfterOutcome(
            Boolean customerCashOutcomeDocumentRemoveCustomerDataAfterOutcome) {
        this.customerCashOutcomeDocumentRemoveCustomerDataAfterOutcome = customerCashOutcomeDocumentRemoveCustomerDataAfterOutcome;
    }
}
