package pl.norlato.application.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The event rules the frame rests on: each event reaches its own method and postLoginAll, and the
 * connected and logged states follow the manager's objects.
 */
public class AbstractLoginManagerTest {

	/** a manager whose connection and user are plain objects */
	private static class SimpleLoginManager extends AbstractLoginManager {
		Object connection;
		Object user;

		public Object getConnectObject() { return connection; }
		public Object getLoginObject() { return user; }

		public void connect(Object p) { connection = "sesja"; firePostConnect(); }
		public void disconnect(Object p) { connection = null; firePostDisconnect(); }
		public void login(Object p) throws LoginException {
			if (!((LoginVO) p).getPassword().equals("tajne")) {
				firePostException();
				throw new LoginException("Nieprawidlowe haslo");
			}
			user = ((LoginVO) p).getUser();
			firePostLogin();
		}
		public void logout(Object p) { user = null; firePostLogout(); }
	}

	private static class Recorder extends LoginAdapter {
		List<String> events = new ArrayList<String>();
		int all;

		public void postConnect(LoginEvent e) { events.add("connect"); super.postConnect(e); }
		public void postDisconnect(LoginEvent e) { events.add("disconnect"); super.postDisconnect(e); }
		public void postLogin(LoginEvent e) { events.add("login"); super.postLogin(e); }
		public void postLogout(LoginEvent e) { events.add("logout"); super.postLogout(e); }
		public void postException(LoginEvent e) { events.add("exception"); super.postException(e); }
		public void postLoginAll(LoginEvent e) { all++; }
	}

	@Test
	public void everyEventReachesItsMethodAndPostLoginAll() throws Exception {
		SimpleLoginManager manager = new SimpleLoginManager();
		Recorder recorder = new Recorder();
		manager.addLoginListener(recorder);

		manager.connect(null);
		assertTrue(manager.isConnected());
		assertFalse(manager.isLogged());
		manager.login(new LoginVO("Admin", "tajne"));
		assertTrue(manager.isLogged());
		assertEquals("Admin", manager.getLoginUserString());
		try {
			manager.login(new LoginVO("Admin", "zle"));
		} catch (LoginException expected) {
		}
		manager.logout(null);
		manager.disconnect(null);

		assertEquals("[connect, login, exception, logout, disconnect]", recorder.events.toString());
		assertEquals(5, recorder.all);
		assertFalse(manager.isConnected());
		assertFalse(manager.isLogged());
	}

	@Test
	public void aRemovedListenerHearsNothingMore() throws Exception {
		SimpleLoginManager manager = new SimpleLoginManager();
		final List<LoginEvent> seen = new ArrayList<LoginEvent>();
		LoginAdapter listener = new LoginAdapter() {
			public void postLoginAll(LoginEvent e) { seen.add(e); }
		};
		manager.addLoginListener(listener);
		manager.connect(null);
		manager.removeLoginListener(listener);
		manager.disconnect(null);

		assertEquals(1, seen.size());
		assertSame(manager, seen.get(0).getLoginManager());
		assertEquals(LoginEvent.CONNECT, seen.get(0).getType());
	}
}
