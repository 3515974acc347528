/*
 * Client-side proxy for RemoteClientHandler: each method packs its arguments into an Object array
 * and hands them to the inherited RemoteRef. It also passes a cached reflective Method and a fixed
 * long identifier, and the RemoteRef performs the call on the remote object. The static
 * initializer resolves all five Method objects once, when the class loads. The disconnect and ping
 * calls rethrow runtime, remote and declared exceptions and wrap any other checked exception; the
 * entity calls let every exception through.
 */
package melrovel.pl.norlato.remote.impl;

import java.rmi.Remote;
import java.rmi.server.RemoteStub;

import melrovel.pl.norlato.remote.RemoteClientHandler;

public final class ClientHandlerServant_Stub extends RemoteStub implements
		RemoteClientHandler, Remote {
	/**
	 * Must match on both ends, because stubs travel in serialized form.
	 */
	private static final long serialVersionUID = 2L;
	private static java.lang.reflect.Method $method_disconnectByServer_0;
	private static java.lang.reflect.Method $method_entityAdded_1;
	private static java.lang.reflect.Method $method_entityChanged_2;
	private static java.lang.reflect.Method $method_entityRemoved_3;
	private static java.lang.reflect.Method $method_ping_4;

	/**
	 * Class objects cached by class$, so each class name goes through Class.forName at most once
	 * during initialization.
	 */
	static java.lang.Class class$melrovel$pl$norlato$remote$RemoteClientHandler;

	static java.lang.Class class$java$lang$String;

	static java.lang.Class class$melrovel$pl$norlato$dao$DAOListener;

	static {
		try {
			$method_disconnectByServer_0 = (class$melrovel$pl$norlato$remote$RemoteClientHandler != null ? class$melrovel$pl$norlato$remote$RemoteClientHandler
					: (class$melrovel$pl$norlato$remote$RemoteClientHandler = (class$("melrovel.pl.norlato.remote.RemoteClientHandler"))))
					.getMethod(
							"disconnectByServer",
							new Class[] { (class$java$lang$String != null ? class$java$lang$String
									: (class$java$lang$String = (class$("java.lang.String")))) });

			// The three entity methods are resolved against DAOListener, with a primitive long as
			// the second parameter, so changing their signatures there makes getMethod fail.
			$method_entityAdded_1 = (class$melrovel$pl$norlato$dao$DAOListener != null ? class$melrovel$pl$norlato$dao$DAOListener
					: (class$melrovel$pl$norlato$dao$DAOListener = (class$("melrovel.pl.norlato.dao.DAOListener"))))
					.getMethod(
							"entityAdded",
							new Class[] {
									(class$java$lang$String != null ? class$java$lang$String
											: (class$java$lang$String = (class$("java.lang.String")))),
									Long.TYPE });

			$method_entityChanged_2 = (class$melrovel$pl$norlato$dao$DAOListener != null ? class$melrovel$pl$norlato$dao$DAOListener
					: (class$melrovel$pl$norlato$dao$DAOListener = (class$("melrovel.pl.norlato.dao.DAOListener"))))
					.getMethod(
							"entityChanged",
							new Class[] {
									(class$java$lang$String != null ? class$java$lang$String
											: (class$java$lang$String = (class$("java.lang.String")))),
									Long.TYPE });

			$method_entityRemoved_3 = (class$melrovel$pl$norlato$dao$DAOListener != null ? class$melrovel$pl$norlato$dao$DAOListener
					: (class$melrovel$pl$norlato$dao$DAOListener = (class$("melrovel.pl.norlato.dao.DAOListener"))))
					.getMethod(
							"entityRemoved",
							new Class[] {
									(class$java$lang$String != null ? class$java$lang$String
											: (class$java$lang$String = (class$("java.lang.String")))),
									Long.TYPE });

			$method_ping_4 = (class$melrovel$pl$norlato$remote$RemoteClientHandler != null ? class$melrovel$pl$norlato$remote$RemoteClientHandler
					: (class$melrovel$pl$norlato$remote$RemoteClientHandler = (class$("melrovel.pl.norlato.remote.RemoteClientHandler"))))
					.getMethod("ping", new Class[] {});
		} catch (java.lang.NoSuchMethodException $e) {
			// A missing method becomes NoSuchMethodError, so class initialization fails and no
			// instance of this class can be used.
			throw new java.lang.NoSuchMethodError(
					"stub class initialization failed");
		}
	}

	public ClientHandlerServant_Stub(java.rmi.server.RemoteRef $ref) {
		super($ref);
	}

	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError, which is unchecked and so may
	 * escape the static initializer.
	 */
	static java.lang.Class class$(java.lang.String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

	public void disconnectByServer(java.lang.String cause)
			throws java.rmi.RemoteException,
			melrovel.pl.norlato.remote.RemoteClientException {
		try {
			// The long argument identifies the method to the receiving RMI runtime, so it must
			// stay paired with this Method and its signature.
			ref.invoke(this,
					$method_disconnectByServer_0, new java.lang.Object[] { cause },
					6849802161341720211L);
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (melrovel.pl.norlato.remote.RemoteClientException e) {
			throw e;
		} catch (java.lang.Exception e) {
			// Any other checked exception is not declared by the interface method, so it is
			// wrapped in UnexpectedException, which is itself a RemoteException.
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}

	public void entityAdded(java.lang.String className, long id) throws java.lang.Exception {
		// The id is boxed because invoke takes an Object array. No catch is needed, since the
		// method declares Exception.
		ref.invoke(this, $method_entityAdded_1, new java.lang.Object[] { className, new Long(id) },
				1495012609443497475L);
	}

	public void entityChanged(java.lang.String className, long id) throws java.lang.Exception {
		ref.invoke(this, $method_entityChanged_2, new java.lang.Object[] { className, new Long(id) },
				-8464471713128923533L);
	}

	public void entityRemoved(java.lang.String className, long id) throws java.lang.Exception {
		ref.invoke(this, $method_entityRemoved_3, new java.lang.Object[] { className, new Long(id) },
				-7461350658292233910L);
	}

	public void ping() throws java.rmi.RemoteException {
		try {
			// Null is passed as the argument array because ping takes no parameters.
			ref.invoke(this, $method_ping_4, null,
					5866401369815527589L);
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", e);
		}
	}
}
