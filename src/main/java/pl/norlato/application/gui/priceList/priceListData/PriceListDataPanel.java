/*
 * Edits one price list entry: its price list and product appear in disabled combo boxes, and its
 * default sale price appears in netto, VAT and brutto spinners. When netto or brutto changes, the
 * matching setter on the entry works out the price, then updateComponent reloads every field from
 * the entry and the change is reported. updateComponent detaches the spinner listeners while it
 * writes, so its own setValue calls cannot fire the delegates again. Each init method sets the
 * info text, then the entry, then calls the base init.
 */
package pl.norlato.application.gui.priceList.priceListData;

import com.cylera.swing2.app.InformationPanel;
import com.cylera.swing2.ext.GridBagPanel;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melrovel.pl.norlato.data.priceList.IPriceListData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENFPanel;

public class PriceListDataPanel extends PENFPanel {

    /**
     * Set to true in the constructor before the netto and brutto spinners are enabled; both
     * construction and setEnabled combine it with the enabled flag.
     */
    boolean allowChangePrice = false;

    private InformationPanel informationPanel = new InformationPanel();

    private GridBagPanel centerPanel = new GridBagPanel();

    private CafeLabel priceListNameLabel; // w centerPanel
    private AppAutoCompletionComboBox priceListNameComboBox; // w centerPanel

    private CafeLabel productNameLabel; // w centerPanel
    private AppAutoCompletionComboBox productNameComboBox; // w centerPanel

    private GridBagPanel salePanel = new GridBagPanel();

    protected CafeLabel saleBeforeDiscountLabel; // w salePanel

    private CafeLabel nettoBeforeDiscountLabel;
    private CafeNumberSpinner nettoBeforeDiscountNumberSpinner =
            new CafeNumberSpinner();
    private CafeLabel vatBeforeDiscountLabel;
    private CafeNumberSpinner vatBeforeDiscountNumberSpinner =
            new CafeNumberSpinner();
    private CafeLabel bruttoBeforeDiscountLabel;
    private CafeNumberSpinner bruttoBeforeDiscountNumberSpinner =
            new CafeNumberSpinner();


    /**
     * Kept as fields so updateComponent can remove and re-add the very same listener instances.
     */
    private PriceListDataPanel.NettoBeforeDiscountDelegate nettoBeforeDiscountDelegate =
            new PriceListDataPanel.NettoBeforeDiscountDelegate();
    private PriceListDataPanel.VatBeforeDiscountDelegate vatBeforeDiscountDelegate =
            new PriceListDataPanel.VatBeforeDiscountDelegate();
    private PriceListDataPanel.BruttoBeforeDiscountDelegate bruttoBeforeDiscountDelegate =
            new PriceListDataPanel.BruttoBeforeDiscountDelegate();

    /**
     * The delegates write into this object directly, so it is the same object the dialog reads
     * back through getPriceListData.
     */
    private IPriceListData priceListData;

    public PriceListDataPanel(Component parentComponent,
                             AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        // Must come before the enabling steps at the end of the constructor, which read this flag.
        allowChangePrice = true;

        priceListNameComboBox = new AppAutoCompletionComboBox();
        productNameComboBox = new AppAutoCompletionComboBox();

        priceListNameLabel = new CafeLabel(getResourceLoader(),
                "priceListData.panel.name.label",
                priceListNameComboBox);
        productNameLabel = new CafeLabel(getResourceLoader(),
                "priceListData.panel.product.label",
                productNameComboBox);

        // Only the combo boxes take the two extra numbers, which give them a larger cell span than
        // the labels.
        centerPanel.addComponent(priceListNameLabel, 1, 0, 0.0, 0.0);
        centerPanel.addComponent(priceListNameComboBox, 1, 1, 1.0, 0.0, 2, 1);
        centerPanel.addComponent(productNameLabel, 2, 0, 0.0, 0.0);
        centerPanel.addComponent(productNameComboBox, 2, 1, 1.0, 0.0, 2, 1);

        saleBeforeDiscountLabel = new CafeLabel(getResourceLoader(),
                "product.panel.saleBeforeDiscount.label");

        nettoBeforeDiscountLabel =
                new CafeLabel(getResourceLoader(), "product.panel.defaultSaleNettoPrice.label",
                        nettoBeforeDiscountNumberSpinner);
        vatBeforeDiscountLabel =
                new CafeLabel(getResourceLoader(), "product.panel.defaultSaleVatPrice.label",
                        vatBeforeDiscountNumberSpinner);
        bruttoBeforeDiscountLabel =
                new CafeLabel(getResourceLoader(), "product.panel.defaultSaleBruttoPrice.label",
                        bruttoBeforeDiscountNumberSpinner);

        nettoBeforeDiscountLabel.setHorizontalAlignment(SwingConstants.LEFT);
        vatBeforeDiscountLabel.setHorizontalAlignment(SwingConstants.LEFT);
        bruttoBeforeDiscountLabel.setHorizontalAlignment(SwingConstants.LEFT);



        new MaxWidthGroup().add(priceListNameLabel)
                .add(productNameLabel)
                .add(saleBeforeDiscountLabel);

        // Each price label shares its second number with its spinner and has first number 6, one
        // less than the spinner's 7; the section label also uses 7.
        salePanel.addComponent(saleBeforeDiscountLabel, 7, 0, 0.0, 0.0);
        salePanel.addComponent(nettoBeforeDiscountLabel, 6, 1, 1.0, 0.0);
        salePanel.addComponent(nettoBeforeDiscountNumberSpinner, 7, 1, 1.0, 0.0);
        salePanel.addComponent(vatBeforeDiscountLabel, 6, 2, 1.0, 0.0);
        salePanel.addComponent(vatBeforeDiscountNumberSpinner, 7, 2, 1.0, 0.0);
        salePanel.addComponent(bruttoBeforeDiscountLabel, 6, 3, 1.0, 0.0);
        salePanel.addComponent(bruttoBeforeDiscountNumberSpinner, 7, 3, 1.0, 0.0);


        informationPanel
                .setBorder(createTitledBorder(
                        getResourceLoader().getText("articleStd.panel.informationPanel.title")));
        centerPanel
                .setBorder(createTitledBorder(
                        getResourceLoader().getText("articleStd.panel.centerPanel.title")));
        salePanel
                .setBorder(createTitledBorder(
                        getResourceLoader().getText("product.panel.salePanel.title")));


        // BOTH fill applies to every child added below.
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        // Top gap applies only to the center and sale panels; insets are reset before the filler.
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(centerPanel, 1, 0, 1.0, 0.0);
        addComponent(salePanel, 2, 0, 1.0, 0.0);
        getConstraints().insets = new Insets(0, 0, 0, 0);
        // The empty label is the only child here with a nonzero last weight, so it takes the
        // leftover space.
        addComponent(new JLabel(), 3, 0, 1.0, 1.0);

        // Price list and product can only be shown, never chosen, in this form.
        priceListNameComboBox.setEnabled(false);
        productNameComboBox.setEnabled(false);

        nettoBeforeDiscountNumberSpinner.setEnabled(allowChangePrice);
        // The VAT spinner is disabled here, and setEnabled in this class does not enable it.
        vatBeforeDiscountNumberSpinner.setEnabled(false);
        bruttoBeforeDiscountNumberSpinner.setEnabled(allowChangePrice);

    }


