/*
 * Serializable read-only view of one fiscal position, so positions can travel in remote calls.
 */
package melrovel.pl.norlato.fiscal;

import java.io.Serializable;

public interface FiscalPosition extends Serializable {

    public String getName();

    public double getTax();

    public double getQuantity();

    public double getBrutto();


    public double getBruttoQuantity();

}
