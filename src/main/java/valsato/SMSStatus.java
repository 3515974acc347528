package valsato;

/**
 * One message as the service keeps it.
 */
public class SMSStatus implements java.io.Serializable {
    /**
     * Id by which GetSmsByIds_Input and DeleteSmsById_Input name this message.
     */
    private String id;
    private String recipient;
    private String message;
    /**
     * Date and status come as text from the service and are not parsed here.
     */
    private String date;
    private String status;
    /**
     * Points this message cost.
     */
    private double points;

    public SMSStatus() {
    }

    public SMSStatus(String id, String recipient, String message, String date, String status, double points) {
        this.id = id;
        this.recipient = recipient;
        this.message = message;
        this.date = date;
        this.status = status;
        this.points = points;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }
}
