package melrovel.pl.norlato.data.hibernate.auto;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import melrovel.pl.norlato.data.auto.IAutoData;

/**
 * A key paired with a sorted set of strings, with an autoSave flag. The set is a TreeSet, so its
 * elements must be mutually comparable, and null elements are refused.
 */
public class AutoData implements IAutoData {
   protected String key;
   protected Set values;
   /**
    * This defaults to TRUE. It can still be set to null, which isAutoSave() treats as true.
    */
   protected Boolean autoSave = Boolean.TRUE;

   public static AutoData createInstance( String key ) {
      return new AutoData( key );
   }

   public static AutoData createCopyInstance( AutoData autoData ) {
      return new AutoData( autoData );
   }

   public Object createCopy() {
      return createCopyInstance( this );
   }

   /**
    * The no-argument constructor leaves both key and values null. values is filled lazily by
    * getInnerValues().
    */
   protected AutoData() {
   }

   protected AutoData( String key ) {
      this.key = key;
   }

   /**
    * The source's values are copied into a new TreeSet, so later changes to either object do not
    * reach the other's set. getInnerValues() is used so that a source whose set is still null
    * gives an empty copy rather than an exception.
    */
   protected AutoData( AutoData autoData ) {
      this.key = autoData.key;
      this.autoSave = autoData.autoSave;
      // A new TreeSet keeps the natural String order, which is case-sensitive. toSortedArray()
      // re-sorts without regard to case.
      this.values = new TreeSet( autoData.getInnerValues() );
   }

   /**
    * The key is not copied; only autoSave and the values are. The argument must be an AutoData, or
    * the cast throws ClassCastException.
    */
   public void update( IAutoData autoData ) {
      AutoData autoData2 = (AutoData)autoData;
      this.autoSave = autoData2.autoSave;
      // Clearing through getInnerValues() first ensures this.values is not null, so the add on the
      // next lines can safely use the field directly.
      getInnerValues().clear();

      // If autoData is this same object, its set is cleared above, so it ends up empty.
      for( Iterator i = autoData2.getInnerValues().iterator(); i.hasNext() ; ) {
         this.values.add( i.next() );
      }
   }

   public String getKey() {
      return key;
   }

   public void setKey( String key ) {
      this.key = key;
   }

   /**
    * These private accessors touch the raw field and can return null. The public methods go
    * through getInnerValues() instead.
    */
   private Set getValues() {
      return values;
   }

   private void setValues( Set values ) {
      this.values = values;
   }

   public Boolean getAutoSave() {
      return autoSave;
   }

   /**
    * Null counts as true here, matching the TRUE default. Use getAutoSave() to tell null apart
    * from TRUE.
    */
   public boolean isAutoSave() {
      return autoSave == null || autoSave.booleanValue();
   }

   public void setAutoSave( Boolean autoSave ) {
      this.autoSave = autoSave;
   }

   /**
    * This creates an empty TreeSet on first use, so every collection method below works even when
    * values was never set.
    */
   protected Set getInnerValues() {
      if ( values == null ) {
         values = new TreeSet();
      }
      return values;
   }

   /**
    * Returns an iterator over the elements in this collection.  There are no
    * guarantees concerning the order in which the elements are returned
    * (unless this collection is an instance of some class that provides a
    * guarantee).
    *
    * @return an iterator over the elements in this collection
    */
   // Java Collection
   public Iterator iterator() { return getInnerValues().iterator(); }

   /**
    * Returns an array containing all of the elements in this collection.
    * If the collection makes any guarantees as to what order its elements
    * are returned by its iterator, this method must return the elements in
    * the same order. <p></p>
    * <p/>
    * The returned array will be "safe" in that no references to it are
    * maintained by this collection.  (In other words, this method must
    * allocate a new array even if this collection is backed by an array).
    * The caller is thus free to modify the returned array.
    *
    * @return an array containing all of the elements in this collection
    */
   public Object[] toArray() { return getInnerValues().toArray(); }

   /**
    * This returns a new array sorted without regard to case, which can differ from the set's own
    * case-sensitive order. For example, ["b", "A", "a"] in the set iterates as "A", "a", "b".
    */
   public Object[] toSortedArray() {
      Object[] values = toArray();
      Arrays.sort( values, new StringComparator() );
      return values;
   }

   /**
    * Removes all of the elements from this collection (optional operation).
    * This collection will be empty after this method returns unless it
    * throws an exception.
    *
    * @throws UnsupportedOperationException if the clear method is not supported
    *                                       by this collection.
    */
   public void clear() { getInnerValues().clear(); }

   /**
    * Returns the number of elements in this collection.  If the collection
    * contains more than Integer.MAX_VALUE elements, returns
    * Integer.MAX_VALUE.
    *
    * @return the number of elements in this collection
    */
   public int size() { return getInnerValues().size(); }

