/*
 * Wraps a shop report model in a table whose selected row can be read back as either a product or
 * a shop position. The getters cast inherited values, so they depend on the constructor having
 * been given a BaseShopReportTableModel.
 */
package pl.norlato.application.gui.report.shop;

import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IShopPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.base.AbstractReportTable;
import pl.norlato.application.model.report.shop.BaseShopReportTableModel;

public class BaseShopReportTable extends AbstractReportTable
{
    public BaseShopReportTable(BaseShopReportTableModel baseShopReportTableModel, AppMain appMain)
    {
        super(baseShopReportTableModel, appMain);
    }

    /**
     * The cast holds because the only constructor takes a BaseShopReportTableModel and hands it to
     * the parent.
     */
    public BaseShopReportTableModel getBaseShopReportTableModel()
    {
        return (BaseShopReportTableModel)getReportTableModel();
    }

    /**
     * Returns null when nothing is selected or when the selected node is another type, such as a
     * shop position.
     */
    public IAbstractProduct getSelectedAbstractProduct()
    {
        Object node = getSelectedNode();
        if (node instanceof IAbstractProduct)
        {
            return (IAbstractProduct)node;
        }
        return null;
    }

    /**
     * Works like the product lookup: the result is null unless the selected node is a shop
     * position.
     */
    public IShopPosition getSelectedPosition()
    {
        Object node = getSelectedNode();
        if (node instanceof IShopPosition)
        {
            return (IShopPosition)node;
        }
        return null;
    }

    public boolean findAbstractProduct(IAbstractProduct abstractProduct)
    {
        // No lookup in the model yet, so a product is never found
        int index = -1;
        if (abstractProduct != null && index >= 0)
        {
            getSelectionModel().setSelectionInterval(index, index);
            return true;
        }
        return false;
    }
}
