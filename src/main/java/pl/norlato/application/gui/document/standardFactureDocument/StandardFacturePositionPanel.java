/*
 * Edits one IStandardFacturePosition held in standardFacturePosition: name, pkwiu, unit, tax, the
 * netto, VAT and brutto prices and the quantity, laid out in four titled sub-panels.
 * setStandardFacturePosition stores the object, and updateComponent copies its values into the
 * widgets with every listener detached, so loading writes nothing back. After that, each delegate
 * writes its widget's value into the same object and calls fireValueObjectChanged. Tax, netto and
 * brutto changes also reload the other price spinners from the object, again with their listeners
 * detached, so one edit never sets off another delegate.
 */
package pl.norlato.application.gui.document.standardFactureDocument;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing2.JSNumberSpinner;
import com.cylera.swing2.touch.JSTouchSpinnerPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melrovel.pl.norlato.data.facture.IStandardFacturePosition;
import melrovel.pl.norlato.data.facture.ITax;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.comp.TaxComboBox;
import pl.norlato.dao.DAOManager;

public class StandardFacturePositionPanel extends PENFPanel {
	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel centerPanel = new GridBagPanel();
	private CafeLabel nameLabel;
	private AppAutoCompletionComboBox nameComboBox;
	private CafeLabel pkwiuLabel;
	private AppAutoCompletionComboBox pkwiuComboBox;
	private CafeLabel taxLabel;
	private TaxComboBox taxComboBox;
	private CafeLabel unitLabel;
	private AppAutoCompletionComboBox unitComboBox;
	private GridBagPanel salePanel = new GridBagPanel();
	protected CafeLabel defaultSalePriceLabel;
	private CafeLabel defaultSaleNettoPriceLabel;
	private CafeNumberSpinner defaultSaleNettoPriceNumberSpinner = new CafeNumberSpinner();
	private CafeLabel defaultSaleVatPriceLabel;
	private CafeNumberSpinner defaultSaleVatPriceNumberSpinner = new CafeNumberSpinner();
	private CafeLabel defaultSaleBruttoPriceLabel;
	private CafeNumberSpinner defaultSaleBruttoPriceNumberSpinner = new CafeNumberSpinner();	
	private GridBagPanel quantityPanel = new GridBagPanel();
	private CafeLabel quantityLabel;
	private JSTouchSpinnerPanel quantitySpinnerPanel;
	private NameDelegate nameDelegate = new NameDelegate();
	private PKWIUDelegate pkwiuDelegate = new PKWIUDelegate();
	private TaxDelegate taxDelegate = new TaxDelegate();
	private UnitDelegate unitDelegate = new UnitDelegate();
	private DefaultSaleNettoPriceDelegate defaultSaleNettoPriceDelegate = new DefaultSaleNettoPriceDelegate();
	private DefaultSaleVatPriceDelegate defaultSaleVatPriceDelegate = new DefaultSaleVatPriceDelegate();
	private DefaultSaleBruttoPriceDelegate defaultSaleBruttoPriceDelegate = new DefaultSaleBruttoPriceDelegate();
	private QuantityDelegate quantityDelegate = new QuantityDelegate();	
	/**
	 * Edited in place by every delegate. It must be set before updateComponent runs, because
	 * neither that method nor the delegates check it for null.
	 */
	private IStandardFacturePosition standardFacturePosition;

	
	public StandardFacturePositionPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent,appMain);
		quantitySpinnerPanel = new JSTouchSpinnerPanel(new JSNumberSpinner(1,3,0.001,Double.MAX_VALUE),getResourceLoader());
		nameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("facturePosition.name").toSortedArray(),false);
		pkwiuComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.pkwiu").toSortedArray(),false);
		unitComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.unit").toSortedArray(),false);
		taxComboBox = new TaxComboBox(getResourceLoader());
		nameLabel = new CafeLabel(getResourceLoader(),"product.panel.name.label",nameComboBox,true);
		pkwiuLabel = new CafeLabel(getResourceLoader(),"product.panel.pkwiu.label",pkwiuComboBox);
		taxLabel = new CafeLabel(getResourceLoader(),"product.panel.tax.label",taxComboBox);
		unitLabel = new CafeLabel(getResourceLoader(),"product.panel.unit.label",unitComboBox);
		defaultSalePriceLabel = new CafeLabel(getResourceLoader(),"product.panel.defaultSalePrice.label");
		defaultSaleNettoPriceLabel = new CafeLabel(getResourceLoader(),"product.panel.defaultSaleNettoPrice.label",defaultSaleNettoPriceNumberSpinner);
		defaultSaleVatPriceLabel = new CafeLabel(getResourceLoader(),"product.panel.defaultSaleVatPrice.label",defaultSaleVatPriceNumberSpinner);
		defaultSaleBruttoPriceLabel = new CafeLabel(getResourceLoader(),"product.panel.defaultSaleBruttoPrice.label",defaultSaleBruttoPriceNumberSpinner);
		quantityLabel = new CafeLabel(getResourceLoader(),"product.panel.quantity2.label",quantitySpinnerPanel);
		defaultSaleNettoPriceLabel.setHorizontalAlignment(JLabel.LEFT);
		defaultSaleVatPriceLabel.setHorizontalAlignment(JLabel.LEFT);
		defaultSaleBruttoPriceLabel.setHorizontalAlignment(JLabel.LEFT);
		// The second group below also takes the five empty labels. dLabel2, dLabel4 and dLabel5
		// are placed as filler cells beside the tax box and the quantity spinner.
		new MaxWidthGroup().add(nameLabel).add(pkwiuLabel).add(unitLabel).add(taxLabel).add(defaultSalePriceLabel).add(quantityLabel);
		JLabel dLabel1 = new JLabel();
		JLabel dLabel2 = new JLabel();
		JLabel dLabel3 = new JLabel();
		JLabel dLabel4 = new JLabel();
		JLabel dLabel5 = new JLabel();
		new MaxWidthGroup().add(dLabel1).add(dLabel2).add(dLabel3).add(dLabel4).add(dLabel5).add(taxComboBox).add(quantitySpinnerPanel);
		centerPanel.addComponent(nameLabel,0,0,0d,0d);
		centerPanel.addComponent(nameComboBox,0,1,1d,0d,3,1);
		centerPanel.addComponent(pkwiuLabel,1,0,0d,0d);
		centerPanel.addComponent(pkwiuComboBox,1,1,1d,0d,3,1);
		centerPanel.addComponent(unitLabel,2,0,0d,0d);
		centerPanel.addComponent(unitComboBox,2,1,1d,0d,2,1);
		centerPanel.addComponent(taxLabel,3,0,0d,0d);
		centerPanel.addComponent(taxComboBox,3,1,1d,0d);
		centerPanel.addComponent(dLabel2,3,2,1d,0d);
		// In the sale panel the three price labels share grid index 6, while the spinners and
		// defaultSalePriceLabel share index 7.
		salePanel.addComponent(defaultSalePriceLabel,7,0,0,0);
		salePanel.addComponent(defaultSaleNettoPriceLabel,6,1,1,0);
		salePanel.addComponent(defaultSaleNettoPriceNumberSpinner,7,1,1,0);		
		salePanel.addComponent(defaultSaleVatPriceLabel,6,2,1,0);
		salePanel.addComponent(defaultSaleVatPriceNumberSpinner,7,2,1,0);		
		salePanel.addComponent(defaultSaleBruttoPriceLabel,6,3,1,0);
		salePanel.addComponent(defaultSaleBruttoPriceNumberSpinner,7,3,1,0);
		quantityPanel.addComponent(quantityLabel,3,0,0d,0d);
		quantityPanel.addComponent(quantitySpinnerPanel,3,1,1d,0d);
		quantityPanel.addComponent(dLabel4,3,2,1d,0d);
		quantityPanel.addComponent(dLabel5,3,3,1d,0d);
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("product.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("product.panel.centerPanel.title")));
		salePanel.setBorder(createTitledBorder(getResourceLoader().getText("product.panel.defaultSalePrice.label")));
		quantityPanel.setBorder(createTitledBorder(getResourceLoader().getText("product.panel.quantity2.label")));
		getConstraints().fill = GridBagConstraints.BOTH;
		addComponent(informationPanel,0,1,1d,0);
		addComponent(centerPanel,1,1,1d,0);
		addComponent(salePanel,3,1,1d,0);
		addComponent(quantityPanel,4,1,1d,0);
		// The empty label is the only component added with a second weight of 1d, the last cell
		// below the four sub-panels.
		addComponent(new JLabel(),5,1,1d,1d);
		// Only the starting state: setEnabled(b) passes b to this spinner too, so after
		// setEnabled(true) the VAT value becomes editable.
		defaultSaleVatPriceNumberSpinner.setEnabled(false);
	}
	/**
	 * Each init method binds the object and fills the widgets before the base class method runs.
	 * An argument of another type fails the cast with ClassCastException, and null gets past the
	 * cast but fails in updateComponent.
	 */
	public void initForNew(Object o) {
		informationPanel.setText(getResourceLoader().getText("serviceStd.panel.informationPanel.new.text"));
		setStandardFacturePosition((IStandardFacturePosition)o);
		super.initForNew(o);
	}
	public void initForEdit(Object o) {
		informationPanel.setText(getResourceLoader().getText("serviceStd.panel.informationPanel.edit.text"));
		setStandardFacturePosition((IStandardFacturePosition)o);
		super.initForEdit(o);
	}
	public void initForPreview(Object o) {
		informationPanel.setText(getResourceLoader().getText("serviceStd.panel.informationPanel.preview.text"));
		setStandardFacturePosition((IStandardFacturePosition)o);
		super.initForPreview(o);
	}
	/**
	 * Find mode binds the given object exactly like the other modes; only the information text
	 * differs.
	 */
	public void initForFind(Object o) {
		informationPanel.setText(getResourceLoader().getText("serviceStd.panel.informationPanel.find.text"));
		setStandardFacturePosition((IStandardFacturePosition)o);
		super.initForFind(o);
	}	
	public IStandardFacturePosition getStandardFacturePosition() { return standardFacturePosition; }
	/**
	 * Replaces the bound object and refreshes every widget from it; the previous object keeps
	 * whatever edits it already received.
	 */
	public void setStandardFacturePosition(IStandardFacturePosition s) {
		standardFacturePosition = s;
		updateComponent();
	}
	
	/**
	 * Propagates the flag to each editor; the labels and sub-panels are left to the base class.
	 */
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		nameComboBox.setEnabled(b);
		pkwiuComboBox.setEnabled(b);
		taxComboBox.setEnabled(b);
		unitComboBox.setEnabled(b);
		defaultSaleNettoPriceNumberSpinner.setEnabled(b);
		defaultSaleVatPriceNumberSpinner.setEnabled(b);
		defaultSaleBruttoPriceNumberSpinner.setEnabled(b);
		quantitySpinnerPanel.setEnabled(b);
	}	
	
	/**
	 * Listeners come off first because setSelectedItem and setValue notify them. Otherwise loading
	 * would write values back into the position and call fireValueObjectChanged, which in the
	 * dialog enables OK as if the user had edited. Loading the netto value would also run
	 * setFromNetto and re-derive VAT and brutto before their stored values are loaded.
	 */
	public void updateComponent() {
		nameComboBox.removeItemListener(nameDelegate);
		pkwiuComboBox.removeItemListener(pkwiuDelegate);
		taxComboBox.removeItemListener(taxDelegate);
		unitComboBox.removeItemListener(unitDelegate);
		defaultSaleNettoPriceNumberSpinner.removeChangeListener(defaultSaleNettoPriceDelegate);
		defaultSaleVatPriceNumberSpinner.removeChangeListener(defaultSaleVatPriceDelegate);
		defaultSaleBruttoPriceNumberSpinner.removeChangeListener(defaultSaleBruttoPriceDelegate);
		quantitySpinnerPanel.getSpinner().removeChangeListener(quantityDelegate);
		nameComboBox.setSelectedItem(standardFacturePosition.getName());
		pkwiuComboBox.setSelectedItem(standardFacturePosition.getPkwiu());
		taxComboBox.setSelectedItem(standardFacturePosition.getTax());
		unitComboBox.setSelectedItem(standardFacturePosition.getUnit());
		defaultSaleNettoPriceNumberSpinner.setValue(standardFacturePosition.getNetto());
		defaultSaleVatPriceNumberSpinner.setValue(standardFacturePosition.getVat());
		defaultSaleBruttoPriceNumberSpinner.setValue(standardFacturePosition.getBrutto());
		// The quantity is boxed into a Double for the spinner; QuantityDelegate reads it back as a
		// Number.
		quantitySpinnerPanel.getSpinner().setValue(new Double(standardFacturePosition.getQuantity()));
		// Re-adding after the values are set means only later user changes reach the delegates;
		// each delegate was removed above, so it ends up registered once per run.
		nameComboBox.addItemListener(nameDelegate);
		pkwiuComboBox.addItemListener(pkwiuDelegate);
		unitComboBox.addItemListener(unitDelegate);
		taxComboBox.addItemListener(taxDelegate);
		defaultSaleNettoPriceNumberSpinner.addChangeListener(defaultSaleNettoPriceDelegate);
		defaultSaleVatPriceNumberSpinner.addChangeListener(defaultSaleVatPriceDelegate);
		defaultSaleBruttoPriceNumberSpinner.addChangeListener(defaultSaleBruttoPriceDelegate);
		quantitySpinnerPanel.getSpinner().addChangeListener(quantityDelegate);		
	}	

	
	
	/**
	 * A combo box fires an ItemEvent for the deselected item and another for the selected one, and
	 * this listener does not check getStateChange. One change can therefore run it twice, but both
	 * runs read the same current selection.
	 */
	private class NameDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// The text is trimmed, so "  Tea " is stored as "Tea" and an entry of only spaces as
			// "", which the dialog's name check then sees.
			if (nameComboBox.getSelectedItem() != null)
				standardFacturePosition.setName(((String)nameComboBox.getSelectedItem()).trim());
			else
				standardFacturePosition.setName(null);
			fireValueObjectChanged();
		}
	}
	/**
	 * Same pattern as the name: the selected text is trimmed, and a null selection clears pkwiu.
	 */
	private class PKWIUDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (pkwiuComboBox.getSelectedItem() != null)
				standardFacturePosition.setPkwiu(((String)pkwiuComboBox.getSelectedItem()).trim());
			else
				standardFacturePosition.setPkwiu(null);
			fireValueObjectChanged();
		}
	}	
	/**
	 * Sets the tax and then reads all three prices back from the position, so whatever it derives
	 * from the new tax is shown. The price listeners stay off while the values are set, so the
	 * netto or brutto delegate cannot recompute from a value that was only being displayed.
	 */
	protected void taxChanged() {
		standardFacturePosition.setTax((ITax)taxComboBox.getSelectedItem());
		defaultSaleNettoPriceNumberSpinner.removeChangeListener(defaultSaleNettoPriceDelegate);
		defaultSaleVatPriceNumberSpinner.removeChangeListener(defaultSaleVatPriceDelegate);
		defaultSaleBruttoPriceNumberSpinner.removeChangeListener(defaultSaleBruttoPriceDelegate);
		defaultSaleNettoPriceNumberSpinner.setValue(standardFacturePosition.getNetto());
		defaultSaleVatPriceNumberSpinner.setValue(standardFacturePosition.getVat());
		defaultSaleBruttoPriceNumberSpinner.setValue(standardFacturePosition.getBrutto());
		defaultSaleNettoPriceNumberSpinner.addChangeListener(defaultSaleNettoPriceDelegate);
		defaultSaleVatPriceNumberSpinner.addChangeListener(defaultSaleVatPriceDelegate);
		defaultSaleBruttoPriceNumberSpinner.addChangeListener(defaultSaleBruttoPriceDelegate);
		fireValueObjectChanged();
	}		
	private class TaxDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) { taxChanged(); }
	}
	/**
	 * The selected unit is stored as it stands, or null when nothing is selected.
	 */
	private class UnitDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (unitComboBox.getSelectedItem() != null)
				standardFacturePosition.setUnit((String)unitComboBox.getSelectedItem());
			else
				standardFacturePosition.setUnit(null);
			fireValueObjectChanged();
		}
	}
	/**
	 * setFromNetto lets the position derive the other amounts from the typed netto. VAT and brutto
	 * are shown with their own listeners off; otherwise showing brutto would run setFromBrutto and
	 * push a recomputed netto back into this spinner, one edit bouncing between the two. This
	 * spinner keeps what the user typed.
	 */
	private class DefaultSaleNettoPriceDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) { 
			standardFacturePosition.setFromNetto(defaultSaleNettoPriceNumberSpinner.getNumberValue().doubleValue());
			defaultSaleVatPriceNumberSpinner.removeChangeListener(defaultSaleVatPriceDelegate);
			defaultSaleVatPriceNumberSpinner.setValue(standardFacturePosition.getVat());
			defaultSaleVatPriceNumberSpinner.addChangeListener(defaultSaleVatPriceDelegate);
			defaultSaleBruttoPriceNumberSpinner.removeChangeListener(defaultSaleBruttoPriceDelegate);
			defaultSaleBruttoPriceNumberSpinner.setValue(standardFacturePosition.getBrutto());
			defaultSaleBruttoPriceNumberSpinner.addChangeListener(defaultSaleBruttoPriceDelegate);
			fireValueObjectChanged();
		}
	}
	/**
	 * Only the VAT amount is stored; netto and brutto stay as they are and their spinners are not
	 * refreshed.
	 */
	private class DefaultSaleVatPriceDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) { 
			standardFacturePosition.setVat(defaultSaleVatPriceNumberSpinner.getNumberValue().doubleValue());
			fireValueObjectChanged();
		}
	}
	/**
	 * Mirrors the netto delegate: setFromBrutto derives the rest from the typed brutto, and VAT
	 * and netto are shown with their listeners detached so no second recalculation starts.
	 */
	private class DefaultSaleBruttoPriceDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) { 
			standardFacturePosition.setFromBrutto(defaultSaleBruttoPriceNumberSpinner.getNumberValue().doubleValue());
			defaultSaleVatPriceNumberSpinner.removeChangeListener(defaultSaleVatPriceDelegate);
			defaultSaleVatPriceNumberSpinner.setValue(standardFacturePosition.getVat());
			defaultSaleVatPriceNumberSpinner.addChangeListener(defaultSaleVatPriceDelegate);
			defaultSaleNettoPriceNumberSpinner.removeChangeListener(defaultSaleNettoPriceDelegate);
			defaultSaleNettoPriceNumberSpinner.setValue(standardFacturePosition.getNetto());
			defaultSaleNettoPriceNumberSpinner.addChangeListener(defaultSaleNettoPriceDelegate);
			fireValueObjectChanged();
		}
	}
	/**
	 * The value is read through Number, so any numeric type the spinner model returns is accepted;
	 * the price spinners are not refreshed.
	 */
	private class QuantityDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			standardFacturePosition.setQuantity(((Number)quantitySpinnerPanel.getSpinner().getValue()).doubleValue());
			fireValueObjectChanged();
		}
	}	
}
