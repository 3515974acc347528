/*
 * Printable window settings for customer cash outcome documents, with a typed update and one extra
 * option, read either as a primitive or as a nullable Boolean.
 */
package melrovel.pl.norlato.data.document.config;

public interface ICustomerCashOutcomeDocumentWindowConfigData extends IPrintableDocumentWindowConfigData{
	public void update(ICustomerCashOutcomeDocumentWindowConfigData source);
    public boolean isCustomerCashOutcomeDocumentRemoveCustomerDataAfterOutcome();
    /**
     * The Boolean return type permits null, a state that the primitive is-form cannot express.
     */
    public Boolean getCustomerCashOutcomeDocumentRemoveCustomerDataAfterOutcome();
    public void setCustomerCashOutcomeDocumentRemoveCustomerDataAfterOutcome(Boolean bool);
    

}
