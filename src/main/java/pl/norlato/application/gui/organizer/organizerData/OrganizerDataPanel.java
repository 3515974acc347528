/*
 * Binds one IOrganizerData to a form made of three stacked titled sections: an information text,
 * the field grid, and a description area. The dialog's initFor* calls set the information text,
 * bind the object through setOrganizerData, and then run the PENFPanel base initialisation.
 * updateComponent pushes the object's values into the widgets while every delegate is detached.
 * Each delegate then writes one widget's value back into the same shared organizerData and calls
 * fireValueObjectChanged.
 */
package pl.norlato.application.gui.organizer.organizerData;

import com.cylera.common.date.TM;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JDateTimeChooser;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing.util.StringUtil;
import com.cylera.swing2.app.DescriptionPanel;
import com.cylera.swing2.event.JSCommonAdapter;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.organizer.IOrganizerData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.dao.DAOManager;

public class OrganizerDataPanel extends PENFPanel {

	private InformationPanel informationPanel = new InformationPanel();
	
	private GridBagPanel centerPanel = new GridBagPanel();
	
	private CafeLabel titleLabel;
	private AppAutoCompletionComboBox titleComboBox;
	
	private CafeLabel codeLabel;
	private CafeTextField codeTextField = new CafeTextField(15);
	
	private CafeLabel beginDateLabel;
	private JDateTimeChooser beginDateTimeChooser = new JDateTimeChooser();
		
	private CafeCheckBox endDateCheckBox;
	private JDateTimeChooser endDateTimeChooser = new JDateTimeChooser();
		
	private CafeLabel statusLabel;
	private OrganizerStatusComboBox statusComboBox;
	
	private CafeCheckBox alarmCheckBox;
	private JDateTimeChooser alarmDateTimeChooser = new JDateTimeChooser();
	
	private CafeCheckBox activeCheckBox;

	private CafeLabel userLabel;
	private JDetailLabel userDetailLabel = new JDetailLabel();

	private CafeLabel customerLabel;
	private CustomerChooser customerChooser;

	private DescriptionPanel descriptionPanel;

	/**
	 * One delegate per field. updateComponent detaches and reattaches each of them around every
	 * refresh.
	 */
	private TitleDelegate titleDelegate = new TitleDelegate();
	private CodeDelegate codeDelegate = new CodeDelegate();
    private BeginDateDelegate beginDateDelegate = new BeginDateDelegate();
	private EndDateDelegate endDateDelegate = new EndDateDelegate();
	private AlarmDateDelegate alarmDateDelegate = new AlarmDateDelegate();
	private StatusDelegate statusDelegate = new StatusDelegate();
	private ActiveDelegate activeDelegate = new ActiveDelegate();
	private CustomerDelegate customerDelegate = new CustomerDelegate();
	private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();


	/**
	 * The object being edited. Delegates change it in place; they don't work on a copy.
	 */
	private IOrganizerData organizerData;
	
