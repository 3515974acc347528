/*
 * Edits the sale-related fields of a product (PKWiU code, unit, tax rate and default netto, VAT
 * and brutto prices) and writes each user change straight into the bound IAbstractProduct before
 * calling fireValueObjectChanged. A product must be supplied through setProduct or one of the
 * initFor methods before any listener can fire, since updateComponent and every delegate
 * dereference it. updateComponent and taxChanged load values from the product with the listeners
 * detached, so programmatic setValue and setSelectedItem calls are not echoed back as edits.
 * Editing netto or brutto hands that number to the product and then refreshes the other two price
 * spinners from what the product reports.
 */
package pl.norlato.application.gui.comp;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.shop.IAbstractProduct;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.dao.DAOManager;

/**
 * <p>Tytuł: AbstractSalePanel</p>
 * <p>Opis: Panel do edycji produktu jako przedmiotu sprzedaży.</p>
 */
public class AbstractSalePanel extends PENFPanel {
	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel centerPanel = new GridBagPanel();
	private CafeLabel pkwiuLabel;
	private AppAutoCompletionComboBox pkwiuComboBox;
	private CafeLabel taxLabel;
	private TaxComboBox taxComboBox;
	private CafeLabel unitLabel;
	private AppAutoCompletionComboBox unitComboBox;
	private GridBagPanel salePanel = new GridBagPanel();
	protected CafeLabel defaultSalePriceLabel;
	private CafeLabel defaultSaleNettoPriceLabel;
	private CafeNumberSpinner defaultSaleNettoPriceNumberSpinner =
			new CafeNumberSpinner();
	private CafeLabel defaultSaleVatPriceLabel;
	private CafeNumberSpinner defaultSaleVatPriceNumberSpinner =
			new CafeNumberSpinner();
	private CafeLabel defaultSaleBruttoPriceLabel;
	private CafeNumberSpinner defaultSaleBruttoPriceNumberSpinner =
			new CafeNumberSpinner();
	/**
	 * Listener instances are kept in fields so the very same objects can be removed and re-added
	 * around each programmatic update of the controls.
	 */
	private PKWIUDelegate pkwiuDelegate = new PKWIUDelegate();
	private TaxDelegate taxDelegate = new TaxDelegate();
	private UnitDelegate unitDelegate = new UnitDelegate();
	private DefaultSaleNettoPriceDelegate defaultSaleNettoPriceDelegate =
			new DefaultSaleNettoPriceDelegate();
	private DefaultSaleVatPriceDelegate defaultSaleVatPriceDelegate =
			new DefaultSaleVatPriceDelegate();
	private DefaultSaleBruttoPriceDelegate defaultSaleBruttoPriceDelegate =
			new DefaultSaleBruttoPriceDelegate();
	/**
	 * Product being edited; it stays null until setProduct runs, and every delegate writes into
	 * it.
	 */
	private IAbstractProduct product;

