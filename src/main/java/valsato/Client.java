package valsato;

/**
 * Account of the SMS API: user name and password, sent with every call.
 */
public class Client implements java.io.Serializable {
    /**
     * Every *_Input carries this object, so each call sends the account on its own.
     */
    private String username;
    private String password;

    public Client() {
    }

    public Client(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
