package valsato;

/**
 * The same message to several recipients.
 */
public class SendSmsMulti_Input implements java.io.Serializable {
    private Client client;
    private String sender;
    /**
     * Each element is one recipient, so no comma-joined list is needed, unlike SendSms_Input.
     */
    private String[] recipients;
    private String message;
    private boolean eco;
    private boolean flash;
    private boolean test;

    public SendSmsMulti_Input() {
    }

    /**
     * The three booleans are adjacent and share a type, so swapping eco, flash and test still
     * compiles. Keep their order.
     */
    public SendSmsMulti_Input(Client client, String sender, String[] recipients, String message, boolean eco, boolean flash, boolean test) {
        this.client = client;
        this.sender = sender;
        this.recipients = recipients;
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

    public String[] getRecipients() {
        return recipients;
    }

    public void setRecipients(String[] recipients) {
        this.recipients = recipients;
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
