/*
 * Declares a local-fee document: a position document that can be invoiced and billed, whose
 * positions form a list reached by index. update takes state from another document, and find
 * compares against one and can throw PatternSyntaxException.
 */
package melrovel.pl.norlato.data.localFee;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.IBillableDocument;
import melrovel.pl.norlato.data.facture.IFacturableDocument;

public interface ILocalFeeDocument extends IPositionDocument, IFacturableDocument, IBillableDocument
{
	public void update(ILocalFeeDocument localFeeDocument);

	public boolean find(ILocalFeeDocument localFeeDocument)
			throws PatternSyntaxException;

	// autocollection: List positions
	public ILocalFeePosition getLocalFeePositionAt(int index);

	public boolean addLocalFeePosition(ILocalFeePosition localFeePosition);

	public void addLocalFeePositionAt(ILocalFeePosition localFeePosition, int index);

	public boolean removeLocalFeePosition(ILocalFeePosition localFeePosition);

	/**
	 * Returns the removed position, unlike removeLocalFeePosition, which reports the outcome as a
	 * boolean.
	 */
	public ILocalFeePosition removeLocalFeePositionAt(int index);

	public void removeAllLocalFeePositions();

}
