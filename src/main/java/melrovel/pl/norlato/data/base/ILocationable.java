/*
 * Holds an initial and an actual location string, with one key constant for each under the
 * locationable. prefix.
 */
package melrovel.pl.norlato.data.base;

public interface ILocationable
{
    public static final String PARAM_INITIAL_LOCATION = "locationable.initialLocation";
    public static final String PARAM_ACTUAL_LOCATION = "locationable.actualLocation";
    
    String getInitialLocation();
    void setInitialLocation(String v);
    String getActualLocation();
    void setActualLocation(String v);
}
