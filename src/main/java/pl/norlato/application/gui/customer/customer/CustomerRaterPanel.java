/*
 * Shows a customer's rater, bonus rater and price list in chooser panels and writes the user's
 * choices back into that customer. Which choosers exist is decided once in the constructor from
 * the Module flags, and a chooser that is left out stays null, so each later method checks for
 * null before using it. Each initFor* method sets the mode's information text, binds the customer
 * through setCustomer and then calls the base-class init. updateComponent loads the choosers from
 * the customer, and each delegate copies its chooser's value back into the customer and fires a
 * value-object change.
 */
package pl.norlato.application.gui.customer.customer;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.customer.IPriceListableCustomer;
import melrovel.pl.norlato.data.customer.IRaterableCustomer;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.priceList.comp.PriceListChooserPanel;
import pl.norlato.application.gui.rater.comp.RaterChooserPanel;

/**
 * The rater selection panel.
 */
public class CustomerRaterPanel extends PENFPanel {

	private InformationPanel informationPanel;
	private RaterChooserPanel raterChooserPanel;
	private RaterChooserPanel bonusRaterChooserPanel;
	private PriceListChooserPanel priceListChooserPanel;

	/**
	 * Each delegate is created only together with its chooser, so a delegate is null exactly when
	 * its chooser is null.
	 */
	private RaterDelegate raterDelegate;
	private BonusRaterDelegate bonusRaterDelegate;
	private PriceListDelegate priceListDelegate;

	/**
	 * Shared with the delegates, which write into it. It must be non-null whenever updateComponent
	 * runs with at least one chooser present.
	 */
	private IRaterableCustomer customer;

	public CustomerRaterPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		informationPanel = new InformationPanel();
		raterChooserPanel = null;
		bonusRaterChooserPanel = null;
		priceListChooserPanel = null;

		raterDelegate = null;
		bonusRaterDelegate = null;
		priceListDelegate = null;

		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"customerRater.panel.informationPanel.title")));
		// These constraints apply to every addComponent call that follows: the components fill
		// their cells, with a 5-pixel top inset.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1.0, 0.0);

		if (Module.isRaterable()) {
			raterChooserPanel = new RaterChooserPanel(getParentComponent(), getAppMain(), null, null);
			bonusRaterChooserPanel = new RaterChooserPanel(getParentComponent(), getAppMain(), null, null);
			raterDelegate = new RaterDelegate();
			bonusRaterDelegate = new BonusRaterDelegate();

			raterChooserPanel.setBorder(createTitledBorder(getResourceLoader().getText(
					"customerRater.panel.raterChooserPanel.title")));
			bonusRaterChooserPanel.setBorder(createTitledBorder(getResourceLoader().getText(
					"customerRater.panel.bonusRaterChooserPanel.title")));

			addComponent(raterChooserPanel, 1, 0, 1.0, 0.0);
			addComponent(bonusRaterChooserPanel, 2, 0, 1.0, 0.0);
		}

		if (Module.isPriceList()) {
			priceListChooserPanel = new PriceListChooserPanel(getParentComponent(), getAppMain(), null, null);
			priceListDelegate = new PriceListDelegate();

			priceListChooserPanel.setBorder(createTitledBorder(getResourceLoader().getText(
					"customerRater.panel.priceListChooserPanel.title")));

			addComponent(priceListChooserPanel, 3, 0, 1.0, 0.0);
		}

		// The empty label is the only component given a non-zero last weight, so it takes up the
		// extra height below the panels above it.
		addComponent(new JLabel(), 4, 0, 1.0, 1.0);
	}

	/**
	 * The text is set and the customer is bound before the base-class init runs. The other
	 * initFor* methods follow the same order with their own resource key.
	 */
	public void initForNew(IRaterableCustomer customer) {
		informationPanel.setText(getResourceLoader().getText("customerRater.panel.informationPanel.new.text"));
		setCustomer(customer);
		super.initForNew(customer);
	}

	public void initForEdit(IRaterableCustomer customer) {
		informationPanel.setText(getResourceLoader().getText("customerRater.panel.informationPanel.edit.text"));
		setCustomer(customer);
		super.initForEdit(customer);
	}

	public void initForPreview(IRaterableCustomer customer) {
		informationPanel.setText(getResourceLoader().getText("customerRater.panel.informationPanel.preview.text"));
		setCustomer(customer);
		super.initForPreview(customer);
	}

	public void initForFind(IRaterableCustomer customer) {
		informationPanel.setText(getResourceLoader().getText("customerRater.panel.informationPanel.find.text"));
		setCustomer(customer);
		super.initForFind(customer);
	}

	public IRaterableCustomer getCustomer() {
		return customer;
	}

	public void setCustomer(IRaterableCustomer customer) {
		this.customer = customer;
		updateComponent();
	}

	/**
	 * Passes the state on to whichever choosers exist, so a panel that is turned off cannot change
	 * the customer.
	 */
	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);
		if (raterChooserPanel != null)
			raterChooserPanel.setEnabled(isEnabled);
		if (bonusRaterChooserPanel != null)
			bonusRaterChooserPanel.setEnabled(isEnabled);
		if (priceListChooserPanel != null)
			priceListChooserPanel.setEnabled(isEnabled);
	}

	/**
	 * The listeners are detached before the values are loaded and attached again afterwards.
	 * Otherwise setRater or setPriceList could notify a delegate, which would write the same value
	 * back and fire a spurious change.
	 */
	public void updateComponent() {
		if (raterChooserPanel != null)
			raterChooserPanel.removeValueObjectListener(raterDelegate);
		if (bonusRaterChooserPanel != null)
			bonusRaterChooserPanel.removeValueObjectListener(bonusRaterDelegate);
		if (priceListChooserPanel != null)
			priceListChooserPanel.removeValueObjectListener(priceListDelegate);

		if (raterChooserPanel != null)
			raterChooserPanel.setRater(customer.getRater());
		if (bonusRaterChooserPanel != null)
			bonusRaterChooserPanel.setRater(customer.getBonusRater());
		if (priceListChooserPanel != null)
			priceListChooserPanel.setPriceList( ( (IPriceListableCustomer) customer).getPriceList());

		if (raterChooserPanel != null)
			raterChooserPanel.addValueObjectListener(raterDelegate);
		if (bonusRaterChooserPanel != null)
			bonusRaterChooserPanel.addValueObjectListener(bonusRaterDelegate);
		if (priceListChooserPanel != null)
			priceListChooserPanel.addValueObjectListener(priceListDelegate);
	}

	/**
	 * Runs when the rater chooser reports a change. It stores the new rater on the customer and
	 * tells this panel's listeners. The bonus-rater and price-list delegates below do the same for
	 * their own choosers.
	 */
	private class RaterDelegate implements ValueObjectListener {
		public void objectChanged(ValueObjectEvent e) {
			customer.setRater(raterChooserPanel.getRater());
			fireValueObjectChanged();
		}
	}
	private class BonusRaterDelegate implements ValueObjectListener {
		public void objectChanged(ValueObjectEvent e) {
			customer.setBonusRater(bonusRaterChooserPanel.getRater());
			fireValueObjectChanged();
		}
	}
	private class PriceListDelegate implements ValueObjectListener {
		public void objectChanged(ValueObjectEvent e) {
			( (IPriceListableCustomer) customer).setPriceList(priceListChooserPanel.getPriceList());
			fireValueObjectChanged();
		}
	}

}
