package valsato;

/**
 * Messages found.
 */
public class SMSStatusResult implements java.io.Serializable {
    private int result;
    /**
     * One entry per message found. The array is kept as given.
     */
    private SMSStatus[] sms;

    public SMSStatusResult() {
    }

    public SMSStatusResult(int result, SMSStatus[] sms) {
        this.result = result;
        this.sms = sms;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public SMSStatus[] getSms() {
        return sms;
    }

    public void setSms(SMSStatus[] sms) {
        this.sms = sms;
    }
}
