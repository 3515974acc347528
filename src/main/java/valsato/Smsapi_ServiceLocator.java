package valsato;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 * The SMS service; its address is the setting smsapi.address.
 */
public class Smsapi_ServiceLocator extends org.apache.axis.client.Service implements Smsapi_Service {

    /**
     * Read once per locator from the system property smsapi.address. When the property is absent,
     * the local default is used.
     */
    private String smsapiAddress = System.getProperty("smsapi.address", "http://localhost:8086/smsapi");

    public String getsmsapiAddress() {
        return smsapiAddress;
    }

    public Smsapi_PortType getsmsapi() throws ServiceException {
        try {
            return getsmsapi(new URL(smsapiAddress));
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
    }

    /**
     * Each call makes a new stub, which uses this locator as its service.
     */
    public Smsapi_PortType getsmsapi(URL portAddress) throws ServiceException {
        return new SmsapiSOAPStub(portAddress, this);
    }
}
