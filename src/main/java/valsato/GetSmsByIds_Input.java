package valsato;

/**
 * Messages asked for by their ids.
 */
public class GetSmsByIds_Input implements java.io.Serializable {
    private Client client;
    /**
     * The array is stored as given, not copied, so later changes to it change the request.
     */
    private String[] ids;

    public GetSmsByIds_Input() {
    }

    public GetSmsByIds_Input(Client client, String[] ids) {
        this.client = client;
        this.ids = ids;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public String[] getIds() {
        return ids;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }
}
