package valsato;

/**
 * Answer to a send: result code (0 = sent), its description, the points it cost and the ids of the messages.
 */
public class SMSResult implements java.io.Serializable {
    /**
     * 0 means sent. Only then are points and id meaningful.
     */
    private int result;
    private String description;
    /**
     * Points charged for this send.
     */
    private double points;
    /**
     * A single string holds the ids of all the messages sent.
     */
    private String id;

    public SMSResult() {
    }

    public SMSResult(int result, String description, double points, String id) {
        this.result = result;
        this.description = description;
        this.points = points;
        this.id = id;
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

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