    /**
     * The entry is set before the base init so the fields already show it when the base class
     * runs.
     */
    public void initForNew(Object o) {
        informationPanel.setText(
                getResourceLoader().getText("articleStd.panel.informationPanel.new.text"));
        setPriceListData((IPriceListData) o);
        super.initForNew(o);
    }

    public void initForEdit(Object o) {
        informationPanel.setText(
                getResourceLoader().getText("articleStd.panel.informationPanel.edit.text"));
        setPriceListData((IPriceListData) o);
        super.initForEdit(o);
    }

    public void initForPreview(Object o) {
        informationPanel.setText(
                getResourceLoader().getText("articleStd.panel.informationPanel.preview.text"));
        setPriceListData((IPriceListData) o);
        super.initForPreview(o);
    }

    public void initForFind(Object o) {
        informationPanel.setText(
                getResourceLoader().getText("articleStd.panel.informationPanel.find.text"));
        setPriceListData((IPriceListData) o);
        super.initForFind(o);
    }

    public IPriceListData getPriceListData() {
        return priceListData;
    }

    /**
     * updateComponent runs at once, so the entry, its price list and its product must not be null.
     */
    public void setPriceListData(IPriceListData priceListData) {
        this.priceListData = priceListData;
        updateComponent();
    }

    /**
     * For example, with allowChangePrice false the netto and brutto spinners stay disabled even
     * when the panel is enabled.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        nettoBeforeDiscountNumberSpinner.setEnabled(enabled && allowChangePrice);
        bruttoBeforeDiscountNumberSpinner.setEnabled(enabled && allowChangePrice);
    }

    /**
     * Without removing the listeners first, each setValue below could start a delegate, which
     * writes to the entry and calls this method again.
     */
    public void updateComponent() {
        nettoBeforeDiscountNumberSpinner.removeChangeListener(nettoBeforeDiscountDelegate);
        vatBeforeDiscountNumberSpinner.removeChangeListener(vatBeforeDiscountDelegate);
        bruttoBeforeDiscountNumberSpinner.removeChangeListener(bruttoBeforeDiscountDelegate);

        priceListNameComboBox.setSelectedItem(priceListData.getPriceList().getName());
        productNameComboBox.setSelectedItem(priceListData.getAbstractProduct().getName());

        nettoBeforeDiscountNumberSpinner.setValue(priceListData.getDefaultSaleNettoPrice());
        vatBeforeDiscountNumberSpinner.setValue(priceListData.getDefaultSaleVatPrice());
        bruttoBeforeDiscountNumberSpinner.setValue(priceListData.getDefaultSaleBruttoPrice());

        nettoBeforeDiscountNumberSpinner.addChangeListener(nettoBeforeDiscountDelegate);
        vatBeforeDiscountNumberSpinner.addChangeListener(vatBeforeDiscountDelegate);
        bruttoBeforeDiscountNumberSpinner.addChangeListener(bruttoBeforeDiscountDelegate);
    }

    /**
     * For example, typing 100 in netto passes 100.0 to the entry, and updateComponent then loads
     * VAT and brutto from whatever the entry worked out.
     */
    private class NettoBeforeDiscountDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            priceListData.setDefaultSalePriceFromNetto(nettoBeforeDiscountNumberSpinner.getNumberValue().doubleValue());

            updateComponent();
            fireValueObjectChanged();
        }
    }

    /**
     * Only reports the change; nothing is written to the entry.
     */
    private class VatBeforeDiscountDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            fireValueObjectChanged();
        }
    }

    /**
     * Works like the netto delegate, starting from the gross price instead.
     */
    private class BruttoBeforeDiscountDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            priceListData.setDefaultSalePriceFromBrutto(bruttoBeforeDiscountNumberSpinner.getNumberValue().doubleValue());
            updateComponent();
            fireValueObjectChanged();
        }
    }
}
