/*
 * A single-method contract that supplies a position's bill position name as a string.
 */
package melrovel.pl.norlato.data.facture;

public interface IBillNamePosition {
		public String getBillPositionName();
}
