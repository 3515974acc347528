/*
 * Combines the customer document and position document contracts into a single type that declares
 * nothing further.
 */
package melrovel.pl.norlato.data.document;

public interface ICustomerPositionDocument extends ICustomerDocument,IPositionDocument{
}
