/*
 * Shows one price position and lets the user edit parts of it. The position holds the name, the
 * unit net, VAT and gross prices before discount, the quantity, the totals before discount, the
 * percent and value discounts, the unit prices and totals after discount, and a description.
 * setPricePosition stores the position and calls updateComponent, which copies every value from
 * the position into the widgets while their listeners are detached. Each listener writes the one
 * value the user changed back into the shared position, then calls updateComponent so the other
 * fields show the position's values again, then fires fireValueObjectChanged. The position must be
 * set before updateComponent runs, because updateComponent reads it without a null check.
 */
package pl.norlato.application.gui.document.comp;

import com.cylera.common.number.NumberUtil;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing2.app.DescriptionPanel;
import com.cylera.swing2.app.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.facture.IPricePosition;
import melrovel.pl.norlato.data.shop.IPriceShopPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.comp.QuantityChooser;
import pl.norlato.application.model.user.Permision;

public class PricePositionPanel extends PENFPanel {
	
	/**
	 * Set once in the constructor from the "action.config.article" permission. It decides whether
	 * the net and gross unit price spinners before discount can be edited, both at construction
	 * and in setEnabled.
	 */
	boolean allowChangePrice = false;
	
	
	// Components
	private InformationPanel informationPanel = new InformationPanel();
	
	// Center Panel
	private GridBagPanel centerPanel = new GridBagPanel();
	private CafeLabel nameLabel;
	private AppAutoCompletionComboBox nameComboBox;
	
	
	private GridBagPanel salePanel = new GridBagPanel();
	
	protected CafeLabel saleBeforeDiscountLabel;
	
	private CafeLabel nettoBeforeDiscountLabel;
	private CafeNumberSpinner nettoBeforeDiscountNumberSpinner = new CafeNumberSpinner();
	
	private CafeLabel vatBeforeDiscountLabel;
	private CafeNumberSpinner vatBeforeDiscountNumberSpinner = new CafeNumberSpinner();
	
	private CafeLabel bruttoBeforeDiscountLabel;
	private CafeNumberSpinner bruttoBeforeDiscountNumberSpinner = new CafeNumberSpinner();
	
	protected CafeLabel quantityLabel;
	protected QuantityChooser quantityChooser; 
	
	protected CafeLabel saleQuantityBeforeDiscountLabel;
	
	private CafeNumberSpinner nettoQuantityBeforeDiscountNumberSpinner = new CafeNumberSpinner();
	private CafeNumberSpinner vatQuantityBeforeDiscountNumberSpinner = new CafeNumberSpinner();
	private CafeNumberSpinner bruttoQuantityBeforeDiscountNumberSpinner = new CafeNumberSpinner();
	
	private CafeLabel percentDiscountLabel;
	/**
	 * Shows the percent discount on a 0 to 100 scale. updateComponent multiplies the stored
	 * fraction by 100, and PercentDiscountDelegate divides by 100 before storing.
	 */
	private CafeNumberSpinner percentDiscountNumberSpinner = new CafeNumberSpinner(0d, 0);
	
	private CafeLabel valueDiscountLabel;
	private CafeNumberSpinner valueDiscountNumberSpinner = new CafeNumberSpinner();
	
	
	protected CafeLabel saleLabel;
	
	private CafeLabel nettoLabel;
	private CafeNumberSpinner nettoNumberSpinner = new CafeNumberSpinner();
	
	private CafeLabel vatLabel;
	private CafeNumberSpinner vatNumberSpinner = new CafeNumberSpinner();
	
	private CafeLabel bruttoLabel;
	private CafeNumberSpinner bruttoNumberSpinner = new CafeNumberSpinner();
	
	protected CafeLabel saleQuantityLabel;
	
	private CafeNumberSpinner nettoQuantityNumberSpinner = new CafeNumberSpinner();
	private CafeNumberSpinner vatQuantityNumberSpinner = new CafeNumberSpinner();
	private CafeNumberSpinner bruttoQuantityNumberSpinner = new CafeNumberSpinner();
	
	// Description Panel
	private DescriptionPanel descriptionPanel;
	/**
	 * The listeners are kept in fields so that updateComponent removes and re-adds the same
	 * instances each time. A new instance passed to removeChangeListener would not match the one
	 * already registered, so listeners would pile up.
	 */
	private NettoBeforeDiscountDelegate nettoBeforeDiscountDelegate = new NettoBeforeDiscountDelegate();
	
