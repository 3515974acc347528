/*
 * Represents one line of an invoice correction. Name, pkwiu, unit, quantity, tax and prices are
 * held through the AbstractPricePosition base, and this class adds links to the correction
 * document that owns the line and to the invoice position it corrects. Callers build instances
 * with createInstance and duplicate them with createCopy. Hibernate uses the no-argument
 * constructor and the private ...Hib accessors. getPositionDocument returns the same correction
 * document as getFactureCorrectionDocument.
 */
package melrovel.pl.norlato.data.hibernate.facture;

import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.IFactureCorrectionDocument;
import melrovel.pl.norlato.data.facture.IFactureCorrectionPosition;
import melrovel.pl.norlato.data.facture.IFacturePosition;
import melrovel.pl.norlato.data.facture.ITax;

public class FactureCorrectionPosition extends AbstractPricePosition
        implements IFactureCorrectionPosition {
  /**
   * The correction document that owns this line. It is returned by both
   * getFactureCorrectionDocument and getPositionDocument.
   */
  protected FactureCorrectionDocument standardFactureDocumentHib;

  /**
   * The invoice position that this correction refers to, stored as the base price-position type.
   */
  protected AbstractPricePosition facturePositionHib;

  public static FactureCorrectionPosition createInstance(ITax tax,
                                               String name,
                                               String pkwiu,
                                               String unit,
                                               double quantity,
                                               Boolean fromNetto,
                                               double netto,
                                               double vat,
                                               double brutto) {
    return new FactureCorrectionPosition(tax, name, pkwiu, unit, quantity,
                                   fromNetto, netto, vat, brutto);
  }

  protected static FactureCorrectionPosition createCopyInstance(
      FactureCorrectionPosition standardFacturePosition) {
    return new FactureCorrectionPosition(standardFacturePosition);
  }

  public Object createCopy() {
    return createCopyInstance(this);
  }

  /*
   * Konstruktor bezargumentowy wyłącznie dla Hibernate.
   */
  protected FactureCorrectionPosition() {
  }

  /**
   * The fromNetto flag picks which amount drives the price: TRUE uses netto, FALSE uses brutto,
   * and null keeps all three amounts as given. Quantity and tax are set before any price call.
   */
  protected FactureCorrectionPosition(ITax tax, String name, String pkwiu, String unit,
                            double quantity, Boolean fromNetto, double netto,
                            double vat, double brutto) {
    // kolejnosc wywolan i samego ustawiania pol jest bardzo istotna!
    setQuantity(quantity);
    setName(name);
    setPkwiu(pkwiu);
    setUnit(unit);
    setTax(tax);
    // Example: with fromNetto TRUE and netto 100, only setFromNetto(100) runs, and the vat and
    // brutto arguments are not used at all.
    if (fromNetto != null && fromNetto.booleanValue()) {
      setFromNetto(netto);
    }
    else if (fromNetto != null && ! fromNetto.booleanValue()) {
      setFromBrutto(brutto);
    }
    else {
      // With no flag, the three amounts are stored as given, with no basis recorded, and then
      // clearTransient is called.
      this.nettoHib = netto;
      this.bruttoHib = brutto;
      this.vatHib = vat;
      this.fromNettoHib = null;
      clearTransient();
    }
  }

  /**
   * The copy shares references to the same correction document and the same corrected position
   * rather than duplicating them.
   */
  protected FactureCorrectionPosition(FactureCorrectionPosition position) {
    super(position);
    this.standardFactureDocumentHib = position.standardFactureDocumentHib;
    this.facturePositionHib = position.facturePositionHib;
  }

  public void update(IFactureCorrectionPosition position) {
    super.update(position);
  }

  public IFactureCorrectionDocument getFactureCorrectionDocument() {
    return standardFactureDocumentHib;
  }

  /**
   * A non-null argument is cast to FactureCorrectionDocument, so any other implementation throws
   * ClassCastException. Null unlinks the line.
   */
  public void setFactureCorrectionDocument(IFactureCorrectionDocument document) {
    if (document != null) {
      this.standardFactureDocumentHib = (FactureCorrectionDocument) document;
    }
    else {
      this.standardFactureDocumentHib = null;
    }
  }

  public IFacturePosition getFacturePosition() {
    return facturePositionHib;
  }

  /**
   * A non-null argument must be an AbstractPricePosition, otherwise the cast throws
   * ClassCastException. Null clears the link.
   */
  public void setFacturePosition(IFacturePosition facturePosition) {
    if (facturePosition != null) {
      this.facturePositionHib = (AbstractPricePosition) facturePosition;
    }
    else {
      this.facturePositionHib = null;
    }
  }

  public IPositionDocument getPositionDocument() {
    return getFactureCorrectionDocument();
  }

  private FactureCorrectionDocument getFactureCorrectionDocumentHib() {
    return standardFactureDocumentHib;
  }

  private void setFactureCorrectionDocumentHib(FactureCorrectionDocument standardFactureDocumentHib) {
    this.standardFactureDocumentHib = standardFactureDocumentHib;
  }

  /**
   * These public accessors read and write the field directly as AbstractPricePosition, without
   * going through the interface cast.
   */
  public AbstractPricePosition getFacturePositionHib() {
    return facturePositionHib;
  }

  public void setFacturePositionHib(AbstractPricePosition facturePositionHib) {
    this.facturePositionHib = facturePositionHib;
  }
}
