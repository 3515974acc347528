/*
 * Contract for a plan amount, with a euro counterpart, tied to one IRodzaj and one IOkres and
 * updatable from another instance.
 */
package melrovel.pl.norlato.rew.data;

import melrovel.pl.norlato.data.base.IEntityCM;

public interface IPlanData extends IEntityCM
{
	public void update(IPlanData obj);

	public IRodzaj getRodzaj();
	public void setRodzaj(IRodzaj rodzaj);
	
	public IOkres getOkres();
	public void setOkres(IOkres okres);
	
	public Double getPlan();
	public void setPlan(Double plan);
	
	public Double getPlanEuro();
	public void setPlanEuro(Double planEuro);
}
