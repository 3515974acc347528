/*
 * A priced correction line that belongs to one correction document and refers to a facture
 * position.
 */
package melrovel.pl.norlato.data.facture;

public interface IFactureCorrectionPosition extends IPricePosition {
	/**
	 * Parameter key for the position name; IStandardFacturePosition declares the same text.
	 */
	public static final String PARAM_NAME = "facturePosition.name";
	
	public void update(IFactureCorrectionPosition source);
	public IFactureCorrectionDocument getFactureCorrectionDocument();
	public void setFactureCorrectionDocument(IFactureCorrectionDocument factureCorrectionDocument);
	
	public IFacturePosition getFacturePosition();
	public void setFacturePosition(IFacturePosition factureCorrectionPosition);
	
}
