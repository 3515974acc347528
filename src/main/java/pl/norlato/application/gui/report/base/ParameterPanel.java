/*
 * Builds the shared report-filter form: an information text, a date panel, a customer chooser and
 * a user chooser, stacked in a grid. setReportFilterData loads a filter into these widgets, shows
 * only the sections it enables and keeps it. getReportFilterData later writes the widgets' values
 * back into that filter, or into a new DefaultReportFilterData when none was set. The date panel
 * works through its own reportFilterDateData field, which both methods point at the filter.
 */
package pl.norlato.application.gui.report.base;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.InformationPanel;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.gui.customer.comp.CustomerCheckBoxChooser;
import pl.norlato.application.gui.user.comp.UserCheckBoxChooser;
import pl.norlato.dao.report.DefaultReportFilterData;
import pl.norlato.dao.report.IReportFilterData;

public class ParameterPanel extends BaseGridBagPanel {
	protected InformationPanel informationPanel = new InformationPanel();
	protected CustomerCheckBoxChooser customerCheckBoxChooser;
	protected UserCheckBoxChooser userCheckBoxChooser;
	protected DateParameterPanel dateParameterPanel;
	/**
	 * The filter last passed to setReportFilterData. While it is null, each getReportFilterData
	 * call builds a fresh object.
	 */
	protected IReportFilterData reportFilterData;
	/**
	 * Shared with subclasses so the code label of any chooser they add lines up in width with the
	 * customer and user labels.
	 */
	protected MaxWidthGroup maxWidthGroup;

	public ParameterPanel(Component parentComponent, AppMain appMain) throws Exception {
		this(parentComponent, appMain, true);
	}

	public ParameterPanel(Component parentComponent, AppMain appMain, boolean allowChangeDate) throws Exception {
		super(parentComponent, appMain);
		this.informationPanel
				.setText(getResourceLoader().getText("parameter.panel.infoText"));
		this.customerCheckBoxChooser = new CustomerCheckBoxChooser(getParentComponent(), getAppMain(), null);
		this.userCheckBoxChooser = new UserCheckBoxChooser(getParentComponent(), getAppMain(), null);
		this.dateParameterPanel = new DateParameterPanel(getParentComponent(), getAppMain(), allowChangeDate);
		this.maxWidthGroup = new MaxWidthGroup().add(
				this.customerCheckBoxChooser.getCustomerChooser().getCodeChooser().getCodeLabel()).add(
				this.userCheckBoxChooser.getUserChooser().getUserLabel());

		this.informationPanel
				.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("parameter.panel.informationPanel.title")));
		this.customerCheckBoxChooser
				.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("parameter.panel.customerPanel.title")));
		this.userCheckBoxChooser.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("parameter.panel.userPanel.title")));
		this.dateParameterPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("parameter.panel.datePanel.title")));

		getConstraints().fill = GridBagConstraints.BOTH;
		addComponent(this.informationPanel, 0, 1, 1.0, 0.0);

		// The 5-pixel gap applies only to the three sections below. Insets go back to zero
		// afterwards, so subclasses must set them again before adding their own chooser.
		getConstraints().insets = new Insets(5, 5, 0, 5);
		// Positions step by ten, which leaves 25 free for a subclass chooser between customers and
		// users.
		addComponent(this.dateParameterPanel, 10, 1, 1.0, 0.0);
		addComponent(this.customerCheckBoxChooser, 20, 1, 1.0, 0.0);
		addComponent(this.userCheckBoxChooser, 30, 1, 1.0, 0.0);
		getConstraints().insets = new Insets(0, 0, 0, 0);

		// An empty label with all the vertical weight takes up spare height, so the sections stay
		// packed at the top.
		addComponent(new JLabel(), 90, 1, 1.0, 1.0);
	}

	public IReportFilterData getReportFilterData() {
		// The held filter is updated in place, so the caller of setReportFilterData sees these
		// values in its own object.
		if (this.reportFilterData != null) {
			this.reportFilterData.setCustomer(this.customerCheckBoxChooser.getCustomer());
			this.reportFilterData.setCustomerGroup(this.customerCheckBoxChooser.getCustomerGroup());
			this.reportFilterData.setUser(this.userCheckBoxChooser.getUser());
			this.reportFilterData.setRole(this.userCheckBoxChooser.getRole());
			// The returned value is ignored. The call lets the date panel write its dates into the
			// filter it holds, which setReportFilterData pointed at this same object.
			this.dateParameterPanel.getReportFilterDateData();
			return this.reportFilterData;
		} else {
			IReportFilterData reportFilterData = new DefaultReportFilterData();
			reportFilterData.setCustomer(this.customerCheckBoxChooser.getCustomer());
			reportFilterData.setCustomerGroup(this.customerCheckBoxChooser.getCustomerGroup());
			reportFilterData.setUser(this.userCheckBoxChooser.getUser());
			reportFilterData.setRole(this.userCheckBoxChooser.getRole());
			this.dateParameterPanel.reportFilterDateData = reportFilterData;
			// With no held filter, the new object must first be handed to the date panel, or the
			// dates would be read into some other object. It is handed over without being shown,
			// so the range the user chose is read and not the new object's defaults.
			this.dateParameterPanel.getReportFilterDateData();
			return reportFilterData;
		}
	}

	public void setReportFilterData(IReportFilterData reportFilterData) {
		// The argument is read at once, so it must not be null. Hidden sections keep the values
		// loaded here, and getReportFilterData still copies them back.
		this.reportFilterData = reportFilterData;
		this.customerCheckBoxChooser.setCustomerAndCustomerGroup(reportFilterData.getCustomer(),
				reportFilterData.getCustomerGroup());
		this.userCheckBoxChooser.setUserAndRole(reportFilterData.getUser(), reportFilterData.getRole());
		this.dateParameterPanel.setReportFilterDateData(reportFilterData);
		this.dateParameterPanel.setVisible(reportFilterData.isDateEnabled());
		this.customerCheckBoxChooser.setVisible(reportFilterData.isCustomerEnabled());
		this.userCheckBoxChooser.setVisible(reportFilterData.isUserEnabled());
	}

}
