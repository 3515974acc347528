/*
 * Holds one schedule entry for an instructor: a begin date, an optional end date, a break flag and
 * a description. Descriptions are split across two fields by length. setDescription chooses the
 * field and getDescription prefers the long one. Organizer views wrap this object, are created on
 * first request and cached in transient fields. The break flag decides which views are handed out:
 * break entries get only the break view, and other entries only the before and after views.
 */
package melrovel.pl.norlato.data.hibernate.school;

import java.util.Date;

import melrovel.pl.norlato.data.hibernate.base.EntityCM;
import melrovel.pl.norlato.data.hibernate.instructor.Instructor;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.school.IBreakScheduleOrganizerData;
import melrovel.pl.norlato.data.school.IScheduleData;
import melrovel.pl.norlato.data.school.IScheduleOrganizerData;

/**
 * Dzien, dla ktorego przydzielony jest instruktor
 */
public class ScheduleData extends EntityCM implements IScheduleData 
{
    private Instructor instructorHib;
    /**
     * Defaults to false, so a new entry hands out before and after organizer views, not the break
     * view.
     */
    private boolean breakHib = false;
    
    private Date beginDate;
	/**
	 * isPeriod depends on whether this is null.
	 */
	private Date endDate;

	protected String description;  
	protected String longDescription;
    
    /**
     * Transient caches, excluded from persistence and serialization, that are filled lazily by the
     * organizer getters.
     */
    private transient BeforeScheduleOrganizerData beforeScheduleOrganizerData = null;
    private transient AfterScheduleOrganizerData afterScheduleOrganizerData = null;
    private transient BreakScheduleOrganizerData breakScheduleOrganizerData = null;

    public static ScheduleData createInstance()
    {
        return new ScheduleData(); 
    }
    
    public static ScheduleData createCopyInstance(ScheduleData scheduleData)
    {
        return new ScheduleData(scheduleData); 
    }
    
    @Override
    public Object createCopy()
    {
        return createCopyInstance(this);
    }
    
    protected ScheduleData()
    {
    }
    
    protected ScheduleData(ScheduleData scheduleData)
    {
        super(scheduleData);
        // Throws ClassCastException if the source's instructor is a different IInstructor
        // implementation; a null instructor passes through.
        this.instructorHib = (Instructor) scheduleData.getInstructor();
        this.breakHib = scheduleData.isBreak();
        this.beginDate = scheduleData.getBeginDate();
        this.endDate = scheduleData.getEndDate();
        // Copied field by field, so the copy keeps the source's split between short and long
        // description.
        this.description = scheduleData.description;
        this.longDescription = scheduleData.longDescription;
    }
    
    
    @Override
    public void update(IScheduleData scheduleData)
    {
        super.update(scheduleData);
        
        this.instructorHib = (Instructor) scheduleData.getInstructor();
        this.breakHib = scheduleData.isBreak();
        this.beginDate = scheduleData.getBeginDate();
        this.endDate = scheduleData.getEndDate();
        // Goes through setDescription, so the text is split again by length no matter how the
        // source stored it.
        this.setDescription(scheduleData.getDescription());
    }

    public IInstructor getInstructor()
    {
        return instructorHib;
    }

    public void setInstructor(IInstructor instructor)
    {
        if (instructor != null)
            instructorHib = (Instructor) instructor;
        else
            instructorHib = null;
    }
    
    public boolean isBreak()
    {
        return breakHib;
    }

    public void setBreak(boolean breakValue)
    {
        this.breakHib = breakValue;
    }
    
    private boolean isBreakHib()
    {
        return breakHib;
    }

    private void setBreakHib(boolean breakHib)
    {
        this.breakHib = breakHib;
    }

    public Date getBeginDate()
    {
        return beginDate;
    }

    public void setBeginDate(Date date)
    {
        this.beginDate = date;
    }
    
    public Date getEndDate()
    {
        return endDate;
    }

    public void setEndDate(Date date)
    {
        this.endDate = date;
    }

    
    public String getDescription()
    {
        // The long field wins; setDescription keeps at most one of the two fields non-null.
        if (longDescription != null)
            return longDescription;
        else
            return description;
    }

    public void setDescription(String description)
    {
        // descriptions longer than 256 characters are kept in longDescription
        if (description != null && description.length() > 256)
        {
            this.description = null;
            this.longDescription = description;
        }
        else
        {
            this.description = description;
            this.longDescription = null;
        }
    }
    
    private String getLongDescription()
    {
        return longDescription;
    }
    
    private void setLongDescription(String longDescription)
    {
        this.longDescription = longDescription;
    }


    public boolean isPeriod()
    {
        // True whenever an end date exists, whether or not a begin date is set.
        return (endDate != null);
    }
    
    public IScheduleOrganizerData getBeforeScheduleOrganizerData()
    {
        // The break check comes before the cache, so a break entry gets null even when a view was
        // cached earlier.
        if (isBreak())
            return null;
        
        // Built once with this entry as its source and reused on later calls.
        if (beforeScheduleOrganizerData == null)
            beforeScheduleOrganizerData = new BeforeScheduleOrganizerData(this);

        return beforeScheduleOrganizerData;
    }

    public IScheduleOrganizerData getAfterScheduleOrganizerData()
    {
        if (isBreak())
            return null;
        
        if (afterScheduleOrganizerData == null)
            afterScheduleOrganizerData = new AfterScheduleOrganizerData(this);

        return afterScheduleOrganizerData;
    }

    public IBreakScheduleOrganizerData getBreakScheduleOrganizerData()
    {
        // Only break entries receive the break view.
        if (isBreak() == false)
            return null;
        
        if (breakScheduleOrganizerData == null)
            breakScheduleOrganizerData = new BreakScheduleOrganizerData(this);

        return breakScheduleOrganizerData;
    }

    /**
     * Concrete-typed accessors that bypass the cast done by setInstructor.
     */
    public Instructor getInstructorHib()
    {
        return instructorHib;
    }

    public void setInstructorHib(Instructor instructorHib)
    {
        this.instructorHib = instructorHib;
    }
}