	private VatBeforeDiscountDelegate vatBeforeDiscountDelegate = new VatBeforeDiscountDelegate();
	private BruttoBeforeDiscountDelegate bruttoBeforeDiscountDelegate = new BruttoBeforeDiscountDelegate();
	private QuanityDelegate quanityDelegate = new QuanityDelegate();
	private PercentDiscountDelegate percentDiscountDelegate = new PercentDiscountDelegate();
	private ValueDiscountDelegate valueDiscountDelegate = new ValueDiscountDelegate();
	private BruttoQuantityDelegate bruttoQuantityDelegate = new BruttoQuantityDelegate();
	private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();
	
	// Field
	private IPricePosition pricePosition;
	
	
	public PricePositionPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		
		
		// Read before the spinners are enabled further down, because that step depends on this
		// flag.
		allowChangePrice = Permision.checkPermision(getAppMain(), "action.config.article");
		
		// Created before the layout code, which places its label and spinner panel in the sale
		// grid.
		quantityChooser = new QuantityChooser(getParentComponent(), getAppMain());
		
		
		descriptionPanel = new DescriptionPanel(getResourceLoader());
		
		// Center Panel
		nameComboBox = new AppAutoCompletionComboBox();
		nameLabel = new CafeLabel(getResourceLoader(), "articleStd.panel.name.label", nameComboBox, true);
		
		centerPanel.addComponent(nameLabel, 1, 0, 0d, 0d);
		centerPanel.addComponent(nameComboBox, 1, 1, 1d, 0d, 2, 1);
		
		// Sale Panel
		saleBeforeDiscountLabel = new CafeLabel(getResourceLoader(), "product.panel.saleBeforeDiscount.label");
		
		nettoBeforeDiscountLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultSaleNettoPrice.label", nettoBeforeDiscountNumberSpinner);
		vatBeforeDiscountLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultSaleVatPrice.label", vatBeforeDiscountNumberSpinner);
		bruttoBeforeDiscountLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultSaleBruttoPrice.label", bruttoBeforeDiscountNumberSpinner);
		
		nettoBeforeDiscountLabel.setHorizontalAlignment(SwingConstants.LEFT);
		vatBeforeDiscountLabel.setHorizontalAlignment(SwingConstants.LEFT);
		bruttoBeforeDiscountLabel.setHorizontalAlignment(SwingConstants.LEFT);
			
		
		saleQuantityBeforeDiscountLabel = new CafeLabel(getResourceLoader(), "product.panel.saleQuantityBeforeDiscount.label");
		
		percentDiscountLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.percentDiscount.label", percentDiscountNumberSpinner);
		
		valueDiscountLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.valueDiscount.label", valueDiscountNumberSpinner);
		
		
		saleLabel = new CafeLabel(getResourceLoader(), "product.panel.sale.label");
		
		nettoLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultSaleNettoPrice.label", nettoNumberSpinner);
		vatLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultSaleVatPrice.label", vatNumberSpinner);
		bruttoLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultSaleBruttoPrice.label", bruttoNumberSpinner);
		
		nettoLabel.setHorizontalAlignment(SwingConstants.LEFT);
		vatLabel.setHorizontalAlignment(SwingConstants.LEFT);
		bruttoLabel.setHorizontalAlignment(SwingConstants.LEFT);
		
		saleQuantityLabel = new CafeLabel(getResourceLoader(), "product.panel.saleQuantity.label");
		
		
		new MaxWidthGroup().add(nameLabel).add(saleBeforeDiscountLabel).add(saleQuantityBeforeDiscountLabel)
				.add(saleLabel).add(saleQuantityLabel);
		
		
		// The first number is the grid row and the second the column, as the three sections
		// stacked at rows 1 to 3 below show. Column 0 holds the section headings, and columns 1 to
		// 3 hold net, VAT and gross. Rows 6 and 26 carry the column labels above the unit price
		// rows 7 and 27. GridBagLayout drops the empty rows between the numbers used, so the gaps
		// take no space.
		salePanel.addComponent(saleBeforeDiscountLabel, 7, 0, 0d, 0d);
		
		salePanel.addComponent(nettoBeforeDiscountLabel, 6, 1, 1d, 0d);
		salePanel.addComponent(nettoBeforeDiscountNumberSpinner, 7, 1, 1d, 0d);
		
		salePanel.addComponent(vatBeforeDiscountLabel, 6, 2, 1d, 0d);
		salePanel.addComponent(vatBeforeDiscountNumberSpinner, 7, 2, 1d, 0d);
		
