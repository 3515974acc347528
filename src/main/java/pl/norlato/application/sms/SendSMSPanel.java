/*
 * Builds the form for writing an SMS to a customer, with the same layout as the instructor form
 * but a customer chooser at the top of the center section. setCustomer selects the customer and
 * copies its phone1 into the number field. Picking someone in the chooser triggers
 * CustomerDelegate, which reloads that customer by id through the customer DAO and overwrites the
 * number. Callers read the trimmed number and the untrimmed message through getToNumber and
 * getMessage.
 */
package pl.norlato.application.sms;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.app.DescriptionPanel;
import com.cylera.swing2.app.InformationPanel;
import com.cylera.swing2.ext.GridBagPanel;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.dao.DAOManager;

public class SendSMSPanel extends PENPanel {
	
	private InformationPanel informationPanel = new InformationPanel();
	
	private GridBagPanel centerPanel = new GridBagPanel();
	private CustomerChooser customerChooser;

	private CafeLabel numberLabel;
	private CafeTextField numberTextField = new CafeTextField(50);
	
	private CafeLabel messageLabel;
	private DescriptionPanel messagePanel;
	
	/**
	 * Handles chooser changes; attached only at the very end of the constructor.
	 */
	private CustomerDelegate customerDelegate = new CustomerDelegate();
	
	public SendSMSPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		
		customerChooser = new CustomerChooser(getParentComponent(), getAppMain());
		
		numberLabel = new CafeLabel(getResourceLoader(), "sendSMS.panel.to.label", numberTextField);
		messageLabel = new CafeLabel(getResourceLoader(), "sendSMS.panel.message.label", messagePanel);
		
		MaxWidthGroup mwg = new MaxWidthGroup();
		mwg.add(numberLabel).add(messageLabel).add(customerChooser.getCodeChooser().getCodeLabel());
		
		messagePanel = new DescriptionPanel(getResourceLoader());
		
		// ypos is never changed, so all grid positions below are fixed values.
		int ypos = 0;
		centerPanel.addComponent(numberLabel, 1, ypos, 0.0, 0.0);
		centerPanel.addComponent(messageLabel, 2, ypos, 0.0, 0.0);

		// Insets are changed before each of the following adds: plain padding for the number
		// field, a negative left inset for the message panel, then 5,0,5,0, which is in place when
		// the customer chooser is added.
		centerPanel.getConstraints().insets = new Insets(5,0,5,5);
		centerPanel.addComponent(numberTextField, 1, ypos, 1, 0);
		centerPanel.getConstraints().insets = new Insets(5,-5,5,0);
		centerPanel.addComponent(messagePanel, 2, ypos, 1, 0, 2, 1);
		centerPanel.getConstraints().insets = new Insets(5,0,5,0);
		
		centerPanel.addComponent(customerChooser, 0, 0 , 1, 0, 2, 1);
		
		informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("sendSMS.panel.informationPanel.title")));
		centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("sendSMS.panel.centerPanel.title")));
		
		// Setting fill to BOTH before adding the two outer sections makes both the information box
		// and the center section fill their cells.
		getConstraints().fill = GridBagConstraints.BOTH;
		addComponent(informationPanel, 0, 0, 1, 0);
		addComponent(centerPanel, 1, 0, 1, 0);
		
		informationPanel.setText(getResourceLoader().getText("sendSMS.panel.information.text"));
		
		// The method body is empty, so this call has no effect here.
		updateComponent();
		
		// Registering last keeps construction-time changes to the chooser from reaching the
		// delegate.
		customerChooser.addValueObjectListener(customerDelegate);
	}
	
	/**
	 * The number is copied from the given customer right after the chooser is set. A later chooser
	 * event replaces it with phone1 of the customer reloaded from the DAO.
	 */
	public void setCustomer(ICustomer customer) {
		customerChooser.setCustomer(customer);
		setToNumber(customer.getPhone1());
	}
	
	/**
	 * Surrounding whitespace is trimmed off, so a number of only spaces is returned as an empty
	 * string.
	 */
	public String getToNumber() {
		return numberTextField.getText().trim();
	}
	
	public void setToNumber(String toNumber) {
		numberTextField.setText(toNumber);
	}
	
	
	
	public String getMessage() {
		return messagePanel.getText();
	}
	
	public void setMessage(String message) {
		messagePanel.setText(message);
	}
	
	public void updateComponent() {
	}
	
	private class CustomerDelegate implements ValueObjectListener {
		public void objectChanged(ValueObjectEvent e) {
			// A null selection leaves the number field untouched. Otherwise the customer is
			// reloaded by id through getCustomerDAO and its phone1 is written to the field. Any
			// exception on that path is printed, and the field keeps its previous text.
			ICustomer customer = customerChooser.getSelectedCustomer();
			System.out.println("Customer changed! : " + customer + " : " + (customer != null ? customer.getMail() : null));
			
			if(customer != null) {
			
				try {
					ICustomer c = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().getCustomerByID(customer.getId());
					numberTextField.setText(c.getPhone1());
				} catch (Exception e1) {
					
					e1.printStackTrace();
				}
				
			}
		}
	}

}
