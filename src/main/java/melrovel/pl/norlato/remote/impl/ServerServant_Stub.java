/*
 * Client-side proxy for the server's entry point, forwarding connectToServer and
 * testConnectToServer through the RemoteRef held by RemoteStub. The static block resolves both
 * Method objects once, reusing the cached class fields, and fails class initialization with an
 * Error if a class or method is missing. Each call wraps its arguments in an Object array, passes
 * the Method and its hash to ref.invoke, and casts the reply. It lets RuntimeException,
 * RemoteException and RemoteServerException through unchanged and wraps any other checked
 * exception in UnexpectedException.
 */
package melrovel.pl.norlato.remote.impl;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import melrovel.pl.norlato.remote.InfoFromClient;
import melrovel.pl.norlato.remote.RemoteClientHandler;
import melrovel.pl.norlato.remote.RemoteServer;
import melrovel.pl.norlato.remote.RemoteServerException;
import melrovel.pl.norlato.remote.RemoteServerHandler;

public final class ServerServant_Stub extends RemoteStub
        implements RemoteServer, Remote {
    private static Method connectToServer;
    private static Method testConnectToServer;
    private static final long serialVersionUID = 2L;
    // Lazily resolved classes used to look up the remote methods
    static Class remoteServerClass;
    static Class remoteClientHandlerClass;
    static Class infoFromClientClass;

    static {
        try {
            Class cached;
            // Both parameter types are given in declaration order; infoFromClientClass loaded here
            // is reused by the testConnectToServer lookup.
            connectToServer = ((cached = remoteServerClass) != null ? cached :
                    (remoteServerClass =
                            classForName(
                                    "melrovel.pl.norlato.remote.RemoteServer"))).getMethod("connectToServer",
                            remoteClientHandlerClass != null ?
                                    remoteClientHandlerClass :
                                    (remoteClientHandlerClass =
                                            classForName(
                                                    "melrovel.pl.norlato.remote.RemoteClientHandler")),
                            infoFromClientClass != null ?
                                    infoFromClientClass :
                                    (infoFromClientClass =
                                            classForName(
                                                    "melrovel.pl.norlato.remote.InfoFromClient")));
            testConnectToServer = ((cached = remoteServerClass) != null ? cached :
                    (remoteServerClass =
                            classForName(
                                    "melrovel.pl.norlato.remote.RemoteServer"))).getMethod("testConnectToServer",
                            infoFromClientClass != null ?
                                    infoFromClientClass :
                                    (infoFromClientClass =
                                            classForName(
                                                    "melrovel.pl.norlato.remote.InfoFromClient")));
        } catch (NoSuchMethodException e) {
            // Thrown as an Error because a static initializer cannot throw a checked exception;
            // once it escapes, later uses of the class fail with NoClassDefFoundError.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    public ServerServant_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Converts ClassNotFoundException into an Error so the static block needs no try for missing
     * classes; only the message is carried over.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public RemoteServerHandler connectToServer(RemoteClientHandler remoteClientHandler,
                                               InfoFromClient infoFromClient) throws RemoteException, RemoteServerException {
        try {
            // Both arguments travel in one array; under RMI rules the client handler goes as a
            // stub if it is exported, otherwise as a serialized copy.
            Object result = this.ref.invoke(this, connectToServer,
                    new Object[]{remoteClientHandler, infoFromClient}, 8320437618259873781L);
            // The handler the server returns is cast to RemoteServerHandler; under RMI rules an
            // exported remote object arrives here as its stub.
            return (RemoteServerHandler)result;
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

    public String testConnectToServer(InfoFromClient infoFromClient) throws RemoteException, RemoteServerException {
        try {
            // A single-element array carries infoFromClient, and the reply is cast to String.
            Object result = this.ref.invoke(this, testConnectToServer,
                    new Object[]{infoFromClient}, -6961444236227243367L);
            return (String)result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (RemoteServerException e) {
            throw e;
        } catch (Exception e) {
            // Any checked exception other than the two declared ones is wrapped, keeping the
            // declared throws clause true.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
