/*
 * An instructor settlement document that is both a cash document and a school document, tied to
 * one instructor. It holds an ordered list of payment positions, managed by index or by object.
 * The not-cashed-yet flag has a primitive isHib reader plus a boxed getter and setter, so only the
 * boxed pair can carry null. find may throw PatternSyntaxException.
 */
package melrovel.pl.norlato.data.school;

import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.instructor.IInstructor;

/**
* Dokument obrachunku instruktora
*/
public interface IInstructorPaymentDocument extends ICashableDocument, IBaseSchoolDocument{

  public void update(IInstructorPaymentDocument another);
  public boolean find(IInstructorPaymentDocument another) throws java.util.regex.PatternSyntaxException;
  public boolean isHibNotCashedYet();
  public Boolean getNotCashedYet();
  public void setNotCashedYet(Boolean data);
  public IInstructor getInstructor();
  public void setInstructor(IInstructor data);

  public IInstructorPaymentPosition getInstructorPaymentPositionAt(int i);

  public boolean addInstructorPaymentPosition(IInstructorPaymentPosition instructorPaymentPosition);

  public void addInstructorPaymentPositionAt(IInstructorPaymentPosition instructorPaymentPosition, int i);

  public boolean removeInstructorPaymentPosition(IInstructorPaymentPosition instructorPaymentPosition);

  public IInstructorPaymentPosition removeInstructorPaymentPositionAt(int i);

  public void removeAllInstructorPaymentPositions();

}
