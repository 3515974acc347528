/*
 * A document position that can return the school document it belongs to.
 */
package melrovel.pl.norlato.data.school;

import melrovel.pl.norlato.data.document.IPosition;

/**
* Pozycja dokumentu szkoły
*/
public interface IBaseSchoolPosition extends IPosition{
  public IBaseSchoolDocument getBaseSchoolDocument();
}
