/*
 * Shows read-only details of a selected product in a preview task pane: its pkwiu value, unit, tax
 * description and default sale prices as netto, VAT and brutto amounts. The constructor builds the
 * caption labels from resource keys and places them with empty detail labels on the center panel.
 * setProduct or setSelectedObject then fills or clears only the detail labels, so the layout is
 * built once and reused for every selection. All prices go through one currency format.
 */
package pl.norlato.application.gui.preview;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import melrovel.pl.norlato.data.shop.IAbstractProduct;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PreviewPanel;

public class AbstractProductTaskPane extends PreviewTaskPane implements PreviewPanel {

    /**
     * The product currently shown, or null when the last selection was not a product.
     */
    protected IAbstractProduct product;

    private CafeLabel pkwiuLabel;
    private JDetailLabel pkwiuDetailLabel = new JDetailLabel();

    private CafeLabel taxLabel;
    private JDetailLabel taxDetailLabel = new JDetailLabel();

    private CafeLabel unitLabel;
    private JDetailLabel unitDetailLabel = new JDetailLabel();

    /**
     * Caption for the price block. It is protected and joins the max width group, unlike the
     * netto, VAT and brutto captions, and it keeps its default alignment.
     */
    protected CafeLabel defaultSalePriceLabel;

    private CafeLabel defaultSaleNettoPriceLabel;
    private JDetailLabel defaultSaleNettoPriceDetailLabel = new JDetailLabel();

    private CafeLabel defaultSaleVatPriceLabel;
    private JDetailLabel defaultSaleVatPriceDetailLabel = new JDetailLabel();

    private CafeLabel defaultSaleBruttoPriceLabel;
    private JDetailLabel defaultSaleBruttoPriceDetailLabel = new JDetailLabel();

    /**
     * One currency formatter, taken from FormatUtil, shared by all three price labels.
     */
    protected NumberFormat currencyFormat = FormatUtil.getCurrencyFormat();

    public AbstractProductTaskPane(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        setTitle(this.getResourceLoader().getText("abstractProductTaskPane.title"));
    
        this.pkwiuLabel = new CafeLabel(this.getResourceLoader(), "product.panel.pkwiu.label");
        this.taxLabel = new CafeLabel(this.getResourceLoader(), "product.panel.tax.label");
        this.unitLabel = new CafeLabel(this.getResourceLoader(), "product.panel.unit.label");
    
        this.defaultSalePriceLabel = new CafeLabel(this.getResourceLoader(), "product.panel.defaultSalePrice.label");
        this.defaultSaleNettoPriceLabel = new CafeLabel(this.getResourceLoader(), "product.panel.defaultSaleNettoPrice.label");
        this.defaultSaleVatPriceLabel = new CafeLabel(this.getResourceLoader(), "product.panel.defaultSaleVatPrice.label");
        this.defaultSaleBruttoPriceLabel = new CafeLabel(this.getResourceLoader(), "product.panel.defaultSaleBruttoPrice.label");
    
        // The three price captions are left aligned before they are added, so they line up with
        // each other rather than with the right-hand side.
        this.defaultSaleNettoPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.defaultSaleVatPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.defaultSaleBruttoPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);

        this.getCenterPanel().addComponent(this.pkwiuLabel, 1, 0, 0, 0);
        this.getCenterPanel().addComponent(this.pkwiuDetailLabel, 1, 1, 1, 0, 3, 1);
        
        this.getCenterPanel().addComponent(this.unitLabel, 2, 0, 0, 0);
        this.getCenterPanel().addComponent(this.unitDetailLabel, 2, 1, 1, 0, 3, 1);
        
        this.getCenterPanel().addComponent(this.taxLabel, 3, 0, 0, 0);
        this.getCenterPanel().addComponent(this.taxDetailLabel, 3, 1, 1, 0, 3, 1);
        
        // The price block is one caption followed by netto, VAT and brutto rows, each added as a
        // caption next to its formatted amount label.
        this.getCenterPanel().addComponent(this.defaultSalePriceLabel, 17, 0, 0, 0);
        this.getCenterPanel().addComponent(this.defaultSaleNettoPriceLabel, 6, 1, 1, 0);
        this.getCenterPanel().addComponent(this.defaultSaleNettoPriceDetailLabel, 17, 1, 1, 0);
        this.getCenterPanel().addComponent(this.defaultSaleVatPriceLabel, 6, 2, 1, 0);
        this.getCenterPanel().addComponent(this.defaultSaleVatPriceDetailLabel, 17, 2, 1, 0);
        this.getCenterPanel().addComponent(this.defaultSaleBruttoPriceLabel, 6, 3, 1, 0);
        this.getCenterPanel().addComponent(this.defaultSaleBruttoPriceDetailLabel, 17, 3, 1, 0);
    }

    public IAbstractProduct getProduct() {
        return this.product;
    }

    /**
     * Stores the product and rewrites every detail label from it. Passing null blanks all six
     * detail labels and leaves the captions. Example: a netto price of 10 appears in the netto
     * value label as 10 rendered by currencyFormat, and likewise for VAT and brutto.
     */
    public void setProduct(IAbstractProduct product) {
        this.product = product;

        if (product != null) {
            this.pkwiuDetailLabel.setText(product.getPkwiu());
            this.taxDetailLabel.setText(product.getTax().getDescription());
            this.unitDetailLabel.setText(product.getUnit());
            this.defaultSaleNettoPriceDetailLabel.setText(this.currencyFormat.format(product.getDefaultSaleNettoPrice()));
            this.defaultSaleVatPriceDetailLabel.setText(this.currencyFormat.format(product.getDefaultSaleVatPrice()));
            this.defaultSaleBruttoPriceDetailLabel.setText(this.currencyFormat.format(product.getDefaultSaleBruttoPrice()));
        } else {
            this.pkwiuDetailLabel.setText(null);
            this.taxDetailLabel.setText(null);
            this.unitDetailLabel.setText(null);
            this.defaultSaleNettoPriceDetailLabel.setText(null);
            this.defaultSaleVatPriceDetailLabel.setText(null);
            this.defaultSaleBruttoPriceDetailLabel.setText(null);
        }
    }

    /**
     * Only the four left-column captions join the group; the netto, VAT and brutto captions and
     * all detail labels stay out of it.
     */
    public void setMaxWidthGroup(MaxWidthGroup maxWidthGroup) {
        maxWidthGroup.add(this.pkwiuLabel)
                .add(this.unitLabel)
                .add(this.taxLabel)
                .add(this.defaultSalePriceLabel);
    }

    /**
     * Anything that is not an IAbstractProduct clears the pane instead of throwing, including
     * null, since instanceof is false for null.
     */
    public void setSelectedObject(Object o) {
        if (o instanceof IAbstractProduct) {
            setProduct((IAbstractProduct) o );
        } else {
            setProduct(null);
        }
    }

    /**
     * Returns the pane itself as the component to embed.
     */
    public JComponent getComponent() {
        return this;
    }
}
