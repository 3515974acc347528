package valsato;

/**
 * Messages sent between two dates (yyyy-MM-dd).
 */
public class GetSmsByDate_Input implements java.io.Serializable {
    private Client client;
    /**
     * Dates are sent as text, so they must already be yyyy-MM-dd. Nothing here checks the format.
     */
    private String dateFrom;
    private String dateTo;

    public GetSmsByDate_Input() {
    }

    public GetSmsByDate_Input(Client client, String dateFrom, String dateTo) {
        this.client = client;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }
}
