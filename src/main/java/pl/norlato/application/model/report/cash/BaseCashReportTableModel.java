/*
 * Turns cash positions into a report table with eight fixed summary rows above the data rows. A
 * subclass decides through accept which positions belong and through getCash which amount counts.
 * init or initOld fill cashList and the opening balance, then recountSaldo derives the running
 * balances, totals and closing balance that getValueAt reads. Rows 0, 2, 3, 4 and 6 show labelled
 * totals in columns 9 to 11, rows 1, 5 and 7 are blank, and each table row r from 8 up shows
 * cashList entry r - 8.
 */
package pl.norlato.application.model.report.cash;

import com.cylera.common.string.StringUtil;
import com.cylera.swing2.table.SortableTableModel;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.LeftTableCellRenderer;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.cash.ICashPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.cash.renderers.DescriptionCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.Double2CashTableRenderer;
import pl.norlato.application.gui.cash.renderers.LpCashTableRenderer;
import pl.norlato.application.gui.report.cash.CashContext;
import pl.norlato.application.model.report.base.AbstractReportTableModel;
import pl.norlato.dao.location.LocationManager;
import pl.norlato.dao.report.IReportFilterCashData;

public abstract class BaseCashReportTableModel extends AbstractReportTableModel implements SortableTableModel {

  /**
   * Positions shown as data rows, in the order the input collection yields them; list index i
   * appears at table row i + 8.
   */
  protected List cashList = new ArrayList();
  /**
   * Sum of getCash over the accepted positions that come before the report rows; it is shown in
   * row 0 and starts every running balance.
   */
  private double initialSaldo = 0;
  private double totalIncome = 0;
  /**
   * Sum of negative amounts only, so it stays zero or negative; a zero amount is counted as income
   * instead.
   */
  private double totalOutcome = 0;
  private double lastSaldo = 0;
  /**
   * saldoList.get(i) is the running balance after cashList entry i, and recountSaldo keeps the two
   * lists index-aligned.
   */
  private List saldoList = new ArrayList();
  private IReportFilterCashData reportFilterData;
  private String initialSaldoText, totalOutcomeText, totalIncomeText, bilansSaldoText, lastSaldoText;

  /**
   * Instance initializers run after the superclass constructor returns, so getResourceLoader can
   * already reach the AppMain passed to super.
   */
  protected String paymentTypeCash = getResourceLoader().getText("cash.paymentType.cash");
  protected String paymentTypeCard = getResourceLoader().getText("cash.paymentType.card");
  protected String paymentTypeTransfer = getResourceLoader().getText("cash.paymentType.transfer");
  protected String paymentTypeOther = getResourceLoader().getText("cash.paymentType.other");

  protected BaseCashReportTableModel(AppMain appMain) {
    super(appMain);
    // Twelve column classes match the twelve header texts below. Columns 5 and 6 are typed Date
    // and Time, though both read the same creation date.
    cTypes = new Class[] { LpCashTableRenderer.class, CenterTableCellRenderer.class, Object.class,
        CenterTableCellRenderer.class, LeftTableCellRenderer.class, Date.class, Time.class, String.class,
        String.class, DescriptionCashTableRenderer.class, Double2CashTableRenderer.class, Double.class };
    columnNames = new String[] { getResourceLoader().getText("cash.table.lp.column"),
        getResourceLoader().getText("cash.table.number.column"),
        getResourceLoader().getText("cash.table.type.column"),
        getResourceLoader().getText("cash.table.paymentType.column"),
        getResourceLoader().getText("cash.table.customer.column"),
        getResourceLoader().getText("cash.table.date.column"),
        getResourceLoader().getText("cash.table.time.column"),
        getResourceLoader().getText("cash.table.user.column"),
        getResourceLoader().getText("cash.table.discountCode.column"),
        getResourceLoader().getText("cash.table.description.column"),
        getResourceLoader().getText("cash.table.cash.column"), getResourceLoader().getText("cash.table.saldo.column") };
    // When isLangleyEnable holds, the discount-code column header becomes the literal "Hotel", but
    // the column still reads getDiscountCode.
    if (LocationManager.sharedInstance(getAppMain()).isLangleyEnable()) {
      columnNames[8] = "Hotel";
    }

    initialSaldoText = getResourceLoader().getText("cash.table.initialSaldo.text");
    totalIncomeText = getResourceLoader().getText("cash.table.totalIncome.text");
    totalOutcomeText = getResourceLoader().getText("cash.table.totalOutcome.text");
    bilansSaldoText = getResourceLoader().getText("cash.table.bilansSaldo.text");
    lastSaldoText = getResourceLoader().getText("cash.table.lastSaldo.text");
  }

