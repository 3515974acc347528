/*
 * Lays out a mail form: an information text at the top, then a grid with a customer chooser above
 * the recipient and subject fields. Picking a customer in the chooser triggers CustomerDelegate.
 * It loads that customer again by id through the customer DAO and copies its mail address into the
 * recipient field, replacing whatever was typed. The dialog reads and prefills the two fields
 * through the getters and setters.
 */
package pl.norlato.application.gui.smtp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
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

public class SendMailPanel extends PENPanel {

    private InformationPanel informationPanel = new InformationPanel();

    private GridBagPanel centerPanel = new GridBagPanel();

    private CustomerChooser customerChooser;

    private CafeLabel toLabel;
    private CafeTextField toTextField = new CafeTextField(50);

    private CafeLabel subjectLabel;
    private CafeTextField subjectTextField = new CafeTextField();

    private CustomerDelegate customerDelegate = new CustomerDelegate();
    
    public SendMailPanel(Component parentComponent, AppMain anAppMain) throws Exception {
        super(parentComponent, anAppMain);

        customerChooser = new CustomerChooser(getParentComponent(), getAppMain());

        toLabel = new CafeLabel(getResourceLoader(), "sendMail.panel.to.label", toTextField);
        subjectLabel = new CafeLabel(getResourceLoader(), "sendMail.panel.subject.label", subjectTextField);

        // Gives the two labels and the chooser's code label one common width so the rows line up.
        new MaxWidthGroup().add(toLabel).add(subjectLabel).add(customerChooser.getCodeChooser().getCodeLabel());

        centerPanel.addComponent(toLabel, 1, 0, 0.0, 0.0);
        centerPanel.addComponent(subjectLabel, 2, 0, 0.0, 0.0);

        // Insets are set on the shared constraints and apply to every later addComponent call. The
        // labels added above keep the earlier insets, so the order of these blocks matters.
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 5);
        centerPanel.addComponent(toTextField, 1, 1, 1.0, 0.0);
        centerPanel.addComponent(subjectTextField, 2, 1, 1.0, 0.0, 2, 1);

        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 0);
        centerPanel.addComponent(customerChooser, 0, 0, 1.0, 0.0, 2, 1);

        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
                "sendMail.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("sendMail.panel.centerPanel.title")));

        getConstraints().fill = GridBagConstraints.BOTH;

        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 0.0);

        informationPanel.setText(getResourceLoader().getText("sendMail.panel.information.text"));

        updateComponent();
        
        customerChooser.addValueObjectListener(customerDelegate);
    }

    public String getToMail() {
        // Trimmed, so leading and trailing spaces are dropped, including those in a copied
        // customer address; the subject getter returns the text as typed.
        return toTextField.getText().trim();
    }

    public void setToMail(String toEmail) {
        toTextField.setText(toEmail);
    }

    public String getSubject() {
        return subjectTextField.getText();
    }

    public void setSubject(String subject) {
        subjectTextField.setText(subject);
    }

    public void setMessage(String htmlMessage){

    }

	public void updateComponent() {
		
	}
	
	private class CustomerDelegate implements ValueObjectListener {
		public void objectChanged(ValueObjectEvent e) {
			System.out.println("Customer changed! : " + customerChooser.getSelectedCustomer() +
							   " : " + (customerChooser.getSelectedCustomer() != null
									   ? customerChooser.getSelectedCustomer().getMail() : null));
			
			ICustomer customer = customerChooser.getSelectedCustomer();
			
			// With no customer selected, the recipient field is left as it is.
			if (customer != null) {
				try {
				// The selected customer is fetched again by id and its mail is taken from that
				// record. A failing lookup prints the stack trace and leaves the field unchanged.
				ICustomer allCustomer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().getCustomerByID(customer.getId());
				toTextField.setText(allCustomer.getMail());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}
	
}
