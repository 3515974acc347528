/*
 * Adds accessors for the three module-specific DAOs to the inherited IDAO contract.
 */
package pl.norlato.rew.dao;

import pl.norlato.dao.IDAO;

public interface IRewDAO extends IDAO{

	public IRodzajDAO getRodzajDAO();
	public IZamowieniaDAO getZamowieniaDAO();
	public IOkresDAO getOkresDAO();
}
