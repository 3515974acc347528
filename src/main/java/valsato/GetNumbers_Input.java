package valsato;

/**
 * Phone book entries of a group (all when empty).
 */
public class GetNumbers_Input implements java.io.Serializable {
    private Client client;
    /**
     * Group name to filter by. An empty name asks for every entry.
     */
    private String group;

    public GetNumbers_Input() {
    }

    public GetNumbers_Input(Client client, String group) {
        this.client = client;
        this.group = group;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
