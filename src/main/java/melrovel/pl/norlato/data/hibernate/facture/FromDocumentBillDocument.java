/*
 * Represents a bill that has no positions of its own and shows those of a referenced billable
 * document instead. The position count and the position list are delegated to that source, and
 * with no source they report 0 and an empty list. Every add and remove method throws
 * IllegalArgumentException, so positions can only change on the source. Instances come from
 * createInstance or createCopyInstance, and Hibernate uses the no-argument constructor and the
 * private accessors.
 */
package melrovel.pl.norlato.data.hibernate.facture;

import java.util.ArrayList;
import java.util.List;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.facture.IBillableDocument;
import melrovel.pl.norlato.data.facture.IFromDocumentBillDocument;

public class FromDocumentBillDocument extends AbstractBillDocument
    implements IFromDocumentBillDocument {

  /**
   * The source whose positions this bill presents. When it is null the bill acts as empty.
   */
  private AbstractFacturableDocument billableDocumentHib;

  /**
   * The argument must be an AbstractFacturableDocument, otherwise the cast throws
   * ClassCastException. Null is accepted and gives a bill with no positions.
   */
  public static IFromDocumentBillDocument createInstance(IBillableDocument billableDocument) {
    return new FromDocumentBillDocument((AbstractFacturableDocument) billableDocument);
  }

  public static IFromDocumentBillDocument createCopyInstance(
      IFromDocumentBillDocument billDocument) {
    // The copy points at the same source, so the original and the copy both show the same
    // positions.
    return new FromDocumentBillDocument((FromDocumentBillDocument) billDocument);
  }

  /*
   * Konstruktor bezargumentowy wyłącznie dla Hibernate.
   */
  protected FromDocumentBillDocument() {
  }

  protected FromDocumentBillDocument(AbstractFacturableDocument facturableDocument) {
    this.billableDocumentHib = facturableDocument;
  }

  protected FromDocumentBillDocument(FromDocumentBillDocument fromDocumentBillDocument) {
    super(fromDocumentBillDocument);
    this.billableDocumentHib = fromDocumentBillDocument.billableDocumentHib;
  }

  public IBillableDocument getBillableDocument() {
    return billableDocumentHib;
  }

  public void setBillableDocument(IBillableDocument billableDocument) {
    if (billableDocument != null) {
      this.billableDocumentHib = (AbstractFacturableDocument) billableDocument;
    }
    else {
      this.billableDocumentHib = null;
    }
  }

  // IDocument
  public int getPositionCount() {
    // With no source the count is 0.
    if (this.billableDocumentHib != null) {
      return billableDocumentHib.getPositionCount();
    }
    return 0;
  }

  // zwracamy sie prosto do wewnetrznej listy
  @SuppressWarnings("unchecked")
  @Override
  public List getInnerPositionList() {
    // Returns the source's own list object, so changes made through it alter the source. With no
    // source, each call gives a new empty ArrayList, so anything added to it is lost.
    if (this.billableDocumentHib != null) {
      return billableDocumentHib.getInnerPositionList();
    }
    return new ArrayList();
  }

  // dodawanie pozycji nie jest dozwolone
  public boolean addPosition(IPosition position) {
    // Each mutator here throws IllegalArgumentException whatever its arguments.
    throw new IllegalArgumentException(
                                       "FromDocumentBillDocument.addPosition not allowed!");
  }

  // dodawanie pozycji nie jest dozwolone
  public void addPositionAt(IPosition position, int index) {
    throw new IllegalArgumentException(
                                       "FromDocumentBillDocument.addPositionAt not allowed!");
  }

  // usuwanie pozycji nie jest dozwolone
  public boolean removePosition(IPosition position) {
    throw new IllegalArgumentException(
                                       "FromDocumentBillDocument.removePosition not allowed!");
  }

  // usuwanie pozycji nie jest dozwolone
  public IPosition removePositionAt(int index) {
    throw new IllegalArgumentException(
                                       "FromDocumentBillDocument.removePositionAt not allowed!");
  }

  // usuwanie pozycji nie jest dozwolone
  public void removeAllPositions() {
    throw new IllegalArgumentException(
                                       "FromDocumentBillDocument.removeAllPositions not allowed!");
  }

  private AbstractFacturableDocument getBillableDocumentHib() {
    return billableDocumentHib;
  }

  private void setBillableDocumentHib(AbstractFacturableDocument billableDocumentHib) {
    this.billableDocumentHib = billableDocumentHib;
  }

}