	public OrganizerDataPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		
		// The title suggestions come from the auto-data entry "OrganizerData.title" and are loaded
		// in sorted order. A DAO failure here is thrown out of the constructor.
		titleComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("OrganizerData.title").toSortedArray(), false);
		// The chooser is given the panel's parent component, not the panel itself.
		customerChooser = new CustomerChooser(getParentComponent(), getAppMain());
		statusComboBox = new OrganizerStatusComboBox(getAppMain());
		
		titleLabel = new CafeLabel(getResourceLoader(), "organizerData.panel.title.label", titleComboBox, true);
		codeLabel = new CafeLabel(getResourceLoader(), "organizerData.panel.code.label", codeTextField);
		
		beginDateLabel = new CafeLabel(getResourceLoader(), "organizerData.panel.beginDate.label", beginDateTimeChooser);

		
		userLabel = new CafeLabel(getResourceLoader(), "organizerData.panel.user.label", userDetailLabel);
		customerLabel = new CafeLabel(getResourceLoader(), "organizerData.panel.customer.label", customerChooser);
		statusLabel = new CafeLabel(getResourceLoader(), "organizerData.panel.status.label", statusComboBox);	

		endDateCheckBox = new CafeCheckBox(getResourceLoader(), "organizerData.panel.endDate.checkBox");
		alarmCheckBox = new CafeCheckBox(getResourceLoader(), "organizerData.panel.alarm.checkBox");
		activeCheckBox = new CafeCheckBox(getResourceLoader(), "organizerData.panel.active.checkBox");
		
		centerPanel.addComponent(titleLabel, 1, 0, 0, 0);
		centerPanel.addComponent(titleComboBox, 1, 1, 1, 0, 2, 1);
		
		centerPanel.addComponent(beginDateLabel, 3, 0, 0, 0);
		centerPanel.addComponent(beginDateTimeChooser, 3, 1, 0, 0);

		centerPanel.addComponent(endDateCheckBox, 4, 1, 0, 0);
		centerPanel.addComponent(endDateTimeChooser, 4, 2, 0, 0);
		
		centerPanel.addComponent(statusLabel, 5, 0, 0, 0);
		centerPanel.addComponent(statusComboBox, 5, 1, 0, 0);
		
		centerPanel.addComponent(alarmCheckBox, 6, 1, 0, 0);
		centerPanel.addComponent(alarmDateTimeChooser, 6, 2, 0, 0);
		
		centerPanel.addComponent(userLabel, 7, 0, 0, 0);
		centerPanel.addComponent(userDetailLabel, 7, 1, 0, 0);
		
		centerPanel.addComponent(customerChooser, 8, 0, 0, 0, 3, 1);
			
		descriptionPanel = new DescriptionPanel(getResourceLoader());
		descriptionPanel.setPreferredSize(new Dimension(600, 200));
		
		new MaxWidthGroup().add(titleLabel).add(codeLabel).add(beginDateLabel).add(statusLabel).add(userLabel).add(customerChooser.getCodeChooser().getCodeLabel());
		
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("organizerData.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("organizerData.panel.centerPanel.title")));
		descriptionPanel.setBorder(createTitledBorder(getResourceLoader().getText("organizerData.panel.descriptionPanel.title")));	
		
		// These constraint fields are set before the three addComponent calls below, so they apply
		// to the outer sections.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);		
			
		addComponent(informationPanel, 0, 0, 1, 0);
		addComponent(centerPanel, 1, 0, 1, 0);
		addComponent(descriptionPanel, 2, 0, 1, 1);
	}

	public void initForNew(Object valueObject) {
		informationPanel.setText(getResourceLoader().getText("organizerData.panel.informationPanel.new.text"));
		setOrganizerData((IOrganizerData)valueObject);
		super.initForNew(valueObject);
	}

	public void initForEdit(Object valueObject) {
		informationPanel.setText(getResourceLoader().getText("organizerData.panel.informationPanel.edit.text"));
		setOrganizerData((IOrganizerData)valueObject);
		super.initForEdit(valueObject);
	}

	public void initForPreview(Object valueObject) {
		informationPanel.setText(getResourceLoader().getText("organizerData.panel.informationPanel.preview.text"));
		setOrganizerData((IOrganizerData)valueObject);
		super.initForPreview(valueObject);
	}

	public void initForFind(Object valueObject) {
		informationPanel.setText(getResourceLoader().getText("organizerData.panel.informationPanel.find.text"));
		setOrganizerData((IOrganizerData)valueObject);
		super.initForFind(valueObject);
		// The active check box is hidden only in find mode, and only after the base initialisation
		// has run.
		activeCheckBox.setVisible(false);
	}

	public IOrganizerData getOrganizerData() {
		return organizerData;
	}

	/**
	 * The object must not be null, because updateComponent dereferences it at once. Every initFor*
	 * method binds its value object through here.
	 */
	public void setOrganizerData(IOrganizerData organizerData) {
		this.organizerData = organizerData;
		updateComponent();
	}


	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		titleComboBox.setEnabled(enabled);
		codeTextField.setEnabled(enabled);
		beginDateTimeChooser.setEnabled(enabled);
		endDateCheckBox.setEnabled(enabled);
		endDateTimeChooser.setEnabled(enabled);
		statusComboBox.setEnabled(enabled);
		alarmCheckBox.setEnabled(enabled);
		alarmDateTimeChooser.setEnabled(enabled);
		userDetailLabel.setEnabled(enabled);
		customerChooser.setEnabled(enabled);
		activeCheckBox.setEnabled(enabled);
		descriptionPanel.setEnabled(enabled);
	}

	/**
	 * Refreshes every widget from organizerData. Listeners are removed first because
	 * setSelectedItem, setDate and setSelected fire events. For example, with endDate null and the
	 * end check box still ticked from the previous object, setting the placeholder date would make
	 * EndDateDelegate store that date as the end date and report a change. Removing before adding
	 * also keeps each Swing listener registered only once across repeated calls.
	 */
	public void updateComponent() {
		titleComboBox.removeItemListener(titleDelegate);
		codeTextField.getDocument().removeDocumentListener(codeDelegate);
		beginDateTimeChooser.removePropertyChangeListener("date", beginDateDelegate);
		endDateTimeChooser.removePropertyChangeListener("date", endDateDelegate);
		endDateCheckBox.removeItemListener(endDateDelegate);
		alarmDateTimeChooser.removePropertyChangeListener("date", alarmDateDelegate);
		statusComboBox.removeItemListener(statusDelegate);
		alarmCheckBox.removeItemListener(alarmDateDelegate);
		activeCheckBox.removeItemListener(activeDelegate);
		customerChooser.removeValueObjectListener(customerDelegate);
		descriptionPanel.removeDocumentListener(descriptionDelegate);

		// The title is passed as it stands; TitleDelegate trims it only on later user changes.
		titleComboBox.setSelectedItem(organizerData.getTitle());
		beginDateTimeChooser.setDate(organizerData.getBeginDate());

		if(organizerData.getEndDate() != null){
			endDateTimeChooser.setDate(organizerData.getEndDate());
			endDateCheckBox.setSelected(true);
			endDateTimeChooser.setEnabled(true);
		}else{
			// With no end date, the chooser gets a date from TM only as a placeholder. While the
			// box stays clear, EndDateDelegate stores null instead of this date.
			endDateTimeChooser.setDate(TM.sI().fastNewDate());
			endDateCheckBox.setSelected(false);
			endDateTimeChooser.setEnabled(false);
		}
		
		// getAlarmData must not return null; only the nested alarm date may be null.
		if(organizerData.getAlarmData().getAlarmDate() != null){
			alarmDateTimeChooser.setDate(organizerData.getAlarmData().getAlarmDate());
			alarmCheckBox.setSelected(true);
			alarmDateTimeChooser.setEnabled(true);
		}else{
			alarmDateTimeChooser.setDate(TM.sI().fastNewDate());
			alarmCheckBox.setSelected(false);
			alarmDateTimeChooser.setEnabled(false);
		}
		
		
		statusComboBox.getOrganizerStatusComboBoxModel().setStatus(organizerData.getStatus());

		// The user is only displayed, with "-" when there is none; no delegate writes it back.
		if (organizerData.getUser() != null) {
			userDetailLabel.setText(organizerData.getUser().getName());
		}
		else {
			userDetailLabel.setText("-");
		}
		
		// Only the first customer is shown; the chooser is cleared when the object has none.
		if (organizerData.getCustomerCount() > 0) {
			 customerChooser.setCustomer(organizerData.getCustomerAt(0));
		}
		else {
			 customerChooser.setCustomer(null);
		}
		
		descriptionPanel.setText(organizerData.getDescription());
		
		// Listeners are reattached only after every widget holds the new values, so the refresh
		// itself writes nothing back and fires no change.
		titleComboBox.addItemListener(titleDelegate);
		codeTextField.getDocument().addDocumentListener(codeDelegate);
		beginDateTimeChooser.addPropertyChangeListener("date", beginDateDelegate);
		endDateTimeChooser.addPropertyChangeListener("date", endDateDelegate);
		endDateCheckBox.addItemListener(endDateDelegate);
		alarmDateTimeChooser.addPropertyChangeListener("date", alarmDateDelegate);
		statusComboBox.addItemListener(statusDelegate);
		alarmCheckBox.addItemListener(alarmDateDelegate);
		activeCheckBox.addItemListener(activeDelegate);
		customerChooser.addValueObjectListener(customerDelegate);
		descriptionPanel.addDocumentListener(descriptionDelegate);
	}
	
	/**
	 * The selected item is cast to String and trimmed; a null selection clears the title.
	 * JComboBox fires both a deselect and a select item event for one change, so this runs twice,
	 * and the last call leaves the new title.
	 */
	private class TitleDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (titleComboBox.getSelectedItem() != null) {
				organizerData.setTitle(((String)titleComboBox.getSelectedItem()).trim());
			}
			else {
				organizerData.setTitle(null);
			}
			fireValueObjectChanged();
		}

	}
	
	private class CodeDelegate extends AbstractDocumentListener {

		public void changed(DocumentEvent e) {
			if (!StringUtil.isEmpty(codeTextField.getText().trim())) {
				
			}
			fireValueObjectChanged();
		}

	}

	/**
	 * Registered only for the chooser's "date" property. propertyChange passes null because
	 * valueChanged ignores its argument.
	 */
	private class BeginDateDelegate extends JSCommonAdapter implements PropertyChangeListener  {

		public void valueChanged(Object event) {
			organizerData.setBeginDate(beginDateTimeChooser.getDate());
			fireValueObjectChanged();
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			valueChanged(null);
		}
		

	}

	/**
	 * One instance serves both the end check box and the end chooser. Either event re-derives the
	 * chooser's enabled state and the end date from the check box. For example, ticking the box
	 * stores the date the chooser currently shows, and clearing it stores null.
	 */
	private class EndDateDelegate extends JSCommonAdapter implements PropertyChangeListener {

		public void valueChanged(Object event) {
			endDateTimeChooser.setEnabled(endDateCheckBox.isSelected());
			organizerData.setEndDate(endDateCheckBox.isSelected() ? endDateTimeChooser.getDate() : null);
			fireValueObjectChanged();
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			this.valueChanged(null);
		}

	}
	
	/**
	 * Same scheme as EndDateDelegate, but it writes into the nested alarm data instead of the
	 * entry itself.
	 */
	private class AlarmDateDelegate extends JSCommonAdapter implements PropertyChangeListener {
		
		public void valueChanged(Object event) {
			alarmDateTimeChooser.setEnabled(alarmCheckBox.isSelected());
			organizerData.getAlarmData().setAlarmDate(alarmCheckBox.isSelected() ? alarmDateTimeChooser.getDate() : null);
			fireValueObjectChanged();
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			this.valueChanged(null);
		}
	
	}
	
	private class StatusDelegate extends JSCommonAdapter {

		/**
		 * The selected index is mapped back to a status value through the combo's own model.
		 */
		public void valueChanged(Object event) {
			organizerData.setStatus(statusComboBox.getOrganizerStatusComboBoxModel().getStatus(statusComboBox.getSelectedIndex()));
			fireValueObjectChanged();
		}
	}
	
	private class ActiveDelegate implements ItemListener {

		/**
		 * Reports each toggle as a change; organizerData itself is not touched here.
		 */
		public void itemStateChanged(ItemEvent e) {
			fireValueObjectChanged();
		}

	}

	private class CustomerDelegate extends JSCommonAdapter implements ValueObjectListener {

		/**
		 * The chooser's customer is reloaded by id through the customer DAO. If the lookup fails,
		 * the error is printed and shown, and the chooser's own customer object is kept. The entry
		 * then holds at most one customer: clearing the chooser removes all customers and adds
		 * none, which leaves a count of 0.
		 */
		public void valueChanged(Object event) {
			ICustomer customer = customerChooser.getSelectedCustomer();
			if (customer != null) {
				try {
					customer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().getCustomerByID(customer.getId());
				}
				catch (Exception exc) {
					exc.printStackTrace();
					getAppMain().showException(null, exc);
				}
			}
			organizerData.removeAllCustomers();
			if (customer != null) {
				organizerData.addCustomer(customer);
			}
			fireValueObjectChanged();
		}

		public void objectChanged(ValueObjectEvent e) {
			valueChanged(null);
		}

	}

	private class DescriptionDelegate extends AbstractDocumentListener {

		public void changed(DocumentEvent e) {
			// Stores the trimmed text and fires a change on every document event of the
			// description.
			organizerData.setDescription(descriptionPanel.getText().trim());
			fireValueObjectChanged();
		}

	}

}
