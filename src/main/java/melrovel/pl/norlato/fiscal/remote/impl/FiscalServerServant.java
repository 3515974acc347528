/*
 * Exposes a fiscal manager over RMI and sends five operations to a device: version, status, online
 * check, drawer opening and storing positions. Each of these takes a shared lock, builds an inner
 * manager from settings loaded through DAOManager, runs one device command, then closes and
 * discards that manager in a finally block, so a device connection normally lasts one call. Most
 * received calls are echoed to standard output and to the message panel reached through Main. The
 * other operations throw FiscalException at once, and getDateTime answers from the server's own
 * clock.
 */
package melrovel.pl.norlato.fiscal.remote.impl;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.List;

import melrovel.pl.norlato.fiscal.FiscalManager;
import melrovel.pl.norlato.fiscal.remote.IRemoteFiscalManager;

import pl.norlato.dao.DAOManager;
import pl.norlato.fiscal.FiscalException;
import pl.norlato.fiscal.FiscalManagerData;
import pl.norlato.fiscal.FiscalManagerFactory;
import pl.norlato.fiscal.server.Main;

public class FiscalServerServant extends UnicastRemoteObject implements IRemoteFiscalManager {

    /**
     * Inner manager for the call in progress; null between calls, set by
     * getOrCreateInnerFiscalManager and cleared by afterOneOperation.
     */
    FiscalManager fiscalManager;
    /**
     * Settings the inner manager was built from; storeFiscalPositions reads their open-cash flag,
     * so they must stay set until afterOneOperation clears them.
     */
    FiscalManagerData fiscalManagerData;
    /**
     * Supplies the context passed to DAOManager and the panel every logging line writes to.
     */
    private Main main = null;
    /**
     * Monitor held across create, use and close of the inner manager, so two concurrent RMI calls
     * cannot work on it at the same time.
     */
    private Object lock = new Object();

    /**
     * The UnicastRemoteObject constructor exports the object, which is why this constructor
     * declares RemoteException.
     */
    public FiscalServerServant(Main main) throws RemoteException {
        this.main = main;
    }

    /**
     * Returns the cached manager without locking or creating one, so outside a locked call it is
     * normally null.
     */
    public FiscalManager getInnerFiscalManager()
    {
        return this.fiscalManager;
    }

