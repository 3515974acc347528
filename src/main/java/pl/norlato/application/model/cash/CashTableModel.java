/*
 * Builds a Swing table model of card cash positions over a date range, with a fixed summary block
 * above the positions. init keeps the positions that accept passes. It folds those dated before
 * fromDate into an opening balance and lists those up to toDate. recountSaldo then walks the list
 * to build a running balance per row and the income and outcome totals. getValueAt serves rows 0
 * to 7 from these totals and each later row from the position at rowIndex - 8, so init must run
 * before the table reads position data.
 */
package pl.norlato.application.model.cash;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.LeftTableCellRenderer;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.shop.ISaleDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.cash.renderers.DescriptionCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.Double2CashTableRenderer;
import pl.norlato.application.gui.cash.renderers.LpCashTableRenderer;
import pl.norlato.application.model.AbstractAppTableModel;

public class CashTableModel extends AbstractAppTableModel
{

    /**
     * Positions dated from fromDate to toDate, in the order the input collection yields them; list
     * index i is shown at table row i + 8.
     */
    private List cashList = new ArrayList();

    /**
     * Sum of accepted positions dated before fromDate; the running balance of the first listed row
     * starts from it.
     */
    private double initialSaldo = 0;
    /**
     * Sums of non-negative and of negative amounts, so the outcome total stays zero or below. Only
     * init zeroes these, and recountSaldo adds onto whatever they hold.
     */
    private double totalIncome = 0;
    private double totalOutcome = 0;

    /**
     * Balance after the last listed position; it equals initialSaldo when the list is empty.
     */
    private double lastSaldo = 0;

    /**
     * Running balance per list entry, with the same length and order as cashList; column 10 reads
     * it by row.
     */
    private List saldoList = new ArrayList();

    private Date fromDate;
    private Date toDate;

    private String initialSaldoText;
    private String totalOutcomeText;
    private String totalIncomeText;
    private String bilansSaldoText;
    private String lastSaldoText;

    /**
     * Field initializers run after super(appMain) returns, so the resource loader is already
     * reachable here.
     */
    protected String typeStandardIncomeSaleDocument = getResourceLoader().getText("cash.table.typeStandardIncomeSaleDocument");
    protected String typeStandardIncome = getResourceLoader().getText("cash.table.typeStandardIncome");
    protected String typeStandardOutcome = getResourceLoader().getText("cash.table.typeStandardOutcome");
    protected String typeCustomerStandardIncomeSaleDocument = getResourceLoader().getText("cash.table.typeCustomerStandardIncomeSaleDocument");
    protected String typeCustomerStandardIncome = getResourceLoader().getText("cash.table.typeCustomerStandardIncome");
    protected String typeCustomerStandardOutcome = getResourceLoader().getText("cash.table.typeCustomerStandardOutcome");
    protected String typeCashIncome = getResourceLoader().getText("cash.table.typeCashIncome");
    protected String typeCashOutcome = getResourceLoader().getText("cash.table.typeCashOutcome");
    protected String typeCardOutcome = getResourceLoader().getText("cash.table.typeCardOutcome");
    protected String typeTransferOutcome = getResourceLoader().getText("cash.table.typeTransferOutcome");
    protected String typeCustomerCashIncome = getResourceLoader().getText("cash.table.typeCustomerCashIncome");
    protected String typeCustomerCashOutcome = getResourceLoader().getText("cash.table.typeCustomerCashOutcome");
    protected String typeCustomerCashPrepaid = getResourceLoader().getText("cash.table.typeCustomerCashPrepaid");

    protected String paymentTypeCash = getResourceLoader().getText("cash.paymentType.cash");
    protected String paymentTypeCard = getResourceLoader().getText("cash.paymentType.card");
    protected String paymentTypeOther = getResourceLoader().getText("cash.paymentType.other");

