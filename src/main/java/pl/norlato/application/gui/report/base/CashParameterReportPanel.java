package pl.norlato.application.gui.report.base;

import com.cylera.swing.BorderFactorySolu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.report.DefaultReportFilterCashData;
import pl.norlato.dao.report.IReportFilterCashData;
import pl.norlato.dao.report.IReportFilterData;

/**
 * Parameter panel with an extra discount code field placed between the customer and user rows.
 * The code is a pattern the cash positions' discount codes are matched against; an empty field
 * means no discount code filter.
 */
public class CashParameterReportPanel extends ParameterPanel {
	private JPanel discountCodePanel = new JPanel(new BorderLayout(5, 5));
	private JLabel discountCodeLabel;
	private JTextField discountCodeTextField = new JTextField();

	public CashParameterReportPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		this.discountCodeLabel = new JLabel(getResourceLoader().getText("parameter.panel.discountCode.label"));
		this.maxWidthGroup.add(this.discountCodeLabel);
		this.discountCodePanel.add(this.discountCodeLabel, BorderLayout.WEST);
		this.discountCodePanel.add(this.discountCodeTextField, BorderLayout.CENTER);
		this.discountCodePanel
				.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("parameter.panel.discountCodePanel.title")));
		getConstraints().insets = new Insets(5, 5, 0, 5);
		addComponent(this.discountCodePanel, 25, 1, 1.0, 0.0);
	}

	protected String getDiscountCode() {
		String discountCode = this.discountCodeTextField.getText().trim();
		return discountCode.length() == 0 ? null : discountCode;
	}

	@Override
	public IReportFilterData getReportFilterData() {
		if (this.reportFilterData != null) {
			((IReportFilterCashData) this.reportFilterData).setDiscountCode(getDiscountCode());
			return super.getReportFilterData();
		} else {
			IReportFilterCashData reportFilterCashData = new DefaultReportFilterCashData(true);
			reportFilterCashData.setDiscountCode(getDiscountCode());
			reportFilterCashData.setCustomer(this.customerCheckBoxChooser.getCustomer());
			reportFilterCashData.setCustomerGroup(this.customerCheckBoxChooser.getCustomerGroup());
			reportFilterCashData.setUser(this.userCheckBoxChooser.getUser());
			reportFilterCashData.setRole(this.userCheckBoxChooser.getRole());
			this.dateParameterPanel.reportFilterDateData = reportFilterCashData;
			this.dateParameterPanel.getReportFilterDateData();
			return reportFilterCashData;
		}
	}

	@Override
	public void setReportFilterData(IReportFilterData reportFilterData) {
		super.setReportFilterData(reportFilterData);
		IReportFilterCashData reportFilterCashData = (IReportFilterCashData) reportFilterData;
		this.discountCodeTextField.setText(reportFilterCashData.getDiscountCode());
		this.discountCodePanel.setVisible(reportFilterCashData.isDiscountCodeEnabled());
	}
}
