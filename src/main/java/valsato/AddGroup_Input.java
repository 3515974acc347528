package valsato;

/**
 * Phone book group to add.
 */
public class AddGroup_Input implements java.io.Serializable {
    private Client client;
    private String name;

    /**
     * Axis builds the bean with the no-arg constructor and fills it through the setters, so keep
     * both.
     */
    public AddGroup_Input() {
    }

    public AddGroup_Input(Client client, String name) {
        this.client = client;
        this.name = name;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