		salePanel.addComponent(bruttoBeforeDiscountLabel, 6, 3, 1d, 0d);
		salePanel.addComponent(bruttoBeforeDiscountNumberSpinner, 7, 3, 1d, 0d);

		salePanel.addComponent(quantityChooser.getLabel(), 10, 0, 0d, 0d);
		salePanel.addComponent(quantityChooser.getQuantitySpinnerPanel(), 10, 1, 0d, 0d);
		
		salePanel.addComponent(saleQuantityBeforeDiscountLabel, 17, 0, 0d, 0d);
		salePanel.addComponent(nettoQuantityBeforeDiscountNumberSpinner, 17, 1, 1d, 0d);
		salePanel.addComponent(vatQuantityBeforeDiscountNumberSpinner, 17, 2, 1d, 0d);
		salePanel.addComponent(bruttoQuantityBeforeDiscountNumberSpinner, 17, 3, 1d, 0d);

		salePanel.addComponent(percentDiscountLabel, 21, 0, 0d, 0d);
		salePanel.addComponent(percentDiscountNumberSpinner, 21, 1, 1d, 0d);

		salePanel.addComponent(valueDiscountLabel, 22, 0, 0d, 0d);
		salePanel.addComponent(valueDiscountNumberSpinner, 22, 1, 1d, 0d);

		salePanel.addComponent(saleLabel, 27, 0, 0d, 0d);
		
		salePanel.addComponent(nettoLabel, 26, 1, 1d, 0d);
		salePanel.addComponent(nettoNumberSpinner, 27, 1, 1d, 0d);
		
		salePanel.addComponent(vatLabel, 26, 2, 1d, 0d);
		salePanel.addComponent(vatNumberSpinner, 27, 2, 1d, 0d);
		
		salePanel.addComponent(bruttoLabel, 26, 3, 1d, 0d);
		salePanel.addComponent(bruttoNumberSpinner, 27, 3, 1d, 0d);
		
		salePanel.addComponent(saleQuantityLabel, 37, 0, 0d, 0d);
		
		salePanel.addComponent(nettoQuantityNumberSpinner, 37, 1, 1d, 0d);
		salePanel.addComponent(vatQuantityNumberSpinner, 37, 2, 1d, 0d);
		salePanel.addComponent(bruttoQuantityNumberSpinner, 37, 3, 1d, 0d);
		
		
		// Borders
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("articleStd.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("articleStd.panel.centerPanel.title")));
		salePanel.setBorder(createTitledBorder(getResourceLoader().getText("product.panel.salePanel.title")));
		descriptionPanel.setBorder(createTitledBorder(getResourceLoader().getText("articleStd.panel.descriptionPanel.title")));
		
		// Set before the three sections are added, so that they fill their cells and get a 5-pixel
		// top gap.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		
		addComponent(centerPanel, 1, 0, 1d, 0d);
		addComponent(salePanel, 2, 0, 1d, 0d);
		// Only the description panel has a vertical weight of 1, so it takes all extra height.
		addComponent(descriptionPanel, 3, 0, 1d, 1d);
		
		
		
		// Enabled Components
		nameComboBox.setEnabled(false);
		
		// The net and gross unit prices before discount are the only spinners here that may become
		// editable, and only with the permission. VAT, all totals, both discounts and the prices
		// after discount start disabled, and setEnabled below does not change them.
		nettoBeforeDiscountNumberSpinner.setEnabled(allowChangePrice);
		
		vatBeforeDiscountNumberSpinner.setEnabled(false);
		bruttoBeforeDiscountNumberSpinner.setEnabled(allowChangePrice);
		
		nettoQuantityBeforeDiscountNumberSpinner.setEnabled(false);
		vatQuantityBeforeDiscountNumberSpinner.setEnabled(false);
		bruttoQuantityBeforeDiscountNumberSpinner.setEnabled(false);
		
		percentDiscountNumberSpinner.setEnabled(false);
		valueDiscountNumberSpinner.setEnabled(false);
		
		nettoNumberSpinner.setEnabled(false);
		vatNumberSpinner.setEnabled(false);
		bruttoNumberSpinner.setEnabled(false);
		
		nettoQuantityNumberSpinner.setEnabled(false);
		vatQuantityNumberSpinner.setEnabled(false);
		bruttoQuantityNumberSpinner.setEnabled(false);
		
		
		
	}

