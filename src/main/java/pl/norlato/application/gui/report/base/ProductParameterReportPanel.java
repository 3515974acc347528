/*
 * Extends the parameter panel with a product chooser, placed between the customer and user
 * sections and aligned with their code labels. Both filter methods expect
 * IReportFilterProductData. Reading adds product and product group to the common fields, and
 * loading sets the product chooser after the base sections.
 */
package pl.norlato.application.gui.report.base;

import com.cylera.swing.BorderFactorySolu;

import java.awt.Component;
import java.awt.Insets;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.product.comp.ProductCheckBoxChooser;
import pl.norlato.dao.report.DefaultReportFilterProductData;
import pl.norlato.dao.report.IReportFilterData;
import pl.norlato.dao.report.IReportFilterProductData;

public class ProductParameterReportPanel extends ParameterPanel {
	private ProductCheckBoxChooser productCheckBoxChooser;

	public ProductParameterReportPanel(Component parentComponent, AppMain appMain, boolean allowChangeDate,
			boolean articles, boolean rent, boolean services) throws Exception {
		super(parentComponent, appMain, allowChangeDate);
		this.productCheckBoxChooser = new ProductCheckBoxChooser(getParentComponent(), getAppMain(), null, articles,
				rent, services);
		this.maxWidthGroup.add(this.productCheckBoxChooser.getProductChooser().getCodeChooser().getCodeLabel());
		this.productCheckBoxChooser
				.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("parameter.panel.productPanel.title")));
		// The base constructor left the insets at zero, so the 5-pixel gap is set again here.
		getConstraints().insets = new Insets(5, 5, 0, 5);
		addComponent(this.productCheckBoxChooser, 25, 1, 1.0, 0.0);
	}

	public IReportFilterProductData getReportFilterProductData() {
		// Both branches of getReportFilterData return an object already cast to
		// IReportFilterProductData, so this cast holds.
		return (IReportFilterProductData) getReportFilterData();
	}

	@Override
	public IReportFilterData getReportFilterData() {
		if (this.reportFilterData != null) {
			IReportFilterProductData reportFilterProductData = (IReportFilterProductData) this.reportFilterData;
			reportFilterProductData.setProduct(this.productCheckBoxChooser.getProduct());
			reportFilterProductData.setProductGroup(this.productCheckBoxChooser.getProductGroup());
			// Super fills customer, user and dates into this same held object and returns it.
			return super.getReportFilterData();
		} else {
			// The base else branch would build a plain DefaultReportFilterData without product
			// fields. Its steps are therefore repeated here on a product-capable object instead of
			// calling super.
			IReportFilterData reportFilterData = new DefaultReportFilterProductData(true);
			IReportFilterProductData reportFilterProductData = (IReportFilterProductData) reportFilterData;
			reportFilterProductData.setProduct(this.productCheckBoxChooser.getProduct());
			reportFilterProductData.setProductGroup(this.productCheckBoxChooser.getProductGroup());
			reportFilterData.setCustomer(this.customerCheckBoxChooser.getCustomer());
			reportFilterData.setCustomerGroup(this.customerCheckBoxChooser.getCustomerGroup());
			reportFilterData.setUser(this.userCheckBoxChooser.getUser());
			reportFilterData.setRole(this.userCheckBoxChooser.getRole());

			// The date panel is pointed at the new object before it reads, as in the base class.
			this.dateParameterPanel.reportFilterDateData = reportFilterProductData;
			this.dateParameterPanel.getReportFilterDateData();
			return reportFilterData;
		}
	}

	@Override
	public void setReportFilterData(IReportFilterData reportFilterData) {
		// The base sections are applied first. A filter that is not IReportFilterProductData then
		// fails the cast after they are already set.
		super.setReportFilterData(reportFilterData);
		IReportFilterProductData reportFilterProductData = (IReportFilterProductData) reportFilterData;
		this.productCheckBoxChooser.setProductAndChildableGroup(reportFilterProductData.getProduct(),
				reportFilterProductData.getProductGroup());
		this.productCheckBoxChooser.setVisible(reportFilterProductData.isProductEnabled());
	}

}
