package melrovel.pl.norlato.data.rater;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.facture.ITax;

/**
* Interfejs elementu np. zawierającego ceny (osoba, miejsce, towar)
*/
public interface IRater extends IAbstractObject{

  /**
   * Type code for the base rater; extended raters are told apart by the value getType returns.
   */
  int RATER_EXT_TYPE = 0;
  /**
   * Parameter keys used to look up rater fields by name.
   */
  String PARAM_NAME = "rater.name";
  String PARAM_PKWIU = "global.pkwiu";
  String PARAM_UNIT = "global.unit";  

  /**
  * Dostaje typ klasy dla której
  * generowana jest cena
  */
  public int getType();

  /**
   * Copies the state of another rater into this one.
   */
  public void update(IRater another);

  /**
  *Zwraca false gdy wartość przekazana do metody zawiera
  * dowolną część składową tego obiektu np. wartości != null
  * a żeby zaliczyć to w False to wystarczy że jedna wartość
  * będzie != to tego obiektu (obsługuje wyrażenia regularne)
  */
  public boolean find(IRater another) throws java.util.regex.PatternSyntaxException;

  /**
   * Both arguments are in milliseconds; the returned price depends on the length and on the offset
   * at which the period starts.
   */
  public double countPrice(long timeInMillis, long offset);

  public String getPkwiu();
  public void setPkwiu(String pkwiu);
  public String getUnit();
  public void setUnit(String unit);
  public ITax getTax();
  public void setTax(ITax tax);
  /**
   * Stored as a plain double, apart from the ITax object held by getTax.
   */
  double getStoreTax();
  void setStoreTax(double storeTax);


}
