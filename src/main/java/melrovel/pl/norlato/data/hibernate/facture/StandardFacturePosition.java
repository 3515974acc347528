/*
 * Represents one invoice line. Name, pkwiu, unit, quantity, tax and prices live in the
 * AbstractPricePosition base, and this class adds a link to the owning StandardFactureDocument,
 * which that document's add and remove methods set and clear. The fromNetto constructor argument
 * decides whether the net or the gross amount drives the price, or whether all three amounts are
 * stored as given. createCopy gives a position that keeps the same owner reference.
 */
package melrovel.pl.norlato.data.hibernate.facture;

import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.IStandardFactureDocument;
import melrovel.pl.norlato.data.facture.IStandardFacturePosition;
import melrovel.pl.norlato.data.facture.ITax;

public class StandardFacturePosition extends AbstractPricePosition
    implements IStandardFacturePosition {
  /**
   * The owning invoice, or null once the position has been removed from it.
   */
  protected StandardFactureDocument standardFactureDocumentHib;

  public static StandardFacturePosition createInstance(ITax tax,
                                               String name,
                                               String pkwiu,
                                               String unit,
                                               double quantity,
                                               Boolean fromNetto,
                                               double netto,
                                               double vat,
                                               double brutto) {
    return new StandardFacturePosition(tax, name, pkwiu, unit, quantity,
                                   fromNetto, netto, vat, brutto);
  }

  protected static StandardFacturePosition createCopyInstance(
      StandardFacturePosition standardFacturePosition) {
    return new StandardFacturePosition(standardFacturePosition);
  }

  public Object createCopy() {
    return createCopyInstance(this);
  }

  /*
   * Konstruktor bezargumentowy wyłącznie dla Hibernate.
   */
  protected StandardFacturePosition() {
  }

  /**
   * Quantity and tax are set before the price call. TRUE prices from netto, FALSE from brutto, and
   * null stores netto, vat and brutto unchanged.
   */
  protected StandardFacturePosition(ITax tax, String name, String pkwiu, String unit,
                            double quantity, Boolean fromNetto, double netto,
                            double vat, double brutto) {
    // kolejnosc wywolan i samego ustawiania pol jest bardzo istotna!
    setQuantity(quantity);
    setName(name);
    setPkwiu(pkwiu);
    setUnit(unit);
    setTax(tax);
    if (fromNetto != null && fromNetto.booleanValue()) {
      setFromNetto(netto);
    }
    else if (fromNetto != null && ! fromNetto.booleanValue()) {
      // Example: with fromNetto FALSE and brutto 123, only setFromBrutto(123) runs, and the netto
      // and vat arguments are not used.
      setFromBrutto(brutto);
    }
    else {
      // With no flag the amounts are stored raw, no basis is recorded, and clearTransient is
      // called.
      this.nettoHib = netto;
      this.bruttoHib = brutto;
      this.vatHib = vat;
      this.fromNettoHib = null;
      clearTransient();
    }
  }

  /**
   * The copy names the same owner but is not added to that document's position list.
   */
  protected StandardFacturePosition(StandardFacturePosition position) {
    super(position);
    this.standardFactureDocumentHib = position.standardFactureDocumentHib;
  }

  public void update(IStandardFacturePosition position) {
    super.update(position);
  }

  // IStandardFacturePosition
  public IStandardFactureDocument getStandardFactureDocument() {
    return standardFactureDocumentHib;
  }

  /**
   * A non-null argument is cast to StandardFactureDocument, so other implementations throw
   * ClassCastException.
   */
  public void setStandardFactureDocument(IStandardFactureDocument document) {
    if (document != null) {
      this.standardFactureDocumentHib = (StandardFactureDocument) document;
    }
    else {
      this.standardFactureDocumentHib = null;
    }
  }

  // IPosition
  public IPositionDocument getPositionDocument() {
    return getStandardFactureDocument();
  }

  private StandardFactureDocument getStandardFactureDocumentHib() {
    return standardFactureDocumentHib;
  }

  private void setStandardFactureDocumentHib(StandardFactureDocument standardFactureDocumentHib) {
    this.standardFactureDocumentHib = standardFactureDocumentHib;
  }

}
