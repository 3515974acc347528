/*
 * Turns a cash position's type code into a localized label for the report's type column, and
 * creates each kind of cash report table model. Labels are read from the ResourceLoader on first
 * use and cached in protected fields, so later calls reuse them and ignore the loader passed in.
 * getStringCashTyp calls checkStrings itself, so callers need not. Each create method returns a
 * new model bound to the given AppMain.
 */
package pl.norlato.application.model.report.cash;

import com.cylera.swing.ResourceLoader;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.shop.ISaleDocument;

import pl.norlato.application.base.AppMain;

public class CashModelProducer {

  /**
   * Cached labels stay null until checkStrings loads them; this first field also serves as the
   * loaded flag.
   */
  protected String typeStandardIncomeSaleDocument;
  protected String typeStandardIncome;
  protected String typeStandardOutcome;
  protected String typeCustomerStandardIncomeSaleDocument;
  protected String typeCustomerStandardIncome;
  protected String typeCustomerStandardOutcome;
  protected String typeCashIncome;
  protected String typeCashOutcome;
  protected String typeCardOutcome;
  protected String typeTransferOutcome;
  protected String typeCustomerCashIncome;
  protected String typeCustomerCashOutcome;
  protected String typeCustomerCashPrepaid;
  protected String typeLocalFeeIncome;
  protected String typeCustomerLocalFeeIncome;

  /**
   * Loads every label only while typeStandardIncomeSaleDocument is null. It returns true when it
   * loaded them and false when the cache was already filled, so the texts from the first call's
   * loader are the ones kept.
   */
  public boolean checkStrings(ResourceLoader resourceLoader) {
    if (typeStandardIncomeSaleDocument == null) {
      typeStandardIncomeSaleDocument = resourceLoader.getText("cash.table.typeStandardIncomeSaleDocument");
      typeStandardIncome = resourceLoader.getText("cash.table.typeStandardIncome");
      typeStandardOutcome = resourceLoader.getText("cash.table.typeStandardOutcome");
      typeCustomerStandardIncomeSaleDocument = resourceLoader
          .getText("cash.table.typeCustomerStandardIncomeSaleDocument");
      typeCustomerStandardIncome = resourceLoader.getText("cash.table.typeCustomerStandardIncome");
      typeCustomerStandardOutcome = resourceLoader.getText("cash.table.typeCustomerStandardOutcome");
      typeCashIncome = resourceLoader.getText("cash.table.typeCashIncome");
      typeCashOutcome = resourceLoader.getText("cash.table.typeCashOutcome");
      typeCardOutcome = resourceLoader.getText("cash.table.typeCardOutcome");
      typeTransferOutcome = resourceLoader.getText("cash.table.typeTransferOutcome");
      typeCustomerCashIncome = resourceLoader.getText("cash.table.typeCustomerCashIncome");
      typeCustomerCashOutcome = resourceLoader.getText("cash.table.typeCustomerCashOutcome");
      typeCustomerCashPrepaid = resourceLoader.getText("cash.table.typeCustomerCashPrepaid");
      typeLocalFeeIncome = resourceLoader.getText("cash.table.typeLocalFeeIncome");
      typeCustomerLocalFeeIncome = resourceLoader.getText("cashcash.table.typeCustomerLocalFeeIncome");
      return true;
    }
    return false;
  }

  public String getStringCashTyp(ResourceLoader resourceLoader, ICashPosition cash) {
    checkStrings(resourceLoader);
    // A type code with no case here falls through to return null.
    switch (cash.getType()) {
      case ICashPosition.TYPE_STANDARD_INCOME:
        // For standard income the cash document must be an IToDocumentCashDocument, or the cast
        // throws ClassCastException. A linked ISaleDocument selects the sale-document label, and
        // any other or null cashable document selects the plain one.
        ICashableDocument icd = ((IToDocumentCashDocument) cash.getCashDocument()).getCashableDocument();
        if (icd instanceof ISaleDocument) {
          return typeStandardIncomeSaleDocument;
        }
        return typeStandardIncome;
      case ICashPosition.TYPE_STANDARD_OUTCOME:
        return typeStandardOutcome;
      case ICashPosition.TYPE_CUSTOMER_STANDARD_INCOME:
        // icd is declared in the previous case; the cases of a Java switch share one scope, so it
        // is only assigned here.
        icd = ((IToDocumentCashDocument) cash.getCashDocument()).getCashableDocument();
        if (icd instanceof ISaleDocument) {
          return typeCustomerStandardIncomeSaleDocument;
        }
        return typeCustomerStandardIncome;
      case ICashPosition.TYPE_CUSTOMER_STANDARD_OUTCOME:
        return typeCustomerStandardOutcome;
      case ICashPosition.TYPE_CASH_INCOME:
        return typeCashIncome;
      case ICashPosition.TYPE_CASH_OUTCOME:
        return typeCashOutcome;
      case ICashPosition.TYPE_CUSTOMER_CASH_INCOME:
        return typeCustomerCashIncome;
      case ICashPosition.TYPE_CUSTOMER_CASH_OUTCOME:
        return typeCustomerCashOutcome;
      case ICashPosition.TYPE_CUSTOMER_CASH_PREPAID:
        return typeCustomerCashPrepaid;
      case ICashPosition.TYPE_CARD_OUTCOME:
        return typeCardOutcome;
      case ICashPosition.TYPE_LOCALFEE_INCOME:
        return typeLocalFeeIncome;
      case ICashPosition.TYPE_CUSTOMER_LOCALFEE_INCOME:
        return typeCustomerLocalFeeIncome;
    }
    return null;
  }

  /**
   * Each factory call builds a fresh model; none of the models are cached or shared between
   * callers.
   */
  public CashReportTableModel createCashReportTableModel(AppMain appMain) throws Exception {
    return new CashReportTableModel(appMain);
  }

  public CardReportTableModel createCardReportTableModel(AppMain appMain) throws Exception {
    return new CardReportTableModel(appMain);
  }

  public TransferReportTableModel createTransferReportTableModel(AppMain appMain) throws Exception {
    return new TransferReportTableModel(appMain);
  }

  public OtherReportTableModel createOtherReportTableModel(AppMain appMain) throws Exception {
    return new OtherReportTableModel(appMain);
  }

  public CustomerCashReportTableModel createCustomerCashReportTableModel(AppMain appMain) throws Exception {
    return new CustomerCashReportTableModel(appMain);
  }

  public CompanyCashReportTableModel createCompanyCashReportTableModel(AppMain appMain) throws Exception {
    return new CompanyCashReportTableModel(appMain);
  }

  public DiscountReportTableModel createDiscountReportTableModel(AppMain appMain) throws Exception {
    return new DiscountReportTableModel(appMain);
  }
}
