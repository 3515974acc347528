/*
 * Shared base for shop report panels. It installs a product filter, builds a report title from
 * that filter, opens the document behind a selected position and shows the product parameter
 * dialog. Subclasses create their own table after this constructor returns, register it through
 * initReportTablePanel, and load rows in initData from the filter held in reportFilterData.
 */
package pl.norlato.application.gui.report.shop;

import java.awt.Component;
import java.text.MessageFormat;

import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IShopPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.report.base.AbstractReportTablePanel;
import pl.norlato.application.gui.report.base.ProductParameterReportDialog;
import pl.norlato.dao.report.DefaultReportFilterProductData;
import pl.norlato.dao.report.IReportFilterProductData;

public abstract class BaseShopReportTablePanel extends AbstractReportTablePanel
{
    public BaseShopReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
    {
        super(parentComponent, appMain);
        // Assigned after the parent constructor returns, so subclasses start with this product
        // filter unless they replace it, as the article panel does.
        reportFilterData = new DefaultReportFilterProductData(true, true, true, true);
    }

    public BaseShopReportTable getBaseShopReportTable()
    {
        return (BaseShopReportTable)getReportTable();
    }

    protected Class getReportClass()
    {
        return IAbstractProduct.class;
    }

    /**
     * Product and group fragments are added only for a product filter with products enabled. Each
     * fragment is resource text formatted by MessageFormat and added after a single space, so with
     * both set the result is: base title, space, product part, space, group part.
     */
    public String createReportTitle()
    {
        String reportTitle = super.createReportTitle();
        if (reportFilterData instanceof IReportFilterProductData)
        {
            IReportFilterProductData reportFilterProductData = (IReportFilterProductData)reportFilterData;
            if (reportFilterProductData.isProductEnabled())
            {
                if (reportFilterProductData.getProduct() != null)
                {
                    reportTitle += " " + MessageFormat.format(
                        getResourceLoader().getText("report.parameter.product.title"),
                        reportFilterProductData.getProduct());
                }
                if (reportFilterProductData.getProductGroup() != null)
                {
                    reportTitle += " " + MessageFormat.format(
                        getResourceLoader().getText("report.parameter.productGroup.title"),
                        reportFilterProductData.getProductGroup());
                }
            }
        }
        return reportTitle;
    }

    protected void previewAction() throws Exception
    {
        // A selected position opens its owning shop document, and any other selected row opens
        // nothing.
        IShopPosition shopPosition = getBaseShopReportTable().getSelectedPosition();
        if (shopPosition != null)
        {
            DocumentContext.documentGUI.showDocumentAction(getParentComponent(), getAppMain(), shopPosition.getShopDocument());
        }
        else
        {
            getBaseShopReportTable().getSelectedAbstractProduct();
        }
    }

    protected void filterAction() throws Exception
    {
        ProductParameterReportDialog parameterDialog = new ProductParameterReportDialog(getAppMain(), this);
        // The filter is set before showDialog so the dialog opens with the panel's current filter
        // values.
        parameterDialog.getParameterPanel().setReportFilterData(reportFilterData);
        parameterDialog.showDialog();
    }
}
