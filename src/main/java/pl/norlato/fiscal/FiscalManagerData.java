/*
 * Mutable settings for reaching a fiscal printer, either locally through a serial port name and
 * driver name or remotely through a protocol, host and port. FiscalManagerFactory reads these
 * settings to choose and build a manager. The copy constructor copies every field.
 */
package pl.norlato.fiscal;

import com.cylera.common.string.StringUtil;

public class FiscalManagerData {

    /**
     * Not applied anywhere here; remotePort starts at 0 until it is set.
     */
    public static final int DEFAULT_PORT = 5789;
    private boolean active;
    private String portName = null;
    private String driverName = null;
    /**
     * Local and remote share this single flag: isLocal and setLocal invert it, so setLocal(true)
     * is the same as setRemote(false).
     */
    private boolean remote = false;
    private String remoteProtocol = null;
    private String remoteHost = null;
    private int remotePort;
    private String prefix = null;
    private boolean openCash = false;
    /**
     * Opaque extra payload; the copy constructor shares the same object instead of cloning it.
     */
    private Object data = null;

    public FiscalManagerData() {
    }

    public FiscalManagerData(FiscalManagerData fiscalManagerData) {
        active = fiscalManagerData.isActive();
        portName = fiscalManagerData.getPortName();
        driverName = fiscalManagerData.getDriverName();

        remote = fiscalManagerData.isRemote();
        remoteProtocol = fiscalManagerData.getRemoteProtocol();
        remoteHost = fiscalManagerData.getRemoteHost();
        remotePort = fiscalManagerData.getRemotePort();
        prefix = fiscalManagerData.getPrefix();
        openCash=fiscalManagerData.isOpenCash();
        data=fiscalManagerData.getData();

    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isLocal() {
        return !isRemote();
    }

    public boolean isRemote() {
        return remote;
    }


    public void setLocal(boolean local) {
        remote = !local;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }


    public String getRemoteProtocol() {
        return remoteProtocol;
    }

    public void setRemoteProtocol(String remoteProtocol) {
        this.remoteProtocol = remoteProtocol;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    /**
     * True only when the prefix is not empty according to StringUtil.isEmpty; for example, a null
     * prefix gives false.
     */
    public boolean isPrefix() {
        return !StringUtil.isEmpty(getPrefix());
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public boolean isOpenCash() {
        return openCash;
    }

    public void setOpenCash(boolean openCash) {
        this.openCash = openCash;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }


}
