/*
 * Relays fiscal-device operations such as cash state, reports, paper feed, tax rates, date and
 * time, and login from a client to a remote server object over Java RMI. Each public method puts
 * its arguments into an Object array, boxing primitives, and passes that array to RemoteRef.invoke
 * on the reference held by RemoteStub, together with a cached java.lang.reflect.Method and a fixed
 * method hash. Results come back as Object and are cast or unboxed. The Method handles live in
 * private static fields that the static initializer fills once when the class loads, reusing
 * lazily cached Class objects, so no call can run until that lookup has succeeded. Runtime
 * exceptions, RemoteException and FiscalException reach the caller with their own type, and any
 * other checked exception arrives wrapped in UnexpectedException.
 */
package melrovel.pl.norlato.fiscal.remote.impl;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Date;
import java.util.List;

import melrovel.pl.norlato.fiscal.remote.IRemoteFiscalManager;

import pl.norlato.fiscal.FiscalException;

/**
 * Client-side RMI stub: each method forwards its call through the inherited remote reference and
 * hands back the server's result or exception. The interface methods it relays are looked up once,
 * in the static block, on two classes: pl.norlato.fiscal.SimpleFiscalManager and
 * melrovel.pl.norlato.fiscal.FiscalManager.
 */
public final class FiscalServerServant_Stub extends RemoteStub implements melrovel.pl.norlato.fiscal.remote.IRemoteFiscalManager, java.rmi.Remote {
    
