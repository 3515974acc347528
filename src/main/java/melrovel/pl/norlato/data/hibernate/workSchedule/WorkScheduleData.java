/*
 * Holds one work-schedule entry: a user, a break flag, a from/to date range and a description that
 * is stored in one of two fields depending on its length. The factories and createCopy all go
 * through the copy constructor. update overwrites state from any IWorkScheduleData, and the
 * Hib-suffixed accessors read and write the stored fields directly.
 */
package melrovel.pl.norlato.data.hibernate.workSchedule;

import java.util.Date;

import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.hibernate.base.EntityCM;
import melrovel.pl.norlato.data.hibernate.user.User;
import melrovel.pl.norlato.data.workSchedule.IWorkScheduleData;

public class WorkScheduleData extends EntityCM implements IWorkScheduleData
{
	public static WorkScheduleData createInstance()
	{
		return new WorkScheduleData();
	}

	public static WorkScheduleData createCopyInstance(WorkScheduleData dataToCopy)
	{
		return new WorkScheduleData(dataToCopy);
	}

	/**
	 * Returns a new instance with this one's fields; the from and to dates are the same Date
	 * objects, not clones.
	 */
	public Object createCopy()
	{
		return createCopyInstance(this);
	}

	private User userHib;

	private boolean breakHib = false;

	private Date fromDate;

	private Date toDate;

	protected String descriptionHib;

	protected String longDescriptionHib;

	public WorkScheduleData()
	{
	}

	public WorkScheduleData(WorkScheduleData data)
	{
		super(data);

		userHib = data.userHib;
		breakHib = data.isBreak();

		fromDate = data.getFromDate();
		toDate = data.getToDate();

		descriptionHib = data.descriptionHib;
		longDescriptionHib = data.longDescriptionHib;
	}

	public void update(IWorkScheduleData data)
	{
		super.update(data);
		// The cast needs the source user to be a User or null; any other IUser implementation
		// throws ClassCastException.
		userHib = (User) data.getUser();
		breakHib = data.isBreak();

		fromDate = data.getFromDate();
		toDate = data.getToDate();

		// Goes through setDescription so the text lands in the field that matches its length,
		// rather than copying the source's two fields.
		setDescription(data.getDescription());
	}

	public IUser getUser()
	{
		return userHib;
	}

	public void setUser(IUser user)
	{
		if (user != null)
			this.userHib = (User) user;
		else
			this.userHib = null;
	}

	public boolean isBreak()
	{
		return breakHib;
	}

	public void setBreak(boolean break1)
	{
		this.breakHib = break1;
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

	/**
	 * The long field wins whenever it is set; setDescription always nulls one of the pair, so only
	 * the raw setters or a copy can leave both non-null.
	 */
	public String getDescription()
	{
		if (longDescriptionHib != null)
			return longDescriptionHib;

		return descriptionHib;
	}

	public void setDescription(String description)
	{
		// Text over 255 characters goes to the long field and the short one is nulled. A
		// 300-character text leaves descriptionHib null and longDescriptionHib set, while a text
		// of exactly 255 characters, or null, stays in descriptionHib.
		if (description != null && description.length() > 255)
		{
			descriptionHib = null;
			longDescriptionHib = description;
		}
		else
		{
			descriptionHib = description;
			longDescriptionHib = null;
		}
	}

	public User getUserHib()
	{
		return userHib;
	}

	public void setUserHib(User userHib)
	{
		this.userHib = userHib;
	}

	private boolean isBreakHib()
	{
		return breakHib;
	}

	private void setBreakHib(boolean breakHib)
	{
		this.breakHib = breakHib;
	}

	public String getDescriptionHib()
	{
		return descriptionHib;
	}

	public void setDescriptionHib(String descriptionHib)
	{
		this.descriptionHib = descriptionHib;
	}

	private String getLongDescriptionHib()
	{
		return longDescriptionHib;
	}

	private void setLongDescriptionHib(String longDescriptionHib)
	{
		this.longDescriptionHib = longDescriptionHib;
	}
}
