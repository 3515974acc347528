/*
 * Serves as the shared table model for stock state reports: one row per article with its quantity,
 * default purchase prices and quantity-times-price values, then a blank row and a totals row.
 * Subclasses fill articleList through init and then rely on recountSum to refresh the four totals
 * shown in the final row. The constructor sets up ten columns, or twelve when the location feature
 * is enabled. getValueAt maps each row and column index onto an article getter or a cached total.
 * Every quantity comes from getQuantity, so a subclass can swap the quantity source in one place.
 */
package pl.norlato.application.model.report.state;

import com.cylera.common.number.NumberUtil;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.table.SortableTableModel;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.LeftTableCellRenderer;
import com.cylera.swing2.table.renderers.QuantityTableCellRenderer;
import com.cylera.swing2.table.renderers.RightTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.shop.IAbstractArticle;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.article.ArticleAcceptFilter;
import pl.norlato.application.model.report.base.AbstractReportTableModel;
import pl.norlato.dao.location.LocationManager;

public abstract class BaseStateReportTableModel
        extends AbstractReportTableModel
        implements SortableTableModel
{
    protected AcceptFilter acceptFilter = new ArticleAcceptFilter();

    /**
     * Raw list of IAbstractArticle objects. Each entry is one data row in list order, and
     * getAbstractArticleAt casts it on read.
     */
    protected List articleList = new ArrayList();

    /**
     * Cached totals for the final row. They change only in recountSum, so they go stale whenever
     * articleList changes without a following recount.
     */
    protected double sumQuantity;
    protected double sumPurchaseNettoQuantity;
    protected double sumPurchaseVatQuantity;
    protected double sumPurchaseBruttoQuantity;

    public boolean acceptZeroQuantity = false;

    public BaseStateReportTableModel(AppMain appMain) {
        super(appMain);

        // Renderer classes are listed one per column in display order. They must stay aligned with
        // columnNames and with the column numbers used in getValueAt.
        cTypes = new Class[]{
            RightTableCellRenderer.class,  //lp
            LeftTableCellRenderer.class,   //product name
            CenterTableCellRenderer.class, //product code
            QuantityTableCellRenderer.class, //product quantity

            CurrencyTableCellRenderer.class, //netto buy price
            CurrencyTableCellRenderer.class, //vat buy price
            CurrencyTableCellRenderer.class, //brutto buy price

            CurrencyTableCellRenderer.class, //netto buy price for quantity
            CurrencyTableCellRenderer.class, //vat buy price for quantity
            CurrencyTableCellRenderer.class  //brutto buy price for quantity
        };

        columnNames = new String[]{
            getResourceLoader().getText("baseReportSumTable.table.lp.column"),//lp
            getResourceLoader().getText("baseReportSumTable.table.name.column"),//product name
            getResourceLoader().getText("baseReportSumTable.table.code.column"),//product code
            getResourceLoader().getText("baseReportSumTable.table.state.column"),//quantity
            getResourceLoader().getText("baseReportSumTable.table.purchaseNetto.column"),//netto buy price
            getResourceLoader().getText("baseReportSumTable.table.purchaseVat.column"),//vat buy price
            getResourceLoader().getText("baseReportSumTable.table.purchaseBrutto.column"),//brutto buy price
            getResourceLoader().getText("baseReportSumTable.table.purchaseNettoQuantity.column"),//netto buy price for quantity
            getResourceLoader().getText("baseReportSumTable.table.purchaseVatQuantity.column"),//vat buy price for quantity
            getResourceLoader().getText("baseReportSumTable.table.purchaseBruttoQuantity.column")//brutto buy price for quantity
        };

        // With locations enabled, both arrays are replaced by twelve-entry versions. Cases 10 and
        // 11 of getValueAt serve the two added string columns, which a ten-column table does not
        // request.
        if (LocationManager.sharedInstance(getAppMain()).isLocationEnabled()) {
            cTypes = new Class[]{
                RightTableCellRenderer.class,  //lp
                LeftTableCellRenderer.class,   //product name
                CenterTableCellRenderer.class, //product code
                QuantityTableCellRenderer.class, //product quantity

                CurrencyTableCellRenderer.class, //netto buy price
                CurrencyTableCellRenderer.class, //vat buy price
                CurrencyTableCellRenderer.class, //brutto buy price

                CurrencyTableCellRenderer.class, //netto buy price for quantity
                CurrencyTableCellRenderer.class, //vat buy price for quantity
                CurrencyTableCellRenderer.class, //brutto buy price for quantity

                StringTableCellRenderer.class,
                StringTableCellRenderer.class
            };

            columnNames = new String[]{
                getResourceLoader().getText("baseReportSumTable.table.lp.column"),//lp
                getResourceLoader().getText("baseReportSumTable.table.name.column"),//product name
                getResourceLoader().getText("baseReportSumTable.table.code.column"),//product code
                getResourceLoader().getText("baseReportSumTable.table.state.column"),//quantity
                getResourceLoader().getText("baseReportSumTable.table.purchaseNetto.column"),//netto buy price
                getResourceLoader().getText("baseReportSumTable.table.purchaseVat.column"),//vat buy price
                getResourceLoader().getText("baseReportSumTable.table.purchaseBrutto.column"),//brutto buy price
                getResourceLoader().getText("baseReportSumTable.table.purchaseNettoQuantity.column"),//netto buy price for quantity
                getResourceLoader().getText("baseReportSumTable.table.purchaseVatQuantity.column"),//vat buy price for quantity
                getResourceLoader().getText("baseReportSumTable.table.purchaseBruttoQuantity.column"),//brutto buy price for quantity
                getResourceLoader().getText("table.initialLocation.column"),
                getResourceLoader().getText("table.actualLocation.column")
            };
        }

    } //BaseStateReportTableModel

    /**
     * Implementations load the articles for the given group and title into articleList. Only
     * recountSum computes the totals, so it has to run after loading for the last row to match.
     */
    protected abstract void init(IChildableGroup group, String title) throws Exception;
    
    /**
     * Quantity source for every row cell and every total. Overriding it changes column 3, columns
     * 7 to 9 and the sums together.
     */
    protected double getQuantity(IAbstractArticle article) {
        return article.getActualQuantity();
    }

    public boolean isAcceptZeroQuantity() {
        return acceptZeroQuantity;
    }

    public void setAcceptZeroQuantity(boolean acceptZeroQuantity) {
        this.acceptZeroQuantity = acceptZeroQuantity;
    }

    /**
     * Rebuilds all four totals from scratch by walking every article row. Resetting them to zero
     * first keeps repeated calls from accumulating.
     */
    protected synchronized void recountSum() {

        sumQuantity = 0;
        sumPurchaseNettoQuantity = 0;
        sumPurchaseVatQuantity = 0;
        sumPurchaseBruttoQuantity = 0;

        for (int i = 0; i < getAbstractArticleCount(); i++) {
            IAbstractArticle article = getAbstractArticleAt(i);

            double quantity = getQuantity(article);

            sumQuantity += quantity;
            // Each product is rounded before it is added, the same way getValueAt rounds columns 7
            // to 9. The total therefore equals the sum of the per-row values shown, not a rounded
            // sum of raw products.
            sumPurchaseNettoQuantity += NumberUtil.round(quantity * article.getDefaultBuyNettoPrice());
            sumPurchaseVatQuantity += NumberUtil.round(quantity * article.getDefaultBuyVatPrice());
            sumPurchaseBruttoQuantity += NumberUtil.round(quantity * article.getDefaultBuyBruttoPrice());
        }

        // A final round trims the floating-point drift that builds up over many double additions.
        // With an empty list all totals stay 0.
        sumQuantity = NumberUtil.round(sumQuantity);
        sumPurchaseNettoQuantity = NumberUtil.round(sumPurchaseNettoQuantity);
        sumPurchaseVatQuantity = NumberUtil.round(sumPurchaseVatQuantity);
        sumPurchaseBruttoQuantity = NumberUtil.round(sumPurchaseBruttoQuantity);

    } //recountSum

    public int getAbstractArticleCount() {
        return articleList.size();
    }

    public IAbstractArticle getAbstractArticleAt(int index) {
        return (IAbstractArticle) articleList.get(index);
    }

    /**
     * Adds two rows beyond the articles: index count is a blank separator and index count + 1
     * holds the totals. For example, three articles give rows 0 to 2, blank row 3 and totals row
     * 4.
     */
    public int getRowCount() {
        return getAbstractArticleCount() + 2;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {

        // Totals row: only the quantity and the three quantity-value columns have a sum, and every
        // other cell is empty.
        if (rowIndex == getRowCount() - 1) {
            switch (columnIndex) {
                case 3:
                    return new Double(sumQuantity);
                case 7:
                    return new Double(sumPurchaseNettoQuantity);
                case 8:
                    return new Double(sumPurchaseVatQuantity);
                case 9:
                    return new Double(sumPurchaseBruttoQuantity);
            }
            return null;
        }

        // Blank separator row between the articles and the totals.
        if (rowIndex == getRowCount() - 2)
            return null;

        IAbstractArticle article =
                getAbstractArticleAt(rowIndex);

        switch (columnIndex) {
            // Returns the article object itself instead of a display value.
            case NODE_COLUMN:
                return article;
            case 0:
                // Row numbers are 1-based, so row index 0 shows 1.
                return rowIndex + 1;
            case 1:
                return article.getName();
            case 2:
                return article.getCode();
            case 3:
                return new Double(getQuantity(article));
            case 4:
                return new Double(article.getDefaultBuyNettoPrice());
            case 5:
                return new Double(article.getDefaultBuyVatPrice());
            case 6:
                return new Double(article.getDefaultBuyBruttoPrice());
            case 7:
                // Uses the same rounding as recountSum, so each cell agrees with its share of the
                // total.
                return new Double(NumberUtil.round(getQuantity(article) * article.getDefaultBuyNettoPrice()));
            case 8:
                return new Double(NumberUtil.round(getQuantity(article) * article.getDefaultBuyVatPrice()));
            case 9:
                return new Double(NumberUtil.round(getQuantity(article) * article.getDefaultBuyBruttoPrice()));
            case 10:
                return article.getInitialLocation();
            case 11:
                return article.getActualLocation();
        }

        return null;
    } //getValueAt

    /**
     * Articles are looked up by this class's own row search; any other entity type falls back to
     * the inherited lookup.
     */
    public int findEntity(IEntity entity) {
        if (entity instanceof IAbstractArticle) {
            return findArticle((IAbstractArticle) entity);
        }
        return super.findEntity(entity);
    }

    /**
     * Scans rows in order and returns the first one whose article's find accepts the given
     * article, offset by getFirstRowIndex. It returns -1 when nothing matches, and the blank and
     * totals rows are never candidates.
     */
    public int findArticle(IAbstractArticle article) throws PatternSyntaxException {
        for (int i = 0; i < getAbstractArticleCount(); i++) {
            IAbstractArticle findArticle = getAbstractArticleAt(i);
            if (findArticle.find(article))
                return i + getFirstRowIndex();
        }

        return -1;
    } //findArticle

    public int getFirstRowIndex() {
        return 0;
    }

    /**
     * Returns the article count, which is the index of the blank separator row just after the last
     * article row.
     */
    public int getLastRowIndex() {
        return getAbstractArticleCount();
    }

} //class BaseStateReportTableModel
