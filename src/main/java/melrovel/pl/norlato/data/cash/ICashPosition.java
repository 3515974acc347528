/*
 * Describes one line of a cash document, linked to its ICashDocument and to a customer via
 * ICustomerable, and classified by an int operation type and an Integer payment type. Besides the
 * codes it declares predicates for operation and payment kinds, amount getters per account, and
 * update and find methods that each take another position.
 */
package melrovel.pl.norlato.data.cash;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IEntityCM;
import melrovel.pl.norlato.data.customer.ICustomerable;
import melrovel.pl.norlato.data.document.IPosition;

public abstract interface ICashPosition
  extends IPosition, ICustomerable, IEntityCM
{
  /**
   * Operation type codes for getType, numbered 0 to 13 without gaps. As compile-time int constants
   * they are inlined into users, so changing a value means recompiling every class that reads it.
   */
  public static final int TYPE_STANDARD_INCOME = 0;
  public static final int TYPE_STANDARD_OUTCOME = 1;
  public static final int TYPE_CUSTOMER_STANDARD_INCOME = 2;
  public static final int TYPE_CUSTOMER_STANDARD_OUTCOME = 3;
  public static final int TYPE_CASH_INCOME = 4;
  public static final int TYPE_CASH_OUTCOME = 5;
  public static final int TYPE_CUSTOMER_CASH_INCOME = 6;
  public static final int TYPE_CUSTOMER_CASH_OUTCOME = 7;
  public static final int TYPE_CUSTOMER_CASH_PREPAID = 8;
  public static final int TYPE_CARD_OUTCOME = 9;
  public static final int TYPE_TRANSFER_OUTCOME = 10;
  public static final int TYPE_OTHER_OUTCOME = 11;
  public static final int TYPE_LOCALFEE_INCOME = 12;
  public static final int TYPE_CUSTOMER_LOCALFEE_INCOME = 13;
  /**
   * Payment kinds are Integer objects, not int, so the payment type may be null; compare them with
   * equals, since == on Integer compares references.
   */
  public static final Integer PAYMENT_CASH = 0;
  public static final Integer PAYMENT_CARD = 1;
  public static final Integer PAYMENT_TRANSFER = 2;
  public static final Integer PAYMENT_OTHER = 3;
  
  public abstract void update(ICashPosition paramICashPosition);
  
  /**
   * Callers must handle PatternSyntaxException, which java.util.regex raises for a malformed
   * pattern.
   */
  public abstract boolean find(ICashPosition paramICashPosition)
    throws PatternSyntaxException;
  
  public abstract ICashDocument getCashDocument();
  
  public abstract void setCashDocument(ICashDocument paramICashDocument);
  
  public abstract double getCashNormalized();
  
  public abstract void setCashNormalized(double paramDouble);
  
  public abstract int getType();
  
  public abstract void setType(int paramInt);
  
  public abstract Integer getPaymentType();
  
  public abstract void setPaymentType(Integer paramInteger);
  
  public abstract boolean isPaymentCash();
  
  public abstract boolean isPaymentCard();
  
  public abstract boolean isPaymentTransfer();
  
  public abstract boolean isPaymentOther();
  
  public abstract Long getPaymentTime();
  
  public abstract void setPaymentTime(Long paramLong);
  
  public abstract boolean isCustomerAcountOperation();
  
  public abstract boolean isCommonOperation();
  
  public abstract boolean isCashOperation();
  
  public abstract boolean isCardOperation();
  
  public abstract boolean isTransferOperation();
  
  public abstract boolean isOtherOperation();
  
  public abstract boolean isCompanyOperation();
  
  public abstract boolean isFlowOperation();
  
  /**
   * Amounts split by account: five cash-account parts, plus customer cash and company cash.
   */
  public abstract double getCashAcountCommon();
  
  public abstract double getCashAcountCash();
  
  public abstract double getCashAcountCard();
  
  public abstract double getCashAcountTransfer();
  
  public abstract double getCashAcountOther();
  
  public abstract double getCustomerAcountCash();
  
  public abstract double getCompanyAcountCash();
  
  public abstract String getDiscountCode();
  
  public abstract void setDiscountCode(String paramString);
}
