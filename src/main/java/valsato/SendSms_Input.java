package valsato;

/**
 * One message to one or more recipients (numbers separated by commas); test only counts its points.
 */
public class SendSms_Input implements java.io.Serializable {
    private Client client;
    private String sender;
    /**
     * One string. Several numbers are joined with commas, for example "111,222".
     */
    private String recipient;
    private String message;
    private boolean eco;
    private boolean flash;
    /**
     * When true, the message is not sent and the answer only counts its points.
     */
    private boolean test;

    public SendSms_Input() {
    }

    /**
     * The three booleans are adjacent and share a type, so swapping eco, flash and test still
     * compiles. Keep their order.
     */
    public SendSms_Input(Client client, String sender, String recipient, String message, boolean eco, boolean flash, boolean test) {
        this.client = client;
        this.sender = sender;
        this.recipient = recipient;
        this.message = message;
        this.eco = eco;
        this.flash = flash;
        this.test = test;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isEco() {
        return eco;
    }

    public void setEco(boolean eco) {
        this.eco = eco;
    }

    public boolean isFlash() {
        return flash;
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }
}
