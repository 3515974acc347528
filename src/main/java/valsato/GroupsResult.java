package valsato;

/**
 * Phone book groups of the account.
 */
public class GroupsResult implements java.io.Serializable {
    private int result;
    /**
     * The array is returned as held, not copied, so callers share it with this result.
     */
    private String[] groups;

    public GroupsResult() {
    }

    public GroupsResult(int result, String[] groups) {
        this.result = result;
        this.groups = groups;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String[] getGroups() {
        return groups;
    }

    public void setGroups(String[] groups) {
        this.groups = groups;
    }
}