	/**
	 * The four init methods differ only in the information text they show. Each one fills the
	 * widgets through setPricePosition before calling the superclass method.
	 */
	@Override
	public void initForNew(Object valueObject) {
		informationPanel.setText(getResourceLoader().getText("articleStd.panel.informationPanel.new.text"));
		setPricePosition((IPriceShopPosition)valueObject);
		
		super.initForNew(valueObject);
	}


	@Override
	public void initForEdit(Object valueObject) {
		informationPanel.setText(getResourceLoader().getText("articleStd.panel.informationPanel.edit.text"));
		setPricePosition((IPriceShopPosition)valueObject);
		
		super.initForEdit(valueObject);
	}

	

	@Override
	public void initForPreview(Object valueObject) {
		informationPanel.setText(getResourceLoader().getText("articleStd.panel.informationPanel.preview.text"));
		setPricePosition((IPriceShopPosition)valueObject);
	
		super.initForPreview(valueObject);
	}

	@Override
	public void initForFind(Object valueObject) {
		
		informationPanel.setText(getResourceLoader().getText("articleStd.panel.informationPanel.find.text"));
		setPricePosition((IPriceShopPosition)valueObject);
		
		super.initForFind(valueObject);
	}

	
	
	
	
	
	/**
	 * Returns the same object the listeners change, so the caller sees each edit made in the
	 * panel.
	 */
	public IPricePosition getPricePosition() {
		return pricePosition;
	}

	/**
	 * A null argument fails in updateComponent with a NullPointerException.
	 */
	public void setPricePosition(IPriceShopPosition pricePosition) {
		this.pricePosition = pricePosition;
		updateComponent();
	}

	
	
	/**
	 * Applies the permission again, so disabling and then re-enabling the panel cannot unlock the
	 * price spinners for a user without it. The spinners that the constructor disabled and that
	 * are not named here are left as the constructor set them.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		
		nettoBeforeDiscountNumberSpinner.setEnabled(enabled && allowChangePrice);
		bruttoBeforeDiscountNumberSpinner.setEnabled(enabled && allowChangePrice);
		quantityChooser.setEnabled(enabled);
		descriptionPanel.setEnabled(enabled);
		
		
	}

	/**
	 * The listeners must be removed before the setValue calls. Otherwise each setValue would run a
	 * delegate, which calls updateComponent again and fires a change event for a value the user
	 * did not enter.
	 */
	public void updateComponent() {
		
		// Remove Delegate
		
		nettoBeforeDiscountNumberSpinner.removeChangeListener(nettoBeforeDiscountDelegate);
		vatBeforeDiscountNumberSpinner.removeChangeListener(vatBeforeDiscountDelegate);
		bruttoBeforeDiscountNumberSpinner.removeChangeListener(bruttoBeforeDiscountDelegate);
		quantityChooser.getQuantitySpinnerPanel().getSpinner().removeChangeListener(quanityDelegate);
		percentDiscountNumberSpinner.removeChangeListener(percentDiscountDelegate);
		valueDiscountNumberSpinner.removeChangeListener(valueDiscountDelegate);
		bruttoQuantityNumberSpinner.removeChangeListener(bruttoQuantityDelegate);
		
		descriptionPanel.removeDocumentListener(descriptionDelegate);
		
		
		// Set Value
		nameComboBox.setSelectedItem(pricePosition.getName());
		
		nettoBeforeDiscountNumberSpinner.setValue(pricePosition.getNettoBeforeDiscount());
		vatBeforeDiscountNumberSpinner.setValue(pricePosition.getVatBeforeDiscount());
		bruttoBeforeDiscountNumberSpinner.setValue(pricePosition.getBruttoBeforeDiscount());
		
		quantityChooser.setQuantity(pricePosition.getQuantity());
		
		nettoQuantityBeforeDiscountNumberSpinner.setValue(pricePosition.getNettoQuantityBeforeDiscount());
		vatQuantityBeforeDiscountNumberSpinner.setValue(pricePosition.getVatQuantityBeforeDiscount());
		bruttoQuantityBeforeDiscountNumberSpinner.setValue(pricePosition.getBruttoQuantityBeforeDiscount());
		
		// The position stores the discount as a fraction. For example 0.15 is shown as 15.
		percentDiscountNumberSpinner.setValue(pricePosition.getPercentDiscount() * 100d);
		valueDiscountNumberSpinner.setValue(pricePosition.getValueDiscount());
		
		nettoNumberSpinner.setValue(pricePosition.getNetto());
		vatNumberSpinner.setValue(pricePosition.getVat());
		bruttoNumberSpinner.setValue(pricePosition.getBrutto());
		
		nettoQuantityNumberSpinner.setValue(pricePosition.getNettoQuantity());
		vatQuantityNumberSpinner.setValue(pricePosition.getVatQuantity());
		bruttoQuantityNumberSpinner.setValue(pricePosition.getBruttoQuantity());
		
		descriptionPanel.setText(pricePosition.getDescription());
		
		// Add Delegate
		nettoBeforeDiscountNumberSpinner.addChangeListener(nettoBeforeDiscountDelegate);
		vatBeforeDiscountNumberSpinner.addChangeListener(vatBeforeDiscountDelegate);
		bruttoBeforeDiscountNumberSpinner.addChangeListener(bruttoBeforeDiscountDelegate);
		quantityChooser.getQuantitySpinnerPanel().getSpinner().addChangeListener(quanityDelegate);
		percentDiscountNumberSpinner.addChangeListener(percentDiscountDelegate);
		valueDiscountNumberSpinner.addChangeListener(valueDiscountDelegate);
		bruttoQuantityNumberSpinner.addChangeListener(bruttoQuantityDelegate);
		
		descriptionPanel.addDocumentListener(descriptionDelegate);
		
	}

