/*
 * Edits one IScheduleData in place through an instructor chooser, a break/no-break radio pair, a
 * day chooser, begin and end time choosers and a description box. The owner loads an object
 * through initForNew, initForEdit or initForPreview, all of which call setScheduleData and thus
 * updateComponent to copy the object's values into the components. Six private delegates listen to
 * the components; each writes the changed value straight back into the shared scheduleData field
 * and calls fireValueObjectChanged. updateComponent detaches every delegate before setting the
 * components and reattaches them afterwards, so loading values never writes back into the object
 * or raises a change event.
 */
package pl.norlato.application.gui.school.schedule;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSTimeChooser;
import com.cylera.swing2.app.DescriptionPanel;
import com.cylera.swing2.border.SBorderFactory;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.school.IScheduleData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppDateChooser;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.instructor.comp.InstructorChooser;

/**
 * Prosty panel, który umożliwia wyświetlanie i modyfikację za pomocą komponentów takiego obiektu jak IScheduleData.
 */
public class ScheduleDataPanel extends PENPanel
{

	// ///////////////////////////////////////////////////////////////////////comp
	private InformationPanel			informationPanel	= new InformationPanel();
	private GridBagPanel				instructorPanel		= new GridBagPanel();
	private InstructorChooser			instructorChooser;
	private GridBagPanel				centerPanel			= new GridBagPanel();
	private CafeRadioButton				notBreakRadioButton;
	private CafeRadioButton				breakRadioButton;
	private ButtonGroup					buttonGroup			= new ButtonGroup();
	private CafeLabel					beginDateLabel;
	private AppDateChooser				beginDateChooser	= AppDateChooser.createInstance();
	private CafeLabel					beginTimeLabel;
	private JSTimeChooser				beginTimeChooser	= new JSTimeChooser();
	private CafeLabel					endTimeLabel;
	private JSTimeChooser				endTimeChooser		= new JSTimeChooser();
	private DescriptionPanel			descriptionPanel;
	/**
	 * The object being edited; the delegates mutate it directly, so the owner reads the same
	 * instance through getScheduleData.
	 */
	private IScheduleData				scheduleData;
	// ///////////////////////////////////////////////////////////////////////delegate
	private InstructorDelegate			instructorDelegate	= new InstructorDelegate();
	private BreakDelegate				breakDelegate		= new BreakDelegate();
	private BeginDateDelegate			beginDateDelegate	= new BeginDateDelegate();
	private BeginTimeDelegate			beginTimeDelegate	= new BeginTimeDelegate();
	private EndTimeDelegate				endTimeDelegate		= new EndTimeDelegate();
	private DescriptionDelegate			descriptionDelegate	= new DescriptionDelegate();

	// ///////////////////////////////////////////////////////////////////////cons

