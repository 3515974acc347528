/*
 * Adds a bonus rater pair to the accessors of IRaterable.
 */
package melrovel.pl.norlato.data.rater;

public interface IBonusRaterable extends IRaterable {
  IRater getBonusRater();
  void setBonusRater(IRater bonusRater);
  IRater getProperBonusRater();
}
