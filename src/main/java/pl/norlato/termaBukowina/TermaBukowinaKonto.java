/*
 * Plain data holder for one account row read by posListaKont. The IDs and the limit are boxed so
 * that null can stand for an SQL NULL column, which posTransakcjaLinia later sends as -1. toString
 * joins all ten fields with '|' in constructor order and prints nulls as "null".
 */
package pl.norlato.termaBukowina;

public class TermaBukowinaKonto {

  /**
   * Null when OSOBA_ID was NULL in the row; the other three ID fields follow the same rule.
   */
  private Integer osoba_id;

  private Integer pokoj_id;

  private Integer grupa_id;

  private Integer meldunek_id;

  private String xopis;

  /**
   * Null rather than 0.0 when OSOBA_LIMIT was NULL, so a table cell can show it as empty.
   */
  private Double osoba_limit;

  private String xwiadomosc;

  private String xadres;

  private String xnip;

  private String xpesel;

  public TermaBukowinaKonto() {

  }

  /**
   * The parameter order matches the order in which posListaKont reads the columns.
   */
  public TermaBukowinaKonto(Integer osoba_id, Integer pokoj_id,
      Integer grupa_id, Integer meldunek_id, String xopis,
      Double osoba_limit, String xwiadomosc, String xadres, String xnip,
      String xpesel) {
    super();
    this.osoba_id = osoba_id;
    this.pokoj_id = pokoj_id;
    this.grupa_id = grupa_id;
    this.meldunek_id = meldunek_id;
    this.xopis = xopis;
    this.osoba_limit = osoba_limit;
    this.xwiadomosc = xwiadomosc;
    this.xadres = xadres;
    this.xnip = xnip;
    this.xpesel = xpesel;
  }

  public Integer getOsoba_id() {
    return osoba_id;
  }

  public void setOsoba_id(Integer osoba_id) {
    this.osoba_id = osoba_id;
  }

  public Integer getPokoj_id() {
    return pokoj_id;
  }

  public void setPokoj_id(Integer pokoj_id) {
    this.pokoj_id = pokoj_id;
  }

  public Integer getGrupa_id() {
    return grupa_id;
  }

  public void setGrupa_id(Integer grupa_id) {
    this.grupa_id = grupa_id;
  }

  public Integer getMeldunek_id() {
    return meldunek_id;
  }

  public void setMeldunek_id(Integer meldunek_id) {
    this.meldunek_id = meldunek_id;
  }

  public String getXopis() {
    return xopis;
  }

  public void setXopis(String xopis) {
    this.xopis = xopis;
  }

  public Double getOsoba_limit() {
    return osoba_limit;
  }

  public void setOsoba_limit(Double osoba_limit) {
    this.osoba_limit = osoba_limit;
  }

  public String getXwiadomosc() {
    return xwiadomosc;
  }

  public void setXwiadomosc(String xwiadomosc) {
    this.xwiadomosc = xwiadomosc;
  }

  public String getXadres() {
    return xadres;
  }

  public void setXadres(String xadres) {
    this.xadres = xadres;
  }

  public String getXnip() {
    return xnip;
  }

  public void setXnip(String xnip) {
    this.xnip = xnip;
  }

  public String getXpesel() {
    return xpesel;
  }

  public void setXpesel(String xpesel) {
    this.xpesel = xpesel;
  }

  /**
   * For osoba_id 5, pokoj_id null and all other fields null, the result is
   * "5|null|null|null|null|null|null|null|null|null".
   */
  public String toString() {
    return osoba_id + "|" + pokoj_id + "|" + grupa_id + "|" + meldunek_id
        + "|" + xopis + "|" + osoba_limit + "|" + xwiadomosc + "|" + xadres
        + "|" + xnip + "|" + xpesel;
  }

}
