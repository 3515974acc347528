/*
 * Persistent implementation of IPlanData that keeps concrete Rodzaj and Okres references next to
 * the plan amounts. The interface setters take IRodzaj and IOkres and cast them down, while the
 * private Hib accessors expose those same fields by their concrete type. update copies only the
 * two amounts, leaving rodzaj, okres and superclass state as they were.
 */
package melrovel.pl.norlato.rew.data.hibernate;

import melrovel.pl.norlato.data.hibernate.base.EntityCM;
import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IPlanData;
import melrovel.pl.norlato.rew.data.IRodzaj;

public class PlanData extends EntityCM implements IPlanData
{
	private Rodzaj rodzajHib;
	private Okres okresHib;
	private Double plan;
	private Double planEuro;
	
	public static PlanData createInstance(Rodzaj rodzaj, Okres okres, Double plan)
	{
		PlanData obj = new PlanData(rodzaj, okres, plan);
		
		return obj;
	}
	
	public static PlanData createCopyInstance(PlanData obj)
	{
		PlanData copy = new PlanData(obj);
		
		return copy;
	}
	
	public Object createCopy()
	{
		return createCopyInstance(this);
	}
	
	private PlanData()
	{
	}
	
	public PlanData(Rodzaj rodzaj, Okres okres, Double plan)
	{
		rodzajHib = rodzaj;
		okresHib = okres;
		this.plan = plan;
		this.planEuro = planEuro;
	}
	
	/**
	 * Shares the source's Rodzaj and Okres instances rather than copying them, after the
	 * superclass has copied its own state.
	 */
	public PlanData(PlanData obj)
	{
		super(obj);
		
		rodzajHib = obj.getRodzajHib();
		okresHib = obj.getOkresHib();
		plan = obj.getPlan();
		planEuro = obj.getPlanEuro();
	}
	
	public void update(IPlanData obj)
	{
		plan = obj.getPlan();
		planEuro = obj.getPlanEuro();
	}
	
	public IRodzaj getRodzaj()
	{
		return rodzajHib;
	}
	
	/**
	 * Any IRodzaj other than a Rodzaj fails this cast with a ClassCastException; null clears the
	 * link.
	 */
	public void setRodzaj(IRodzaj rodzaj)
	{
		if (rodzaj != null)
			rodzajHib = (Rodzaj)rodzaj;
		else
			rodzajHib = null;
	}

	public IOkres getOkres()
	{
		return okresHib;
	}
	
	public void setOkres(IOkres okres)
	{
		// Same rule as setRodzaj: only an Okres passes the cast, and null unlinks.
		if (okres != null)
			okresHib = (Okres)okres;
		else
			okresHib = null;
	}
	
	public Double getPlan()
	{
		return plan;
	}
	
	public void setPlan(Double plan)
	{
		this.plan = plan;
	}
	
	public Double getPlanEuro()
	{
		return planEuro;
	}
	
	public void setPlanEuro(Double planEuro)
	{
		this.planEuro = planEuro;
	}
	
	private Rodzaj getRodzajHib()
	{
		return rodzajHib;
	}

	private void setRodzajHib(Rodzaj rodzaj)
	{
		rodzajHib = rodzaj;
	}

	private Okres getOkresHib()
	{
		return okresHib;
	}

	private void setOkresHib(Okres okres)
	{
		okresHib = okres;
	}
}
