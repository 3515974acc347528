/*
 * A marker type that groups all shop documents under IPositionDocument and adds no members.
 */
package melrovel.pl.norlato.data.shop;

import melrovel.pl.norlato.data.document.IPositionDocument;

public interface IShopDocument extends IPositionDocument
{
}