    /**
     * Stub instances are serialized when they are passed to a client, so this value must be the
     * same in the class on both sides, or deserializing the stub fails with InvalidClassException.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Reads a numeric cash figure from the remote side; the reply arrives as a plain Object and is
     * unboxed from Double.
     */
    public double cashState() throws FiscalException, RemoteException {
        try {
            Object result;
            // A null parameter array is how RemoteRef.invoke is called for a method with no
            // arguments. The long constant is the method-hash argument that identifies the
            // operation to the remote side, so it must stay paired with cashStateMethod.
            result = ref.invoke(this, cashStateMethod, null, -6761039494426373946L);
            // A null reply makes doubleValue throw NullPointerException, and a reply of another
            // type throws ClassCastException; both leave through the RuntimeException clause below
            // unchanged.
            return ((Double) result).doubleValue();
        } 
        catch (final RuntimeException runtimeexception) {
            // Runtime exceptions are caught first and rethrown as they are; without this clause
            // the final catch of Exception would wrap them in UnexpectedException.
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            // Communication failures reported by RemoteRef.invoke arrive as RemoteException and
            // pass through without wrapping.
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            // This clause has to come before the Exception clause, or it would be unreachable and
            // the class would not compile.
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            // Only checked exceptions that are neither RemoteException nor FiscalException get
            // here. The signature cannot declare them, so they are wrapped in UnexpectedException,
            // a RemoteException subclass, with the original kept as the cause.
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    /**
     * Turns a class name into a Class for the static initializer's parameter and declaring-class
     * lookups.
     */
    static Class loadClass(String classname) {
        try {
            // Class.forName with one argument uses the loader that defined this stub class, so
            // each named class must be visible to that loader.
            return Class.forName(classname);
        }
        catch (final ClassNotFoundException classnotfoundexception) {
            // An Error is thrown because the static initializer only catches
            // NoSuchMethodException. A missing class therefore ends stub class initialization
            // outright, with the class name kept in the message.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
    /**
     * Relays a void call with no arguments; success is signalled only by the absence of an
     * exception.
     */
    public void close() throws FiscalException, RemoteException {
        try {
            // The Object returned by invoke is ignored because the remote method declares no
            // result.
            ref.invoke(this, closeMethod, null, -4742752445160157748L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    /**
     * Fetches the device date and time from the remote side.
     */
    public Date getDateTime() throws FiscalException, RemoteException {
        try {
            Object result;
            result = ref.invoke(this, getDateTimeMethod, null, 5487998827863327821L);
            // A plain cast, so a null reply reaches the caller as null. An object of another type
            // throws ClassCastException, which the RuntimeException clause rethrows.
            return (Date) result;
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    /**
     * Returns the server's String reply by a cast; as with getDateTime, null passes through
     * untouched.
     */
    public String getStatus() throws FiscalException, RemoteException {
        try {
            Object result;
            result = ref.invoke(this, getStatusMethod, null, 9222340217560959721L);
            return (String) result;
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    /**
     * Follows the same cast-and-return path as getStatus, but with its own handle and hash.
     * Swapping either with another method's pair would target a different remote operation.
     */
    public String getVersion() throws FiscalException, RemoteException {
        try {
            Object result;
            result = ref.invoke(this, getVersionMethod, null, -8081107751519807347L);
            return (String) result;
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    /**
     * Relays a status query whose reply must be a Boolean.
     */
    public boolean isOnline() throws FiscalException, RemoteException {
        try {
            Object result;
            result = ref.invoke(this, isOnlineMethod, null, 5707437830134521699L);
            // As in cashState, a null reply makes booleanValue throw NullPointerException instead
            // of returning false.
            return ((Boolean) result).booleanValue();
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    /**
     * Sends two String arguments; their position in the array must follow the String, String
     * parameter list used to look up loginMethod, since the remote side receives them by position.
     */
    public void login(String password, String bInPrivateProtocol) throws FiscalException, RemoteException {
        try {
            ref.invoke(this, loginMethod, new Object[] {password, bInPrivateProtocol}, -8945521362303347951L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    /**
     * Has the same two-string argument layout as login, but a separate handle and hash keep the
     * two operations apart even though their parameter types match.
     */
    public void logout(String password, String bInPrivateProtocol) throws FiscalException, RemoteException {
        try {
            ref.invoke(this, logoutMethod, new Object[] {password, bInPrivateProtocol}, 3682914642747697287L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    /**
     * Relays a paper-feed request with a line count; this side applies no range check, so zero or
     * negative counts are passed on as given.
     */
    public void movePaper(int lines) throws FiscalException, RemoteException {
        try {
            // The int is boxed only to fit the Object array. invoke also receives movePaperMethod,
            // whose parameter type is primitive int from the Integer.TYPE lookup, so the value is
            // sent for an int parameter.
            ref.invoke(this, movePaperMethod, new Object[] {new Integer(lines)}, -8422074794980150888L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    /**
     * Relays a void call with no arguments and no reply; any failure surfaces only through the
     * catch chain below.
     */
    public void openCash() throws FiscalException, RemoteException {
        try {
            ref.invoke(this, openCashMethod, null, -7514017898561088125L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    public void payInCash(double amount) throws FiscalException, RemoteException {
        try {
            // The amount is wrapped in a Double only to fit the argument array; the handle itself
            // describes a primitive double parameter.
            ref.invoke(this, payInCashMethod, new Object[] {new Double(amount)}, 659837094107062592L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    /**
     * Mirrors payInCash with a separate handle and hash; the amount goes out as given, with no
     * sign or range check on this side.
     */
    public void payOutCash(double amount) throws FiscalException, RemoteException {
        try {
            ref.invoke(this, payOutCashMethod, new Object[] {new Double(amount)}, 5316903932353593087L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    /**
     * Unlike cashState, which hands the figure back to the caller, this relays a void call and
     * returns nothing.
     */
    public void printCashState() throws FiscalException, RemoteException {
        try {
            ref.invoke(this, printCashStateMethod, null, -7705401920889472536L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    public void reportCash(String first, String second, String third) throws FiscalException, RemoteException {
        try {
            // The three strings go into the array in the order first, second, third, matching the
            // three String classes in the reportCashMethod lookup.
            ref.invoke(this, reportCashMethod, new Object[] {first, second, third}, -4189253094858147823L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    /**
     * Takes no parameters, so it is looked up with an empty Class array and is a distinct remote
     * method from the three-argument reportCash.
     */
    public void reportCash2() throws FiscalException, RemoteException {
        try {
            ref.invoke(this, reportCash2Method, null, -5957760023645451622L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    public void reportDate(Date from, Date to) throws FiscalException, RemoteException {
        try {
            // The two dates are placed as from, then to. Swapping them still matches the Date,
            // Date lookup, so a reversed range is not caught on this side.
            ref.invoke(this, reportDateMethod, new Object[] {from, to}, 6292590354687991256L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    /**
     * Relays a void call with no arguments, like reportCash2, but with its own handle and hash.
     */
    public void reportDay() throws FiscalException, RemoteException {
        try {
            ref.invoke(this, reportDayMethod, null, -4355064140688804718L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    /**
     * Its handle is resolved on FiscalManager rather than SimpleFiscalManager. The throws clause
     * lists RemoteException first, which has no effect on the order of the catch clauses.
     */
    public void setAuthorizationCode(String code) throws RemoteException, FiscalException {
        try {
            ref.invoke(this, setAuthorizationCodeMethod, new Object[] {code}, -7638982762202261025L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    /**
     * Sends a single Date argument through a handle resolved on FiscalManager with a
     * java.util.Date parameter.
     */
    public void setDateTime(Date dateTime) throws RemoteException, FiscalException {
        try {
            ref.invoke(this, setDateTimeMethod, new Object[] {dateTime}, -7191035038765063922L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    /**
     * Sends one String and expects no reply.
     */
    public void setDisplayText(String text) throws FiscalException, RemoteException {
        try {
            ref.invoke(this, setDisplayTextMethod, new Object[] {text}, -6344223146916890785L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    /**
     * Sends a single String through a handle resolved on FiscalManager.
     */
    public void setHeader(String header) throws RemoteException, FiscalException {
        try {
            ref.invoke(this, setHeaderMethod, new Object[] {header}, 1149516487726600407L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    public void setInspectionDate(Date date, String info) throws RemoteException, FiscalException {
        try {
            // The Date comes before the String, matching the Date, String order of the lookup;
            // reversing them would not fit the parameter types the handle describes.
            ref.invoke(this, setInspectionDateMethod, new Object[] {date, info}, -3484123822553206671L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    /**
     * Four-rate overload of setPTU. Only the parameter count tells it apart from the seven-rate
     * overload, so it uses setPtu4Method and its own hash.
     */
    public void setPTU(double rate1, double rate2, double rate3, double rate4) throws RemoteException, FiscalException {
        try {
            // Each rate is boxed into a Double in declaration order, and the array length of four
            // matches the parameter count of setPtu4Method.
            ref.invoke(this, setPtu4Method, 
                    new Object[] {new Double(rate1),
            new Double(rate2),
            new Double(rate3),
            new Double(rate4)}, 
                    -4606397940775890296L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    /**
     * Seven-rate overload, relayed through setPtu7Method with a hash different from the four-rate
     * version.
     */
    public void setPTU(double rate1, double rate2, double rate3, double rate4, double rate5, double rate6, double rate7) throws RemoteException, FiscalException {
        try {
            // For example, setPTU(1, 2, 3, 4, 5, 6, 7) sends the seven Doubles 1.0 through 7.0 in
            // that order, matched against the seven Double.TYPE parameters of setPtu7Method.
            ref.invoke(this, setPtu7Method, 
                    new Object[] {new Double(rate1),
            new Double(rate2),
            new Double(rate3),
            new Double(rate4),
            new Double(rate5),
            new Double(rate6),
            new Double(rate7)}, 
                    -6189477463281300372L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    
    /**
     * Relays a raw List together with a String; the method itself does not look at or check the
     * list.
     */
    public void storeFiscalPositions(List positions, String info) throws FiscalException, RemoteException {
        try {
            // RMI serializes the list along with its elements, so the list and everything in it
            // must be serializable, or marshalling fails with a RemoteException before the call
            // reaches the server.
            ref.invoke(this, storeFiscalPositionsMethod, new Object[] {positions, info}, 7260937329245584977L);
        } 
        catch (final RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch (final RemoteException remoteexception) {
            throw remoteexception;
        }
        //wyjatki w sygnaturze metody
        catch (final FiscalException fiscalexception) {
            throw fiscalexception;
        }
        catch (final Exception fiscalexception) {
            throw new UnexpectedException("undeclared checked exception", fiscalexception);
        }
    }
    
    // CONSTRUCTORS
    
    public FiscalServerServant_Stub(RemoteRef remoteref) {
        // RemoteStub stores this reference in the inherited ref field, and every relay method
        // calls invoke through that field.
        super(remoteref);
    }
    
    // Lazily loaded classes used to resolve the remote methods
    static Class simpleFiscalManagerClass;
    /**
     * Caches the String class for the lookups below. The ?: tests in the static block load it on
     * first need and reuse it afterwards; nothing outside the static block reads it.
     */
    static Class stringClass;
    /**
     * Holds java.util.Date once the reportDate lookup has loaded it; the setDateTime and
     * setInspectionDate lookups reuse it.
     */
    static Class dateClass;
    /**
     * Loaded first by the setAuthorizationCode lookup and reused by the later lookups resolved on
     * FiscalManager.
     */
    static Class fiscalManagerClass;
    /**
     * Only the storeFiscalPositions lookup uses it, so it is loaded once and not reused.
     */
    static Class listClass;
    
    static {
        // The lookups run in textual order while the class initializes, before any stub can be
        // constructed. One failed lookup aborts the rest and leaves the class erroneous, so later
        // attempts to use it raise NoClassDefFoundError.
        try {
            
            // Every assignment checks the cached declaring Class and calls loadClass only while it
            // is still null. Here simpleFiscalManagerClass is null, so this first lookup loads
            // SimpleFiscalManager, and the following lookups find it set and reuse it.
            cashStateMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("cashState", 
                        new Class[0]);
            
            closeMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("close", 
                        new Class[0]);
            
            getDateTimeMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("getDateTime", 
                        new Class[0]);
            
            getStatusMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("getStatus", 
                        new Class[0]);
            
            getVersionMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("getVersion", 
                        new Class[0]);
            
            isOnlineMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("isOnline", 
                        new Class[0]);
            
            // The first String operand loads stringClass. The second finds it already set and
            // reuses it, so the array holds the same String class twice.
            loginMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("login", 
                        new Class[]{
            stringClass != null ? 
                stringClass : 
                (stringClass = loadClass("java.lang.String")),
            stringClass != null ? 
                stringClass : 
                (stringClass = loadClass("java.lang.String"))});
            
            logoutMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("logout", 
                        new Class[]{
            stringClass != null ? 
                stringClass : 
                (stringClass = loadClass("java.lang.String")),
            stringClass != null ? 
                stringClass : 
                (stringClass = loadClass("java.lang.String"))});
            
            // Integer.TYPE is the primitive int class. getMethod matches parameter types exactly,
            // and int is not Integer.
            movePaperMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("movePaper", 
                        new Class[]{Integer.TYPE});
            
            openCashMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("openCash", 
                        new Class[0]);
            
            // Double.TYPE is needed for the same reason. A lookup with Double.class would throw
            // NoSuchMethodException, which becomes the NoSuchMethodError below.
            payInCashMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("payInCash", 
                        new Class[]{Double.TYPE});
            
            payOutCashMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("payOutCash", 
                        new Class[]{Double.TYPE});
            
            printCashStateMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("printCashState", 
                        new Class[0]);
            
            reportCashMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("reportCash", 
                        new Class[]{
            stringClass != null ? 
                stringClass : 
                (stringClass = loadClass("java.lang.String")),
            stringClass != null ? 
                stringClass : 
                (stringClass = loadClass("java.lang.String")),
            stringClass != null ? 
                stringClass : 
                (stringClass = loadClass("java.lang.String"))});
            
            reportCash2Method = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("reportCash2", 
                        new Class[0]);
            
            reportDateMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("reportDate", 
                        new Class[]{
            dateClass != null ? 
                dateClass : 
                (dateClass = loadClass("java.util.Date")),
            dateClass != null ? 
                dateClass : 
                (dateClass = loadClass("java.util.Date"))});
            
            reportDayMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("reportDay", 
                        new Class[0]);
            
            // fiscalManagerClass is still null at this point, so this first FiscalManager-based
            // lookup loads the class.
            setAuthorizationCodeMethod = 
            (fiscalManagerClass != null ? 
                fiscalManagerClass : 
                (fiscalManagerClass = 
                    loadClass("melrovel.pl.norlato.fiscal.FiscalManager"))).getMethod("setAuthorizationCode", 
                        new Class[]{
            stringClass != null ? 
                stringClass : 
                (stringClass = loadClass("java.lang.String"))});
            
            setDateTimeMethod = 
            (fiscalManagerClass != null ? 
                fiscalManagerClass : 
                (fiscalManagerClass = 
                    loadClass("melrovel.pl.norlato.fiscal.FiscalManager"))).getMethod("setDateTime", 
                        new Class[]{
            dateClass != null ? 
                dateClass : 
                (dateClass = loadClass("java.util.Date"))});
            
            // Resolved on SimpleFiscalManager, unlike the setters around it, so it depends on that
            // class still declaring setDisplayText(String).
            setDisplayTextMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("setDisplayText", 
                        new Class[]{
            stringClass != null ? 
                stringClass : 
                (stringClass = loadClass("java.lang.String"))});
            
            setHeaderMethod = 
            (fiscalManagerClass != null ? 
                fiscalManagerClass : 
                (fiscalManagerClass = 
                    loadClass("melrovel.pl.norlato.fiscal.FiscalManager"))).getMethod("setHeader", 
                        new Class[]{
            stringClass != null ? 
                stringClass : 
                (stringClass = loadClass("java.lang.String"))});
            
            setInspectionDateMethod = 
            (fiscalManagerClass != null ? 
                fiscalManagerClass : 
                (fiscalManagerClass = 
                    loadClass("melrovel.pl.norlato.fiscal.FiscalManager"))).getMethod("setInspectionDate", 
                        new Class[]{
            dateClass != null ? 
                dateClass : 
                (dateClass = loadClass("java.util.Date")),
            stringClass != null ? 
                stringClass : 
                (stringClass = loadClass("java.lang.String"))});
            
            // Both setPTU handles use the same name. getMethod tells the overloads apart by the
            // parameter array: four primitive doubles here, seven in the next lookup.
            setPtu4Method = 
            (fiscalManagerClass != null ? 
                fiscalManagerClass : 
                (fiscalManagerClass = 
                    loadClass("melrovel.pl.norlato.fiscal.FiscalManager"))).getMethod("setPTU", 
                        new Class[]{
            Double.TYPE,
            Double.TYPE,
            Double.TYPE,
            Double.TYPE});
            
            setPtu7Method = 
            (fiscalManagerClass != null ? 
                fiscalManagerClass : 
                (fiscalManagerClass = 
                    loadClass("melrovel.pl.norlato.fiscal.FiscalManager"))).getMethod("setPTU", 
                        new Class[]{
            Double.TYPE,
            Double.TYPE,
            Double.TYPE,
            Double.TYPE,
            Double.TYPE,
            Double.TYPE,
            Double.TYPE});
            
            // The parameter is the raw List interface, matching the relay method's signature; a
            // lookup with ArrayList or another implementation class would not match.
            storeFiscalPositionsMethod = 
            (simpleFiscalManagerClass != null ? 
                simpleFiscalManagerClass : 
                (simpleFiscalManagerClass = 
                    loadClass("pl.norlato.fiscal.SimpleFiscalManager"))).getMethod("storeFiscalPositions", 
                        new Class[]{
            listClass != null ? 
                listClass : 
                (listClass = loadClass("java.util.List")),
            stringClass != null ? 
                stringClass : 
                (stringClass = loadClass("java.lang.String"))});
        }
        
        
        catch (final NoSuchMethodException nosuchmethodexception) {
            // A static initializer cannot throw the checked NoSuchMethodException, so it is turned
            // into an Error; the fixed message does not name which lookup failed.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
    
    // VARIABLES
    
    private static Method cashStateMethod;
    
    
    
    /**
     * These handle fields are declared after the static block that assigns them, which Java allows
     * for plain assignments. They must stay without initializers, because an initializer here
     * would run after the block and overwrite the looked-up handle.
     */
    private static Method closeMethod;
    
    
    
    /**
     * Set from the getDateTime lookup on SimpleFiscalManager and read on every getDateTime relay.
     */
    private static Method getDateTimeMethod;
    
    
    
    private static Method getStatusMethod;
    
    
    
    private static Method getVersionMethod;
    
    
    
    private static Method isOnlineMethod;
    
    
    
    /**
     * logoutMethod is a separate field even though its parameter types match this one.
     */
    private static Method loginMethod;
    
    
    
    private static Method logoutMethod;
    
    
    
    /**
     * Its handle describes a primitive int parameter.
     */
    private static Method movePaperMethod;
    
    
    
    private static Method openCashMethod;
    
    
    
    private static Method payInCashMethod;
    
    
    
    private static Method payOutCashMethod;
    
    
    
    private static Method printCashStateMethod;
    
    
    
    private static Method reportCashMethod;
    
    
    
    private static Method reportCash2Method;
    
    
    
    private static Method reportDateMethod;
    
    
    
    private static Method reportDayMethod;
    
    
    
    /**
     * One of the handles resolved on FiscalManager rather than SimpleFiscalManager.
     */
    private static Method setAuthorizationCodeMethod;
    
    
    
    private static Method setDateTimeMethod;
    
    
    
    /**
     * Resolved on SimpleFiscalManager even though most setters use FiscalManager.
     */
    private static Method setDisplayTextMethod;
    
    
    
    private static Method setHeaderMethod;
    
    
    
    private static Method setInspectionDateMethod;
    
    
    
    /**
     * Four-double setPTU overload; setPtu7Method below holds the seven-double one.
     */
    private static Method setPtu4Method;
    
    
    
    private static Method setPtu7Method;
    
    
    
    /**
     * Filled by the last lookup in the static block, so it is set only if every earlier lookup
     * succeeded.
     */
    private static Method storeFiscalPositionsMethod;
}
