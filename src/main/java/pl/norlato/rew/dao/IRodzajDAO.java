/*
 * Declares data access for IRodzaj records and for IPlanData entries, each of which ties an
 * IRodzaj and an IOkres to a Double plan value. For the same pair, getPlanData returns a single
 * entry while findPlanData returns a Collection. removeRodzaj returns a Collection rather than
 * void.
 */
package pl.norlato.rew.dao;

import java.util.Collection;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IPlanData;
import melrovel.pl.norlato.rew.data.IRodzaj;

public interface IRodzajDAO extends IBaseDAO{
	
	public IRodzaj createRodzajInstance() throws Exception;
	public IPlanData createPlanDataInstance(IRodzaj rodzaj, IOkres okres, Double planValue) throws Exception;
	
	public Collection getAllRodzaj() throws Exception;
	public IRodzaj getRodzajByID(long objId) throws Exception;
	public IRodzaj getRodzajByName(String objName) throws Exception;
	public IRodzaj storeRodzaj(IRodzaj obj) throws Exception;
	public Collection removeRodzaj(IRodzaj obj) throws Exception;
	
	public IPlanData getPlanData(IRodzaj rodzaj, IOkres okres) throws Exception;
	public IPlanData storePlanData(IPlanData obj) throws Exception;
	public Collection findPlanData(IRodzaj rodzaj, IOkres okres) throws Exception;
	
}
