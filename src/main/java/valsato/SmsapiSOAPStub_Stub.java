package valsato;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class SmsapiSOAPStub_Stub extends RemoteStub
	implements Smsapi_PortType
{
	private static final long serialVersionUID = 2L;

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

	static Class class$valsato$Smsapi_PortType = null;
	static Class class$valsato$AddGroup_Input = null;
	static Class class$valsato$AddNumber_Input = null;
	static Class class$valsato$DeleteGroup_Input = null;
	static Class class$valsato$DeleteNumber_Input = null;
	static Class class$valsato$DeleteSmsById_Input = null;
	static Class class$valsato$Client = null;
	static Class class$valsato$GetNumbers_Input = null;
	static Class class$valsato$GetSmsByDate_Input = null;
	static Class class$valsato$GetSmsByIds_Input = null;
	static Class class$valsato$SendSms_Input = null;
	static Class class$valsato$SendSmsMulti_Input = null;

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static {
		try {
			$method_add_group_0 = (class$valsato$Smsapi_PortType != null ? class$valsato$Smsapi_PortType : (class$valsato$Smsapi_PortType = loadClass("valsato.Smsapi_PortType"))).getMethod("add_group", new Class[] {class$valsato$AddGroup_Input != null ? class$valsato$AddGroup_Input : (class$valsato$AddGroup_Input = loadClass("valsato.AddGroup_Input"))});
			$method_add_number_1 = (class$valsato$Smsapi_PortType != null ? class$valsato$Smsapi_PortType : (class$valsato$Smsapi_PortType = loadClass("valsato.Smsapi_PortType"))).getMethod("add_number", new Class[] {class$valsato$AddNumber_Input != null ? class$valsato$AddNumber_Input : (class$valsato$AddNumber_Input = loadClass("valsato.AddNumber_Input"))});
			$method_delete_group_2 = (class$valsato$Smsapi_PortType != null ? class$valsato$Smsapi_PortType : (class$valsato$Smsapi_PortType = loadClass("valsato.Smsapi_PortType"))).getMethod("delete_group", new Class[] {class$valsato$DeleteGroup_Input != null ? class$valsato$DeleteGroup_Input : (class$valsato$DeleteGroup_Input = loadClass("valsato.DeleteGroup_Input"))});
			$method_delete_number_3 = (class$valsato$Smsapi_PortType != null ? class$valsato$Smsapi_PortType : (class$valsato$Smsapi_PortType = loadClass("valsato.Smsapi_PortType"))).getMethod("delete_number", new Class[] {class$valsato$DeleteNumber_Input != null ? class$valsato$DeleteNumber_Input : (class$valsato$DeleteNumber_Input = loadClass("valsato.DeleteNumber_Input"))});
			$method_delete_sms_by_id_4 = (class$valsato$Smsapi_PortType != null ? class$valsato$Smsapi_PortType : (class$valsato$Smsapi_PortType = loadClass("valsato.Smsapi_PortType"))).getMethod("delete_sms_by_id", new Class[] {class$valsato$DeleteSmsById_Input != null ? class$valsato$DeleteSmsById_Input : (class$valsato$DeleteSmsById_Input = loadClass("valsato.DeleteSmsById_Input"))});
			$method_get_groups_5 = (class$valsato$Smsapi_PortType != null ? class$valsato$Smsapi_PortType : (class$valsato$Smsapi_PortType = loadClass("valsato.Smsapi_PortType"))).getMethod("get_groups", new Class[] {class$valsato$Client != null ? class$valsato$Client : (class$valsato$Client = loadClass("valsato.Client"))});
			$method_get_numbers_6 = (class$valsato$Smsapi_PortType != null ? class$valsato$Smsapi_PortType : (class$valsato$Smsapi_PortType = loadClass("valsato.Smsapi_PortType"))).getMethod("get_numbers", new Class[] {class$valsato$GetNumbers_Input != null ? class$valsato$GetNumbers_Input : (class$valsato$GetNumbers_Input = loadClass("valsato.GetNumbers_Input"))});
			$method_get_points_7 = (class$valsato$Smsapi_PortType != null ? class$valsato$Smsapi_PortType : (class$valsato$Smsapi_PortType = loadClass("valsato.Smsapi_PortType"))).getMethod("get_points", new Class[] {class$valsato$Client != null ? class$valsato$Client : (class$valsato$Client = loadClass("valsato.Client"))});
			$method_get_senders_8 = (class$valsato$Smsapi_PortType != null ? class$valsato$Smsapi_PortType : (class$valsato$Smsapi_PortType = loadClass("valsato.Smsapi_PortType"))).getMethod("get_senders", new Class[] {class$valsato$Client != null ? class$valsato$Client : (class$valsato$Client = loadClass("valsato.Client"))});
			$method_get_sms_by_date_9 = (class$valsato$Smsapi_PortType != null ? class$valsato$Smsapi_PortType : (class$valsato$Smsapi_PortType = loadClass("valsato.Smsapi_PortType"))).getMethod("get_sms_by_date", new Class[] {class$valsato$GetSmsByDate_Input != null ? class$valsato$GetSmsByDate_Input : (class$valsato$GetSmsByDate_Input = loadClass("valsato.GetSmsByDate_Input"))});
			$method_get_sms_by_ids_10 = (class$valsato$Smsapi_PortType != null ? class$valsato$Smsapi_PortType : (class$valsato$Smsapi_PortType = loadClass("valsato.Smsapi_PortType"))).getMethod("get_sms_by_ids", new Class[] {class$valsato$GetSmsByIds_Input != null ? class$valsato$GetSmsByIds_Input : (class$valsato$GetSmsByIds_Input = loadClass("valsato.GetSmsByIds_Input"))});
			$method_send_sms_11 = (class$valsato$Smsapi_PortType != null ? class$valsato$Smsapi_PortType : (class$valsato$Smsapi_PortType = loadClass("valsato.Smsapi_PortType"))).getMethod("send_sms", new Class[] {class$valsato$SendSms_Input != null ? class$valsato$SendSms_Input : (class$valsato$SendSms_Input = loadClass("valsato.SendSms_Input"))});
			$method_send_sms_multi_12 = (class$valsato$Smsapi_PortType != null ? class$valsato$Smsapi_PortType : (class$valsato$Smsapi_PortType = loadClass("valsato.Smsapi_PortType"))).getMethod("send_sms_multi", new Class[] {class$valsato$SendSmsMulti_Input != null ? class$valsato$SendSmsMulti_Input : (class$valsato$SendSmsMulti_Input = loadClass("valsato.SendSmsMulti_Input"))});
		} catch (NoSuchMethodException e) {
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	// Constructors
	public SmsapiSOAPStub_Stub(RemoteRef ref) {
		super(ref);
	}

	// Methods
	public GroupResult add_group(AddGroup_Input input)
		throws RemoteException, Fault
	{
		try {
			Object $result = ref.invoke(this, $method_add_group_0, new Object[] {
				input
			}, 3212946587459440430L);
			return ((GroupResult)$result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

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
