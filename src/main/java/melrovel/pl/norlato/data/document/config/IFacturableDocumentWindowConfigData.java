/*
 * Adds bill-or-facture choice settings (ask, always bill, always facture), each as a primitive
 * query and a nullable Boolean pair, with a typed update from another instance.
 */
package melrovel.pl.norlato.data.document.config;

public interface IFacturableDocumentWindowConfigData extends IDocumentWindowConfigData{
	public void update(IFacturableDocumentWindowConfigData source);
	/**
	 * The three options are separate Booleans, so this interface by itself does not force exactly
	 * one of them to be set.
	 */
	public boolean isDocumentAskBillFacture();
	public boolean isDocumentAlwaysBill();
	public boolean isDocumentAlwaysFacture();
	
	public Boolean getDocumentAskBillFacture();
	public void setDocumentAskBillFacture(Boolean bool);
	public Boolean getDocumentAlwaysBill();
	public void setDocumentAlwaysBill(Boolean bool);
	public Boolean getDocumentAlwaysFacture();
	public void setDocumentAlwaysFacture(Boolean bool);
}
