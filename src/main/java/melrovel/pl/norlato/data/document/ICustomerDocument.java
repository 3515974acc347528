/*
 * Joins the document contract with the customer contract into one type that adds no members of its
 * own.
 */
package melrovel.pl.norlato.data.document;

import melrovel.pl.norlato.data.customer.ICustomerable;

public interface ICustomerDocument extends IDocument,ICustomerable {

}
