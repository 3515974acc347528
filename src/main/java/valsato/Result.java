package valsato;

/**
 * Result code (0 = done) and its description.
 */
public class Result implements java.io.Serializable {
    /**
     * Decide success by the code, not the description: 0 means done.
     */
    private int result;
    private String description;

    public Result() {
    }

    public Result(int result, String description) {
        this.result = result;
        this.description = description;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
