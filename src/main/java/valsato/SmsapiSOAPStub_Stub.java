/*
 * Client-side RMI stub for Smsapi_PortType. Each method wraps its single argument in an array and
 * forwards it through the RemoteRef inherited from RemoteStub. The call also passes a reflected
 * Method looked up once in the static initializer and a fixed long that identifies the operation,
 * then casts the returned Object to the declared result type. RuntimeException and RemoteException
 * pass through unchanged; any other exception from the call is wrapped in UnexpectedException.
 */
package valsato;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class SmsapiSOAPStub_Stub extends RemoteStub
	implements Smsapi_PortType
{
	/**
	 * Fixes the serialization identity, so a serialized stub reads back under any build that keeps
	 * this value.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Each Method field names one remote operation for the RemoteRef. The static initializer fills
	 * them once, and every stub instance shares them.
	 */
	private static Method $method_add_group_0;
	private static Method $method_add_number_1;
	private static Method $method_delete_group_2;
	private static Method $method_delete_number_3;
	private static Method $method_delete_sms_by_id_4;
	private static Method $method_get_groups_5;
	private static Method $method_get_numbers_6;
	private static Method $method_get_points_7;
	private static Method $method_get_senders_8;
	private static Method $method_get_sms_by_date_9;
	private static Method $method_get_sms_by_ids_10;
	private static Method $method_send_sms_11;
	private static Method $method_send_sms_multi_12;

	static {
		// Looks up each operation on the interface by name and parameter type. If any signature
		// differs from Smsapi_PortType, class initialization fails and no stub can be created.
		try {
			$method_add_group_0 = Smsapi_PortType.class.getMethod("add_group", new Class[] {AddGroup_Input.class});
			$method_add_number_1 = Smsapi_PortType.class.getMethod("add_number", new Class[] {AddNumber_Input.class});
			$method_delete_group_2 = Smsapi_PortType.class.getMethod("delete_group", new Class[] {DeleteGroup_Input.class});
			$method_delete_number_3 = Smsapi_PortType.class.getMethod("delete_number", new Class[] {DeleteNumber_Input.class});
			$method_delete_sms_by_id_4 = Smsapi_PortType.class.getMethod("delete_sms_by_id", new Class[] {DeleteSmsById_Input.class});
			$method_get_groups_5 = Smsapi_PortType.class.getMethod("get_groups", new Class[] {Client.class});
			$method_get_numbers_6 = Smsapi_PortType.class.getMethod("get_numbers", new Class[] {GetNumbers_Input.class});
			$method_get_points_7 = Smsapi_PortType.class.getMethod("get_points", new Class[] {Client.class});
			$method_get_senders_8 = Smsapi_PortType.class.getMethod("get_senders", new Class[] {Client.class});
			$method_get_sms_by_date_9 = Smsapi_PortType.class.getMethod("get_sms_by_date", new Class[] {GetSmsByDate_Input.class});
			$method_get_sms_by_ids_10 = Smsapi_PortType.class.getMethod("get_sms_by_ids", new Class[] {GetSmsByIds_Input.class});
			$method_send_sms_11 = Smsapi_PortType.class.getMethod("send_sms", new Class[] {SendSms_Input.class});
			$method_send_sms_multi_12 = Smsapi_PortType.class.getMethod("send_sms_multi", new Class[] {SendSmsMulti_Input.class});
		} catch (NoSuchMethodException e) {
			// NoSuchMethodError is an Error, so it leaves the static initializer unwrapped and
			// marks the class as failed.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	// Constructors
	public SmsapiSOAPStub_Stub(RemoteRef ref) {
		// RemoteStub stores this reference in the ref field that every method below invokes
		// through.
		super(ref);
	}

	// Methods
	public GroupResult add_group(AddGroup_Input input)
		throws RemoteException, Fault
	{
		try {
			// The long argument is the operation number that RemoteRef.invoke sends to identify
			// the method. It must stay paired with its Method field and match what the server side
			// expects.
			Object $result = ref.invoke(this, $method_add_group_0, new Object[] {
				input
			}, 3212946587459440430L);
			// If the server returns a different type, the ClassCastException is rethrown unchanged
			// by the RuntimeException catch.
			return ((GroupResult)$result);
		} catch (RuntimeException e) {
			// The compiler requires these narrower catches before the Exception catch, which would
			// otherwise absorb them.
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			// UnexpectedException is itself a RemoteException, so callers only ever see the
			// declared exception types.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Same forwarding pattern as add_group, with its own Method field and operation number.
	 */
	public Result add_number(AddNumber_Input input)
		throws RemoteException, Fault
	{
		try {
			Object $result = ref.invoke(this, $method_add_number_1, new Object[] {
				input
			}, -4162024129633128420L);
			return ((Result)$result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public Result delete_group(DeleteGroup_Input input)
		throws RemoteException, Fault
	{
		try {
			Object $result = ref.invoke(this, $method_delete_group_2, new Object[] {
				input
			}, 1298683781749643442L);
			return ((Result)$result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public Result delete_number(DeleteNumber_Input input)
		throws RemoteException, Fault
	{
		try {
			Object $result = ref.invoke(this, $method_delete_number_3, new Object[] {
				input
			}, -5582608387969952977L);
			return ((Result)$result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public Result delete_sms_by_id(DeleteSmsById_Input input)
		throws RemoteException, Fault
	{
		try {
			Object $result = ref.invoke(this, $method_delete_sms_by_id_4, new Object[] {
				input
			}, 3713702569321940326L);
			return ((Result)$result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Takes a Client instead of a dedicated input object but forwards in the same way.
	 */
	public GroupsResult get_groups(Client client)
		throws RemoteException, Fault
	{
		try {
			Object $result = ref.invoke(this, $method_get_groups_5, new Object[] {
				client
			}, 1793562281303063862L);
			return ((GroupsResult)$result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public NumbersResult get_numbers(GetNumbers_Input input)
		throws RemoteException, Fault
	{
		try {
			Object $result = ref.invoke(this, $method_get_numbers_6, new Object[] {
				input
			}, 789241977989141276L);
			return ((NumbersResult)$result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Another Client-based call, matching the Client parameter type looked up for get_points.
	 */
	public PointsResult get_points(Client client)
		throws RemoteException, Fault
	{
		try {
			Object $result = ref.invoke(this, $method_get_points_7, new Object[] {
				client
			}, 4353393350983750936L);
			return ((PointsResult)$result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public SendersResult get_senders(Client client)
		throws RemoteException, Fault
	{
		try {
			Object $result = ref.invoke(this, $method_get_senders_8, new Object[] {
				client
			}, -2587404453628605793L);
			return ((SendersResult)$result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public SMSStatusResult get_sms_by_date(GetSmsByDate_Input input)
		throws RemoteException, Fault
	{
		try {
			Object $result = ref.invoke(this, $method_get_sms_by_date_9, new Object[] {
				input
			}, -1032760536846638430L);
			return ((SMSStatusResult)$result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Shares the SMSStatusResult type with get_sms_by_date but uses a separate Method field and
	 * operation number.
	 */
	public SMSStatusResult get_sms_by_ids(GetSmsByIds_Input input)
		throws RemoteException, Fault
	{
		try {
			Object $result = ref.invoke(this, $method_get_sms_by_ids_10, new Object[] {
				input
			}, 7961249787698638131L);
			return ((SMSStatusResult)$result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public SMSResult send_sms(SendSms_Input input)
		throws RemoteException, Fault
	{
		try {
			Object $result = ref.invoke(this, $method_send_sms_11, new Object[] {
				input
			}, 5699461608250054922L);
			return ((SMSResult)$result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Returns the same SMSResult type as send_sms, though the two are separate remote operations.
	 */
	public SMSResult send_sms_multi(SendSmsMulti_Input input)
		throws RemoteException, Fault
	{
		try {
			Object $result = ref.invoke(this, $method_send_sms_multi_12, new Object[] {
				input
			}, 6518781121928974690L);
			return ((SMSResult)$result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
}
