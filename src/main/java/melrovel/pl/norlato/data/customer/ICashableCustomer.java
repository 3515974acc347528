/*
 * Adds payment data to a customer: a canCash flag, cash minimum and CashBil amounts, bonus points,
 * a default payment type and time, and two address blocks named Facture and Recipient. Each block
 * has settable Other fields guarded by its own OK flag, and a separate set of getters without
 * setters.
 */
package melrovel.pl.norlato.data.customer;

import melrovel.pl.norlato.data.cash.ICashPosition;

public abstract interface ICashableCustomer
  extends ICustomer
{
  /**
   * Aliases of the ICashPosition payment constants. Static final Integer fields are not
   * compile-time constants, so these refer to the same Integer objects at run time and stay equal
   * to the position codes, letting a getDefaultPaymentType value be compared with a position's
   * getPaymentType through equals.
   */
  public static final Integer PAYMENT_CASH = ICashPosition.PAYMENT_CASH;
  public static final Integer PAYMENT_CARD = ICashPosition.PAYMENT_CARD;
  public static final Integer PAYMENT_TRANSFER = ICashPosition.PAYMENT_TRANSFER;
  public static final Integer PAYMENT_OTHER = ICashPosition.PAYMENT_OTHER;
  
  public abstract boolean canCash();
  
  public abstract void setCanCash(boolean paramBoolean);
  
  public abstract double getCashMinimum();
  
  public abstract void setCashMinimum(double paramDouble);
  
  public abstract double getCashBil();
  
  public abstract void setCashBil(double paramDouble);
  
  public abstract int getBonusPoints();
  
  public abstract void setBonusPoints(int paramInt);
  
  /**
   * Boxed like the position payment type, so it may be null; the isDefaultPayment predicates below
   * cover the four kinds one by one.
   */
  public abstract Integer getDefaultPaymentType();
  
  public abstract void setDefaultPaymentType(Integer paramInteger);
  
  public abstract Long getDefaultPaymentTime();
  
  public abstract void setDefaultPaymentTime(Long paramLong);
  
  public abstract boolean isDefaultPaymentCash();
  
  public abstract boolean isDefaultPaymentCard();
  
  public abstract boolean isDefaultPaymentTransfer();
  
  public abstract boolean isDefaultPaymentOther();
  
  /**
   * Settable facture block: an OK flag plus name, code, NIP, additional text and address parts.
   */
  public abstract boolean isFactureOtherDataOK();
  
  public abstract void setFactureOtherDataOK(boolean paramBoolean);
  
  public abstract String getFactureOtherName();
  
  public abstract void setFactureOtherName(String paramString);
  
  public abstract String getFactureOtherCode();
  
  public abstract void setFactureOtherCode(String paramString);
  
  public abstract String getFactureOtherNIP();
  
  public abstract void setFactureOtherNIP(String paramString);
  
  public abstract String getFactureOtherAdditional();
  
  public abstract void setFactureOtherAdditional(String paramString);
  
  public abstract String getFactureOtherCity();
  
  public abstract String getFactureOtherNumber1();
  
  public abstract String getFactureOtherNumber2();
  
  public abstract String getFactureOtherPostCode();
  
  public abstract String getFactureOtherStreet();
  
  public abstract void setFactureOtherCity(String paramString);
  
  public abstract void setFactureOtherNumber1(String paramString);
  
  public abstract void setFactureOtherNumber2(String paramString);
  
  public abstract void setFactureOtherPostCode(String paramString);
  
  public abstract void setFactureOtherStreet(String paramString);
  
  /**
   * Facture getters with no setters in this interface; they are separate methods from the
   * FactureOther getters, so callers that need the editable values must use the Other variants.
   */
  public abstract String getFactureName();
  
  public abstract String getFactureCode();
  
  public abstract String getFactureNIP();
  
  public abstract String getFactureCity();
  
  public abstract String getFactureNumber1();
  
  public abstract String getFactureNumber2();
  
  public abstract String getFacturePostCode();
  
  public abstract String getFactureStreet();
  
  public abstract String getFactureAdditional();
  
  /**
   * Flag set independently of isRecipientOtherDataOK.
   */
  public abstract boolean isPrintRecipientDataOK();
  
  public abstract void setPrintRecipientDataOK(boolean paramBoolean);
  
  /**
   * Recipient block mirrors the facture block field for field, with its own OK flag.
   */
  public abstract boolean isRecipientOtherDataOK();
  
  public abstract void setRecipientOtherDataOK(boolean paramBoolean);
  
  public abstract String getRecipientOtherName();
  
  public abstract void setRecipientOtherName(String paramString);
  
  public abstract String getRecipientOtherCode();
  
  public abstract void setRecipientOtherCode(String paramString);
  
  public abstract String getRecipientOtherNIP();
  
  public abstract void setRecipientOtherNIP(String paramString);
  
  public abstract String getRecipientOtherAdditional();
  
  public abstract void setRecipientOtherAdditional(String paramString);
  
  public abstract String getRecipientOtherCity();
  
  public abstract String getRecipientOtherNumber1();
  
  public abstract String getRecipientOtherNumber2();
  
  public abstract String getRecipientOtherPostCode();
  
  public abstract String getRecipientOtherStreet();
  
  public abstract void setRecipientOtherCity(String paramString);
  
  public abstract void setRecipientOtherNumber1(String paramString);
  
  public abstract void setRecipientOtherNumber2(String paramString);
  
  public abstract void setRecipientOtherPostCode(String paramString);
  
  public abstract void setRecipientOtherStreet(String paramString);
  
  /**
   * Recipient getters without setters, separate from the RecipientOther ones, matching the facture
   * layout.
   */
  public abstract String getRecipientName();
  
  public abstract String getRecipientCode();
  
  public abstract String getRecipientNIP();
  
  public abstract String getRecipientCity();
  
  public abstract String getRecipientNumber1();
  
  public abstract String getRecipientNumber2();
  
  public abstract String getRecipientPostCode();
  
  public abstract String getRecipientStreet();
  
  public abstract String getRecipientAdditional();
}
