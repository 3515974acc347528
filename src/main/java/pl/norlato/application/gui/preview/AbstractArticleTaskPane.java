/*
 * Extends the product task pane with purchase price, margin and stock quantity rows for articles.
 * The constructor places the buy-price and margin rows only when the user has the
 * global.allowViewPurchasePrices permission, while the quantity row is always placed. setProduct
 * fills every label whenever the product is an IAbstractArticle, including labels that were not
 * placed. Margins are sale minus buy for netto, VAT and brutto, and percent margins are taken
 * relative to the buy price.
 */
package pl.norlato.application.gui.preview;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;
import java.text.NumberFormat;

import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.model.user.Permision;

@SuppressWarnings("serial")
public class AbstractArticleTaskPane extends AbstractProductTaskPane {

    /**
     * Placed at grid row 9, column 0, only with the purchase-price permission.
     */
    protected CafeLabel defaultBuyPriceLabel;
    private JDetailLabel defaultBuyNettoPriceDetailLabel = new JDetailLabel();
    private JDetailLabel defaultBuyVatPriceDetailLabel = new JDetailLabel();
    private JDetailLabel defaultBuyBruttoPriceDetailLabel = new JDetailLabel();

    private CafeLabel margePriceLabel;
    private CafeLabel margePercentLabel;
    private JDetailLabel margeNettoPriceDetailLabel = new JDetailLabel();
    private JDetailLabel margeNettoPercentDetailLabel = new JDetailLabel();
    private CafeLabel margeVatPriceLabel;
    private JDetailLabel margeVatPriceDetailLabel = new JDetailLabel();
    private CafeLabel margeBruttoPriceLabel;
    private JDetailLabel margeBruttoPriceDetailLabel = new JDetailLabel();
    private JDetailLabel margeBruttoPercentDetailLabel = new JDetailLabel();
    protected CafeLabel quantityLabel;
    private JDetailLabel quantityDetailLabel = new JDetailLabel();

    protected NumberFormat percentFormat = FormatUtil.getPercentFormat();

    public AbstractArticleTaskPane(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        setTitle(getResourceLoader().getText("abstractArticleTaskPane.title"));

        //* pola kupna:
        defaultBuyPriceLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultBuyPrice.label");
        // The permission is checked once, at construction; the caption labels exist either way,
        // which setMaxWidthGroup relies on since it adds them unconditionally.
        if (Permision.checkPermision(getAppMain(), "global.allowViewPurchasePrices")) {
            getCenterPanel().addComponent(defaultBuyPriceLabel, 9, 0, 0.0, 0.0);
            getCenterPanel().addComponent(defaultBuyNettoPriceDetailLabel, 9, 1, 1.0, 0.0);
            getCenterPanel().addComponent(defaultBuyVatPriceDetailLabel, 9, 2, 1.0, 0.0);
            getCenterPanel().addComponent(defaultBuyBruttoPriceDetailLabel, 9, 3, 1.0, 0.0);
        }

        //* pola mar¿y:
        margePriceLabel = new CafeLabel(getResourceLoader(), "product.panel.margePrice.label");
        margePercentLabel = new CafeLabel(getResourceLoader(), "product.panel.margePercent.label");
        if (Permision.checkPermision(getAppMain(), "global.allowViewPurchasePrices")) {
            // Rows 20 and 21 use columns 1 to 3 for netto, VAT and brutto; row 21 has no VAT
            // percent, so column 2 stays empty there.
            getCenterPanel().addComponent(margePriceLabel, 20, 0, 0.0, 0.0);
            getCenterPanel().addComponent(margeNettoPriceDetailLabel, 20, 1, 1.0, 0.0);
            getCenterPanel().addComponent(margeVatPriceDetailLabel, 20, 2, 1.0, 0.0);
            getCenterPanel().addComponent(margeBruttoPriceDetailLabel, 20, 3, 1.0, 0.0);
            getCenterPanel().addComponent(margePercentLabel, 21, 0, 0.0, 0.0);
            getCenterPanel().addComponent(margeNettoPercentDetailLabel, 21, 1, 1.0, 0.0);
            getCenterPanel().addComponent(margeBruttoPercentDetailLabel, 21, 3, 1.0, 0.0);
        }

        //* pozosta³e pola:
        quantityLabel = new CafeLabel(getResourceLoader(), "product.panel.quantity.label");
        getCenterPanel().addComponent(quantityLabel, 22, 0, 0.0, 0.0);
        // Takes the extra arguments 3 and 1, so the quantity value covers the span of the three
        // value columns used by the price rows.
        getCenterPanel().addComponent(quantityDetailLabel, 22, 1, 1.0, 0.0, 3, 1);
    }

    //** implementacja metod dziedziczonych:

    @Override
    public void setProduct(IAbstractProduct product) {
        super.setProduct(product);
        // For a product that is not an article, these labels keep the text from the previous
        // article.
        if (product instanceof IAbstractArticle) {
            IAbstractArticle article = (IAbstractArticle) product;
            // Filled even when the permission kept the labels off the pane; currencyFormat comes
            // from the base pane.
            defaultBuyNettoPriceDetailLabel.setText(currencyFormat.format(article.getDefaultBuyNettoPrice()));
            defaultBuyVatPriceDetailLabel.setText(currencyFormat.format(article.getDefaultBuyVatPrice()));
            defaultBuyBruttoPriceDetailLabel.setText(currencyFormat.format(article.getDefaultBuyBruttoPrice()));

            // Margin is sale minus buy: sale 120.00 and buy 100.00 give 20.00. VAT and brutto use
            // their own sale and buy prices the same way.
            margeNettoPriceDetailLabel.setText(currencyFormat.format(article.getDefaultSaleNettoPrice() - article.getDefaultBuyNettoPrice()));
            margeVatPriceDetailLabel.setText(currencyFormat.format(article.getDefaultSaleVatPrice() - article.getDefaultBuyVatPrice()));
            margeBruttoPriceDetailLabel.setText(currencyFormat.format(article.getDefaultSaleBruttoPrice() - article.getDefaultBuyBruttoPrice()));

            // Percent margin is relative to the buy price: (120 - 100) / 100 = 0.2, shown through
            // percentFormat. A zero buy price shows zero.
            margeNettoPercentDetailLabel.setText(percentFormat.format(article.getDefaultBuyNettoPrice() == 0 ? 0.
                    : (article.getDefaultSaleNettoPrice() - article.getDefaultBuyNettoPrice()) / article.getDefaultBuyNettoPrice()));
            margeBruttoPercentDetailLabel.setText(percentFormat.format(article.getDefaultBuyBruttoPrice() == 0 ? 0.
                    : (article.getDefaultSaleBruttoPrice() - article.getDefaultBuyBruttoPrice()) / article.getDefaultBuyBruttoPrice()));

            // Quantity uses the quantity format rather than the currency format.
            quantityDetailLabel.setText(FormatUtil.getQuantityFormat().format(article.getActualQuantity()));
        }
    }

    @Override
    public void setMaxWidthGroup(MaxWidthGroup maxWidthGroup) {
        super.setMaxWidthGroup(maxWidthGroup);
        // Adds all four caption labels, including the purchase ones even when they were not
        // placed.
        maxWidthGroup.add(defaultBuyPriceLabel).add(margePriceLabel).add(margePercentLabel).add(quantityLabel);
    }

}
