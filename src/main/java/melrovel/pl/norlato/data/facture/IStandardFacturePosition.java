/*
 * A priced line of a standard facture document, linked to that document by get and set, and
 * updatable from another instance of the same type.
 */
package melrovel.pl.norlato.data.facture;

public interface IStandardFacturePosition extends IPricePosition{
	/**
	 * Same parameter key text as in IFactureCorrectionPosition.
	 */
	public static final String PARAM_NAME = "facturePosition.name";
	public void update(IStandardFacturePosition source);
	public IStandardFactureDocument getStandardFactureDocument();
	public void setStandardFactureDocument(IStandardFactureDocument factureDocument);
}
