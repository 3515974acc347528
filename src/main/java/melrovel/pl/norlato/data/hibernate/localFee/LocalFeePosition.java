/*
 * Represents one priced line of a local fee document, built from a service and a quantity, with a
 * link back to its owning LocalFeeDocument. Name, pkwiu and unit are copied from the service by
 * the constructor and by setService, so they follow the service only through those paths and not
 * through setServiceHib. Hibernate reaches both links through the Hib accessors, and the interface
 * methods cast to and from the concrete Service and LocalFeeDocument types.
 */
package melrovel.pl.norlato.data.hibernate.localFee;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.hibernate.facture.AbstractPricePosition;
import melrovel.pl.norlato.data.hibernate.shop.Service;
import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;
import melrovel.pl.norlato.data.localFee.ILocalFeePosition;
import melrovel.pl.norlato.data.shop.IService;

/**
 * Hibernate implementation of LocalFeePosition.
 * 
 */

public class LocalFeePosition extends AbstractPricePosition implements ILocalFeePosition{

      public static ILocalFeePosition createInstance(IService service, double quantity){
            // The service must be a Service instance, otherwise the cast throws
            // ClassCastException.
            return new LocalFeePosition((Service)service, quantity);
      }

      public static ILocalFeePosition createCopyInstance(LocalFeePosition localFeePosition){
            return new LocalFeePosition(localFeePosition);
      }
      
      public Object createCopy(){
            return createCopyInstance(this);
      }

      /**
       * Hibernate attribute.
       */
      protected LocalFeeDocument localFeeDocumentHib;
      
      /**
       * Hibernate attribute.
       */
      protected Service serviceHib;

      protected LocalFeePosition(){
            
      }
      
      protected LocalFeePosition(Service service, double quantity){
            // The service must be non-null because its default sale gross price and its name,
            // pkwiu and unit are read in the lines below.
            setQuantity(quantity);
            serviceHib = service;
            // Tax is fixed to VAT_ZW before the price is set from the gross amount, so the price
            // is set with that rate already in place.
            setTax(ITax.VAT_ZW);
            setFromBrutto(service.getDefaultSaleBruttoPrice());
            updateService();
      }
      
      protected LocalFeePosition(LocalFeePosition localFeePosition){
            super(localFeePosition);
            // The copy shares the source's document and service references but is not added to the
            // document's list.
            setLocalFeeDocumentHib(localFeePosition.getLocalFeeDocumentHib());
            setServiceHib(localFeePosition.getServiceHib());
      }

      public void update(ILocalFeePosition localFeePosition){
            super.update(localFeePosition);
      }

      public boolean find(ILocalFeePosition localFeePosition) throws PatternSyntaxException{
            // Matching is by ID only; no field comparison is done.
            return super.findID(localFeePosition);
      }
      
      public ILocalFeeDocument getLocalFeeDocument(){
            return getLocalFeeDocumentHib();
      }

      public void setLocalFeeDocument(ILocalFeeDocument localFeeDocument){
            if (localFeeDocument != null){
                  // The document must be a LocalFeeDocument or null; LocalFeeDocument calls this
                  // to keep the link in step with its list.
                  setLocalFeeDocumentHib((LocalFeeDocument)localFeeDocument);
            } else {
                  setLocalFeeDocumentHib(null);
            }
      }
      
      public IService getService(){
            return getServiceHib();
      }

      public void setService(IService service){
            if (service != null){
                  setServiceHib((Service)service);
            } else {
                  setServiceHib(null);
            }
            // Runs for null too, so clearing the service also clears name, pkwiu and unit.
            updateService();
      }
      
      protected void updateService(){
            if (getService() != null){
                  setName(getService().getName());
                  setPkwiu(getService().getPkwiu());
                  setUnit(getService().getUnit());
            } else {
                  setName(null);
                  setPkwiu(null);
                  setUnit(null);
            }
      }
      
      /**
       * Returns positions's position document.
       * 
       * @return IPositionDocument position document.
       */
      public IPositionDocument getPositionDocument(){
            // Returns null when the position belongs to no document.
            return (IPositionDocument)getLocalFeeDocument();
      }
      
      /**
       * Method for Hibernate.
       */
      private LocalFeeDocument getLocalFeeDocumentHib(){
            return localFeeDocumentHib;
      }
      
      /**
       * Method for Hibernate.
       */
      private void setLocalFeeDocumentHib(LocalFeeDocument localFeeDocumentHib){
            this.localFeeDocumentHib = localFeeDocumentHib;
      }

      /**
       * Method for Hibernate.
       */
      public Service getServiceHib(){
          return serviceHib;
      }

      /**
       * Method for Hibernate.
       */
      public void setServiceHib(Service serviceHib){
          this.serviceHib = serviceHib;
      }

      /**
       * Clears transient data in position and position document.
       */
      public void clearTransient(){
            super.clearTransient();
            // Besides the position's own transient data, the owning document's sum list is
            // cleared; this step is skipped for a position without a document.
            if (localFeeDocumentHib != null){
                  localFeeDocumentHib.clearSumList();
            }
      }
}
