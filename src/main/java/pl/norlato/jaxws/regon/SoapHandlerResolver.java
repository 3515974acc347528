package pl.norlato.jaxws.regon;

import java.util.ArrayList;
import java.util.List;

import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.HandlerResolver;
import javax.xml.ws.handler.PortInfo;

/**
 * Puts the SoapMessageHandler, which carries the session id, into the chain of every port.
 */
public class SoapHandlerResolver implements HandlerResolver {

    public List<Handler> getHandlerChain(PortInfo portInfo) {
        // Each port gets its own handler list. The session id sits in a static field, so all of
        // them send the same one.
        List<Handler> chain = new ArrayList<Handler>();
        chain.add(new SoapMessageHandler());
        return chain;
    }
}
