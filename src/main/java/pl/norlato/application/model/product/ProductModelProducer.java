/*
 * Creates the default product filter and combo box model. ProductComboBoxModel gets its default
 * filter through the producer held by ProductContext.
 */
package pl.norlato.application.model.product;

import pl.norlato.application.base.AppMain;

public class ProductModelProducer
{
   public ProductAcceptFilter createProductAcceptFilter()
   {
      return new ProductAcceptFilter();
   }

   public ProductComboBoxModel createProductComboBoxModel(AppMain main)
   {
      return new ProductComboBoxModel(main);
   }
}
