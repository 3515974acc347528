/*
 * Filters by an optional reference IRodzaj. accept(Object) passes anything that is not an IRodzaj
 * and hands IRodzaj values to the typed overload.
 */
package pl.norlato.rew.model.rodzaj;

import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.rew.data.IRodzaj;

public class RodzajAcceptFilter 
	implements AcceptFilter
{
	protected IRodzaj rodzaj;
	
	public static Object createCopyInstance(RodzajAcceptFilter object)
	{
		return new RodzajAcceptFilter(object);
	}

	public RodzajAcceptFilter()
	{
		
	}
	
	public RodzajAcceptFilter(RodzajAcceptFilter object)
	{
		this.rodzaj = object.rodzaj;
	}
	
	public RodzajAcceptFilter(IRodzaj rodzaj)
	{
		this.rodzaj = rodzaj;
	}

	public IRodzaj getRodzaj()
	{
		return rodzaj;
	}

	public void setRodzaj(IRodzaj rodzaj)
	{
		this.rodzaj = rodzaj;
	}
	
	public boolean accept(Object object)
	{
		if (object instanceof IRodzaj)
		{
			return accept((IRodzaj)object);
		}
		return true;
	}

	public boolean accept(IRodzaj object)
	{
		// With no reference set, every IRodzaj passes; otherwise the candidate's own find call on
		// the reference decides.
		if (this.getRodzaj() != null)
		    return object.find(this.getRodzaj());
		return true;
	}
}
