package pl.norlato.application.gui.report.base;

import com.cylera.swing.BorderFactorySolu;

import java.awt.Component;
import java.awt.Insets;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.instructor.comp.InstructorCheckBoxChooser;
import pl.norlato.dao.report.IReportFilterData;
import pl.norlato.dao.report.school.IReportFilterInstructorData;
import pl.norlato.dao.report.school.ReportFilterInstructorData;

/**
 * Parameter dialog for the school reports: the standard filters plus an instructor chooser.
 */
public class InstructorParameterReportDialog extends ParameterReportDialog {

	public InstructorParameterReportDialog(AppMain appMain, AbstractReportTablePanel reportTablePanel) throws Exception {
		super(appMain, reportTablePanel);
	}

	@Override
	protected ParameterPanel createParameterPanel() throws Exception {
		return new InstructorParameterReportPanel(this, getAppMain(), allowChangeDate);
	}

	/**
	 * Parameter panel with an instructor chooser placed between the customer and user rows.
	 */
	public static class InstructorParameterReportPanel extends ParameterPanel {
		private InstructorCheckBoxChooser instructorCheckBoxChooser;

		public InstructorParameterReportPanel(Component parentComponent, AppMain appMain, boolean allowChangeDate) throws Exception {
			super(parentComponent, appMain, allowChangeDate);
			this.instructorCheckBoxChooser = new InstructorCheckBoxChooser(getParentComponent(), getAppMain(), null);
			this.maxWidthGroup.add(this.instructorCheckBoxChooser.getInstructorChooser().getCodeChooser().getCodeLabel());
			this.instructorCheckBoxChooser
					.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("parameter.panel.instructorPanel.title")));
			getConstraints().insets = new Insets(5, 5, 0, 5);
			addComponent(this.instructorCheckBoxChooser, 25, 1, 1.0, 0.0);
		}

		@Override
		public IReportFilterData getReportFilterData() {
			if (this.reportFilterData != null) {
				IReportFilterInstructorData reportFilterInstructorData = (IReportFilterInstructorData) this.reportFilterData;
				reportFilterInstructorData.setInstructor(this.instructorCheckBoxChooser.getInstructor());
				reportFilterInstructorData.setInstructorGroup(this.instructorCheckBoxChooser.getInstructorGroup());
				return super.getReportFilterData();
			} else {
				ReportFilterInstructorData reportFilterInstructorData = new ReportFilterInstructorData(true, true, true, true);
				reportFilterInstructorData.setInstructor(this.instructorCheckBoxChooser.getInstructor());
				reportFilterInstructorData.setInstructorGroup(this.instructorCheckBoxChooser.getInstructorGroup());
				reportFilterInstructorData.setCustomer(this.customerCheckBoxChooser.getCustomer());
				reportFilterInstructorData.setCustomerGroup(this.customerCheckBoxChooser.getCustomerGroup());
				reportFilterInstructorData.setUser(this.userCheckBoxChooser.getUser());
				reportFilterInstructorData.setRole(this.userCheckBoxChooser.getRole());
				this.dateParameterPanel.reportFilterDateData = reportFilterInstructorData;
				this.dateParameterPanel.getReportFilterDateData();
				return reportFilterInstructorData;
			}
		}

		@Override
		public void setReportFilterData(IReportFilterData reportFilterData) {
			super.setReportFilterData(reportFilterData);
			IReportFilterInstructorData reportFilterInstructorData = (IReportFilterInstructorData) reportFilterData;
			this.instructorCheckBoxChooser.setInstructorAndInstructorGroup(reportFilterInstructorData.getInstructor(),
					reportFilterInstructorData.getInstructorGroup());
			this.instructorCheckBoxChooser.setVisible(reportFilterInstructorData.isInstructorEnabled());
		}
	}
}
