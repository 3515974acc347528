/*
 * Gives an object a settable rater and a separate, read-only proper rater.
 */
package melrovel.pl.norlato.data.rater;

public interface IRaterable {
  IRater getRater();
  void setRater(IRater rater);
  IRater getProperRater();
}
