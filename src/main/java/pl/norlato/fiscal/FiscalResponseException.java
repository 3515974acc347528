/*
 * The value is the second argument but is printed last; for example, ("getStatus", "X", "[0-9]+")
 * gives "Incorrect Response [getStatus] [[0-9]+] : X".
 */
package pl.norlato.fiscal;

public class FiscalResponseException extends FiscalException {
    public FiscalResponseException(String method,String value, String correcPattern ) {
        super("Incorrect Response ["+method+"] ["+correcPattern+"] : "+ value);
    }
}
