/*
 * Abstract bill document adding IStandardBillDocument, with no members of its own.
 */
package melrovel.pl.norlato.data.hibernate.facture;

import melrovel.pl.norlato.data.facture.IStandardBillDocument;

public abstract class StandardBillDocument extends AbstractBillDocument implements
    IStandardBillDocument {

}
