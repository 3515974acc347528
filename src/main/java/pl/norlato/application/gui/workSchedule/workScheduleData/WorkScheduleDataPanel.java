/*
 * Swing form for editing one work schedule entry: its user, whether it is a break, a start day
 * with start and end times, and a description. Each init mode passes the entry to
 * setWorkScheduleData, and updateComponent then copies the entry's values into the widgets. One
 * delegate per widget writes that widget's value back into the same entry and calls
 * fireValueObjectChanged. updateComponent detaches all delegates while it loads the widgets and
 * attaches them again afterwards, so loading never writes back into the entry. The start and end
 * times share the single day chosen in fromDateChooser.
 */
package pl.norlato.application.gui.workSchedule.workScheduleData;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSTimeChooser;
import com.cylera.swing2.app.DescriptionPanel;
import com.cylera.swing2.app.InformationPanel;
import com.cylera.swing2.border.SBorderFactory;
import com.cylera.swing2.event.JSCommonAdapter;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.workSchedule.IWorkScheduleData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppDateChooser;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.user.comp.UserChooser;

public class WorkScheduleDataPanel extends PENPanel {

	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel userPanel = new GridBagPanel();
	private UserChooser userChooser;

	private GridBagPanel centerPanel = new GridBagPanel();
	private CafeRadioButton notBreakRadioButton;
	private CafeRadioButton breakRadioButton;
	private ButtonGroup buttonGroup = new ButtonGroup();

	private CafeLabel fromDateLabel;
	private AppDateChooser fromDateChooser = AppDateChooser.createInstance();
	private CafeLabel fromTimeLabel;
	private JSTimeChooser fromTimeChooser = new JSTimeChooser();
	private CafeLabel toTimeLabel;
	private JSTimeChooser toTimeChooser = new JSTimeChooser();

	private DescriptionPanel descriptionPanel;

	/**
	 * Entry being edited; every delegate and updateComponent use it without a null check, so it
	 * must be set before any widget event arrives.
	 */
	private IWorkScheduleData workScheduleData;

	// declaration of delegates
	private UserDelegate userDelegate = new UserDelegate();
	/**
	 * Each delegate is one shared instance, so updateComponent can remove exactly the listener it
	 * added earlier and never registers a duplicate.
	 */
	private BreakDelegate breakDelegate = new BreakDelegate();
	private FromDateDelegate fromDateDelegate = new FromDateDelegate();
	private FromTimeDelegate fromTimeDelegate = new FromTimeDelegate();
	private ToTimeDelegate toTimeDelegate = new ToTimeDelegate();
	private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();

