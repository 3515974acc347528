package valsato;

import org.apache.axis.AxisFault;

/**
 * Refusal from the SMS service (wrong account, no points, wrong number); the SOAP fault string
 * carries its description.
 */
public class Fault extends AxisFault {
    /**
     * Axis needs this constructor to build the fault from a response.
     */
    public Fault() {
    }

    public Fault(String message) {
        super(message);
    }
}
