/*
 * A facture document that refers to another IFactureDocument and keeps its own correction
 * positions. These are reached through typed index, add, insert and remove methods that parallel
 * the untyped position methods of IPositionDocument.
 */
package melrovel.pl.norlato.data.facture;

import java.util.regex.PatternSyntaxException;

public interface IFactureCorrectionDocument extends IFactureDocument{
	public IFactureDocument getFactureDocument();
	public void setFactureDocument(IFactureDocument factureDocument);
	/**
	 * update copies state from another correction document; find overloads the IDocument match for
	 * this type and may throw on a bad pattern.
	 */
	public void update(IFactureCorrectionDocument source);
	public boolean find(IFactureCorrectionDocument obj) throws PatternSyntaxException;
	
	public IFactureCorrectionPosition getFactureCorrectionPositionAt(int index);
	public boolean addFactureCorrectionPosition(IFactureCorrectionPosition position);
	public void addFactureCorrectionPositionAt(IFactureCorrectionPosition position, int index);
	public boolean removeFactureCorrectionPosition(IFactureCorrectionPosition position);
	public IFactureCorrectionPosition removeFactureCorrectionPositionAt(int index);
	public void removeAllFactureCorrectionPositions();
}
