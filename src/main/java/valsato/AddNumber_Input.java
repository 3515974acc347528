package valsato;

/**
 * Phone book entry to add to a group.
 */
public class AddNumber_Input implements java.io.Serializable {
    private Client client;
    private String number;
    private String name;
    /**
     * Name of the group the entry goes into.
     */
    private String group;

    /**
     * Axis needs the no-arg constructor and the setters to map this bean, so keep them for every
     * new field.
     */
    public AddNumber_Input() {
    }

    public AddNumber_Input(Client client, String number, String name, String group) {
        this.client = client;
        this.number = number;
        this.name = name;
        this.group = group;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
