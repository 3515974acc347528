package valsato;

/**
 * Added group.
 */
public class GroupResult implements java.io.Serializable {
    private int result;
    private String name;

    /**
     * Axis builds the bean with the no-arg constructor and fills it through the setters.
     */
    public GroupResult() {
    }

    public GroupResult(int result, String name) {
        this.result = result;
        this.name = name;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
