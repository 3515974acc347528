/*
 * Edits the PKWiU code, tax and unit of an IRater in a Swing form. The constructor fills the PKWiU
 * and unit auto-completion combos from the "global.pkwiu" and "global.unit" auto-data lists,
 * builds a tax combo and lays out one labelled row per field. Each initFor* method binds the rater
 * through setRater before passing it to the PENFPanel superclass. updateComponent loads the
 * rater's values into the combos with the listeners detached, then re-attaches three delegates.
 * Those delegates write each user change back into the shared rater and call
 * fireValueObjectChanged.
 */
package pl.norlato.application.gui.rater.rater;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.rater.IRater;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.comp.TaxComboBox;
import pl.norlato.dao.DAOManager;

public class RaterTaxPanel extends PENFPanel {
	private InformationPanel informationPanel = new InformationPanel();

	private GridBagPanel centerPanel = new GridBagPanel();

	private CafeLabel pkwiuLabel;

	private AppAutoCompletionComboBox pkwiuComboBox;

	private CafeLabel taxLabel;

	private TaxComboBox taxComboBox;

	private CafeLabel unitLabel;

	private AppAutoCompletionComboBox unitComboBox;

	private PKWIUDelegate pkwiuDelegate = new PKWIUDelegate();

	private TaxDelegate taxDelegate = new TaxDelegate();

	private UnitDelegate unitDelegate = new UnitDelegate();

	private IRater rater;

	public RaterTaxPanel(Component parentComponent, AppMain appMain)
			throws Exception {
		super(parentComponent, appMain);

		// Both auto-data lists are passed as sorted arrays, so the suggestions appear in sorted
		// order.
		pkwiuComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.pkwiu")
				.toSortedArray(), false);
		unitComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.unit")
				.toSortedArray(), false);
		// The tax combo is built from the resource loader alone; its items are treated as ITax
		// when read back in taxChanged.
		taxComboBox = new TaxComboBox(getResourceLoader());

		pkwiuLabel = new CafeLabel(getResourceLoader(),
				"product.panel.pkwiu.label", pkwiuComboBox);
		taxLabel = new CafeLabel(getResourceLoader(),
				"product.panel.tax.label", taxComboBox);
		unitLabel = new CafeLabel(getResourceLoader(),
				"product.panel.unit.label", unitComboBox);
		// Configure panel
		new MaxWidthGroup().add(pkwiuLabel).add(unitLabel).add(taxLabel);
		// These labels carry no text; they join taxComboBox in a MaxWidthGroup and are placed in
		// centerPanel beside the PKWiU and tax editors.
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

		informationPanel.setBorder(createTitledBorder(getResourceLoader()
				.getText("product.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"product.panel.centerPanel.title")));
		// Fill is set on the shared constraints before the addComponent calls below, so those
		// components fill their grid areas.
		getConstraints().fill = GridBagConstraints.BOTH;
		addComponent(informationPanel, 0, 1, 1.0, 0.0);
		addComponent(centerPanel, 1, 1, 1.0, 0.0);
		addComponent(new JLabel(), 4, 1, 1.0, 1.0);
	}

	/**
	 * setRater runs before the superclass init, so the combos are loaded and listening by the time
	 * it runs.
	 */
	public void initForNew(IRater rater) {
		setRater(rater);
		super.initForNew(rater);
	}

	public void initForEdit(IRater rater) {
		setRater(rater);
		super.initForEdit(rater);
	}

	public void initForPreview(IRater rater) {
		setRater(rater);
		super.initForPreview(rater);
	}

	public void initForFind(IRater rater) {
		setRater(rater);
		super.initForFind(rater);
	}

	public IRater getRater() {
		return this.rater;
	}

	/**
	 * The rater must be non-null, because updateComponent dereferences it at once.
	 */
	public void setRater(IRater rater) {
		this.rater = rater;
		updateComponent();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		pkwiuComboBox.setEnabled(enabled);
		taxComboBox.setEnabled(enabled);
		unitComboBox.setEnabled(enabled);
	}

	/**
	 * The listeners are removed before setSelectedItem, so loading a rater does not run the
	 * delegates or fire a change. They are added back only after all three combos hold the rater's
	 * values.
	 */
	public void updateComponent() {
		pkwiuComboBox.removeItemListener(pkwiuDelegate);
		taxComboBox.removeItemListener(taxDelegate);
		unitComboBox.removeItemListener(unitDelegate);
		pkwiuComboBox.setSelectedItem(rater.getPkwiu());
		taxComboBox.setSelectedItem(rater.getTax());
		unitComboBox.setSelectedItem(rater.getUnit());
		pkwiuComboBox.addItemListener(pkwiuDelegate);
		unitComboBox.addItemListener(unitDelegate);
		taxComboBox.addItemListener(taxDelegate);
	}

	private class PKWIUDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (pkwiuComboBox.getSelectedItem() != null) {
				// The cast assumes a String selection, and surrounding blanks are dropped: " 10.1
				// " is stored as "10.1".
				rater.setPkwiu(((String) pkwiuComboBox.getSelectedItem()).trim());
			} else {
				rater.setPkwiu(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * This is protected and reached only through TaxDelegate in this class. A null selection needs
	 * no check, since casting null yields null and setTax receives null.
	 */
	protected void taxChanged() {
		rater.setTax((ITax) taxComboBox.getSelectedItem());
		fireValueObjectChanged();
	}

	/**
	 * All tax handling goes through taxChanged, so overriding that method changes the reaction to
	 * a tax selection.
	 */
	private class TaxDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			taxChanged();
		}
	}

	private class UnitDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (unitComboBox.getSelectedItem() != null) {
				// The unit is stored exactly as selected, without trimming; a null selection
				// clears it.
				rater.setUnit((String) unitComboBox.getSelectedItem());
			} else {
				rater.setUnit(null);
			}
			fireValueObjectChanged();
		}
	}

}
