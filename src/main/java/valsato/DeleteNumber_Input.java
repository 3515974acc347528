package valsato;

/**
 * Phone book entry to delete.
 */
public class DeleteNumber_Input implements java.io.Serializable {
    private Client client;
    /**
     * Only the number identifies the entry. No group or name is sent.
     */
    private String number;

    public DeleteNumber_Input() {
    }

    public DeleteNumber_Input(Client client, String number) {
        this.client = client;
        this.number = number;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
