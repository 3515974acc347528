/*
 * Maps organizer status codes 0, 1 and -1 to three display strings and to combo box positions 0, 1
 * and 2, in both directions.
 */
package pl.norlato.application.model.organizer;

import com.cylera.swing.ResourceLoader;

import javax.swing.DefaultComboBoxModel;

import pl.norlato.application.base.AppMain;

public class OrganizerStatusComboBoxModel extends DefaultComboBoxModel
{
	private AppMain main;

	static String statusStrings[] = 
		{ "Aktywna - w toku", 
		  "Zakonczona pozytywnie", 
		  "Zakonczona negatywnie" };

	public OrganizerStatusComboBoxModel(AppMain main)
	{
		this.main = main;
		addElement(statusStrings[0]);
		addElement(statusStrings[1]);
		addElement(statusStrings[2]);
	}

	public static int getIndex(int status)
	{
		// Any other status returns -1, so getStatusString then indexes outside statusStrings and
		// throws ArrayIndexOutOfBoundsException.
		if (status == 0)
			return 0;
		else
		if (status == 1)
			return 1;
		else
		if (status == -1)
			return 2;
		else
			return -1;
	}
	
	public static String getStatusString(int status)
	{
		return statusStrings[getIndex(status)];
	}

	public AppMain getAppMain()
	{
		return this.main;
	}
	
	public ResourceLoader getResourceLoader()
	{
		return getAppMain().getResourceLoader();
	}
	
	public int getStatus(int index)
	{
		if (index == 0)
		{
			return 0;
		}
		else
		if (index == 1)
		{
			return 1;
		}
		else
		if (index == 2)
		{
			return -1;
		}
		// -100 marks an index outside 0 to 2.
		return -100;
	}
	

	/**
	 * Selects the matching element and returns its index. An unknown status leaves the selection
	 * unchanged and returns -1.
	 */
	public int setStatus(int status)
	{
		if (status == 0)
		{
			this.setSelectedItem(this.getElementAt(0));
			return 0;
		}
		else
		if (status == 1)
		{
			this.setSelectedItem(this.getElementAt(1));
			return 1;
		}
		else
		if (status == -1)
		{
			this.setSelectedItem(this.getElementAt(2));
			return 2;
		}
		return -1;
	}
}
