/*
 * Holds the positions of a local fee document in a lazily created list that Hibernate maps through
 * the private positionsHib accessors, and keeps each position's back-reference to its document in
 * step with membership. Every add and remove goes through getInnerPositionList, sets or clears the
 * position's document link, then calls the inherited updatePositionCount. The generic IPosition
 * methods cast to ILocalFeePosition and delegate to the typed ones, and all mutating typed methods
 * are synchronized on the document.
 */
package melrovel.pl.norlato.data.hibernate.localFee;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.hibernate.facture.AbstractFacturableDocument;
import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;
import melrovel.pl.norlato.data.localFee.ILocalFeePosition;

/**
 * Hibernate implementation of LocalFeeDocument.
 * 
 */

public class LocalFeeDocument extends AbstractFacturableDocument implements ILocalFeeDocument {

      public static ILocalFeeDocument createInstance(){
            return new LocalFeeDocument();
      }
      
      public Object createCopy(){
            return new LocalFeeDocument(this);
      }


      /**
       * Hibernate attribute.
       */
      protected List positionsHib;

      protected LocalFeeDocument(){
      }

      /**
       * Copy constructor: the new document gets its own position list, so adding or removing
       * positions on the copy does not change the source document.
       */
      protected LocalFeeDocument(LocalFeeDocument localFeeDocument){
            super(localFeeDocument);
            // The new list holds the same position objects as the source, and their document links
            // still point to the source document.
            if (localFeeDocument.getPositionsHib() != null) setPositionsHib(new ArrayList(localFeeDocument.getPositionsHib()));
      }

      public void update(ILocalFeeDocument localFeeDocument){
            super.update(localFeeDocument);
      }

      public boolean find(ILocalFeeDocument localFeeDocument) throws PatternSyntaxException{
            return super.find(localFeeDocument);
      }
      
      /**
       * Returns a position list.
       * 
       * @return List
       */
      public List getInnerPositionList(){
            // The list is created on first use, so positionsHib stays null until a position is
            // read or changed; every accessor below goes through here and never sees null.
            if (getPositionsHib() == null){
                  setPositionsHib(new ArrayList(2));
            }
            return getPositionsHib();
      }

      /**
       * Returns local fee position at given index.
       * 
       * @param index
       *            position index
       * 
       * @return ILocalFeePosition position
       */
      public ILocalFeePosition getLocalFeePositionAt(int index){
            // An index outside 0..size-1 throws IndexOutOfBoundsException from the list.
            return (ILocalFeePosition)getInnerPositionList().get(index);
      }

      public synchronized boolean addLocalFeePosition(ILocalFeePosition localFeePosition){
            boolean added = getInnerPositionList().add(localFeePosition);
            // The back-reference is set after the add, and the count is refreshed after each
            // change so getPositionCount matches the list.
            localFeePosition.setLocalFeeDocument(this);
            updatePositionCount();
            return added;
      }

      public synchronized void addLocalFeePositionAt(ILocalFeePosition localFeePosition, int index){
            // The document link is set before the insert, so an out-of-range index throws
            // IndexOutOfBoundsException after the position already points to this document.
            localFeePosition.setLocalFeeDocument(this);
            getInnerPositionList().add(index, localFeePosition);
            updatePositionCount();
      }

      public synchronized boolean removeLocalFeePosition(ILocalFeePosition localFeePosition){
            // Removal uses equals and drops only the first match; the link is cleared only when
            // something was removed, while the count is refreshed either way.
            boolean removed = getInnerPositionList().remove(localFeePosition);
            if (removed){
                  localFeePosition.setLocalFeeDocument(null);
            }
            updatePositionCount();
            return removed;
      }

      public synchronized ILocalFeePosition removeLocalFeePositionAt(int index){
            // An out-of-range index throws here, before the count is refreshed; the null check
            // covers a null element stored in the list.
            Object obj = getInnerPositionList().remove(index);
            updatePositionCount();
            if (obj != null){
                  ILocalFeePosition localFeePosition = (ILocalFeePosition)obj;
                  localFeePosition.setLocalFeeDocument(null);
                  return localFeePosition;
            } else{
                  return null;
            }
      }

      public synchronized void removeAllLocalFeePositions(){
            // The loop bound is the inherited position count, so with three positions indexes 0, 1
            // and 2 lose their link before the list is emptied.
            for (int i = 0; i < getPositionCount(); i++){
                  getLocalFeePositionAt(i).setLocalFeeDocument(null);
            }
            getInnerPositionList().clear();
            updatePositionCount();
      }

      /**
       * Adds a new position.
       * 
       * @param position
       */
      public boolean addPosition(IPosition position){
            // Passing a position that is not an ILocalFeePosition throws ClassCastException; the
            // same holds for the other IPosition adapters below.
            return addLocalFeePosition((ILocalFeePosition)position);
      }

      /**
       * Inserts a new position at given index.
       * 
       * @param position
       * @param index
       */
      public void addPositionAt(IPosition position, int index){
            addLocalFeePositionAt((ILocalFeePosition)position, index);
      }

      /**
       * Removes a position.
       * 
       * @param position
       */
      public boolean removePosition(IPosition position){
            return removeLocalFeePosition((ILocalFeePosition)position);
      }

      /**
       * Removes position at given index.
       * 
       * @param index
       */
      public IPosition removePositionAt(int index){
            return removeLocalFeePositionAt(index);
      }

      /**
       * Removes all positions
       */
      public void removeAllPositions(){
            removeAllLocalFeePositions();
      }

/**
 * Method for Hibernate.
 */
private List getPositionsHib(){
    return positionsHib;
}

private void setPositionsHib(List positionsHib){
    this.positionsHib = positionsHib;
}
}
