package valsato;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * SOAP (rpc/encoded) client of the SMS service: each operation sends its one argument and reads
 * back its result bean; a fault with the code {@link #FAULT_CODE} becomes a {@link Fault}.
 */
public class SmsapiSOAPStub extends org.apache.axis.client.Stub implements Smsapi_PortType {

    public static final String NAMESPACE = "urn:smsapi";
    public static final QName FAULT_CODE = new QName(NAMESPACE, "Fault");

    /**
     * Every bean the operations send or read back. Each is mapped under the service namespace by
     * its simple class name. A bean left out of this list has no type mapping on the call.
     */
    private static final Class[] BEANS = {Client.class, SendSms_Input.class, SendSmsMulti_Input.class, SMSResult.class,
            PointsResult.class, Result.class, SendersResult.class, DeleteSmsById_Input.class, GetSmsByIds_Input.class,
            GetSmsByDate_Input.class, SMSStatus.class, SMSStatusResult.class, AddNumber_Input.class,
            DeleteNumber_Input.class, GetNumbers_Input.class, NumbersResult.class, AddGroup_Input.class,
            GroupResult.class, DeleteGroup_Input.class, GroupsResult.class};

    public SmsapiSOAPStub(URL endpointURL, javax.xml.rpc.Service service) {
        super.cachedEndpoint = endpointURL;
        // Without a given service a new Axis one is made, because invoke creates every call from
        // it.
        super.service = service != null ? service : new org.apache.axis.client.Service();
    }

    public static QName qname(Class c) {
        // The local name is the text after the last dot: valsato.SMSResult gives
        // {urn:smsapi}SMSResult. A nested class keeps its Outer$Inner form.
        return new QName(NAMESPACE, c.getName().substring(c.getName().lastIndexOf('.') + 1));
    }

    private Object invoke(String operation, String part, Object argument, Class returnType) throws RemoteException {
        Call call;
        try {
            // Each invocation builds its own Call and registers all mappings on it, so operations
            // share no Call state.
            call = (Call) service.createCall();
        } catch (javax.xml.rpc.ServiceException e) {
            throw new AxisFault("Failure trying to get the Call object", e);
        }
        call.setTargetEndpointAddress(cachedEndpoint);
        call.setOperationName(new QName(NAMESPACE, operation));
        for (int i = 0; i < BEANS.length; i++) {
            QName q = qname(BEANS[i]);
            call.registerTypeMapping(BEANS[i], q, new BeanSerializerFactory(BEANS[i], q), new BeanDeserializerFactory(BEANS[i], q));
        }
        // Status arrays have no bean of their own. SMSStatus[] is mapped to ArrayOfSMSStatus with
        // the array factories.
        QName statusArray = new QName(NAMESPACE, "ArrayOfSMSStatus");
        call.registerTypeMapping(SMSStatus[].class, statusArray, new ArraySerializerFactory(), new ArrayDeserializerFactory());
        // The parameter type comes from the argument's runtime class, so a null argument throws
        // NullPointerException before any request is sent.
        call.addParameter(part, qname(argument.getClass()), argument.getClass(), ParameterMode.IN);
        call.setReturnType(qname(returnType), returnType);
        try {
            return call.invoke(new Object[] {argument});
        } catch (AxisFault f) {
            // Only faults carrying the service's own code become Fault. Any other AxisFault is
            // rethrown unchanged.
            if (FAULT_CODE.equals(f.getFaultCode()))
                throw new Fault(f.getFaultString());
            throw f;
        }
    }

    /**
     * Each operation sends its single argument under the part name the service expects: "client"
     * for account queries, "input" for the rest.
     */
    public SendersResult get_senders(Client client) throws RemoteException, Fault {
        return (SendersResult) invoke("get_senders", "client", client, SendersResult.class);
    }

    public SMSResult send_sms(SendSms_Input input) throws RemoteException, Fault {
        return (SMSResult) invoke("send_sms", "input", input, SMSResult.class);
    }

    public SMSResult send_sms_multi(SendSmsMulti_Input input) throws RemoteException, Fault {
        return (SMSResult) invoke("send_sms_multi", "input", input, SMSResult.class);
    }

    public PointsResult get_points(Client client) throws RemoteException, Fault {
        return (PointsResult) invoke("get_points", "client", client, PointsResult.class);
    }

    public Result delete_sms_by_id(DeleteSmsById_Input input) throws RemoteException, Fault {
        return (Result) invoke("delete_sms_by_id", "input", input, Result.class);
    }

    public SMSStatusResult get_sms_by_ids(GetSmsByIds_Input input) throws RemoteException, Fault {
        return (SMSStatusResult) invoke("get_sms_by_ids", "input", input, SMSStatusResult.class);
    }

    public SMSStatusResult get_sms_by_date(GetSmsByDate_Input input) throws RemoteException, Fault {
        return (SMSStatusResult) invoke("get_sms_by_date", "input", input, SMSStatusResult.class);
    }

    public Result add_number(AddNumber_Input input) throws RemoteException, Fault {
        return (Result) invoke("add_number", "input", input, Result.class);
    }

    public Result delete_number(DeleteNumber_Input input) throws RemoteException, Fault {
        return (Result) invoke("delete_number", "input", input, Result.class);
    }

    public NumbersResult get_numbers(GetNumbers_Input input) throws RemoteException, Fault {
        return (NumbersResult) invoke("get_numbers", "input", input, NumbersResult.class);
    }

    public GroupResult add_group(AddGroup_Input input) throws RemoteException, Fault {
        return (GroupResult) invoke("add_group", "input", input, GroupResult.class);
    }

    public Result delete_group(DeleteGroup_Input input) throws RemoteException, Fault {
        return (Result) invoke("delete_group", "input", input, Result.class);
    }

    public GroupsResult get_groups(Client client) throws RemoteException, Fault {
        return (GroupsResult) invoke("get_groups", "client", client, GroupsResult.class);
    }
}
