package pl.norlato.jaxws.regon;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

/**
 * Sends the session id got from Zaloguj in the HTTP header "sid" of every later request, as the
 * REGON service asks.
 */
public class SoapMessageHandler implements SOAPHandler<SOAPMessageContext> {

    /**
     * Shared by every port and thread. While it is null no "sid" header is added.
     */
    public static String sessionCookie;

    public boolean handleMessage(SOAPMessageContext context) {
        Boolean outbound = (Boolean) context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
        if (outbound.booleanValue() && sessionCookie != null) {
            Map<String, List<String>> headers = (Map<String, List<String>>) context.get(MessageContext.HTTP_REQUEST_HEADERS);
            // The headers are copied into a new map rather than changed in place. When the context
            // has none yet, an empty map is started.
            headers = headers == null ? new HashMap<String, List<String>>() : new HashMap<String, List<String>>(headers);
            headers.put("sid", Collections.singletonList(sessionCookie));
            // The copy is stored back, because only the map held by the context reaches the HTTP
            // request.
            context.put(MessageContext.HTTP_REQUEST_HEADERS, headers);
        }
        // Returns true so the rest of the chain and the call go on.
        return true;
    }

    public boolean handleFault(SOAPMessageContext context) {
        // Faults are passed on unchanged.
        return true;
    }

    public void close(MessageContext context) {
    }

    public Set<QName> getHeaders() {
        return null;
    }
}