	public WorkScheduleDataPanel(Component parentComponent, AppMain appMain) throws Exception{
		super(parentComponent,appMain);

		userChooser = new UserChooser(getParentComponent(), getAppMain());
		userPanel.getConstraints().insets =new Insets(0, 0, 0, 0);
		userPanel.addComponent(userChooser, 0, 0, 1.0, 1.0);

		notBreakRadioButton = new CafeRadioButton(getResourceLoader(), "workScheduleData.panel.notBreak.radio", true);
		breakRadioButton = new CafeRadioButton(getResourceLoader(), "workScheduleData.panel.break.radio", false);
		// The group makes the two radios exclusive; the notBreak radio starts selected.
		buttonGroup.add(notBreakRadioButton);
		buttonGroup.add(breakRadioButton);

		fromDateLabel =  new CafeLabel(getResourceLoader(), "workScheduleData.panel.fromDate.label", fromDateChooser);
		fromTimeLabel =  new CafeLabel(getResourceLoader(), "workScheduleData.panel.fromTime.label", fromTimeChooser);
		toTimeLabel =  new CafeLabel(getResourceLoader(), "workScheduleData.panel.toTime.label", toTimeChooser);		
		centerPanel.getConstraints().insets =new Insets(5, 5, 5, 5);
		centerPanel.addComponent(notBreakRadioButton, 1, 0, 0.0, 0.0);
		centerPanel.addComponent(breakRadioButton, 1, 1, 1.0, 0.0);	
		centerPanel.addComponent(fromDateLabel, 2, 2, 0.0, 0.0);
		centerPanel.addComponent(fromDateChooser, 2, 3, 0.0, 0.0);	
		centerPanel.addComponent(fromTimeLabel, 3, 2, 0.0, 0.0);
		centerPanel.addComponent(fromTimeChooser, 3, 3, 0.0, 0.0);	
		centerPanel.addComponent(toTimeLabel, 4, 2, 0.0, 0.0);
		centerPanel.addComponent(toTimeChooser, 4, 3, 0.0, 0.0);	
		
		descriptionPanel = new DescriptionPanel(getResourceLoader());
		descriptionPanel.setPreferredSize(new Dimension(500,150));
		
		informationPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText(
		"workScheduleData.panel.informationPanel.title")));
		centerPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText(
		"workScheduleData.panel.centerPanel.title")));
		descriptionPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText(
		"workScheduleData.panel.descriptionPanel.title")));
		userPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText(
		"workScheduleData.panel.userPanel.title")));

		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);

		addComponent(userPanel,1,0,1.0,0.0);
		addComponent(centerPanel,3,0,1.0,0.0);
		addComponent(descriptionPanel,6,0,1.0,1.0);

		// enabling components on panel
		fromTimeChooser.setEnabled(true);
		toTimeChooser.setEnabled(true);
		// The break radios start disabled, but setEnabled(true) turns them back on because it
		// switches every control together.
		notBreakRadioButton.setEnabled(false);
		breakRadioButton.setEnabled(false);
	}

	protected void initForPreview(Object object){
		setWorkScheduleData((IWorkScheduleData)object);
		super.initForPreview(object);
	}

	protected void initForEdit(Object object){
		setWorkScheduleData((IWorkScheduleData)object);
		super.initForEdit(object);
		// These four controls are disabled after the superclass call. In edit mode only the time
		// choosers and the description keep the state the superclass left them in.
		userChooser.setEnabled(false);
		notBreakRadioButton.setEnabled(false);
		breakRadioButton.setEnabled(false);
		fromDateChooser.setEnabled(false);
	}

	protected void initForNew(Object object){
		setWorkScheduleData((IWorkScheduleData)object);
		super.initForNew(object);
	}

	public IWorkScheduleData getWorkScheduleData() {
		return workScheduleData;
	}

	/**
	 * Refreshes the widgets at once, so the argument must be non-null: updateComponent reads it
	 * straight away.
	 */
	public void setWorkScheduleData(IWorkScheduleData workScheduleData) {
		this.workScheduleData = workScheduleData;
		updateComponent();
	}

	public void setEnabled(boolean newState) {
		super.setEnabled(newState);
		userChooser.setEnabled(newState);
		notBreakRadioButton.setEnabled(newState);
		breakRadioButton.setEnabled(newState);
		fromDateChooser.setEnabled(newState);
		fromTimeChooser.setEnabled(newState);
		toTimeChooser.setEnabled(newState);
		descriptionPanel.setEnabled(newState);
	}

	//------------------------------------------------------------
	//updating
	//
	public void updateComponent()  {

		// remove delegates
		userChooser.removeValueObjectListener(userDelegate);
		notBreakRadioButton.removeItemListener(breakDelegate);
		breakRadioButton.removeItemListener(breakDelegate);
		fromDateChooser.removeDatePropertyChangeListener(fromDateDelegate);
		fromTimeChooser.removeValueObjectListener(fromTimeDelegate);
		toTimeChooser.removeValueObjectListener(toTimeDelegate);
		descriptionPanel.removeDocumentListener(descriptionDelegate);
		
		// Listeners are removed above, so the setters below do not write half-loaded values back
		// into the entry.
		userChooser.setUser(workScheduleData.getUser());
		
		if (workScheduleData.getFromDate() == null){
			// A missing start becomes midnight of the date from TM.sI().fastNewDate() plus
			// 1000*60*60*9 = 32,400,000 ms, which is 09:00. The 1000L literal keeps the product in
			// long arithmetic. The default is stored in the entry itself, so displaying an entry
			// changes it.
			workScheduleData.setFromDate(new Date(DateUtil.withoutTime(TM.sI().fastNewDate()).getTime() + 1000L *60*60*9));
		}
		
		if (workScheduleData.getToDate() == null){
			// A missing end becomes the same midnight plus 79,200,000 ms, which is 22:00 on that
			// day.
			workScheduleData.setToDate(new Date(DateUtil.withoutTime(TM.sI().fastNewDate()).getTime() + 1000L *60*60*22));
		}
		
		// Both radios are set explicitly from the one flag, so exactly one ends up selected.
		notBreakRadioButton.setSelected(!workScheduleData.isBreak());
		breakRadioButton.setSelected(workScheduleData.isBreak());
		// The date chooser gets only the day, truncated to midnight, while both time choosers get
		// full timestamps. The end date's own day is not shown, because the delegates always
		// rebuild it on the start day.
		fromDateChooser.setDate(DateUtil.withoutTime(workScheduleData.getFromDate()));
		fromTimeChooser.setDate(workScheduleData.getFromDate());
		toTimeChooser.setDate(workScheduleData.getToDate());
		
		descriptionPanel.setText(workScheduleData.getDescription());
		
		// add delegates
		userChooser.addValueObjectListener(userDelegate);
		notBreakRadioButton.addItemListener(breakDelegate);
		breakRadioButton.addItemListener(breakDelegate);
		fromDateChooser.addDatePropertyChangeListener(fromDateDelegate);
		fromTimeChooser.addValueObjectListener(fromTimeDelegate);
		toTimeChooser.addValueObjectListener(toTimeDelegate);
		descriptionPanel.addDocumentListener(descriptionDelegate);
	}

	//------------------------------------------------------------
	//delegates
	//	
	private class UserDelegate implements ValueObjectListener{
		public void objectChanged(ValueObjectEvent e) {
			// Takes the chooser's current selection, calls clearApproved on the chooser, then
			// stores the user in the entry.
			IUser user = userChooser.getSelectedUser();
			userChooser.clearApproved();
			workScheduleData.setUser(user);
			fireValueObjectChanged();
		}
	}

	private class BreakDelegate extends JSCommonAdapter{
		public void valueChanged(Object object) {
			// This one delegate listens to both radios and always reads breakRadioButton. A switch
			// fires on both buttons, and each call stores the same value.
			workScheduleData.setBreak(breakRadioButton.isSelected());
			fireValueObjectChanged();
		}
	}
	
	private class FromDateDelegate extends JSCommonAdapter{
		public void valueChanged(Object object) {
			// Rebuilds both bounds from the chosen day at midnight plus each time chooser's offset
			// from the start of its day. For example, the day plus 08:30 (30,600,000 ms) gives
			// 08:30 on that day. The end always lands on the start's day; an end time earlier than
			// the start time is left as it is.
			workScheduleData.setFromDate(new Date(DateUtil.withoutTime(fromDateChooser.getDate()).getTime()
				+ DateUtil.getMilisecondsFromStartingOfDay(fromTimeChooser.getSelectedTime())));			
			workScheduleData.setToDate(new Date(DateUtil.withoutTime(fromDateChooser.getDate()).getTime()
				+ DateUtil.getMilisecondsFromStartingOfDay(toTimeChooser.getSelectedTime())));
			fireValueObjectChanged();
		}
	}	

	private class FromTimeDelegate implements ValueObjectListener{
		public void objectChanged(ValueObjectEvent e) {
			// Same computation as FromDateDelegate. A change to any of the date or time widgets
			// recomputes both bounds, so start and end stay on one day.
			workScheduleData.setFromDate(new Date(DateUtil.withoutTime(fromDateChooser.getDate()).getTime()
							+ DateUtil.getMilisecondsFromStartingOfDay(fromTimeChooser.getSelectedTime())));			
			workScheduleData.setToDate(new Date(DateUtil.withoutTime(fromDateChooser.getDate()).getTime()
							+ DateUtil.getMilisecondsFromStartingOfDay(toTimeChooser.getSelectedTime())));
			fireValueObjectChanged();
		}
	}	

	private class ToTimeDelegate implements ValueObjectListener{
		public void objectChanged(ValueObjectEvent e) {
			// Also recomputes the start, even though only the end time changed, so the entry
			// always matches all three choosers.
			workScheduleData.setFromDate(new Date(DateUtil.withoutTime(fromDateChooser.getDate()).getTime()
							+ DateUtil.getMilisecondsFromStartingOfDay(fromTimeChooser.getSelectedTime())));			
			workScheduleData.setToDate(new Date(DateUtil.withoutTime(fromDateChooser.getDate()).getTime()
							+ DateUtil.getMilisecondsFromStartingOfDay(toTimeChooser.getSelectedTime())));
			fireValueObjectChanged();
		}
	}
	
	private class DescriptionDelegate extends AbstractDocumentListener{
		public void changed(DocumentEvent e) {
			// The trimmed text is stored in the entry, while the panel keeps showing the untrimmed
			// text until updateComponent reloads it.
			workScheduleData.setDescription(descriptionPanel.getText().trim());
			fireValueObjectChanged();
		}
	}
	
}
