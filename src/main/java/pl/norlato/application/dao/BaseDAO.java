package pl.norlato.application.dao;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.connect.CMain;

/**
 * Base of the database DAOs: they reach the database through the login manager of the program
 * (CMain.getLoginManager(), whose connect object is the session) and take their messages from the
 * program's resources.
 */
public abstract class BaseDAO {

	private CMain cMain;

	/**
	 * cMain is kept as given; getResourceLoader fails if it is null.
	 */
	public BaseDAO(CMain cMain) {
		this.cMain = cMain;
	}

	public CMain getCMain() {
		return cMain;
	}

	public AppMain getAppMain() {
		// CMain is itself an AppMain, so this returns the same object as getCMain().
		return cMain;
	}

	public ResourceLoader getResourceLoader() {
		return cMain.getResourceLoader();
	}

	/**
	 * Default: nothing to update, so it reports false. DAOs with default rows override it.
	 */
	public boolean updateDataBase() throws Exception {
		return false;
	}
}
