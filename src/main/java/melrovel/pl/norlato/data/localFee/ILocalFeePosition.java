/*
 * Declares one priced line of a local-fee document, linked to a service and back to its owning
 * document; update takes state from another position, and find compares against one.
 */
package melrovel.pl.norlato.data.localFee;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.facture.IPricePosition;
import melrovel.pl.norlato.data.shop.IService;

public interface ILocalFeePosition extends IPricePosition
{
	public void update(ILocalFeePosition localFeePosition);

	public boolean find(ILocalFeePosition localFeePosition)
			throws PatternSyntaxException;

	// field getters and setters
	public IService getService();

	public void setService(IService service);

	public ILocalFeeDocument getLocalFeeDocument();

	public void setLocalFeeDocument(ILocalFeeDocument localFeeDocument);

}
