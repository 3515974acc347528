/*
 * Persistent implementation of IRodzaj that stores its CPV code string in one of two fields chosen
 * by length and keeps a transient cache of the parsed ICPVData array. setCpv writes one field and
 * nulls both the other field and the cache, getCpv reads whichever field is set, and
 * getCPVDataArray rebuilds the cache through CPVUtil when it is empty. update and the copy
 * constructor run the superclass copy and then copyParamters.
 */
package melrovel.pl.norlato.rew.data.hibernate;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.hibernate.base.AbstractEntityCM;
import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.cpv.model.CPVUtil;
import pl.norlato.cpv.model.ICPVData;

public class Rodzaj extends AbstractEntityCM implements IRodzaj
{
	/**
	 * After setCpv at most one of cpvHib and longCpvHib is non-null; if both ever are, getCpv
	 * returns longCpvHib.
	 */
	protected String cpvHib;
	protected String longCpvHib;
	
	/* Pola na potrzeby dzialania programu */
	protected transient ICPVData[] cpvDataArray;
	
	/* Pola na przyszlosc */
	protected int reserved1 = 0;
	protected int reserved2 = 0;
	protected int reserved3 = 0;
		
	public static Rodzaj createInstance()
	{
		Rodzaj obj = new Rodzaj();
		
		return obj;
	}
		
	public static Rodzaj createCopyInstance(Rodzaj obj)
	{
		Rodzaj copy = new Rodzaj(obj);
		
		return copy;
	}
	
	public Object createCopy()
	{
		return createCopyInstance(this);
	}
	
	protected Rodzaj()
	{
	}
		
	protected Rodzaj(Rodzaj obj)
	{
		super(obj);		
		
		copyParamters(obj);
	}

	public void update(IRodzaj obj)
	{
		super.update(obj);
		copyParamters(obj);
	}
	
	public boolean find(IRodzaj rodzaj) throws PatternSyntaxException
	{
		boolean match = super.find(rodzaj);
		
		return match;
	}
	
	/**
	 * Reads the raw fields through a cast, so the source must be a Rodzaj or a ClassCastException
	 * is thrown.
	 */
	protected  void copyParamters(IRodzaj obj)
	{
		cpvHib = ((Rodzaj)obj).cpvHib;
		longCpvHib = ((Rodzaj)obj).longCpvHib;
	}
	
	public String getCpv()
	{
		if (longCpvHib != null)
			return longCpvHib;
		else
			return cpvHib;
	}
	
	/**
	 * A value of exactly 255 characters stays in cpvHib; one of 256 characters moves to
	 * longCpvHib.
	 */
	public void setCpv(String cpv)
	{
		// values longer than 255 characters go to the long column
		if ((cpv != null) && (cpv.length() > 255))
		{
			cpvHib = null;
			longCpvHib = cpv;
		}
		else
		{
			cpvHib = cpv;
			longCpvHib = null;
		}
		
		// Any change to the string drops the parsed array, so the next getCPVDataArray parses the
		// new value.
		cpvDataArray = null;
	}
	
	public ICPVData[] getCPVDataArray()
	{
		// The array stays null while no code is stored, because nothing is parsed then.
		if ((cpvDataArray == null) && (getCpv() != null))
			cpvDataArray = CPVUtil.convertToCPVDataArray(getCpv());
		
		return cpvDataArray;
	}
	
	public void setCPVDataArray(ICPVData[] array)
	{
		// setCpv below nulls cpvDataArray again, so the array passed in is not kept; the next
		// getCPVDataArray parses the string built from it.
		cpvDataArray = array;
		
		if (array != null)
			setCpv(CPVUtil.convertToString(array));
		else
			setCpv(null);
	}
	
	private String getCpvHib()
	{
		return cpvHib;
	}

	private void setCpvHib(String cpv)
	{
		cpvHib = cpv;
	}

	private String getLongCpvHib()
	{
		return longCpvHib;
	}

	private void setLongCpvHib(String cpv)
	{
		longCpvHib = cpv;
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
