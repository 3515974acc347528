/*
 * Shows a modal-style form for one schedule entry and persists it through the instructor DAO. Each
 * showDialogFor* method loads an IScheduleData into the embedded ScheduleDataPanel via the base
 * dialog, and the panel edits that object in place. okAction validates the edited object, stores
 * it and keeps the DAO's returned object in resultScheduleData, which the showDialogForNew and
 * showDialogForEdit methods return. The scheduleData field holds the object last handed in, so
 * resetAction can reload a copy of it into the panel.
 */
package pl.norlato.application.gui.school.schedule;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Date;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.school.IScheduleData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

public class ScheduleDataDialog extends PENDialog
{

	private IScheduleData		scheduleData;
	private IScheduleData		resultScheduleData;
	private ScheduleDataPanel	scheduleDataPanel;

	/**
	 * Chooses the base-class constructor matching the parent's type so the dialog gets the right
	 * owner; any other component, null included, gets the ownerless constructor.
	 */
	static public ScheduleDataDialog createInstance(Component parentComponent, AppMain appMain) throws Exception
	{
		if (parentComponent instanceof Dialog)
			return new ScheduleDataDialog((Dialog) parentComponent, appMain);
		if (parentComponent instanceof Frame)
			return new ScheduleDataDialog((Frame) parentComponent, appMain);
		return new ScheduleDataDialog(appMain);
	}

	protected ScheduleDataDialog(AppMain appMain) throws Exception
	{
		super(appMain, "scheduleData.dialog");
		initScheduleDataDialog();
	}

	protected ScheduleDataDialog(Dialog parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain, "scheduleData.dialog");
		initScheduleDataDialog();
	}

	protected ScheduleDataDialog(Frame frame, AppMain appMain) throws Exception
	{
		super(frame, appMain, "scheduleData.dialog");
		initScheduleDataDialog();
	}

	/**
	 * The panel is created before initPENDialog because the base dialog is initialised around that
	 * panel; the empty 10-pixel border is only padding.
	 */
	protected void initScheduleDataDialog() throws Exception
	{
		scheduleDataPanel = new ScheduleDataPanel(this, getAppMain());
		initPENDialog(scheduleDataPanel);
		scheduleDataPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	public void showDialogForPreview(IScheduleData scheduleData)
	{
		super.showDialogForPreview(scheduleData);
	}

	/**
	 * The returned value is resultScheduleData, which only okAction assigns; the new instance
	 * comes from the DAO rather than a constructor.
	 */
	public IScheduleData showDialogForNew() throws Exception
	{
		scheduleData = ((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class)).createScheduleDataInstance();
		super.showDialogForNew(scheduleData);
		return resultScheduleData;
	}

	public IScheduleData showDialogForNew(Date date, IInstructor instructor) throws Exception
	{
		return showDialogForNew(date, null, instructor);
	}

	public IScheduleData showDialogForNew(Date date, Date endDate, IInstructor instructor) throws Exception
	{
		scheduleData = ((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class)).createScheduleDataInstance();

		// With a null date the DAO instance keeps its own dates, and the panel later fills a
		// missing begin or end with today 9:00 or 18:00.
		if (date != null)
		{
			long startTime = date.getTime();

			// round up to the next full 5 minutes
			long mod = startTime % (5 * 60 * 1000);
			System.out.println("Mod: " + mod);
			// Rounds up to a 5-minute boundary of epoch time (300,000 ms): a start with remainder
			// 150,000 drops to the boundary below and then gains 300,000, landing on the next
			// boundary, while a start with remainder 0 is kept unchanged.
			startTime -= mod;
			if (mod > 0) startTime += 5 * 60 * 1000;
			scheduleData.setBeginDate(new Date(startTime));
			long sessionTime;
			// The end is rounded the same way and only the difference is used; without an end the
			// session lasts one hour, so a start rounded to 10:05 ends at 11:05.
			if (endDate != null)
			{
				long stopTime = endDate.getTime();
				mod = stopTime % (5 * 60 * 1000);
				stopTime -= mod;
				if (mod > 0) stopTime += 5 * 60 * 1000;

				sessionTime = stopTime - startTime;
			} else
				sessionTime = 60 * 60 * 1000; // 1h

			scheduleData.setEndDate(new Date(startTime + sessionTime));
		}
		if (instructor != null) scheduleData.setInstructor(instructor);
		super.showDialogForNew(scheduleData);
		return resultScheduleData;
	}

	/**
	 * The original object stays in the field for resetAction, while the panel is loaded with the
	 * object returned by createCopy.
	 */
	public IScheduleData showDialogForEdit(IScheduleData scheduleData)
	{
		this.scheduleData = scheduleData;
		System.out.println("Instruktor: " + scheduleData.getInstructor());
		super.showDialogForEdit(scheduleData.createCopy());

		return resultScheduleData;
	}

	public IScheduleData getScheduleData()
	{
		IScheduleData scheduleData = scheduleDataPanel.getScheduleData();

		return scheduleData;
	}

	// //////////////////////////////////////////////////////////////////////action
	@Override
	protected void valueObjectChanged()
	{
		okAction.setEnabled(true);
	}

	@Override
	protected void okAction() throws Exception
	{
		// Storing happens only while the panel is enabled; a missing instructor shows a warning
		// and returns without closing, so the user can fix it, while every other path ends in
		// dispose.
		if (scheduleDataPanel.isEnabled())
		{
			IScheduleData scheduleData = getScheduleData();
			if (scheduleData.getInstructor() == null)
			{
				getAppMain().showWarning(this, "<html><b>Brak przypisanego instruktora!</b></html>");
				return;
			}
			
			IInstructorDAO instructorDAO = (IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class);
			System.out.println("Saving :"+scheduleData);
			resultScheduleData = instructorDAO.storeScheduleData(scheduleData);
		}
		dispose();
	}

	@Override
	protected void resetAction() throws Exception
	{
		// Reloads the panel in edit mode from a fresh copy of the object last passed to a
		// showDialogFor* method.
		super.showDialogForEdit(scheduleData.createCopy());
	}
}
