package valsato;

/**
 * Sender names of the account.
 */
public class SendersResult implements java.io.Serializable {
    /**
     * The service's result code. Its meaning is the service's own; this bean only carries it.
     */
    private int result;
    private String[] senders;

    public SendersResult() {
    }

    /**
     * Keeps the given array itself, so later changes to that array show through getSenders.
     */
    public SendersResult(int result, String[] senders) {
        this.result = result;
        this.senders = senders;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String[] getSenders() {
        return senders;
    }

    public void setSenders(String[] senders) {
        this.senders = senders;
    }
}