    /**
     * Reuses the cached manager if present; otherwise loads FiscalManagerData through DAOManager
     * and asks FiscalManagerFactory for a matching manager, caching both. Any failure is printed
     * and reported as null. If loading succeeds but the factory fails, fiscalManagerData stays set
     * while fiscalManager stays null.
     */
    public FiscalManager getOrCreateInnerFiscalManager()
    {
        try
        {
            if(fiscalManager!=null)
            {           
                return fiscalManager;
            }                        
            fiscalManagerData=DAOManager.sharedInstance(main).getFiscalDAO().getFiscalManagerData();

            fiscalManager=FiscalManagerFactory.getFiscalManager(fiscalManagerData);

            return fiscalManager;
        }
        catch(Exception e)
        {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Closes and forgets the inner manager so the next call builds a fresh one; does nothing when
     * none exists. If close() throws, both fields stay set and the exception propagates, so the
     * next call reuses that same instance.
     */
    public void afterOneOperation() throws Exception
    {
            if(fiscalManager!=null)
            {
                fiscalManager.close();
                fiscalManager=null;
                fiscalManagerData=null;
            }
    }

    /**
     * Public, so code outside this class can synchronize on the same monitor as the locked calls.
     */
    public Object getLockObject()
    {
        return lock;
    }

    /**
     * Pattern shared by the five device calls: log, lock, get or build the inner manager, run one
     * command, then close it in finally while still holding the lock. RemoteException and
     * FiscalException pass through unchanged, and anything else is wrapped in FiscalException.
     * Because afterOneOperation runs in finally, an exception from close replaces both the return
     * value and any earlier exception.
     */
    public String getVersion() throws RemoteException, FiscalException {
        System.out.println("Receive getVersion()");
        main.getCenterPanel().getPanel().appendMessage("Receive getVersion()");
        try
        {
            synchronized (getLockObject())
            {
                FiscalManager fiscalManager=getOrCreateInnerFiscalManager();

                try
                {
                // The reply joins the server version from Main with the device's own version
                // string.
                String result="FireFiscal Server "+Main.getVersion()+" Printer Version: "+fiscalManager.getVersion();

                main.getCenterPanel().getPanel().appendMessage(result);

                return result;
                }
                finally
                {
                // Runs before the lock is released, so the next caller normally starts with no
                // inner manager.
                afterOneOperation();
                }
            }
        }
        catch(RemoteException exc)
        {
            exc.printStackTrace();
            throw exc;
        }
        catch(FiscalException exc)
        {
            exc.printStackTrace();
            throw exc;
        }
        catch(Exception exc)
        {
            // Also catches the NullPointerException raised when getOrCreateInnerFiscalManager
            // returned null; afterOneOperation is then a no-op, and the client receives a
            // FiscalException.
            exc.printStackTrace();
            throw new FiscalException("FiscalServer Exception",exc);
        }
    }

    /**
     * Same locked pattern as getVersion, returning the device status behind the server version.
     */
    public String getStatus() throws RemoteException, FiscalException {
        System.out.println("Receive getStatus()");
        main.getCenterPanel().getPanel().appendMessage("Receive getStatus()");
        try
        {
            synchronized (getLockObject())
            {
                FiscalManager fiscalManager=getOrCreateInnerFiscalManager();
                try
                {
                String result="FireFiscal Server "+Main.getVersion()+" Printer Status: "+fiscalManager.getStatus();
                main.getCenterPanel().getPanel().appendMessage(result);
                return result;
                }
                finally
                {
                afterOneOperation();
                }
            }
        }
        catch(RemoteException exc)
        {
            exc.printStackTrace();
            throw exc;
        }
        catch(FiscalException exc)
        {
            exc.printStackTrace();
            throw exc;
        }
        catch(Exception exc)
        {
            exc.printStackTrace();
            throw new FiscalException("FiscalServer Exception",exc);
        }
    }

    /**
     * Same locked pattern; the device's boolean is returned unchanged and shown on the panel as
     * true or false.
     */
    public boolean isOnline() throws RemoteException, FiscalException {
        System.out.println("Receive isOnline()");
        main.getCenterPanel().getPanel().appendMessage("Receive isOnline()");
        try
        {
             synchronized (getLockObject())

             {
                FiscalManager fiscalManager=getOrCreateInnerFiscalManager();

                try
                {
                boolean result=fiscalManager.isOnline();

                main.getCenterPanel().getPanel().appendMessage(Boolean.toString( result));

                return result;
                }
                finally
                {
                afterOneOperation();
                }
            }
        }
        catch(RemoteException exc)
        {
            exc.printStackTrace();
            throw exc;
        }
        catch(FiscalException exc)
        {
            exc.printStackTrace();
            throw exc;
        }
        catch(Exception exc)
        {
            exc.printStackTrace();
            throw new FiscalException("FiscalServer Exception",exc);
        }
    }

    /**
     * Logs the requested date, then always throws FiscalException; the device clock is never set.
     */
    public void setDateTime(Date date) throws RemoteException, FiscalException {
        System.out.println("Receive setDateTime() : "+date);
        main.getCenterPanel().getPanel().appendMessage("Receive setDateTime() : "+date);
        throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");
    }

    /**
     * Answers from this server's clock without taking the lock or contacting the device, so it
     * never reflects the printer's time.
     */
    public Date getDateTime() throws RemoteException, FiscalException {
        System.out.println("Receive getDateTime()");
        main.getCenterPanel().getPanel().appendMessage("Receive getDateTime()");
        return new Date();
    }

    public void login(String user, String cash) throws RemoteException, FiscalException {
        System.out.println("Receive login() : "+user+" -> "+cash);
        main.getCenterPanel().getPanel().appendMessage("Receive login() : "+user+" -> "+cash);
        throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");
    }

    /**
     * Logs to standard output only, not to the panel, before throwing.
     */
    public void logout(String user, String cash) throws RemoteException, FiscalException {
        System.out.println("Receive logout() : "+user+" -> "+cash);
        throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");
    }

    /**
     * Same locked pattern; nothing is returned, and the success line reaches the panel only if the
     * device call returned normally.
     */
    public void openCash() throws RemoteException, FiscalException {
        System.out.println("Receive openCash()");
        main.getCenterPanel().getPanel().appendMessage("Receive openCash()");
        try
        {
            synchronized (getLockObject())
            {
                FiscalManager fiscalManager=getOrCreateInnerFiscalManager();

                try
                {
                fiscalManager.openCash();

                String result="FireFiscal Server "+Main.getVersion()+" Open Cash OK.";

                main.getCenterPanel().getPanel().appendMessage(result);
                }
                finally
                {
                afterOneOperation();
                }
            }
        }
        catch(RemoteException exc)
        {
            exc.printStackTrace();
            throw exc;
        }
        catch(FiscalException exc)
        {
            exc.printStackTrace();
            throw exc;
        }
        catch(Exception exc)
        {
            exc.printStackTrace();
            throw new FiscalException("FiscalServer Exception",exc);
        }
       
    }

    public void setDisplayText(String text) throws RemoteException, FiscalException {
        System.out.println("Receive setDisplayText() : "+text);
        main.getCenterPanel().getPanel().appendMessage("Receive setDisplayText() : "+text);
        throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");
    }

    /**
     * This and the setup calls down to setAuthorizationCode throw without logging anything first.
     */
    public void setPTU(double ptuA, double ptuB, double ptuC, double ptuD) throws RemoteException, FiscalException {
        throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");
    }

    public void setPTU(double ptuA, double ptuB, double ptuC, double ptuD, double ptuE, double ptuF, double ptuG) throws RemoteException, FiscalException {
        throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");
    }

    public void setHeader(String header) throws RemoteException, FiscalException {
        throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");
    }

    public void setInspectionDate(Date date, String number) throws RemoteException, FiscalException {
        throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");
    }

    public void setAuthorizationCode(String data) throws RemoteException, FiscalException {
        throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");
    }

    public void movePaper(int lines) throws RemoteException, FiscalException {
        System.out.println("Receive movePaper() : "+lines);
        main.getCenterPanel().getPanel().appendMessage("Receive movePaper() : "+lines);
        throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");

    }

    public void payInCash(double amount) throws RemoteException, FiscalException {
        System.out.println("Receive payInCash() : "+amount);
        main.getCenterPanel().getPanel().appendMessage("Receive payInCash() : "+amount);
        throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");
    }

    public void payOutCash(double amount) throws RemoteException, FiscalException {
        System.out.println("Receive payOutCash() : "+amount);
        main.getCenterPanel().getPanel().appendMessage("Receive payOutCash() : "+amount);
        throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");
    }

    /**
     * Declared to return a balance but always throws, so a client never receives a value.
     */
    public double cashState() throws RemoteException, FiscalException {
         System.out.println("Receive cashState()");
         main.getCenterPanel().getPanel().appendMessage("Receive cashState()");
         throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");
    }

    public void printCashState() throws RemoteException, FiscalException {
        System.out.println("Receive printCashState()");
        main.getCenterPanel().getPanel().appendMessage("Receive printCashState()");
        throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");
    }


    /**
     * Stores the positions on the device, then opens the cash drawer on the same inner manager if
     * the loaded settings ask for it. The drawer step has to stay inside the try, before finally
     * runs afterOneOperation, because that clears both the manager and fiscalManagerData. If
     * storing throws, the drawer is not opened.
     */
    public void storeFiscalPositions(List fiscalPositions, String systemNumber) throws RemoteException, FiscalException {
        System.out.println("Receive storeFiscalPositions() :"+systemNumber);
        main.getCenterPanel().getPanel().appendMessage("Receive storeFiscalPositions() :"+systemNumber);
        try
        {
            synchronized (getLockObject())
            {
                FiscalManager fiscalManager=getOrCreateInnerFiscalManager();
                
                try
                {
                fiscalManager.storeFiscalPositions(fiscalPositions, systemNumber);

                main.getCenterPanel().getPanel().appendMessage("Store OK");

                if(fiscalManagerData!=null && fiscalManagerData.isOpenCash())
                {
                    main.getCenterPanel().getPanel().appendMessage("Try Open Cash.");

                    // A failure here still reaches the client as an exception even though the
                    // positions were already stored.
                    fiscalManager.openCash();

                    String result="FireFiscal Server "+Main.getVersion()+" Open Cash OK.";

                    main.getCenterPanel().getPanel().appendMessage(result);

                }
                }
                finally
                {
                afterOneOperation();
                }
            }
        }
        catch(RemoteException exc)
        {
            exc.printStackTrace();
            throw exc;
        }
        catch(FiscalException exc)
        {
            exc.printStackTrace();
            throw exc;
        }
        catch(Exception exc)
        {
            exc.printStackTrace();
            throw new FiscalException("FiscalServer Exception",exc);
        }        
        
    }

    /**
     * The four report calls each log their arguments and throw FiscalException; no report reaches
     * the device.
     */
    public void reportCash(String user, String group, String cash) throws RemoteException, FiscalException {
        System.out.println("Receive reportCash() : "+user+" - "+group+" - "+cash);
        main.getCenterPanel().getPanel().appendMessage("Receive reportCash() : "+user+" - "+group+" - "+cash);
        throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");
    }

    public void reportCash2() throws RemoteException, FiscalException {
        System.out.println("Receive reportCash2()");
        main.getCenterPanel().getPanel().appendMessage("Receive reportCash2()");
        throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");
    }

    public void reportDate(Date startDate, Date stopDate) throws RemoteException, FiscalException {
        System.out.println("Receive reportDate : "+startDate+" - "+stopDate);
        main.getCenterPanel().getPanel().appendMessage("Receive reportDate : "+startDate+" - "+stopDate);
        throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");
    }

    public void reportDay() throws RemoteException, FiscalException {
        System.out.println("Receive reportDay()");
        main.getCenterPanel().getPanel().appendMessage("Receive reportDay()");
        throw new FiscalException("Funkcja nie obslugiwana przez serwer wydruku!");
    }

    /**
     * Only logs and keeps the object exported; the inner manager has normally been closed already
     * at the end of the last device call.
     */
    public void close() throws RemoteException, FiscalException {
        System.out.println("Receive close()");
        main.getCenterPanel().getPanel().appendMessage("Receive close()");
    }

}