    public CashTableModel(AppMain appMain)
    {
        super(appMain);

        // Both arrays have eleven entries in matching order, and getValueAt relies on these
        // indexes: 8 holds the description or summary label, 9 the amount and 10 the balance.
        cTypes = new Class[]{LpCashTableRenderer.class, CenterTableCellRenderer.class, Object.class, CenterTableCellRenderer.class, LeftTableCellRenderer.class, Date.class, Time.class, String.class, DescriptionCashTableRenderer.class, Double2CashTableRenderer.class, Double.class};
        columnNames = new String[]{getResourceLoader().getText("cash.table.lp.column"), getResourceLoader().getText("cash.table.number.column"), getResourceLoader().getText("cash.table.type.column"), getResourceLoader().getText("cash.table.paymentType.column"), getResourceLoader().getText("cash.table.customer.column"), getResourceLoader().getText("cash.table.date.column"), getResourceLoader().getText("cash.table.time.column"), getResourceLoader().getText("cash.table.user.column"), getResourceLoader().getText("cash.table.description.column"), getResourceLoader().getText("cash.table.cash.column"), getResourceLoader().getText("cash.table.saldo.column")};

        initialSaldoText = getResourceLoader().getText("cash.table.initialSaldo.text");
        totalIncomeText = getResourceLoader().getText("cash.table.totalIncome.text");
        totalOutcomeText = getResourceLoader().getText("cash.table.totalOutcome.text");
        bilansSaldoText = getResourceLoader().getText("cash.table.bilansSaldo.text");
        lastSaldoText = getResourceLoader().getText("cash.table.lastSaldo.text");
    }

    /**
     * Filter used by init: a position is kept only when this returns true, which here means a card
     * operation.
     */
    public boolean accept(ICashPosition cashPosition)
    {
        return cashPosition.isCardOperation();
    }

    /**
     * Both dates must be non-null, since getTime is called on them for each accepted position.
     * fromDate is exclusive for the opening balance and inclusive for the list. toDate is
     * inclusive, and positions after it are dropped entirely.
     */
    public synchronized void init(Collection cashCollection, Date fromDate, Date toDate)
    {
        this.fromDate = fromDate;
        this.toDate  = toDate;

        cashList.clear();
        initialSaldo = 0;
        totalIncome = 0;
        totalOutcome = 0;

        for (Iterator iterator = cashCollection.iterator(); iterator.hasNext();)
        {
            ICashPosition cashPosition = (ICashPosition) iterator.next();
            if (accept(cashPosition))
            {
                // Example: with fromDate at noon, a position at 11:59 adds to initialSaldo. One at
                // noon or later goes to the list if it is not after toDate.
                if(cashPosition.getCreateDate().getTime() < this.fromDate.getTime()) //stan poczatkowy
                    initialSaldo += cashPosition.getCashAcountCard();
                else
                    if(cashPosition.getCreateDate().getTime() <= this.toDate.getTime())
                        cashList.add(cashPosition);
            }
        }

        // Runs after the loop so the balances see the final list; listeners are notified only once
        // the balances are ready.
        recountSaldo();

        fireTableDataChanged();
    }

    /**
     * Trace: with initialSaldo 100 and amounts +50 then -30, saldoList becomes [150, 120],
     * lastSaldo 120, totalIncome 50 and totalOutcome -30. A zero amount counts as income.
     */
    private synchronized void recountSaldo()
    {
        lastSaldo = initialSaldo;
        saldoList.clear();
        for (int i = 0; i < cashList.size(); i++)
        {
            ICashPosition cashPosition = getCashPositionAt(i);
            lastSaldo += cashPosition.getCashAcountCard();

            if(cashPosition.getCashAcountCard() < 0)
            {
                totalOutcome += cashPosition.getCashAcountCard();
            }
            else
            {
                totalIncome += cashPosition.getCashAcountCard();
            }

            saldoList.add(new Double(lastSaldo));
        }
    }

    /**
     * The index is into cashList, not a table row; an out-of-range index throws from the list.
     */
    public ICashPosition getCashPositionAt(int index)
    {
        return (ICashPosition) cashList.get(index);
    }

    /**
     * Maps the position type to a label. For the two standard income types, the cash document must
     * be an IToDocumentCashDocument or the cast fails, and the label depends on whether its linked
     * document is a sale document. Types not listed give null.
     */
    public String getStringCashTyp(ICashPosition cashPosition)
    {
        switch (cashPosition.getType())
        {
            case ICashPosition.TYPE_STANDARD_INCOME:
            {
                ICashableDocument cashableDocument = ((IToDocumentCashDocument)cashPosition.getCashDocument()).getCashableDocument();
                if(cashableDocument instanceof ISaleDocument)
                    return typeStandardIncomeSaleDocument;
                else
                    return typeStandardIncome;
            }

            case ICashPosition.TYPE_STANDARD_OUTCOME: return typeStandardOutcome;

            case ICashPosition.TYPE_CUSTOMER_STANDARD_INCOME:
            {
                ICashableDocument cashableDocument = ((IToDocumentCashDocument)cashPosition.getCashDocument()).getCashableDocument();
                if(cashableDocument instanceof ISaleDocument)
                    return typeCustomerStandardIncomeSaleDocument;
                else
                    return typeCustomerStandardIncome;
            }

            case ICashPosition.TYPE_CUSTOMER_STANDARD_OUTCOME: return typeCustomerStandardOutcome;
            case ICashPosition.TYPE_CASH_INCOME: return typeCashIncome;
            case ICashPosition.TYPE_CASH_OUTCOME: return typeCashOutcome;
            case ICashPosition.TYPE_CUSTOMER_CASH_INCOME: return typeCustomerCashIncome;
            case ICashPosition.TYPE_CUSTOMER_CASH_OUTCOME: return typeCustomerCashOutcome;
            case ICashPosition.TYPE_CUSTOMER_CASH_PREPAID: return typeCustomerCashPrepaid;
            case ICashPosition.TYPE_CARD_OUTCOME: return typeCardOutcome;
            case ICashPosition.TYPE_TRANSFER_OUTCOME: return typeTransferOutcome;
       }

        return null;
    }

