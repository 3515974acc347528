/*
 * Represents an invoice that owns its positions in a lazily created list. Each add points the
 * position's owner at this document and each successful removal clears it. Every mutation runs
 * synchronized on the document and ends with updatePositionCount. The generic IPosition methods
 * cast their argument and forward to the typed methods. A copy gets its own list that holds the
 * same position objects.
 */
package melrovel.pl.norlato.data.hibernate.facture;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.facture.IStandardFactureDocument;
import melrovel.pl.norlato.data.facture.IStandardFacturePosition;

public class StandardFactureDocument extends AbstractFactureDocument
    implements IStandardFactureDocument {

  /**
   * Stays null until the first getInnerPositionList call. Hibernate reads and writes it through
   * the private accessors.
   */
  protected List positionsHib;

  public static IStandardFactureDocument createInstance() {
    return new StandardFactureDocument();
  }

  protected static IStandardFactureDocument createCopyInstance(StandardFactureDocument factureDocument) {
    return new StandardFactureDocument(factureDocument);
  }

  public Object createCopy() {
    return createCopyInstance(this);
  }

  /*
   * Konstruktor bezargumentowy wyłącznie dla Hibernate.
   */
  protected StandardFactureDocument() {
  }

  /**
   * Positions in the copied list are the same objects as before, and each still names the original
   * document as its owner.
   */
  protected StandardFactureDocument(StandardFactureDocument document) {
    super(document);
    // The copy gets its own list object, so adding or removing positions in one does not change the
    // other.
    this.positionsHib = document.positionsHib == null ? null : new ArrayList(document.positionsHib);
  }

  public void update(IStandardFactureDocument factureDocument) {
    super.update(factureDocument);
  }

  public boolean find(IStandardFactureDocument factureDocument)
      throws PatternSyntaxException {
    return super.find(factureDocument);
  }



  // IFactureDocument
  @SuppressWarnings("unchecked")
  @Override
  public List getInnerPositionList() {
    // The list is created on first access with initial capacity 2, so callers never see null.
    if (positionsHib == null) {
      positionsHib = new ArrayList(2);
    }
    return positionsHib;
  }

  public IStandardFacturePosition getStandardFacturePositionAt(int index) {
    return (IStandardFacturePosition) getInnerPositionList().get(index);
  }

  /**
   * The owner is set before the add, and the count is updated after the list changes.
   */
  public synchronized boolean addStandardFacturePosition(IStandardFacturePosition position) {
    // ustawiamy wlascicielem pozycji ten dokument
    position.setStandardFactureDocument(this);
    boolean result = getInnerPositionList().add(position);
    updatePositionCount();
    return result;
  }

  public synchronized void addStandardFacturePositionAt(IStandardFacturePosition position, int index) {
    // ustawiamy wlascicielem pozycji ten dokument
    position.setStandardFactureDocument(this);
    // List.add throws IndexOutOfBoundsException for an index outside 0..size, and by then the
    // owner has already been set.
    getInnerPositionList().add(index, position);
    updatePositionCount();
  }

  public synchronized boolean removeStandardFacturePosition(IStandardFacturePosition position) {
    // Removes by equals. The owner is cleared only when something was removed, while the count is
    // updated either way.
    boolean result = getInnerPositionList().remove(position);
    // usuwamy wlasciciela pozycji
    if (result)
      position.setStandardFactureDocument(null);
    updatePositionCount();
    return result;
  }

  public synchronized IStandardFacturePosition removeStandardFacturePositionAt(int index) {
    // List.remove throws for an index out of range. A null element comes back as null with no
    // owner change.
    Object o = getInnerPositionList().remove(index);
    updatePositionCount();
    if (o != null) {
      IStandardFacturePosition standardFacturePosition = (IStandardFacturePosition) o;
      // usuwamy wlasciciela pozycji
      standardFacturePosition.setStandardFactureDocument(null);
      return standardFacturePosition;
    }
    return null;
  }

  public synchronized void removeAllStandardFacturePositions() {
    // Clears the owner of each position at indexes below getPositionCount, and only then empties
    // the list.
    for (int i = 0; i < getPositionCount(); i++) {
      IStandardFacturePosition standardFacturePosition = getStandardFacturePositionAt(i);
      standardFacturePosition.setStandardFactureDocument(null);
    }
    getInnerPositionList().clear();
    updatePositionCount();
  }

  /**
   * An argument that is not an IStandardFacturePosition throws ClassCastException here and in the
   * other forwarders.
   */
  public boolean addPosition(IPosition position) {
    return addStandardFacturePosition((IStandardFacturePosition) position);
  }

  public void addPositionAt(IPosition position, int index) {
    addStandardFacturePositionAt((IStandardFacturePosition) position, index);
  }

  public boolean removePosition(IPosition position) {
    return removeStandardFacturePosition((IStandardFacturePosition) position);
  }

  public IPosition removePositionAt(int index) {
    return removeStandardFacturePositionAt(index);
  }

  public void removeAllPositions() {
    removeAllStandardFacturePositions();
  }

  private List getPositionsHib() {
    return positionsHib;
  }

  private void setPositionsHib(List positionsHib) {
    this.positionsHib = positionsHib;
  }
}