   /**
    * Returns <tt>true</tt> if this collection contains no elements.
    *
    * @return <tt>true</tt> if this collection contains no elements
    */
   public boolean isEmpty() { return getInnerValues().isEmpty(); }

   /**
    * Ensures that this collection contains the specified element (optional
    * operation).  Returns <tt>true</tt> if this collection changed as a
    * result of the call.  (Returns <tt>false</tt> if this collection does
    * not permit duplicates and already contains the specified element.)<p>
    * <p/>
    * Collections that support this operation may place limitations on what
    * elements may be added to this collection.  In particular, some
    * collections will refuse to add <tt>null</tt> elements, and others will
    * impose restrictions on the type of elements that may be added.
    * Collection classes should clearly specify in their documentation any
    * restrictions on what elements may be added.<p>
    * <p/>
    * If a collection refuses to add a particular element for any reason
    * other than that it already contains the element, it <i>must</i> throw
    * an exception (rather than returning <tt>false</tt>).  This preserves
    * the invariant that a collection always contains the specified element
    * after this call returns.
    *
    * @param s element whose presence in this collection is to be ensured.
    * @return <tt>true</tt> if this collection changed as a result of the
    *         call
    * @throws UnsupportedOperationException if the <tt>add</tt> method is not
    *                                       supported by this collection.
    * @throws ClassCastException            if the class of the specified element
    *                                       prevents it from being added to this set
    * @throws NullPointerException          if the specified element is null and this
    *                                       collection does not support null elements.
    * @throws IllegalArgumentException      if some aspect of this element
    *                                       prevents it from being added to this collection.
    */
   public boolean add( String s ) { return getInnerValues().add( s ); }

   /**
    * Adds all of the elements in the specified collection to this collection
    * (optional operation).  The behavior of this operation is unspecified if
    * the specified collection is modified while the operation is in
    * progress.  (This implies that the behavior of this call is undefined if
    * the specified Collection is this Collection, and this Collection is
    * nonempty.)
    *
    * @param values elements to be inserted into this Collection.
    * @return <tt>true</tt> if this collection changed as a result of the
    *         call
    * @throws UnsupportedOperationException if this Collection does not support
    *                                       the addAll method.
    * @throws ClassCastException            if the class of an element in the specified
    *                                       collection prevents it from being added to this Collection
    * @throws NullPointerException          if the specified collection contains one
    *                                       or more null elements and this Collection does not support null
    *                                       elements, or if the specified collection is null.
    * @throws IllegalArgumentException      if some aspect of an element in the
    *                                       specified collection prevents it from being added to this
    *                                       Collection.
    * @see #add(String)
    */
   public boolean addAll( Collection values ) { return getInnerValues().addAll( values ); }

   /**
    * Returns <tt>true</tt> if this collection contains the specified
    * element.  More formally, returns <tt>true</tt> if and only if this
    * collection contains at least one element <tt>e</tt> such that
    * <tt>(s==null ? e==null : s.equals(e))</tt>.
    *
    * @param s element whose presence in this collection is to be tested.
    * @return <tt>true</tt> if this collection contains the specified
    *         element
    * @throws ClassCastException   if the type of the specified element
    *                              is incompatible with this collection (optional).
    * @throws NullPointerException if the type of the specified element
    *                              is incompatible with this collection (optional).
    */
   public boolean contains( String s ) { return getInnerValues().contains( s ); }

   /**
    * Returns <tt>true</tt> if this collection contains all of the elements
    * in the specified collection.
    *
    * @param values collection to be checked for containment in this collection.
    * @return <tt>true</tt> if this collection contains all of the elements
    *         in the specified collection.
    * @throws ClassCastException   if the types of one or more elements
    *                              in the specified collection are incompatible with this
    *                              collection (optional).
    * @throws NullPointerException if the specified collection contains one
    *                              or more null elements and this collection does not support null
    *                              elements (optional).
    * @throws NullPointerException if the specified collection is
    *                              <tt>null</tt>.
    * @see #contains(String)
    */
   public boolean containsAll( Collection values ) { return getInnerValues().containsAll( values ); }

   /**
    * Removes a single instance of the specified element from this
    * collection, if it is present (optional operation).  More formally,
    * removes an element <tt>e</tt> such that <tt>(s==null ? e==null :
    * s.equals(e))</tt>, if the collection contains one or more such
    * elements.  Returns <tt>true</tt> if the collection contained the
    * specified element (or equivalently, if the collection changed as a
    * result of the call).
    *
    * @param s element to be removed from this collection, if present.
    * @return <tt>true</tt> if the collection changed as a result of the
    *         call
    * @throws UnsupportedOperationException if the <tt>remove</tt> method is
    *                                       not supported by this collection.
    * @throws ClassCastException            if the type of the specified element
    *                                       is incompatible with this collection (optional).
    * @throws NullPointerException          if the type of the specified element
    *                                       is incompatible with this collection (optional).
    */
   public boolean remove( String s ) { return getInnerValues().remove( s ); }