  public abstract boolean accept(ICashPosition cash);

  public abstract double getCash(ICashPosition cash);

  /**
   * fastCashCollection only feeds the opening balance and cashCollection only the rows, and
   * neither may be null. A position must pass accept. When the filter has a discount code, the
   * position also needs a non-null code that matches it as a whole-string regular expression
   * through String.matches, so an invalid pattern throws PatternSyntaxException.
   */
  public synchronized void init(Collection fastCashCollection, Collection cashCollection,
      IReportFilterCashData reportFilterData, String tableTitle) {
    this.reportFilterData = reportFilterData;
    setTableTitle(tableTitle);
    cashList.clear();
    // The totals are reset here because recountSaldo only adds to them; without this a second init
    // would double the income and outcome totals.
    initialSaldo = 0;
    totalIncome = 0;
    totalOutcome = 0;
    for (Iterator i = fastCashCollection.iterator(); i.hasNext();) {
      ICashPosition cashPosition = (ICashPosition) i.next();
      if (accept(cashPosition)) {
        if (reportFilterData.getDiscountCode() == null
            || ((cashPosition.getDiscountCode() != null) && (cashPosition.getDiscountCode().matches(reportFilterData
                .getDiscountCode())))) {
          initialSaldo += getCash(cashPosition);
        }
      }
    }
    for (Iterator i = cashCollection.iterator(); i.hasNext();) {
      ICashPosition cashPosition = (ICashPosition) i.next();
      if (accept(cashPosition)) {
        if (reportFilterData.getDiscountCode() == null
            || ((cashPosition.getDiscountCode() != null) && (cashPosition.getDiscountCode().matches(reportFilterData
                .getDiscountCode())))) {
          cashList.add(cashPosition);
        }
      }
    }
    recountSaldo();
    fireTableDataChanged();
  }

  /**
   * Splits one collection by creation time against the filter. Positions before getFrom go into
   * the opening balance, those up to and including getTo become rows, and later ones are dropped.
   * No discount-code check is applied on this path.
   */
  public synchronized void initOld(Collection cashCollection, IReportFilterCashData reportFilterData, String tableTitle) {
    this.reportFilterData = reportFilterData;
    setTableTitle(tableTitle);
    cashList.clear();
    initialSaldo = 0;
    totalIncome = 0;
    totalOutcome = 0;
    for (Iterator i = cashCollection.iterator(); i.hasNext();) {
      ICashPosition cashPosition = (ICashPosition) i.next();
      if (accept(cashPosition)) {
        if (cashPosition.getCreateDate().getTime() < this.reportFilterData.getFrom()) {
          initialSaldo += getCash(cashPosition);
        } else if (cashPosition.getCreateDate().getTime() <= this.reportFilterData.getTo()) {
          cashList.add(cashPosition);
        }
      }
    }
    recountSaldo();
    fireTableDataChanged();
  }

  /**
   * Example: initialSaldo 100 with amounts +50 and -30 gives saldoList [150, 120], lastSaldo 120,
   * totalIncome 50 and totalOutcome -30, and row 4 shows 120 - 100 = 20.
   */
  private synchronized void recountSaldo() {
    lastSaldo = initialSaldo;
    saldoList.clear();
    for (int i = 0; i < cashList.size(); i++) {
      ICashPosition cashPosition = getCashPositionAt(i);
      lastSaldo += getCash(cashPosition);
      if (getCash(cashPosition) < 0) {
        totalOutcome += getCash(cashPosition);
      } else {
        totalIncome += getCash(cashPosition);
      }
      saldoList.add(new Double(lastSaldo));
    }
  }

  public ICashPosition getCashPositionAt(int index) {
    return (ICashPosition) cashList.get(index);
  }

  public String getStringCashTyp(ICashPosition cash) {
    return CashContext.cashModelProducer.getStringCashTyp(getResourceLoader(), cash);
  }

