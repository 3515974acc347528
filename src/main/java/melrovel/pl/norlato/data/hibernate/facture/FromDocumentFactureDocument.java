/*
 * Represents an invoice built from another document, whose positions it shows read-only. The
 * constructor takes the customer from the source. When the source's cash document has positions,
 * it also takes the payment type and payment date from the first cash position. getSaleDate falls
 * back to the source's date while this invoice has no sale date of its own. Position count and
 * list delegate to the source, and every add or remove throws IllegalArgumentException.
 */
package melrovel.pl.norlato.data.hibernate.facture;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.facture.IFacturableDocument;
import melrovel.pl.norlato.data.facture.IFromDocumentFactureDocument;

public class FromDocumentFactureDocument extends AbstractFactureDocument
    implements IFromDocumentFactureDocument {

  /**
   * The source document supplying positions, customer, payment data and the fallback sale date.
   */
  private AbstractFacturableDocument facturableDocumentHib;

  public static IFromDocumentFactureDocument createInstance(IFacturableDocument facturableDocument) {
    return new FromDocumentFactureDocument((AbstractFacturableDocument) facturableDocument);
  }

  public static IFromDocumentFactureDocument createCopyInstance(
      IFromDocumentFactureDocument factureDocument) {
    return new FromDocumentFactureDocument((FromDocumentFactureDocument) factureDocument);
  }

  /*
   * Konstruktor bezargumentowy wyłącznie dla Hibernate.
   */
  protected FromDocumentFactureDocument() {
  }

  /**
   * The field must be assigned first, because getSaleDate further down falls back to this source's
   * date when saleDate is unset.
   */
  protected FromDocumentFactureDocument(AbstractFacturableDocument facturableDocument) {
    this.facturableDocumentHib = facturableDocument;
    if (this.facturableDocumentHib != null) {
      super.setCustomer(facturableDocumentHib.getCustomer());

      if (facturableDocument instanceof ICashableDocument) {
        ICashableDocument cashableDocument = facturableDocument;
        if (cashableDocument.getToDocumentCashDocument() != null) {
          // Only the first cash position, at index 0, is used. An empty cash document leaves the
          // payment type and payment date unset.
          if (cashableDocument.getToDocumentCashDocument().getPositionCount() > 0) {
            ICashPosition cashPosition = cashableDocument.getToDocumentCashDocument()
                                                         .getCashPositionAt(0);
            Integer paymentType = cashPosition.getPaymentType();
            if (paymentType != null) {
              // The Integer is stored as its decimal string, so 3 becomes "3". The payment date is
              // only set when a payment type exists.
              super.setPaymentType(paymentType.toString());
              Long paymentTime = cashPosition.getPaymentTime();
              if (paymentTime != null) {
                // paymentTime is added as milliseconds. For example, a sale date at T ms with
                // paymentTime 86400000 gives a payment date of T + 86400000, one day later.
                super.setPaymentDate(new Date(getSaleDate().getTime()
                                              + paymentTime.longValue()));
              }
            }
          }
        }
      }

    }
  }

  /**
   * The copy keeps the same source reference rather than a duplicate of it.
   */
  protected FromDocumentFactureDocument(FromDocumentFactureDocument fromDocumentFactureDocument) {
    super(fromDocumentFactureDocument);
    this.facturableDocumentHib = fromDocumentFactureDocument.facturableDocumentHib;
  }

  public IFacturableDocument getFacturableDocument() {
    return facturableDocumentHib;
  }

  public void setFacturableDocument(IFacturableDocument facturableDocument) {
    if (facturableDocument != null) {
      this.facturableDocumentHib = (AbstractFacturableDocument) facturableDocument;
    }
    else {
      this.facturableDocumentHib = null;
    }
  }

  // IDocument
  public int getPositionCount() {
    // With no source the count is 0.
    if (this.facturableDocumentHib != null) {
      return facturableDocumentHib.getPositionCount();
    }
    return 0;
  }

  // zwracamy sie prosto do wewnetrznej listy
  @SuppressWarnings("unchecked")
  @Override
  public List getInnerPositionList() {
    // Returns the source's own list, so edits through it change the source. With no source, each
    // call gives a new empty list.
    if (this.facturableDocumentHib != null) {
      return facturableDocumentHib.getInnerPositionList();
    }
    return new ArrayList();
  }

  // dodawanie pozycji nie jest dozwolone
  public boolean addPosition(IPosition position) {
    // Each mutator here throws IllegalArgumentException regardless of its input.
    throw new IllegalArgumentException(
                                       "FromDocumentFactureDocument.addPosition not allowed!");
  }

  // dodawanie pozycji nie jest dozwolone
  public void addPositionAt(IPosition position, int index) {
    throw new IllegalArgumentException(
                                       "FromDocumentFactureDocument.addPositionAt not allowed!");
  }

  // usuwanie pozycji nie jest dozwolone
  public boolean removePosition(IPosition position) {
    throw new IllegalArgumentException(
                                       "FromDocumentFactureDocument.removePosition not allowed!");
  }

  // usuwanie pozycji nie jest dozwolone
  public IPosition removePositionAt(int index) {
    throw new IllegalArgumentException(
                                       "FromDocumentFactureDocument.removePositionAt not allowed!");
  }

  // usuwanie pozycji nie jest dozwolone
  public void removeAllPositions() {
    throw new IllegalArgumentException(
                                       "FromDocumentFactureDocument.removeAllPositions not allowed!");
  }

  @Override
  public Date getSaleDate() {
    // Uses this invoice's own saleDate when it is set, otherwise the source's getDate(), and uses
    // super only when there is no source either.
    if (saleDate == null && this.facturableDocumentHib != null)
      return facturableDocumentHib.getDate();

    return super.getSaleDate();
  }

  private AbstractFacturableDocument getFacturableDocumentHib() {
    return facturableDocumentHib;
  }

  private void setFacturableDocumentHib(AbstractFacturableDocument facturableDocumentHib) {
    this.facturableDocumentHib = facturableDocumentHib;
  }

}