    /**
     * Eight summary rows always precede the positions, so an empty list still gives eight rows.
     */
    public int getRowCount()
    {
        if (cashList != null)
            return cashList.size()+8;
        return 0;
    }

    /**
     * Layout: row 0 is the opening balance, row 2 the outcome total, row 3 the income total, row 4
     * the period result and row 6 the closing balance, while rows 1, 5 and 7 are empty. Labels sit
     * in column 8 and values in column 9 or 10.
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        if(rowIndex == 0)
            switch (columnIndex)
            {
                case 10: return new Double(initialSaldo);
                case 8: return initialSaldoText;
                default:  return null;
            }
        else if(rowIndex == 2)
                switch (columnIndex)
                {
                    case 9: return new Double(totalOutcome);
                    case 8: return totalOutcomeText;
                    default:  return null;
                }
            else if(rowIndex == 3)
                    switch (columnIndex)
                    {
                        case 9: return new Double(totalIncome);
                        case 8: return totalIncomeText;
                        default:  return null;
                    }
                else if(rowIndex == 4)
                        switch (columnIndex)
                        {
                            // Period result: for example, lastSaldo 120 minus initialSaldo 100
                            // gives 20, which equals income plus outcome.
                            case 9: return new Double(lastSaldo - initialSaldo);
                            case 8: return bilansSaldoText;
                            default:  return null;
                        }
                    else if(rowIndex == 6)
                            switch (columnIndex)
                            {
                                case 10: return new Double(lastSaldo);
                                case 8: return lastSaldoText;
                                default:  return null;
                            }

        if(rowIndex == 1 || rowIndex == 5 || rowIndex == 7) return null;

        // Table row 8 maps to list index 0.
        ICashPosition cashPosition = getCashPositionAt(rowIndex - 8);

        switch (columnIndex)
        {
            // The ordinal starts at 1, so row 8 shows 1.
            case 0: return new Integer(rowIndex-7);
            case 2: return getStringCashTyp(cashPosition);
            case 1: return cashPosition.getCashDocument().getNumber();
            // Columns 5 and 6 return the same creation date value and differ only in the column
            // class declared for them.
            case 5: return cashPosition.getCreateDate();
            case 6: return cashPosition.getCreateDate();
            // Null when the position has no creating user.
            case 7:
                if(cashPosition.getCreateUser() != null)
                    return cashPosition.getCreateUser().getName();
                return null;
            case 4: return cashPosition.getCashDocument().getCustomer();
            case 3:
                            {
                                // A card outcome is always shown as the other payment type,
                                // whatever isPaymentCash returns.
                                if(cashPosition.getType() == ICashPosition.TYPE_CARD_OUTCOME)
                                {
                                    return paymentTypeOther;
                                }
                                else
                                    if(cashPosition.isPaymentCash())
                                        return paymentTypeCash;
                                    else
                                        return paymentTypeCard;
                            }

            case 8: return cashPosition.getCashDocument().getDescription();
            case 9: return new Double(cashPosition.getCashAcountCard());
            // Running balance for this row, computed earlier by recountSaldo.
            case 10: return saldoList.get(rowIndex - 8);
            // Gives callers the position object itself for a row.
            case NODE_COLUMN: return cashPosition;
        }

        return null;
    }

    /**
     * Returns the list index of the first position whose find matches the given one, or -1 if none
     * does. Add 8 to get the table row. The scan is linear.
     */
    public int findCashPosition(ICashPosition masterCashPosition) throws PatternSyntaxException
    {
        int position = -1;
        for(int i=0; i < cashList.size(); i++)
        {
            ICashPosition cashPosition = getCashPositionAt(i);
            if(cashPosition.find(masterCashPosition))
            {
                position = i;
                break;
            }
        }

        return position;
    }

}
