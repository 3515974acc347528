/*
 * Builds the message from the name, the accepted values and the received value; for example,
 * ("baud", "[9600]", "1200") gives "Incorrect Parameter : baud [9600] : 1200".
 */
package pl.norlato.fiscal;

public class FiscalParameterException extends FiscalException {
    public FiscalParameterException(String name, String correctValues, String value) {
        super("Incorrect Parameter : "+name+" "+correctValues+" : "+ value);
    }
}
