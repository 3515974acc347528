/*
 * Extends the JAX-RPC Service with the smsapi port's address and accessors returning the port,
 * optionally bound to a given URL.
 */
package valsato;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface Smsapi_Service extends Service
{
    public String getsmsapiAddress();
    public Smsapi_PortType getsmsapi() throws ServiceException;
    public Smsapi_PortType getsmsapi(URL portAddress) throws ServiceException;
}