  /**
   * There are always at least eight rows for the summary block, even when cashList is empty.
   */
  public int getRowCount() {
    if (cashList != null) {
      return cashList.size() + 8;
    }
    return 0;
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    if (rowIndex == 0) {
      switch (columnIndex) {
        case 9:
          return initialSaldoText;
        case 11:
          return new Double(initialSaldo);
        default:
          return null;
      }
    } else if (rowIndex == 2) {
      switch (columnIndex) {
        case 9:
          return totalOutcomeText;
        case 10:
          return new Double(totalOutcome);
        default:
          return null;
      }
    } else if (rowIndex == 3) {
      switch (columnIndex) {
        case 9:
          return totalIncomeText;
        case 10:
          return new Double(totalIncome);
        default:
          return null;
      }
    } else if (rowIndex == 4) {
      switch (columnIndex) {
        case 9:
          return bilansSaldoText;
        case 10:
          return new Double(lastSaldo - initialSaldo);
        default:
          return null;
      }
    } else if (rowIndex == 6) {
      switch (columnIndex) {
        case 9:
          return lastSaldoText;
        case 11:
          return new Double(lastSaldo);
        default:
          return null;
      }
    } else if (rowIndex == 1 || rowIndex == 5 || rowIndex == 7) {
      return null;
    }

    // Data rows: row 8 reads cashList entry 0 and shows Lp 1, because column 0 is rowIndex - 7.
    ICashPosition cashPosition = getCashPositionAt(rowIndex - 8);
    switch (columnIndex) {
      case NODE_COLUMN:
        return cashPosition;
      case 0:
        return new Integer(rowIndex - 7);
      case 1:
        // Expects every position to have a cash document, which columns 4 and 9 also dereference.
        return cashPosition.getCashDocument().getNumber();
      case 2:
        return getStringCashTyp(cashPosition);
      // The three outcome types are tested before the payment flags, so they show paymentTypeOther
      // whatever flag they carry. A position with none of the flags falls back to cash.
      case 3:
        if (cashPosition.getType() == ICashPosition.TYPE_CARD_OUTCOME) {
          return paymentTypeOther;
        } else if (cashPosition.getType() == ICashPosition.TYPE_TRANSFER_OUTCOME) {
          return paymentTypeOther;
        } else if (cashPosition.getType() == ICashPosition.TYPE_OTHER_OUTCOME) {
          return paymentTypeOther;
        } else if (cashPosition.isPaymentTransfer()) {
          return paymentTypeTransfer;
        } else if (cashPosition.isPaymentCard()) {
          return paymentTypeCard;
        } else if (cashPosition.isPaymentOther()) {
          return paymentTypeOther;
        } else {
          return paymentTypeCash;
        }
      case 4:
        return cashPosition.getCashDocument().getCustomer();
      case 5:
        return cashPosition.getCreateDate();
      case 6:
        return cashPosition.getCreateDate();
      case 7:
        if (cashPosition.getCreateUser() != null) {
          return cashPosition.getCreateUser().getName();
        }
        return null;
      case 8:
        return cashPosition.getDiscountCode();
      case 9:
        return StringUtil.getNotNull(cashPosition.getCashDocument().getDescription())
            + StringUtil.getNotNull(cashPosition.getDescription());
      case 10:
        return new Double(getCash(cashPosition));
      case 11:
        // Uses the same offset as cashList and relies on recountSaldo having run after the last
        // change to cashList.
        return (Double) saldoList.get(rowIndex - 8);
      default:
        return null;
    }
  }

  public int findEntity(IEntity findEntity) {
    if (findEntity instanceof ICashPosition) {
      return findCashPosition((ICashPosition) findEntity);
    }
    return super.findEntity(findEntity);
  }

  /**
   * Returns the table row, not the list index, of the first position whose find accepts the
   * argument, or -1.
   */
  public int findCashPosition(ICashPosition findCashPosition) throws PatternSyntaxException {
    for (int i = 0; i < cashList.size(); i++) {
      ICashPosition cashPosition = getCashPositionAt(i);
      if (cashPosition.find(findCashPosition))
        return i + 8;
    }
    return -1;
  }

  /**
   * Data rows start after the eight summary rows; getLastRowIndex returns the row count, which is
   * one past the last row index.
   */
  public int getFirstRowIndex() {
    return 8;
  }

  public int getLastRowIndex() {
    return getRowCount();
  }

}
