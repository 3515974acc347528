/*
 * Declares data access for IOkres records: creating a new instance, looking records up (including
 * the single active one), and storing or removing them, with every operation allowed to throw
 * Exception.
 */
package pl.norlato.rew.dao;

import java.util.Collection;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.rew.data.IOkres;

public interface IOkresDAO extends IBaseDAO{
	public IOkres createOkresInstance() throws Exception;
	
	public Collection getAllOkres() throws Exception;
	public IOkres getActiveOkres() throws Exception;
	public IOkres getOkresByID(long objId) throws Exception;
	public IOkres getOkresByName(String objName) throws Exception;
	public IOkres storeOkres(IOkres obj) throws Exception;
	public void removeOkres(IOkres obj) throws Exception;
}
