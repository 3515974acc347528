/*
 * Decides which shop groups and products may appear in a product tree, using the criteria held in
 * its fields. accept(Object) routes each object by its runtime type to a group check or a product
 * check, and any other object passes. Group checks use groupActiveOnly and documentType, while
 * product checks use activeOnly, documentType and product. Each criterion left null is skipped.
 * The copy constructor and createCopyInstance carry all five fields over, so a filter can be
 * altered without touching the one it came from.
 */
package pl.norlato.application.model.product;

import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.base.IAbstractGroup;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.model.EmptyGroupAcceptFilter;

public class ProductAcceptFilter implements EmptyGroupAcceptFilter, AcceptFilter
{
   public static Object createCopyInstance(ProductAcceptFilter productAcceptFilter)
   {
      return new ProductAcceptFilter(productAcceptFilter);
   }

   /**
    * When non-null, a product passes only if its find method returns true for this value; groups
    * ignore it.
    */
   protected IAbstractProduct product;
   /**
    * Three states: TRUE keeps only active groups, FALSE keeps only inactive ones, and null lets
    * both through.
    */
   protected Boolean groupActiveOnly = Boolean.TRUE;
   /**
    * Follows the same three-state rule as groupActiveOnly, applied to products instead of groups.
    */
   protected Boolean activeOnly = Boolean.TRUE;
   protected boolean showEmptyGroups = true;

   /**
    * When set, any item whose isDisableFor returns true for this type is rejected; null skips the
    * check.
    */
   protected Integer documentType = null;

   public ProductAcceptFilter()
   {
   }

   public ProductAcceptFilter(ProductAcceptFilter productAcceptFilter)
   {
      this.product = productAcceptFilter.product;
      this.groupActiveOnly = productAcceptFilter.groupActiveOnly;
      this.activeOnly = productAcceptFilter.activeOnly;
      this.showEmptyGroups = productAcceptFilter.showEmptyGroups;
      this.documentType = productAcceptFilter.documentType;
   }

   public ProductAcceptFilter(IAbstractProduct product)
   {
      this.product = product;
   }

   public IAbstractProduct getProduct()
   {
      return product;
   }

   public void setProduct(IAbstractProduct product)
   {
      this.product = product;
   }

   public Boolean getGroupActiveOnly()
   {
      return groupActiveOnly;
   }

   public void setGroupActiveOnly(Boolean groupActiveOnly)
   {
      this.groupActiveOnly = groupActiveOnly;
   }

   public Boolean getActiveOnly()
   {
      return activeOnly;
   }

   public void setActiveOnly(Boolean activeOnly)
   {
      this.activeOnly = activeOnly;
   }

   public boolean isShowEmptyGroups()
   {
      return showEmptyGroups;
   }

   public void setShowEmptyGroups(boolean showEmptyGroups)
   {
      this.showEmptyGroups = showEmptyGroups;
   }

   public Integer getDocumentType()
   {
      return documentType;
   }

   public void setDocumentType(Integer documentType)
   {
      this.documentType = documentType;
   }

   public boolean accept(Object o)
   {
      // The service and article group tests come before the general group test. An object that is
      // both a group and a product is therefore checked as a group.
      if(o instanceof IServiceGroup)
         return accept((IServiceGroup)o);
      else if(o instanceof IArticleGroup)
         return accept((IArticleGroup)o);
      else if(o instanceof IAbstractGroup)
         return accept((IAbstractGroup)o);
      else if(o instanceof IAbstractProduct)
         return accept((IAbstractProduct)o);
      return true;
   }

   public boolean accept(IAbstractGroup abstractGroup)
   {
      if(getGroupActiveOnly() != null && getGroupActiveOnly().booleanValue() != abstractGroup.isActive())
         return false;

      if(getDocumentType() != null && abstractGroup.isDisableFor(getDocumentType()))
         return false;


      return true;
   }

   public boolean accept(IServiceGroup serviceGroup)
   {
      if(getGroupActiveOnly() != null && getGroupActiveOnly().booleanValue() != serviceGroup.isActive())
         return false;
      if(getDocumentType() != null && serviceGroup.isDisableFor(getDocumentType()))
         return false;
      return true;
   }

   public boolean accept(IArticleGroup articleGroup)
   {
      if(getGroupActiveOnly() != null && getGroupActiveOnly().booleanValue() != articleGroup.isActive())
         return false;
      if(getDocumentType() != null && articleGroup.isDisableFor(getDocumentType()))
         return false;
      return true;
   }

   public boolean accept(IAbstractProduct product)
   {
      // Example: with activeOnly TRUE and an inactive product, TRUE differs from false, so the
      // product is rejected before the document type is looked at.
      if(getActiveOnly() != null && getActiveOnly().booleanValue() != product.isActive())
         return false;
      if(getDocumentType() != null && product.isDisableFor(getDocumentType()))
         return false;
      // The product criterion comes last, so its find result decides only for items that passed
      // both earlier tests.
      if(getProduct() != null)
         return product.find(getProduct());
      return true;
   }
}
