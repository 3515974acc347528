package valsato;

/**
 * Message to delete, by its id.
 */
public class DeleteSmsById_Input implements java.io.Serializable {
    private Client client;
    /**
     * A single id. GetSmsByIds_Input takes several.
     */
    private String id;

    public DeleteSmsById_Input() {
    }

    public DeleteSmsById_Input(Client client, String id) {
        this.client = client;
        this.id = id;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
