/*
 * Extends the parameter panel with a service chooser, placed between the customer and user
 * sections and aligned with their code labels. Both filter methods expect
 * IReportFilterServiceData. Reading adds service and service group to the common fields, and
 * loading sets the service chooser after the base sections and shows it only when the filter
 * enables services.
 */
package pl.norlato.application.gui.report.base;

import com.cylera.swing.BorderFactorySolu;

import java.awt.Component;
import java.awt.Insets;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.service.comp.ServiceCheckBoxChooser;
import pl.norlato.dao.report.DefaultReportFilterServiceData;
import pl.norlato.dao.report.IReportFilterData;
import pl.norlato.dao.report.IReportFilterServiceData;

public class ServiceParameterReportPanel extends ParameterPanel {
	private ServiceCheckBoxChooser serviceCheckBoxChooser;

	public ServiceParameterReportPanel(Component parentComponent, AppMain appMain) throws Exception {
		this(parentComponent, appMain, true);
	}

	public ServiceParameterReportPanel(Component parentComponent, AppMain appMain, boolean allowChangeDate)
			throws Exception {
		super(parentComponent, appMain, allowChangeDate);
		this.serviceCheckBoxChooser = new ServiceCheckBoxChooser(getParentComponent(), getAppMain(), null);
		// The shared group gives this code label the same width as the others.
		this.maxWidthGroup.add(this.serviceCheckBoxChooser.getServiceChooser().getCodeChooser().getCodeLabel());

		this.serviceCheckBoxChooser
				.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("parameter.panel.servicePanel.title")));
		// The base constructor left the insets at zero, so the 5-pixel gap is set again here.
		getConstraints().insets = new Insets(5, 5, 0, 5);
		addComponent(this.serviceCheckBoxChooser, 25, 1, 1.0, 0.0);
	}

	public IReportFilterServiceData getReportFilterServiceData() {
		// Both branches of getReportFilterData return an object already cast to
		// IReportFilterServiceData, so this cast holds.
		return (IReportFilterServiceData) getReportFilterData();
	}

	@Override
	public IReportFilterData getReportFilterData() {
		if (this.reportFilterData != null) {
			IReportFilterServiceData reportFilterServiceData = (IReportFilterServiceData) this.reportFilterData;
			reportFilterServiceData.setService(this.serviceCheckBoxChooser.getService());
			reportFilterServiceData.setServiceGroup(this.serviceCheckBoxChooser.getServiceGroup());
			// Super fills customer, user and dates into this same held object and returns it.
			return super.getReportFilterData();
		} else {
			// The base else branch would build a plain DefaultReportFilterData without service
			// fields. Its steps are therefore repeated here on a service-capable object instead of
			// calling super.
			IReportFilterData reportFilterData = new DefaultReportFilterServiceData(true);
			IReportFilterServiceData reportFilterServiceData = (IReportFilterServiceData) reportFilterData;
			reportFilterServiceData.setService(this.serviceCheckBoxChooser.getService());
			reportFilterServiceData.setServiceGroup(this.serviceCheckBoxChooser.getServiceGroup());
			reportFilterServiceData.setCustomer(this.customerCheckBoxChooser.getCustomer());
			reportFilterServiceData.setCustomerGroup(this.customerCheckBoxChooser.getCustomerGroup());
			reportFilterServiceData.setUser(this.userCheckBoxChooser.getUser());
			reportFilterServiceData.setRole(this.userCheckBoxChooser.getRole());

			// The date panel is pointed at the new object before it reads, as in the base class.
			this.dateParameterPanel.reportFilterDateData = reportFilterServiceData;
			this.dateParameterPanel.getReportFilterDateData();
			return reportFilterData;
		}
	}

	@Override
	public void setReportFilterData(IReportFilterData reportFilterData) {
		// The base sections are applied first. A filter that is not IReportFilterServiceData then
		// fails the cast after they are already set.
		super.setReportFilterData(reportFilterData);
		IReportFilterServiceData reportFilterServiceData = (IReportFilterServiceData) reportFilterData;
		this.serviceCheckBoxChooser.setServiceAndServiceGroup(reportFilterServiceData.getService(),
				reportFilterServiceData.getServiceGroup());
		this.serviceCheckBoxChooser.setVisible(reportFilterServiceData.isServiceEnabled());
	}

}
