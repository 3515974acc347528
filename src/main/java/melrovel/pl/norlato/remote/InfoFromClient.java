/*
 * Serializable snapshot of a client machine, passed to RemoteServer's connect methods. The OS
 * name, user name, client clock and screen description are captured when the object is built.
 * Registration data, connect host and port, and connection times are filled in later through
 * setters.
 */
package melrovel.pl.norlato.remote;

import com.cylera.common.date.TM;
import com.cylera.common.format.FormatUtil;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.Serializable;
import java.util.Date;

public class InfoFromClient implements Serializable {

    private String company;
    private String registrationCode;
    private String activationCode;
    private String machineCode;
    private String actualLocation;
    
    /**
     * null and -1 mark the host and port as not set until their setters are called.
     */
    private String connectHost = null;
    private int connectPort = -1;
    
    /**
     * These are read from system properties when the object is constructed, so they describe the
     * JVM that built it. Deserialization does not run field initializers, so a receiving JVM keeps
     * the sender's values.
     */
    private String osName = System.getProperty("os.name");
    private String userName = System.getProperty("user.name");
    private String screen;
    /**
     * Set from TM at construction. Like the other initialized fields, it is not recomputed on
     * deserialization.
     */
    private Date clientDate = TM.sI().newDate();

    /**
     * These four fields have no initializer and stay null until set. timeDifference is a boxed
     * Long, so null can stand for no value.
     */
    private String host;
    private Date connectTime;
    private Date disconnectTime;
    private Long timeDifference;

    private String notUsed1;
    private String notUsed2;
    private String notUsed3;
    private String notUsed4;
    private String notUsed5;

    public InfoFromClient() {
        // Toolkit.getScreenSize throws HeadlessException in a headless JVM, so this constructor
        // cannot complete there.
        Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
        // For a 1920 by 1080 screen at 96 dpi this builds "1920x1080px 96dpi". The digits follow
        // FormatUtil's simple integer format.
        this.screen = "" 
            + FormatUtil.getSimpleIntegerFormat().format(screenDimension.width) + "x" 
            + FormatUtil.getSimpleIntegerFormat().format(screenDimension.height) + "px "
            + FormatUtil.getSimpleIntegerFormat().format(Toolkit.getDefaultToolkit().getScreenResolution()) + "dpi";
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getRegistrationCode() {
        return registrationCode;
    }

    public void setRegistrationCode(String clientRegistrationCode) {
        this.registrationCode = clientRegistrationCode;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public String getActualLocation() {
        return actualLocation;
    }

    public void setActualLocation(String actualLocation) {
        this.actualLocation = actualLocation;
    }
    
    public String getConnectHost() {
        return connectHost;
    }

    public void setConnectHost(String clientConnectHost) {
        this.connectHost = clientConnectHost;
    }

    public int getConnectPort() {
        return connectPort;
    }

    public void setConnectPort(int clientConnectPort) {
        this.connectPort = clientConnectPort;
    }    

    public String getOsName() {
        return osName;
    }

    public void setOsName(String clientOsName) {
        this.osName = clientOsName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String clientUserName) {
        this.userName = clientUserName;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public Date getClientDate() {
        return clientDate;
    }

    public void setClientDate(Date clientDate) {
        this.clientDate = clientDate;
    }
    
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Date getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(Date connectTime) {
        this.connectTime = connectTime;
    }

    public Date getDisconnectTime() {
        return disconnectTime;
    }

    public void setDisconnectTime(Date disconnectTime) {
        this.disconnectTime = disconnectTime;
    }

    /**
     * Null when no difference has been set, so callers that unbox it to long must check for null
     * first.
     */
    public Long getTimeDifference() {
        return timeDifference;
    }

    public void setTimeDifference(Long timeDifference) {
        this.timeDifference = timeDifference;
    }
    
}