   /**
    * Removes all this collection's elements that are also contained in the
    * specified collection (optional operation).  After this call returns,
    * this collection will contain no elements in common with the specified
    * collection.
    *
    * @param values elements to be removed from this collection.
    * @return <tt>true</tt> if this collection changed as a result of the
    *         call.
    * @throws UnsupportedOperationException if the <tt>removeAll</tt> method
    *                                       is not supported by this Collection.
    * @throws ClassCastException            if the types of one or more elements
    *                                       in this collection are incompatible with the specified
    *                                       collection (optional).
    * @throws NullPointerException          if this collection contains one or more
    *                                       null elements and the specified collection does not support
    *                                       null elements (optional).
    * @throws NullPointerException          if the specified collection is
    *                                       <tt>null</tt>.
    * @see #remove(String)
    * @see #contains(String)
    */
   public boolean removeAll( Collection values ) { return getInnerValues().removeAll( values ); }

   /**
    * Retains only the elements in this collection that are contained in the
    * specified collection (optional operation).  In other words, removes
    * from this collection all of its elements that are not contained in the
    * specified collection.
    *
    * @param values elements to be retained in this collection.
    * @return <tt>true</tt> if this collection changed as a result of the
    *         call.
    * @throws UnsupportedOperationException if the <tt>retainAll</tt> method
    *                                       is not supported by this Collection.
    * @throws ClassCastException            if the types of one or more elements
    *                                       in this collection are incompatible with the specified
    *                                       collection (optional).
    * @throws NullPointerException          if this collection contains one or more
    *                                       null elements and the specified collection does not support
    *                                       null elements (optional).
    * @throws NullPointerException          if the specified collection is
    *                                       <tt>null</tt>.
    * @see #remove(String)
    * @see #contains(String)
    */
   public boolean retainAll( Collection values ) { return getInnerValues().retainAll( values ); }


   /**
    * This orders strings by compareToIgnoreCase, so "A" and "a" compare as equal. Arrays.sort is
    * stable, so equal-ignoring-case elements keep the order they had in the input array. Every
    * element must be a String, or the cast throws ClassCastException.
    */
   private static class StringComparator implements Comparator {
      /**
       * Compares its two arguments for order.  Returns a negative integer,
       * zero, or a positive integer as the first argument is less than, equal
       * to, or greater than the second. <p>
       * <p/>
       * In the foregoing description, the notation
       * <tt>sgn(</tt><i>expression</i><tt>)</tt> designates the mathematical
       * <i>signum</i> function, which is defined to return one of <tt>-1</tt>,
       * <tt>0</tt>, or <tt>1</tt> according to whether the value of
       * <i>expression</i> is negative, zero or positive. <p>
       * <p/>
       * The implementor must ensure that <tt>sgn(compare(x, y)) =
       * -sgn(compare(y, x))</tt> for all <tt>x</tt> and <tt>y</tt>.  (This
       * implies that <tt>compare(x, y)</tt> must throw an exception if and only
       * if <tt>compare(y, x)</tt> throws an exception.)<p>
       * <p/>
       * The implementor must also ensure that the relation is transitive:
       * <tt>((compare(x, y)&gt;0) &amp;&amp; (compare(y, z)&gt;0))</tt> implies
       * <tt>compare(x, z)&gt;0</tt>.<p>
       * <p/>
       * Finally, the implementer must ensure that <tt>compare(x,
       * y)==0</tt> implies that <tt>sgn(compare(x, z))==sgn(compare(y,
       * z))</tt> for all <tt>z</tt>.<p>
       * <p/>
       * It is generally the case, but <i>not</i> strictly required that
       * <tt>(compare(x, y)==0) == (x.equals(y))</tt>.  Generally speaking,
       * any comparator that violates this condition should clearly indicate
       * this fact.  The recommended language is "Note: this comparator
       * imposes orderings that are inconsistent with equals."
       *
       * @param o1 the first object to be compared.
       * @param o2 the second object to be compared.
       * @return a negative integer, zero, or a positive integer as the
       *         first argument is less than, equal to, or greater than the
       *         second.
       * @throws ClassCastException if the arguments' types prevent them from
       *                            being compared by this Comparator.
       */
      public int compare( Object o1, Object o2 ) {
         String s1 = (String)o1;
         String s2 = (String)o2;
         return s1.compareToIgnoreCase( s2 );
      }
   }
}
