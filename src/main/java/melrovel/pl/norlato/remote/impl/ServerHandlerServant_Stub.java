/*
 * Client-side proxy that turns each call on the handler interface into a remote call through the
 * RemoteRef that RemoteStub holds. The static initializer looks up every remote Method once,
 * before any instance exists, and caches the interface classes in the class-valued fields so each
 * class is loaded only once. Each instance method then packs its arguments into an Object array,
 * boxing primitives, and hands that array, the matching Method and its hash to ref.invoke. The
 * reply comes back as an Object and is cast or unboxed to the declared return type. Methods that
 * declare only RemoteException and RemoteServerException filter what invoke throws; methods that
 * declare Exception let everything pass through.
 */
package melrovel.pl.norlato.remote.impl;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Date;
import java.util.List;

import melrovel.pl.norlato.data.file.IDataFile;
import melrovel.pl.norlato.remote.RemoteServerException;
import melrovel.pl.norlato.remote.RemoteServerHandler;
import melrovel.pl.norlato.remote.dao.DataFileSer;

/**
 * Bound to the single RemoteRef given at construction; the Method fields are static, so all
 * instances share them and they stay fixed once class initialization has finished.
 */
public final class ServerHandlerServant_Stub extends RemoteStub
        implements RemoteServerHandler, Remote {
    /**
     * Each Method field names one interface method and is passed to ref.invoke so the transport
     * knows which remote operation to run; all of them are filled in the static block below.
     */
    private static Method entityChanged;
    private static Method evictAll;
    private static Method updateDataBase;
    private static Method disconnectByClient;
    private static Method getConnection;
    private static Method getServerTime;
    private static Method getServerVersion;
    private static Method removeDataFileFromDisk;
    private static Method removeAllImageDataFile;
    private static Method getImageDataFileCount;
    private static Method getImageDataFile;
    private static Method saveImageDataFile;
    private static Method setImageDataFile;
    private static Method setImageDataFiles;
    private static Method convertToClass;
    private static Method createDataFileInstance;
    private static Method entityAdded;
    private static Method entityRemoved;
    /**
     * Fixed so that a serialized stub keeps the same class version on both ends when it is passed
     * between JVMs.
     */
    private static final long serialVersionUID = 2L;
    // Lazily resolved classes used to look up the remote methods
    static Class iBaseDAOClass;
    static Class classClass;
    static Class iDataFileDAOClass;
    static Class remoteServerHandlerClass;
    static Class stringClass;
    static Class daoListenerClass;
    static Class dataFileSerClass;
    static Class listClass;

    static {
        // A missing class makes classForName throw NoClassDefFoundError, and a missing method
        // makes getMethod throw NoSuchMethodException, which is turned into NoSuchMethodError
        // below; either one aborts class initialization, so the stub is never used with null
        // Method fields.
        try {
            // cached holds the class field just read, so a class is loaded only while its field is
            // still null; for example, evictAll loads IBaseDAO, and updateDataBase and
            // convertToClass then reuse it.
            Class cached;
            // Parameter types must match the interface signature exactly: Long.TYPE is the
            // primitive long, so a method declared with a Long parameter would not be found.
            entityChanged = ((cached = daoListenerClass) != null ?
                    cached :
                    (daoListenerClass = classForName(
                            "melrovel.pl.norlato.dao.DAOListener"))).getMethod("entityChanged",
                            stringClass != null ?
                                    stringClass :
                                    (stringClass =
                                            classForName("java.lang.String")),
                            Long.TYPE);
            evictAll = ((cached = iBaseDAOClass) != null ?
                    cached :
                    (iBaseDAOClass =
                            classForName("melrovel.pl.norlato.dao.IBaseDAO"))).getMethod(
                            "evictAll");
            updateDataBase = ((cached = iBaseDAOClass) != null ?
                    cached :
                    (iBaseDAOClass =
                            classForName("melrovel.pl.norlato.dao.IBaseDAO"))).getMethod(
                            "updateDataBase");
            disconnectByClient = ((cached = remoteServerHandlerClass) != null ?
                    cached :
                    (remoteServerHandlerClass =
                            classForName(
                                    "melrovel.pl.norlato.remote.RemoteServerHandler"))).getMethod(
                            "disconnectByClient",
                            stringClass != null ?
                                    stringClass :
                                    (stringClass =
                                            classForName("java.lang.String")));
            getConnection = ((cached = remoteServerHandlerClass) != null ?
                    cached :
                    (remoteServerHandlerClass =
                            classForName(
                                    "melrovel.pl.norlato.remote.RemoteServerHandler"))).getMethod(
                            "getConnection");
            getServerTime = ((cached = remoteServerHandlerClass) != null ?
                    cached :
                    (remoteServerHandlerClass =
                            classForName(
                                    "melrovel.pl.norlato.remote.RemoteServerHandler"))).getMethod(
                            "getServerTime");
            getServerVersion = ((cached = remoteServerHandlerClass) != null ?
                    cached :
                    (remoteServerHandlerClass =
                            classForName(
                                    "melrovel.pl.norlato.remote.RemoteServerHandler"))).getMethod(
                            "getServerVersion");
            removeDataFileFromDisk = ((cached = iDataFileDAOClass) != null ?
                    cached :
                    (iDataFileDAOClass =
                            classForName(
                                    "melrovel.pl.norlato.remote.dao.IDataFileDAO"))).getMethod(
                            "removeDataFileFromDisk",
                            stringClass != null ?
                                    stringClass :
                                    (stringClass =
                                            classForName("java.lang.String")));
            removeAllImageDataFile = ((cached = iDataFileDAOClass) != null ?
                    cached :
                    (iDataFileDAOClass =
                            classForName(
                                    "melrovel.pl.norlato.remote.dao.IDataFileDAO"))).getMethod(
                            "removeAllImageDataFile", Long.TYPE);
            getImageDataFileCount = ((cached = iDataFileDAOClass) != null ?
                    cached :
                    (iDataFileDAOClass =
                            classForName(
                                    "melrovel.pl.norlato.remote.dao.IDataFileDAO"))).getMethod(
                            "getImageDataFileCount", Long.TYPE);
            // Parameter order is long then int; the call in getImageDataFile boxes its arguments
            // in the same order.
            getImageDataFile = ((cached = iDataFileDAOClass) != null ?
                    cached :
                    (iDataFileDAOClass =
                            classForName(
                                    "melrovel.pl.norlato.remote.dao.IDataFileDAO"))).getMethod(
                            "getImageDataFile", Long.TYPE, Integer.TYPE);
            saveImageDataFile = ((cached = iDataFileDAOClass) != null ?
                    cached :
                    (iDataFileDAOClass =
                            classForName(
                                    "melrovel.pl.norlato.remote.dao.IDataFileDAO"))).getMethod(
                            "saveImageDataFile",
                            dataFileSerClass != null ?
                                    dataFileSerClass :
                                    (dataFileSerClass =
                                            classForName(
                                                    "melrovel.pl.norlato.remote.dao.DataFileSer")));
            setImageDataFile = ((cached = iDataFileDAOClass) != null ?
                    cached :
                    (iDataFileDAOClass =
                            classForName(
                                    "melrovel.pl.norlato.remote.dao.IDataFileDAO"))).getMethod(
                            "setImageDataFile", Long.TYPE, Integer.TYPE,
                            dataFileSerClass != null ?
                                    dataFileSerClass :
                                    (dataFileSerClass =
                                            classForName(
                                                    "melrovel.pl.norlato.remote.dao.DataFileSer")));
            // The parameter is looked up as the raw java.util.List type, so the interface must
            // declare List itself and not a subtype.
            setImageDataFiles = ((cached = iDataFileDAOClass) != null ?
                    cached :
                    (iDataFileDAOClass =
                            classForName(
                                    "melrovel.pl.norlato.remote.dao.IDataFileDAO"))).getMethod(
                            "setImageDataFiles", Long.TYPE,
                            listClass != null ?
                                    listClass :
                                    (listClass =
                                            classForName("java.util.List")));
            convertToClass = ((cached = iBaseDAOClass) != null ?
                    cached :
                    (iBaseDAOClass =
                            classForName("melrovel.pl.norlato.dao.IBaseDAO"))).getMethod(
                            "convertToClass",
                            classClass != null ?
                                    classClass :
                                    (classClass =
                                            classForName("java.lang.Class")));
            createDataFileInstance =
                    ((cached = iDataFileDAOClass) != null ? cached : (iDataFileDAOClass =
                            classForName("melrovel.pl.norlato.remote.dao.IDataFileDAO"))).getMethod(
                            "createDataFileInstance");
            entityAdded =
                    ((cached = daoListenerClass) != null ? cached : (daoListenerClass =
                            classForName(
                                    "melrovel.pl.norlato.dao.DAOListener"))).getMethod(
                            "entityAdded",
                            stringClass != null ?
                                    stringClass :
                                    (stringClass =
                                            classForName("java.lang.String")),
                            Long.TYPE);
            entityRemoved =
                    ((cached = daoListenerClass) != null ? cached : (daoListenerClass =
                            classForName(
                                    "melrovel.pl.norlato.dao.DAOListener"))).getMethod(
                            "entityRemoved",
                            stringClass != null ?
                                    stringClass :
                                    (stringClass =
                                            classForName("java.lang.String")),
                            Long.TYPE);
        } catch (NoSuchMethodException e) {
            // An Error is thrown because a static initializer cannot throw a checked exception;
            // once it escapes, the JVM marks the class as erroneous and later uses of it fail with
            // NoClassDefFoundError.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * RemoteStub stores the RemoteRef in its protected field ref, which every method below uses to
     * reach the remote object.
     */
    public ServerHandlerServant_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so it can be called inline in the
     * static block without a try; only the message of the original exception is carried over.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * The long is boxed because invoke takes an Object array; the trailing constant is the method
     * hash the remote side uses to pick the operation, so it must agree with the server's.
     */
    public void entityChanged(String entityName, long entityId) throws Exception {
        this.ref.invoke(this, entityChanged,
                new Object[]{entityName, new Long(entityId)}, -8464471713128923533L);
    }

    public void evictAll() throws Exception {
        // A null argument array is passed for methods that take no parameters.
        this.ref.invoke(this, evictAll, (Object[])null, 4146535619531332193L);
    }

    public boolean updateDataBase() throws Exception {
        Object result =
                this.ref.invoke(this, updateDataBase, (Object[])null, -5809040626573233823L);
        // The reply arrives as a Boolean; unboxing a null reply would throw NullPointerException.
        return ((Boolean)result).booleanValue();
    }

    public void disconnectByClient(String message)
            throws RemoteException, RemoteServerException {
        // RuntimeException is caught first because it is also an Exception; RemoteException and
        // RemoteServerException are declared, so they are rethrown unchanged; any other checked
        // exception from invoke is wrapped in UnexpectedException, itself a RemoteException, so
        // the throws clause still holds.
        try {
            this.ref.invoke(this, disconnectByClient,
                    new Object[]{message}, -3953230268481149577L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (RemoteServerException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same exception filtering as disconnectByClient; the cast to String throws ClassCastException
     * if the reply is of another type.
     */
    public String getConnection() throws RemoteException, RemoteServerException {
        try {
            Object result =
                    this.ref.invoke(this, getConnection, (Object[])null, -5428733275150204108L);
            return (String)result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (RemoteServerException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same filtering; the reply is cast to Date, and a null reply is returned as null.
     */
    public Date getServerTime() throws RemoteException, RemoteServerException {
        try {
            Object result =
                    this.ref.invoke(this, getServerTime, (Object[])null, -6969997695877284157L);
            return (Date)result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (RemoteServerException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same filtering as getConnection, returning the String reply.
     */
    public String getServerVersion() throws RemoteException, RemoteServerException {
        try {
            Object result =
                    this.ref.invoke(this, getServerVersion, (Object[])null, 1528335367806587545L);
            return (String)result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (RemoteServerException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Declares Exception, so every exception from invoke, checked or unchecked, reaches the caller
     * unchanged and unwrapped.
     */
    public boolean removeDataFileFromDisk(String path) throws Exception {
        Object result = this.ref.invoke(this, removeDataFileFromDisk,
                new Object[]{path}, 60303460207102065L);
        return ((Boolean)result).booleanValue();
    }

    public void removeAllImageDataFile(long ownerId) throws Exception {
        this.ref.invoke(this, removeAllImageDataFile,
                new Object[]{new Long(ownerId)}, 3286963465755995071L);
    }

    public int getImageDataFileCount(long ownerId) throws Exception {
        Object result = this.ref.invoke(this, getImageDataFileCount,
                new Object[]{new Long(ownerId)}, 4471536448434160415L);
        // The count arrives as an Integer and is unboxed, so a null reply would throw
        // NullPointerException.
        return ((Integer)result).intValue();
    }

    public DataFileSer getImageDataFile(long ownerId,
                                        int index) throws Exception {
        // Boxes ownerId as Long and index as Integer, in the order used by the Long.TYPE,
        // Integer.TYPE lookup in the static block.
        Object result = this.ref.invoke(this, getImageDataFile,
                new Object[]{new Long(ownerId),
                         new Integer(index)}, 6264042510219355619L);
        return (DataFileSer)result;
    }

    public String saveImageDataFile(DataFileSer dataFile) throws Exception {
        // Under RMI rules the DataFileSer argument is sent as a serialized copy unless it is
        // itself an exported remote object.
        Object result = this.ref.invoke(this, saveImageDataFile,
                new Object[]{dataFile}, -8118028859295318917L);
        return (String)result;
    }

    public void setImageDataFile(long ownerId, int index,
                                 DataFileSer dataFile) throws Exception {
        this.ref.invoke(this, setImageDataFile,
                new Object[]{new Long(ownerId), new Integer(index),
                         dataFile}, 4880979173575007446L);
    }

    public void setImageDataFiles(long ownerId, List dataFiles) throws Exception {
        // dataFiles goes as a single argument, so every element must be serializable for the call
        // to marshal.
        this.ref.invoke(this, setImageDataFiles,
                new Object[]{new Long(ownerId), dataFiles}, 8522328909703300833L);
    }

    public Class convertToClass(Class clazz) throws Exception {
        // The reply is cast to Class; with a null reply the method returns null.
        Object result = this.ref.invoke(this, convertToClass,
                new Object[]{clazz}, -757677341134628619L);
        return (Class)result;
    }

    public IDataFile createDataFileInstance() throws Exception {
        // The reply is cast to IDataFile; under RMI rules it is a serialized copy, or a stub if
        // the server returns an exported remote object.
        Object result = this.ref.invoke(this, createDataFileInstance,
                (Object[])null, -4668829324217292954L);
        return (IDataFile)result;
    }

    public void entityAdded(String entityName, long entityId) throws Exception {
        // Same packing as entityChanged: the name and the boxed id, sent with this method's own
        // hash.
        this.ref.invoke(this, entityAdded,
                new Object[]{entityName, new Long(entityId)}, 1495012609443497475L);
    }

    public void entityRemoved(String entityName, long entityId) throws Exception {
        // Same packing as entityChanged, but with the Method and hash for entityRemoved.
        this.ref.invoke(this, entityRemoved,
                new Object[]{entityName, new Long(entityId)}, -7461350658292233910L);
    }
}
