/*
 * Builds ShopReportAcceptFilter instances for shop reports and maps a product to a one-letter type
 * code. The two shorter factory methods delegate to the five-argument one. They accept all three
 * product kinds and restrict by product and group only when filter data supplies them.
 */
package pl.norlato.application.model.report;

import com.cylera.swing.ResourceLoader;

import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IService;

import pl.norlato.application.model.report.shop.ShopReportAcceptFilter;
import pl.norlato.dao.report.IReportFilterProductData;

public class ReportModelProducer {

  public ShopReportAcceptFilter createShopReportAcceptFilter() {
    return createShopReportAcceptFilter(true, true, true, null, null);
  }

  /**
   * reportFilterProductData must not be null; its product and product group are passed to the
   * filter as they are returned.
   */
  public ShopReportAcceptFilter createShopReportAcceptFilter(IReportFilterProductData reportFilterProductData) {
    return createShopReportAcceptFilter(true, true, true, reportFilterProductData.getProduct(), reportFilterProductData
        .getProductGroup());
  }

  public ShopReportAcceptFilter createShopReportAcceptFilter(boolean acceptArticles, boolean acceptServices,
      boolean acceptRentObjects, IAbstractProduct abstractProduct, IChildableGroup productGroup) {
    return new ShopReportAcceptFilter(acceptArticles, acceptServices, acceptRentObjects, abstractProduct,
        productGroup);
  }

  /**
   * IArticle is checked before IService, so an object implementing both yields "T". Any other
   * non-null product gives "S", and null gives null.
   */
  public String getStringProductType(final ResourceLoader resourceLoader, final IAbstractProduct abstractProduct) {
    if (abstractProduct instanceof IArticle) {
      return "T";
    } else if (abstractProduct instanceof IService) {
      return "U";
    } else if (abstractProduct != null) {
      return "S";
    }
    return null;
  }
}
