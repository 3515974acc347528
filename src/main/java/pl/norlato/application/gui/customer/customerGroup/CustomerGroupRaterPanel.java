/*
 * Edits the two raters of a raterable customer group, the normal rater and the bonus rater, each
 * through its own RaterChooserPanel. updateComponent pushes the group's raters into the choosers.
 * Each chooser has a delegate that writes the chosen rater straight back into the held group and
 * then fires a value object change. Each init method sets the mode text of the information panel,
 * sets the group, and only then calls the superclass init with the same object.
 */
package pl.norlato.application.gui.customer.customerGroup;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import melrovel.pl.norlato.data.customer.IRaterableCustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.rater.comp.RaterChooserPanel;

/**
 * Main panel for customer group rater
 *
 */
public class CustomerGroupRaterPanel extends PENPanel {
	/**
	 * information panel
	 */
	private InformationPanel informationPanel = new InformationPanel();

	/**
	 * rater chooser panel
	 */
	private RaterChooserPanel raterChooserPanel;

	/**
	 * bonus rater chooser panel
	 */
	private RaterChooserPanel bonusRaterChooserPanel;

	/**
	 * rater listener
	 */
	private RaterDelegate raterDelegate = new RaterDelegate();

	/**
	 * bonus rater delegate
	 */
	private BonusRaterDelegate bonusRaterDelegate = new BonusRaterDelegate();

	/**
	 * edited customerGroup
	 */
	private IRaterableCustomerGroup customerGroup;

	/**
	 * Constructor
	 * @param parentComponent parent component
	 * @param appMain app main
	 * @throws Exception 
	 */
	public CustomerGroupRaterPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		// Both choosers are built with the same arguments; they differ only in their border title
		// and in which rater of the group their delegate writes.
		this.raterChooserPanel = new RaterChooserPanel(getParentComponent(), getAppMain(), null, null);
		this.bonusRaterChooserPanel = new RaterChooserPanel(getParentComponent(), getAppMain(), null, null);

		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerGroupRater.panel.informationPanel.title")));
		raterChooserPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerGroupRater.panel.raterChooserPanel.title")));
		bonusRaterChooserPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerGroupRater.panel.bonusRaterChooserPanel.title")));

		// The three parts sit in rows 0 to 2 of column 0, fill their cells and have a 5-pixel top
		// inset; none of the rows has vertical weight.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		addComponent(raterChooserPanel, 1, 0, 1.0, 0.0);
		addComponent(bonusRaterChooserPanel, 2, 0, 1.0, 0.0);
	}

	/**
	 * initializes panel for new customer group
	 */
	public void initForNew(IRaterableCustomerGroup customerGroup) {
		informationPanel.setText(getResourceLoader().getText("customerGroupRater.panel.informationPanel.new.text"));
		// The group is set before the superclass init, so the choosers already show its raters by
		// the time the base class handles the object.
		setCustomerGroup(customerGroup);
		super.initForNew(customerGroup);
	}

	/**
	 * initializes panel for edit
	 */
	public void initForEdit(IRaterableCustomerGroup customerGroup) {
		informationPanel.setText(getResourceLoader().getText("customerGroupRater.panel.informationPanel.edit.text"));
		setCustomerGroup(customerGroup);
		super.initForEdit(customerGroup);
	}

	/**
	 * initializes panel for preview
	 */
	public void initForPreview(IRaterableCustomerGroup customerGroup) {
		informationPanel.setText(getResourceLoader().getText("customerGroupRater.panel.informationPanel.preview.text"));
		setCustomerGroup(customerGroup);
		super.initForPreview(customerGroup);
	}

	/**
	 * @return Returns the customerGroup.
	 */
	public IRaterableCustomerGroup getCustomerGroup() {
		return customerGroup;
	}
	/**
	 * @param customerGroup The customerGroup to set.
	 */
	public void setCustomerGroup(IRaterableCustomerGroup customerGroup) {
		// The group must not be null, because updateComponent reads both of its raters right away.
		this.customerGroup = customerGroup;
		updateComponent();
	}

	/**
	 * @param enabled
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The enabled flag is passed on to both choosers as well, so switching the panel also
		// switches whether raters can be chosen.
		raterChooserPanel.setEnabled(enabled);
		bonusRaterChooserPanel.setEnabled(enabled);
	}

	/**
	 * updates component from object data
	 */
	public void updateComponent() {
		// Both delegates are detached while the choosers are filled, so any event that setRater
		// raises does not write back into the group or fire a change; loading therefore does not
		// count as an edit. They are attached again afterwards so that user choices reach the
		// group.
		raterChooserPanel.removeValueObjectListener(raterDelegate);
		bonusRaterChooserPanel.removeValueObjectListener(bonusRaterDelegate);

		raterChooserPanel.setRater(customerGroup.getRater());
		bonusRaterChooserPanel.setRater(customerGroup.getBonusRater());

		raterChooserPanel.addValueObjectListener(raterDelegate);
		bonusRaterChooserPanel.addValueObjectListener(bonusRaterDelegate);
	}

	/**
	 * Listener for rater panel
	 *
	 */
	private class RaterDelegate implements ValueObjectListener {
		/**
		 * fires valueObjectChanged method
		 * @param e event
		 */
		public void objectChanged(ValueObjectEvent e) {
			// Copies the rater now in the chooser into the group, then tells the panel's listeners
			// that the edited object changed.
			customerGroup.setRater(raterChooserPanel.getRater());
			fireValueObjectChanged();
		}
	}

	/**
	 * Listener for bonus rater panel
	 *
	 */
	private class BonusRaterDelegate implements ValueObjectListener {
		/**
		 * fires valueObjectChanged method
		 * @param e event
		 */
		public void objectChanged(ValueObjectEvent e) {
			// Works like the rater delegate but sets only the bonus rater, so the two raters
			// change independently.
			customerGroup.setBonusRater(bonusRaterChooserPanel.getRater());
			fireValueObjectChanged();
		}
	}
}