	public ScheduleDataPanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);
		instructorChooser = new InstructorChooser(getParentComponent(), getAppMain());
		instructorPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
		instructorPanel.addComponent(instructorChooser, 0, 0, 1.0, 1.0);
		// Both buttons join one ButtonGroup, so selecting one deselects the other and only one
		// break state can show.
		notBreakRadioButton = new CafeRadioButton(getResourceLoader(), "scheduleData.panel.notBreak.radio",true);// true
		breakRadioButton = new CafeRadioButton(getResourceLoader(), "scheduleData.panel.break.radio",false);// false
		buttonGroup.add(notBreakRadioButton);
		buttonGroup.add(breakRadioButton);
		// Each label is built with the chooser it belongs to, pairing the label text with that
		// input component.
		beginDateLabel = new CafeLabel(getResourceLoader(), "scheduleData.panel.beginDate.label", beginDateChooser);// NOI18N
		beginTimeLabel = new CafeLabel(getResourceLoader(), "scheduleData.panel.beginTime.label", beginTimeChooser);// NOI18N
		endTimeLabel = new CafeLabel(getResourceLoader(), "scheduleData.panel.endTime.label", endTimeChooser);// NOI18N
		centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
		centerPanel.addComponent(notBreakRadioButton, 1, 0, 0.0, 0.0);
		centerPanel.addComponent(breakRadioButton, 1, 1, 1.0, 0.0);
		centerPanel.addComponent(beginDateLabel, 2, 2, 0.0, 0.0);
		centerPanel.addComponent(beginDateChooser, 2, 3, 0.0, 0.0);
		centerPanel.addComponent(beginTimeLabel, 3, 2, 0.0, 0.0);
		centerPanel.addComponent(beginTimeChooser, 3, 3, 0.0, 0.0);
		centerPanel.addComponent(endTimeLabel, 4, 2, 0.0, 0.0);
		centerPanel.addComponent(endTimeChooser, 4, 3, 0.0, 0.0);
		descriptionPanel = new DescriptionPanel(getResourceLoader());
		descriptionPanel.setPreferredSize(new Dimension(500, 150));
		informationPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("organizerData.panel.informationPanel.title")));// NOI18N
		centerPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("organizerData.panel.centerPanel.title")));// NOI18N
		descriptionPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("organizerData.panel.descriptionPanel.title")));// NOI18N
		instructorPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("session.panel.instructorPanel.title")));// NOI18N
		// Panel-level constraints are set before the three sections are added so they fill their
		// cells with a 5-pixel top gap.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(instructorPanel, 1, 0, 1.0, 0.0);
		addComponent(centerPanel, 3, 0, 1.0, 0.0);
		addComponent(descriptionPanel, 6, 0, 1.0, 1.0);
		beginTimeChooser.setEnabled(true);
		endTimeChooser.setEnabled(true);
	}

	// //////////////////////////////////////////////////////////////////////initForState
	protected void initForPreview(Object valueObject)
	{
		setScheduleData((IScheduleData) valueObject);
		super.initForPreview(valueObject);
	}

	protected void initForEdit(Object valueObject)
	{
		setScheduleData((IScheduleData) valueObject);
		super.initForEdit(valueObject);
		// After the base edit setup, the instructor, the break flag and the day are locked, so an
		// existing entry can change only its times and description here.
		instructorChooser.setEnabled( false );
		notBreakRadioButton.setEnabled( false );
		breakRadioButton.setEnabled( false );
		beginDateChooser.setEnabled( false );
	}

	protected void initForNew(Object valueObject)
	{
		setScheduleData((IScheduleData) valueObject);
		super.initForNew(valueObject);
	}

	// //////////////////////////////////////////////////////////////////////settergetter
	public IScheduleData getScheduleData()
	{
		return scheduleData;
	}

	/**
	 * Every setter call overwrites all components from the new object, which must not be null
	 * because updateComponent reads it at once.
	 */
	public void setScheduleData(IScheduleData scheduleData)
	{
		this.scheduleData = scheduleData;
		updateComponent();
	}

	/**
	 * Swing does not pass setEnabled on to child components, so each input is switched explicitly
	 * along with the panel.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		instructorChooser.setEnabled(enabled);
		notBreakRadioButton.setEnabled(enabled);
		breakRadioButton.setEnabled(enabled);
		beginDateChooser.setEnabled(enabled);
		beginTimeChooser.setEnabled(enabled);
		endTimeChooser.setEnabled(enabled);
		descriptionPanel.setEnabled(enabled);
	}

	// //////////////////////////////////////////////////////////////////////any
	public void updateComponent()
	{
		// Listeners come off first; otherwise setInstructor, setSelected, setDate and setText
		// below would fire the delegates, which would rewrite scheduleData from half-updated
		// components and report a change.
		instructorChooser.removeValueObjectListener(instructorDelegate);
		notBreakRadioButton.removeItemListener(breakDelegate);
		breakRadioButton.removeItemListener(breakDelegate);
		beginDateChooser.removeDatePropertyChangeListener(beginDateDelegate);
		beginTimeChooser.removeValueObjectListener(beginTimeDelegate);
		endTimeChooser.removeValueObjectListener(endTimeDelegate);
		descriptionPanel.removeDocumentListener(descriptionDelegate);
		instructorChooser.setInstructor(scheduleData.getInstructor());
		// default to today 9:00 - 18:00
		if (scheduleData.getBeginDate() == null) scheduleData.setBeginDate(new Date(DateUtil.withoutTime(TM.sI().fastNewDate()).getTime() + 9 * 3600 * 1000));
		if (scheduleData.getEndDate() == null) scheduleData.setEndDate(new Date(DateUtil.withoutTime(TM.sI().fastNewDate()).getTime() + 18 * 3600 * 1000));
		notBreakRadioButton.setSelected(!scheduleData.isBreak());
		breakRadioButton.setSelected(scheduleData.isBreak());
		// The day chooser gets the begin date stripped to midnight, while both time choosers get
		// full dates and so supply only the time of day.
		beginDateChooser.setDate(DateUtil.withoutTime(scheduleData.getBeginDate()));
		beginTimeChooser.setDate(scheduleData.getBeginDate());
		endTimeChooser.setDate(scheduleData.getEndDate());
		descriptionPanel.setText(scheduleData.getDescription());
		// Reattached only after every component holds the object's values, so only later user
		// edits reach the delegates.
		instructorChooser.addValueObjectListener(instructorDelegate);
		notBreakRadioButton.addItemListener(breakDelegate);
		breakRadioButton.addItemListener(breakDelegate);
		beginDateChooser.addDatePropertyChangeListener(beginDateDelegate);
		beginTimeChooser.addValueObjectListener(beginTimeDelegate);
		endTimeChooser.addValueObjectListener(endTimeDelegate);
		descriptionPanel.addDocumentListener(descriptionDelegate);
	}

	// //////////////////////////////////////////////////////////////////////delegate
	private class InstructorDelegate implements ValueObjectListener
	{
		// //////////////////////////////////////////////////////////////////////valueObjectListener
		public void objectChanged(ValueObjectEvent e)
		{
			// Reads the chooser's current selection and stores it, null included; okAction in the
			// dialog is what rejects a missing instructor.
			IInstructor instructor = instructorChooser.getSelectedInstructor();
			instructorChooser.clearApproved();
			scheduleData.setInstructor(instructor);
			fireValueObjectChanged();
		}

	}

	private class BreakDelegate extends JSCommonAdapter
	{
		public void valueChanged(Object event)
		{
			// Both radio buttons share this delegate; only breakRadioButton is read, so the select
			// and deselect events from one click both store the same value.
			scheduleData.setBreak(breakRadioButton.isSelected());
			fireValueObjectChanged();
		}
	}

	private class BeginDateDelegate extends JSCommonAdapter implements PropertyChangeListener
	{
		public void valueChanged(Object event)
		{
			// Both dates are rebuilt from the single day chooser plus each time chooser's time of
			// day, so the end always falls on the begin day: a 9:30 begin gives midnight plus
			// 34,200,000 ms.
			scheduleData.setBeginDate(new Date(DateUtil.withoutTime(beginDateChooser.getDate()).getTime() + DateUtil.getMilisecondsFromStartingOfDay(beginTimeChooser.getSelectedTime())));
			scheduleData.setEndDate(new Date(DateUtil.withoutTime(beginDateChooser.getDate()).getTime() + DateUtil.getMilisecondsFromStartingOfDay(endTimeChooser.getSelectedTime())));
			fireValueObjectChanged();
		}

		// //////////////////////////////////////////////////////////////////////propertyChangeListener
		public void propertyChange(PropertyChangeEvent evt)
		{
			// The day chooser reports through PropertyChangeListener; the event is ignored and the
			// shared rebuild runs.
			valueChanged(null);
		}
	}

	private class BeginTimeDelegate implements ValueObjectListener
	{
		// //////////////////////////////////////////////////////////////////////valueObjectListener
		public void objectChanged(ValueObjectEvent e)
		{
			// Changing the begin time also rewrites the end so both dates stay tied to the chosen
			// day.
			scheduleData.setBeginDate(new Date(DateUtil.withoutTime(beginDateChooser.getDate()).getTime() + DateUtil.getMilisecondsFromStartingOfDay(beginTimeChooser.getSelectedTime())));
			scheduleData.setEndDate(new Date(DateUtil.withoutTime(beginDateChooser.getDate()).getTime() + DateUtil.getMilisecondsFromStartingOfDay(endTimeChooser.getSelectedTime())));
			fireValueObjectChanged();
		}
	}

	private class EndTimeDelegate implements ValueObjectListener
	{
		// //////////////////////////////////////////////////////////////////////valueObjectListener
		public void objectChanged(ValueObjectEvent e)
		{
			// Same rebuild as the begin-time delegate, so an end time earlier than the begin time
			// is stored as is on the same day.
			scheduleData.setBeginDate(new Date(DateUtil.withoutTime(beginDateChooser.getDate()).getTime() + DateUtil.getMilisecondsFromStartingOfDay(beginTimeChooser.getSelectedTime())));
			scheduleData.setEndDate(new Date(DateUtil.withoutTime(beginDateChooser.getDate()).getTime() + DateUtil.getMilisecondsFromStartingOfDay(endTimeChooser.getSelectedTime())));
			fireValueObjectChanged();
		}
	}

	private class DescriptionDelegate extends AbstractDocumentListener
	{

		public void changed(DocumentEvent e)
		{
			// Stores the trimmed text, so leading and trailing blanks never reach the object even
			// though the box still shows them.
			scheduleData.setDescription(descriptionPanel.getText().trim());
			fireValueObjectChanged();
		}

	}
}