	/**
	 * Passes the entered net unit price to setFromNetto. It then reloads all widgets, so the VAT,
	 * gross and total fields show whatever values the position now returns.
	 */
	private class NettoBeforeDiscountDelegate implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			pricePosition.setFromNetto(nettoBeforeDiscountNumberSpinner.getNumberValue().doubleValue());
			updateComponent();
			fireValueObjectChanged();
		}
		
	}
	
	/**
	 * Only reports a change and writes nothing to the position. The VAT spinner it listens to is
	 * disabled by the constructor, and setEnabled does not touch it.
	 */
	private class VatBeforeDiscountDelegate implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			
			fireValueObjectChanged();
		}
		
	}
	
	/**
	 * Same path as the net listener, but passes the gross unit price to setFromBrutto.
	 */
	private class BruttoBeforeDiscountDelegate implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			pricePosition.setFromBrutto(bruttoBeforeDiscountNumberSpinner.getNumberValue().doubleValue());
			updateComponent();
			fireValueObjectChanged();
		}
		
	}
	
	
	/**
	 * Registered on the spinner inside the quantity chooser, not on the chooser itself. The new
	 * value is read back through quantityChooser.getQuantity.
	 */
	private class QuanityDelegate implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			pricePosition.setQuantity(quantityChooser.getQuantity());
			updateComponent();
			fireValueObjectChanged();
		}
		
	}
	
	/**
	 * Turns the shown percent back into a rounded fraction. For example, an entry of 15 becomes
	 * NumberUtil.round(0.15) before it is stored.
	 */
	private class PercentDiscountDelegate implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			pricePosition.setPercentDiscount(NumberUtil.round(percentDiscountNumberSpinner.getNumberValue().doubleValue() / 100d));
			updateComponent();
			fireValueObjectChanged();
		}
		
	}
	
	/**
	 * Stores the entered amount off, rounded with NumberUtil.round, and then reloads all widgets.
	 */
	private class ValueDiscountDelegate implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			pricePosition.setValueDiscount(NumberUtil.round(valueDiscountNumberSpinner.getNumberValue().doubleValue()));
			updateComponent();
			fireValueObjectChanged();
		}
		
	}
	
	/**
	 * For example, with a gross total of 120 before discount and an entry of 100, the value
	 * discount becomes round(120 - 100) = 20. updateComponent then shows the gross total that the
	 * position reports for that discount.
	 */
	private class BruttoQuantityDelegate implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			// The edited gross total is turned into a value discount off the pre-discount gross total
			pricePosition.setValueDiscount(NumberUtil.round(pricePosition.getBruttoQuantityBeforeDiscount() - bruttoQuantityNumberSpinner.getNumberValue().doubleValue()));
			updateComponent();
			fireValueObjectChanged();
		}
		
	}
	
	
	/**
	 * Stores the trimmed text but does not call updateComponent, so the description area is not
	 * rewritten while the user types.
	 */
	private class DescriptionDelegate extends AbstractDocumentListener {

		@Override
		public void changed(DocumentEvent e) {
			pricePosition.setDescription(descriptionPanel.getText().trim());
			fireValueObjectChanged();
		}
		
	}

}
