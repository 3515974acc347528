/*
 * Abstract base for IStandardBillPosition that declares no members itself.
 */
package melrovel.pl.norlato.data.hibernate.facture;

import melrovel.pl.norlato.data.facture.IStandardBillPosition;

public abstract class StandardBillPosition implements IStandardBillPosition {

}
