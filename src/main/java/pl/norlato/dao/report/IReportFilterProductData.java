/*
 * Report filter contract that adds a product and a product group to IReportFilterData, with a
 * read-only flag saying whether product filtering applies.
 */
package pl.norlato.dao.report;

import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.shop.IAbstractProduct;

public interface IReportFilterProductData extends IReportFilterData
{
    public boolean isProductEnabled();

    public IAbstractProduct getProduct();

    public void setProduct(IAbstractProduct product);

    public IChildableGroup getProductGroup();

    public void setProductGroup(IChildableGroup group);
}
