// Stand-in for Sun's javax.comm (Java Communications API, not served by any registry).
package javax.comm;

public class PortInUseException extends Exception {
    /**
     * Unlike javax.comm, this exception keeps no currentOwner field.
     */
    public PortInUseException(String currentOwner) {
        super("Port currently owned by " + currentOwner);
    }
}