	/**
	 * Builds the combo boxes, with PKWiU and unit suggestions fetched once, sorted, from the
	 * auto-data DAO under the keys global.pkwiu and global.unit, then stacks three titled sections
	 * vertically. Throws whatever the base constructor or the DAO lookup throws.
	 */
	public AbstractSalePanel(Component parentComponent, AppMain appMain)
			throws Exception {
		super(parentComponent, appMain);
		pkwiuComboBox = new AppAutoCompletionComboBox(
				DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.pkwiu").toSortedArray(), false);
		unitComboBox = new AppAutoCompletionComboBox(
				DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.unit").toSortedArray(), false);
		taxComboBox = new TaxComboBox(getResourceLoader());

		pkwiuLabel = new CafeLabel(getResourceLoader(), "product.panel.pkwiu.label", pkwiuComboBox);
		taxLabel = new CafeLabel(getResourceLoader(), "product.panel.tax.label", taxComboBox);
		unitLabel = new CafeLabel(getResourceLoader(), "product.panel.unit.label", unitComboBox);
		defaultSalePriceLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultSalePrice.label");
		defaultSaleNettoPriceLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultSaleNettoPrice.label", defaultSaleNettoPriceNumberSpinner);
		defaultSaleVatPriceLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultSaleVatPrice.label", defaultSaleVatPriceNumberSpinner);
		defaultSaleBruttoPriceLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultSaleBruttoPrice.label", defaultSaleBruttoPriceNumberSpinner);

		defaultSaleNettoPriceLabel.setHorizontalAlignment(JLabel.LEFT);
		defaultSaleVatPriceLabel.setHorizontalAlignment(JLabel.LEFT);
		defaultSaleBruttoPriceLabel.setHorizontalAlignment(JLabel.LEFT);

		// Label widths are grouped so the first column lines up across the center and sale
		// sections.
		new MaxWidthGroup().add(pkwiuLabel).add(unitLabel).add(taxLabel).add(defaultSalePriceLabel);

		JLabel blankLabel1 = new JLabel();
		JLabel blankLabel2 = new JLabel();

		new MaxWidthGroup().add(blankLabel1).add(blankLabel2).add(taxComboBox);

		centerPanel.addComponent(pkwiuLabel, 1, 0, 0.0, 0.0);
		centerPanel.addComponent(pkwiuComboBox, 1, 1, 1.0, 0.0, 2, 1);
		centerPanel.addComponent(blankLabel1, 1, 3, 1.0, 0.0);

		centerPanel.addComponent(unitLabel, 2, 0, 0.0, 0.0);
		centerPanel.addComponent(unitComboBox, 2, 1, 1.0, 0.0, 2, 1);

		centerPanel.addComponent(taxLabel, 3, 0, 0.0, 0.0);
		centerPanel.addComponent(taxComboBox, 3, 1, 1.0, 0.0);
		centerPanel.addComponent(blankLabel2, 3, 2, 1.0, 0.0);

		salePanel.addComponent(defaultSalePriceLabel, 7, 0, 0.0, 0.0);
		salePanel.addComponent(defaultSaleNettoPriceLabel, 6, 1, 1.0, 0.0);
		salePanel.addComponent(defaultSaleNettoPriceNumberSpinner, 7, 1, 1.0, 0.0);
		salePanel.addComponent(defaultSaleVatPriceLabel, 6, 2, 1.0, 0.0);
		salePanel.addComponent(defaultSaleVatPriceNumberSpinner, 7, 2, 1.0, 0.0);
		// This changes the shared constraints, so only the brutto label and spinner added after it
		// get the zero right inset.
		salePanel.getConstraints().insets = new Insets(5, 5, 5, 0);
		salePanel.addComponent(defaultSaleBruttoPriceLabel, 6, 3, 1.0, 0.0);
		salePanel.addComponent(defaultSaleBruttoPriceNumberSpinner, 7, 3, 1.0, 0.0);

		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("product.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("product.panel.centerPanel.title")));
		salePanel.setBorder(createTitledBorder(getResourceLoader().getText("product.panel.defaultSalePrice.label")));

		getConstraints().fill = GridBagConstraints.BOTH;
		addComponent(informationPanel, 0, 1, 1.0, 0.0);
		addComponent(centerPanel, 1, 1, 1.0, 0.0);
		addComponent(salePanel, 3, 1, 1.0, 0.0);
		// Empty label with vertical weight 1.0 takes the leftover height, keeping the three
		// sections pinned to the top.
		addComponent(new JLabel(), 4, 1, 1.0, 1.0);

		// The VAT spinner starts disabled; a later setEnabled call sets it together with the other
		// controls.
		defaultSaleVatPriceNumberSpinner.setEnabled(false);
	}

	/**
	 * Each initFor method stores the product and loads the controls before the base class applies
	 * the mode.
	 */
	public void initForNew(IAbstractProduct product) {
		setProduct(product);
		super.initForNew(product);
	}

	public void initForEdit(IAbstractProduct product) {
		setProduct(product);
		super.initForEdit(product);
	}

	public void initForPreview(IAbstractProduct product) {
		setProduct(product);
		super.initForPreview(product);
	}

	public void initForFind(IAbstractProduct product) {
		setProduct(product);
		super.initForFind(product);
	}

	public IAbstractProduct getProduct() {
		return product;
	}

	/**
	 * Replaces the bound product and reloads all six controls from it; the product must be
	 * non-null because updateComponent reads it directly.
	 */
	public void setProduct(IAbstractProduct product) {
		this.product = product;
		updateComponent();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		pkwiuComboBox.setEnabled(enabled);
		taxComboBox.setEnabled(enabled);
		unitComboBox.setEnabled(enabled);
		defaultSaleNettoPriceNumberSpinner.setEnabled(enabled);
		defaultSaleVatPriceNumberSpinner.setEnabled(enabled);
		defaultSaleBruttoPriceNumberSpinner.setEnabled(enabled);
	}

	/**
	 * Every listener is detached first because in Swing setSelectedItem fires item events and
	 * setValue fires change events. Without this, loading a product would write the same values
	 * back into it and call fireValueObjectChanged as if the user had edited. Listeners are
	 * re-attached only once all six controls hold the product's values.
	 */
	public void updateComponent() {
		pkwiuComboBox.removeItemListener(pkwiuDelegate);
		taxComboBox.removeItemListener(taxDelegate);
		unitComboBox.removeItemListener(unitDelegate);
		defaultSaleNettoPriceNumberSpinner.removeChangeListener(defaultSaleNettoPriceDelegate);
		defaultSaleVatPriceNumberSpinner.removeChangeListener(defaultSaleVatPriceDelegate);
		defaultSaleBruttoPriceNumberSpinner.removeChangeListener(defaultSaleBruttoPriceDelegate);

		pkwiuComboBox.setSelectedItem(product.getPkwiu());
		taxComboBox.setSelectedItem(product.getTax());
		unitComboBox.setSelectedItem(product.getUnit());
		defaultSaleNettoPriceNumberSpinner.setValue(product.getDefaultSaleNettoPrice());
		defaultSaleVatPriceNumberSpinner.setValue(product.getDefaultSaleVatPrice());
		defaultSaleBruttoPriceNumberSpinner.setValue(product.getDefaultSaleBruttoPrice());

		pkwiuComboBox.addItemListener(pkwiuDelegate);
		unitComboBox.addItemListener(unitDelegate);
		taxComboBox.addItemListener(taxDelegate);
		defaultSaleNettoPriceNumberSpinner.addChangeListener(defaultSaleNettoPriceDelegate);
		defaultSaleVatPriceNumberSpinner.addChangeListener(defaultSaleVatPriceDelegate);
		defaultSaleBruttoPriceNumberSpinner.addChangeListener(defaultSaleBruttoPriceDelegate);
	}

	private class PKWIUDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// A null selection clears the code; otherwise the selected item is cast to String and
			// trimmed, so " 10.1 " is stored as "10.1".
			if (pkwiuComboBox.getSelectedItem() != null) {
				product.setPkwiu(((String) pkwiuComboBox.getSelectedItem()).trim());
			} else {
				product.setPkwiu(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Stores the chosen tax on the product, then reloads all three price spinners with whatever
	 * prices the product reports after the change. Their listeners are detached meanwhile, so the
	 * refreshed values are not fed back as netto, VAT or brutto edits.
	 */
	protected void taxChanged() {
		product.setTax((ITax) taxComboBox.getSelectedItem());

		defaultSaleNettoPriceNumberSpinner.removeChangeListener(defaultSaleNettoPriceDelegate);
		defaultSaleVatPriceNumberSpinner.removeChangeListener(defaultSaleVatPriceDelegate);
		defaultSaleBruttoPriceNumberSpinner.removeChangeListener(defaultSaleBruttoPriceDelegate);

		defaultSaleNettoPriceNumberSpinner.setValue(product.getDefaultSaleNettoPrice());
		defaultSaleVatPriceNumberSpinner.setValue(product.getDefaultSaleVatPrice());
		defaultSaleBruttoPriceNumberSpinner.setValue(product.getDefaultSaleBruttoPrice());

		defaultSaleNettoPriceNumberSpinner.addChangeListener(defaultSaleNettoPriceDelegate);
		defaultSaleVatPriceNumberSpinner.addChangeListener(defaultSaleVatPriceDelegate);
		defaultSaleBruttoPriceNumberSpinner.addChangeListener(defaultSaleBruttoPriceDelegate);
		fireValueObjectChanged();
	}

	/**
	 * Hook run after any price spinner edit; the base version only signals the change, and
	 * subclasses may override it.
	 */
	protected void salePriceChanged() {
		fireValueObjectChanged();
	}

	private class TaxDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			taxChanged();
		}
	}

	private class UnitDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// Unlike the PKWiU delegate, the unit text is stored untrimmed.
			if (unitComboBox.getSelectedItem() != null) {
				product.setUnit((String) unitComboBox.getSelectedItem());
			} else {
				product.setUnit(null);
			}
			fireValueObjectChanged();
		}
	}

	private class DefaultSaleNettoPriceDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// Netto is the source here: the product receives it, then the VAT and brutto spinners
			// are reloaded from the product. Each one's listener is detached during setValue, so
			// the brutto refresh does not start the brutto delegate and recompute everything from
			// brutto in a loop.
			product.setDefaultSalePriceFromNetto(defaultSaleNettoPriceNumberSpinner.getNumberValue().doubleValue());

			defaultSaleVatPriceNumberSpinner.removeChangeListener(defaultSaleVatPriceDelegate);
			defaultSaleVatPriceNumberSpinner.setValue(product.getDefaultSaleVatPrice());
			defaultSaleVatPriceNumberSpinner.addChangeListener(defaultSaleVatPriceDelegate);

			defaultSaleBruttoPriceNumberSpinner.removeChangeListener(defaultSaleBruttoPriceDelegate);
			defaultSaleBruttoPriceNumberSpinner.setValue(product.getDefaultSaleBruttoPrice());
			defaultSaleBruttoPriceNumberSpinner.addChangeListener(defaultSaleBruttoPriceDelegate);
			salePriceChanged();
		}
	}

	private class DefaultSaleVatPriceDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// The VAT value goes straight to the product; netto and brutto spinners are not
			// refreshed here.
			product.setDefaultSaleVatPrice(defaultSaleVatPriceNumberSpinner.getNumberValue().doubleValue());
			salePriceChanged();
		}
	}

	private class DefaultSaleBruttoPriceDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// Mirror of the netto delegate with brutto as the source: VAT and netto are reloaded
			// from the product, each with its own listener detached while its value is set.
			product.setDefaultSalePriceFromBrutto(defaultSaleBruttoPriceNumberSpinner.getNumberValue().doubleValue());

			defaultSaleVatPriceNumberSpinner.removeChangeListener(defaultSaleVatPriceDelegate);
			defaultSaleVatPriceNumberSpinner.setValue(product.getDefaultSaleVatPrice());
			defaultSaleVatPriceNumberSpinner.addChangeListener(defaultSaleVatPriceDelegate);

			defaultSaleNettoPriceNumberSpinner.removeChangeListener(defaultSaleNettoPriceDelegate);
			defaultSaleNettoPriceNumberSpinner.setValue(product.getDefaultSaleNettoPrice());
			defaultSaleNettoPriceNumberSpinner.addChangeListener(defaultSaleNettoPriceDelegate);
			salePriceChanged();
		}
	}
}
