/*
 * Contract for an entity carrying a CPV code both as a string and as an ICPVData array, with
 * update copying from another instance and find matching against one.
 */
package melrovel.pl.norlato.rew.data;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IAbstractEntityCM;

import pl.norlato.cpv.model.ICPVData;

public interface IRodzaj extends IAbstractEntityCM
{
	String PARAM_NAME = "rodzaj.name"; 
	
	public void update(IRodzaj obj);
	public boolean find(IRodzaj rodzaj) throws PatternSyntaxException;
	
	public String getCpv();
	public void setCpv(String cpv);
	
	public ICPVData[] getCPVDataArray();
	public void setCPVDataArray(ICPVData[] array);
}
