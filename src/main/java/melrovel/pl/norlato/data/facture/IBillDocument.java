/*
 * Lets a position document also serve as a bill view, adding no members of its own.
 */
package melrovel.pl.norlato.data.facture;

import melrovel.pl.norlato.data.document.IPositionDocument;

public interface IBillDocument extends IPositionDocument, IBill {

}
