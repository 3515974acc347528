/*
 * Declares the remote SMS operations as a java.rmi.Remote interface, which SmsapiSOAPStub_Stub
 * implements and looks up by method name. Every method takes one argument and declares
 * RemoteException and Fault. Three take a Client, and the rest take a dedicated input type.
 */
package valsato;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Smsapi_PortType extends Remote
{
    /**
     * Renaming a method or changing its parameter type breaks the stub's static getMethod lookup.
     */
    public SendersResult get_senders(Client client) throws RemoteException, Fault;
    public SMSResult send_sms(SendSms_Input input) throws RemoteException, Fault;
    public SMSResult send_sms_multi(SendSmsMulti_Input input) throws RemoteException, Fault;
    public PointsResult get_points(Client client) throws RemoteException, Fault;
    public Result delete_sms_by_id(DeleteSmsById_Input input) throws RemoteException, Fault;
    public SMSStatusResult get_sms_by_ids(GetSmsByIds_Input input) throws RemoteException, Fault;
    public SMSStatusResult get_sms_by_date(GetSmsByDate_Input input) throws RemoteException, Fault;
    public Result add_number(AddNumber_Input input) throws RemoteException, Fault;
    public Result delete_number(DeleteNumber_Input input) throws RemoteException, Fault;
    public NumbersResult get_numbers(GetNumbers_Input input) throws RemoteException, Fault;
    public GroupResult add_group(AddGroup_Input input) throws RemoteException, Fault;
    public Result delete_group(DeleteGroup_Input input) throws RemoteException, Fault;
    public GroupsResult get_groups(Client client) throws RemoteException, Fault;
}
