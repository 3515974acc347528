/*
 * Printer operations available to callers: status, login, cash drawer and display, paper, cash in
 * and out, storing receipt positions, and reports. Every method declares RemoteException as well
 * as FiscalException, so the object found by the RMI lookup in FiscalManagerFactory can serve
 * through this type as well as a local driver.
 */
package pl.norlato.fiscal;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public interface SimpleFiscalManager {

    public String getVersion() throws FiscalException, RemoteException;
    public String getStatus() throws FiscalException, RemoteException;

    public boolean isOnline() throws FiscalException, RemoteException;

    public Date getDateTime() throws FiscalException, RemoteException;
    public void login(String userName, String password) throws FiscalException, RemoteException;
    public void logout(String userName, String password) throws FiscalException, RemoteException;

    public void openCash() throws FiscalException, RemoteException;

    public void setDisplayText(String text) throws FiscalException, RemoteException;

    public void movePaper(int lines) throws FiscalException, RemoteException;
    public void payInCash(double amount) throws FiscalException, RemoteException;
    public void payOutCash(double amount) throws FiscalException, RemoteException;
    public double cashState() throws FiscalException, RemoteException;
    public void printCashState() throws FiscalException, RemoteException;

    /**
     * A raw List of positions, stored together with a document number.
     */
    public void storeFiscalPositions(List fiscalPositions, String documentNumber) throws FiscalException, RemoteException;

    /**
     * Takes its range as strings plus a report type, while reportDate takes Date values.
     */
    public void reportCash(String dateFrom, String dateTo, String reportType) throws FiscalException, RemoteException;
    public void reportCash2() throws FiscalException, RemoteException;
    public void reportDate(Date dateFrom, Date dateTo) throws FiscalException, RemoteException;
    public void reportDay() throws FiscalException, RemoteException;

    public void close() throws FiscalException, RemoteException;

}
