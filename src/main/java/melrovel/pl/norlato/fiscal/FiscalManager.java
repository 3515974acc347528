/*
 * Defines the fiscal device operations a client can invoke on top of SimpleFiscalManager: device
 * version, status and clock, cashier login, cash drawer and display, tax rate, header and
 * inspection setup, cash in and out, storing positions, reports and close. Every method declares
 * RemoteException beside FiscalException, so the same contract can be exported over RMI through
 * IRemoteFiscalManager. FiscalServerServant implements it but sends only version, status, online
 * check, drawer opening and position storing to a device; its other methods throw FiscalException.
 */
package melrovel.pl.norlato.fiscal;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

import pl.norlato.fiscal.FiscalException;
import pl.norlato.fiscal.SimpleFiscalManager;

public interface FiscalManager extends SimpleFiscalManager
{

    public String getVersion() throws FiscalException, RemoteException;

    public String getStatus() throws FiscalException, RemoteException;

    public boolean isOnline() throws FiscalException, RemoteException;

    public void setDateTime(Date date) throws FiscalException, RemoteException;

    public Date getDateTime() throws FiscalException, RemoteException;

    public void login(String serial, String cashierNumber) throws FiscalException, RemoteException;

    public void logout(String serial, String cashierNumber) throws FiscalException, RemoteException;

    public void openCash() throws FiscalException, RemoteException;

    public void setDisplayText(String text) throws FiscalException, RemoteException;

    public void setPTU(double ptuA, double ptuB, double ptuC, double ptuD) throws FiscalException, RemoteException;

    public void setPTU(double ptuA, double ptuB, double ptuC, double ptuD, double ptuE, double ptuF, double ptuG) throws FiscalException, RemoteException;

    public void setHeader(String data) throws FiscalException, RemoteException;

    public void setInspectionDate(Date date, String number) throws FiscalException, RemoteException;

    public void setAuthorizationCode(String data) throws FiscalException, RemoteException;

    public void movePaper(int inspectionLines) throws FiscalException, RemoteException;

    public void payInCash(double amount) throws FiscalException, RemoteException;

    public void payOutCash(double amount) throws FiscalException, RemoteException;

    public double cashState() throws FiscalException, RemoteException;

    public void printCashState() throws FiscalException, RemoteException;

    /**
     * Takes a raw List; FiscalServerServant hands both arguments unchanged to its inner manager.
     */
    public void storeFiscalPositions(List fiscalPositions, String paymentText) throws FiscalException, RemoteException;

    public void reportCash(String serial, String paymentNumber, String reportType) throws FiscalException, RemoteException;

    public void reportCash2() throws FiscalException, RemoteException;

    public void reportDate(Date startDate, Date endDate) throws FiscalException, RemoteException;

    public void reportDay() throws FiscalException, RemoteException;

    public void close() throws FiscalException, RemoteException;

}
