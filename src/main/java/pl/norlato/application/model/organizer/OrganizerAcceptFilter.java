/*
 * Decides whether an organizer entry passes by checking only its begin date against an inclusive
 * from/to range held in two fields. The range comes from setDay, setMonth or the two setters, and
 * a null bound is not checked.
 */
package pl.norlato.application.model.organizer;

import com.cylera.common.date.DateUtil;
import com.cylera.swing.util.AcceptFilter;

import java.util.Calendar;
import java.util.Date;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

//=== FILTR AKCEPTUJACY DATY - przepuszcza wpisy, ktorych data poczatku miesci sie w zakresie
//ustawionym przez setDay, setMonth lub setFromDate i setToDate

public class OrganizerAcceptFilter implements AcceptFilter
{
	private Date fromDate;
	private Date toDate;
	public void setDay(Date date)
	{
		this.fromDate   = DateUtil.withoutTime(date);// ustawiamy od godziny 00:00:00,000
		// Midnight plus 86,399,999 ms gives 23:59:59.999 of the same day.
		this.toDate     = new Date(fromDate.getTime() + 86400000L -1); // do godziny 23:59:59,999
	}

	public void setMonth(Date date)
	{
		Calendar gc = Calendar.getInstance();
		gc.setTime(DateUtil.withoutTime(date));

		gc.set(Calendar.DATE, 1);
		this.fromDate   = gc.getTime();
		// Example: 15 March becomes 1 March 00:00, adding a month gives 1 April 00:00, and
		// subtracting 1 ms ends the range at 31 March 23:59:59.999.
		gc.add(Calendar.MONTH, 1);
		this.toDate     = new Date(gc.getTime().getTime() -1);
	}
	
	public Date getFromDate()
	{
		return fromDate;
	}
	
	public void setFromDate(Date fromDate)
	{
		this.fromDate = fromDate;
	}
	
	public Date getToDate()
	{
		return toDate;
	}
	
	public void setToDate(Date toDate)
	{
		this.toDate = toDate;
	}
	
	public boolean accept(Object obj)
	{
		IOrganizerData it = (IOrganizerData)obj;
		if (fromDate != null)
		{
			if (it.getBeginDate().getTime() < fromDate.getTime())
				return false;
		}
		
		if (toDate != null)
		{
			if (it.getBeginDate().getTime() > toDate.getTime())
				return false;
		}

		return true;
	}
}
