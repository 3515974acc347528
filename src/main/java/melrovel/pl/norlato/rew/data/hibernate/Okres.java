/*
 * Persistent implementation of IOkres that stores the dates, limits and PLN flag as fields,
 * starting each limit from the IOkres defaults. Outside its package and subclasses, instances come
 * from createInstance or createCopyInstance, since both constructors are protected. The copy
 * constructor and update both let the superclass copy its own state first and then copy this
 * class's values through copyParamters. find adds nothing to the superclass match.
 */
package melrovel.pl.norlato.rew.data.hibernate;

import java.util.Date;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.hibernate.base.AbstractEntityCM;
import melrovel.pl.norlato.rew.data.IOkres;

public class Okres extends AbstractEntityCM implements IOkres
{
	protected Date beginDate;
	protected Date finishDate;
	
	/* Wartosc parametru ograniczen wydatków w stosunku do planu */
	protected double alarm = DEFAULT_alarm; 
	protected double warning = DEFAULT_warning;
	
	/* Parametry dotyczace ograniczen w PLN */
	protected Boolean useAlarmPLN = true;
	/**
	 * The PLN limits are wrappers and can become null through update or the setters, unlike alarm
	 * and warning, which always hold a number.
	 */
	protected Double alarmPLN = DEFAULT_alarmPLN;
	protected Double warningPLN = DEFAULT_warningPLN;
	
	/* Pola na przyszlosc */
	protected int reserved1 = 0;
	/**
	 * copyParamters leaves all three reserved fields alone, so neither a copy nor an update
	 * carries them over.
	 */
	protected int reserved2 = 0;
	protected int reserved3 = 0;
	
	public static Okres createInstance()
	{
		Okres obj = new Okres();
		
		return obj;
	}
	
	public static Okres createCopyInstance(Okres obj)
	{
		Okres copy = new Okres(obj);
		
		return copy;
	}
	
	public Object createCopy()
	{
		return createCopyInstance(this);
	}
	
	protected Okres()
	{
	}
	
	protected Okres(Okres obj)
	{
		super(obj);
		
		copyParamters(obj);
	}
	
	public void update(IOkres obj)
	{
		super.update(obj);
		copyParamters(obj);
	}
	
	public boolean find(IOkres okres) throws PatternSyntaxException
	{
		boolean match = super.find(okres);
		
		return match;
	}
	
	/**
	 * Copies the seven values exposed by IOkres; the Date objects returned by the getters are
	 * stored as they are, so both objects share them, and a null flag or PLN limit stays null
	 * here.
	 */
	protected void copyParamters(IOkres obj)
	{
		beginDate = obj.getBeginDate();
		finishDate = obj.getFinishDate();
		alarm = obj.getAlarm();
		warning = obj.getWarning();
		useAlarmPLN = obj.getUseAlarmPLN();
		alarmPLN = obj.getAlarmPLN();
		warningPLN = obj.getWarningPLN();
	}
	
	public Date getBeginDate()
	{
		return beginDate;
	}
	
	public void setBeginDate(Date date)
	{
		beginDate = date;
	}
	
	public Date getFinishDate()
	{
		return finishDate;
	}
	
	public void setFinishDate(Date date)
	{
		finishDate = date;
	}
	
	public double getAlarm()
	{
		return alarm;
	}
	
	public void setAlarm(double alarm)
	{
		this.alarm = alarm;
	}
	
	public double getWarning()
	{
		return warning;
	}
	
	public void setWarning(double warning)
	{
		this.warning = warning;
	}
	
	/**
	 * Null-safe view of the flag: null counts as false, so only an explicit TRUE yields true.
	 */
	public boolean isUseAlarmPLN()
	{
		return (useAlarmPLN != null && useAlarmPLN.booleanValue() == true);
	}
	
	public Boolean getUseAlarmPLN()
	{
		return useAlarmPLN;
	}
	
	public void setUseAlarmPLN(Boolean use)
	{
		useAlarmPLN = use;
	}
	
	public Double getAlarmPLN()
	{
		return alarmPLN;
	}
	
	public void setAlarmPLN(Double alarm)
	{
		alarmPLN = alarm;
	}
	
	public Double getWarningPLN()
	{
		return warningPLN;
	}
	
	public void setWarningPLN(Double warning)
	{
		warningPLN = warning;
	}
	
	private int getReserved1()
	{
		return reserved1;
	}

	private void setReserved1(int reserved)
	{
		reserved1 = reserved;
	}

	private int getReserved2()
	{
		return reserved2;
	}

	private void setReserved2(int reserved)
	{
		reserved2 = reserved;
	}

	private int getReserved3()
	{
		return reserved3;
	}

	private void setReserved3(int reserved)
	{
		reserved3 = reserved;
	}

}
