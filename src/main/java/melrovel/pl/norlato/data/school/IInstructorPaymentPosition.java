/*
 * One position of an instructor payment document. It points back to that document and to a school
 * session, and holds the instructor's price as a primitive double, next to the members of
 * ISumablePosition.
 */
package melrovel.pl.norlato.data.school;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.facture.ISumablePosition;

/**
* Pozycja obrachunku instruktora dla danej sesji szkoły
*/
public interface IInstructorPaymentPosition extends IBaseSchoolPosition, IPosition, ISumablePosition{
  public void update(IInstructorPaymentPosition another);
  public IInstructorPaymentDocument getInstructorPaymentDocument();
  public void setInstructorPaymentDocument(IInstructorPaymentDocument data);
  public ISchoolSessionInfo getSchoolSessionInfo();
  public void setSchoolSessionInfo(ISchoolSessionInfo data);
  public double getInstructorPrice();
  public void setInstructorPrice(double data);

}
