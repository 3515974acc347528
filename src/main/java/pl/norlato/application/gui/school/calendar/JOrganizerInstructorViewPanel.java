/*
 * Holds five calendar views (hour, day, instructor work, week and month) as cards in one
 * CardLayout panel, with a header panel above them. init builds every view from the organizer
 * model and the instructor tree model, registers each view under a card name, and then
 * programmatically clicks the header's hour button. Each show method copies the current view's
 * date into the newly chosen view before flipping the card. Navigation, date and selection queries
 * go to selectedViewPanel, while reload, listener registration and mouse listeners are applied to
 * all five views.
 */
package pl.norlato.application.gui.school.calendar;

import com.cylera.common.date.TM;
import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JPopupMenu;

import melrovel.com.solu.common.date.ITimePeriod;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseBorderLayoutPanel;
import pl.norlato.application.gui.instructor.rendereres.GlobalInstructorTreeRenderer;
import pl.norlato.application.gui.organizer.JMonthViewPanel;
import pl.norlato.application.gui.organizer.day.IBaseCalendarViewPanel;
import pl.norlato.application.gui.organizer.day.IOrganizerViewPanel;
import pl.norlato.application.gui.organizer.day.JDaysViewPanel;
import pl.norlato.application.gui.organizer.hour.DefaultSettings;
import pl.norlato.application.gui.organizer.hour.JTopHoursViewPanel2;
import pl.norlato.application.model.organizer.IOrganizerModel;
import pl.norlato.application.model.organizer.OrganizerModel;
import pl.norlato.application.model.school.InstructorTreeTimePeriodModel;
import pl.norlato.application.model.school.SchoolCalendarModel;
import pl.norlato.application.model.school.SchoolCalendarModelAdapter;

/**
 * Holds organizer view panels: JTopHoursViewPanel2
 *        JDaysViewPanel
 *        JMonthViewPanel
 */
public class JOrganizerInstructorViewPanel extends BaseBorderLayoutPanel {
	
	// definicje staych widokow
	public static final String CARD_HOUR = "cardHour";
	/**
	 * Card names are the keys under which init adds each view; the show methods must pass the same
	 * string, or CardLayout.show will not find the card.
	 */
	public static final String CARD_DAY = "cardDay";
	public static final String CARD_WORK = "cardWork";
	public static final String CARD_WEAK = "cardWeak";
	public static final String CARD_MONTH = "cardMonth";
	/**
	 * cardPanel is built around this exact CardLayout instance, so every cardLayout.show call must
	 * name cardPanel as its parent.
	 */
	protected CardLayout cardLayout = new CardLayout();
	protected JSPanel cardPanel = new JSPanel(cardLayout);
	protected JOrganizerInstructorHeaderPanel organizerHeaderPanel;

	// model wymagany do odswiezania 
	protected IOrganizerModel organizerModel;
	 
	// model '... Tree ...' wymagany do obslugi drzewa po lewej stronie widoku godzinowego
	protected InstructorTreeTimePeriodModel instructorTreeTimePeriodModel;
	
	// submodel dla widokow
	// widok godzinowy
	protected JTopHoursViewPanel2 hoursViewPanel2;	

	// widok dzienny
	protected JDaysViewPanel dayViewPanel;

	// widok pracy instruktorow
	protected JDaysViewPanel workViewPanel;

	// widok tygodniowy
	protected JDaysViewPanel weakViewPanel;	
	
	// widok miesieczny
	protected JMonthViewPanel monthViewPanel;	
	
	// current view
	protected IBaseCalendarViewPanel selectedViewPanel;

	/**
	 * Constructor
	 */
    public JOrganizerInstructorViewPanel(Component parentComponent, AppMain appMain, IOrganizerModel organizerModel, InstructorTreeTimePeriodModel instructorTreeTimePeriodModel ) throws Exception {
    	super(parentComponent, appMain);
    	// init runs after the super constructor, so getParentComponent and getAppMain already
    	// return the values passed in here.
    	this.init(organizerModel, instructorTreeTimePeriodModel);
    }
	
	protected void init(IOrganizerModel organizerModel, InstructorTreeTimePeriodModel instructorTreeTimePeriodModel ) throws Exception {
		// organizerModel must be a SchoolCalendarModel, because the next step casts it to get the
		// adapter; any other IOrganizerModel throws a ClassCastException.
		this.organizerModel = organizerModel;
		this.instructorTreeTimePeriodModel = instructorTreeTimePeriodModel;
		// construct day view
		SchoolCalendarModelAdapter schoolCalendarModelAdapter = ((SchoolCalendarModel)organizerModel).getSchoolCalendarModelAdapter();
		
		// The day view and the week view get the same adapter and differ only in their final
		// argument: 1 for the day view and 7 for the week view.
		this.dayViewPanel = new JDaysViewPanel(this.getParentComponent(), this.getAppMain(), schoolCalendarModelAdapter, 1);
		// The work view takes the raw organizerModel rather than the adapter, and is created as
		// JDaysInstructorViewPanel; getDaysInstructorViewPanel depends on that subtype.
		this.workViewPanel = new JDaysInstructorViewPanel(this.getParentComponent(), this.getAppMain(), organizerModel, 15, 1);
		this.weakViewPanel = new JDaysViewPanel(this.getParentComponent(), this.getAppMain(), schoolCalendarModelAdapter, 7);
		// construct month view		
		this.monthViewPanel = new JMonthViewPanel(schoolCalendarModelAdapter);		
		// construct hour view
		this.hoursViewPanel2 = new JTopHoursViewPanel2(this.getParentComponent(), this.getAppMain(), instructorTreeTimePeriodModel, DefaultSettings.days, DefaultSettings.columnCount, DefaultSettings.columnTime, DefaultSettings.subColumnCount, 1, 50, 25);
		// Replaces the tree renderer on the hour view's row header, so instructor rows are drawn
		// by GlobalInstructorTreeRenderer.
		this.hoursViewPanel2.getRowHeader().getTree().setCellRenderer(new GlobalInstructorTreeRenderer(this.getResourceLoader(), true));		

		// add elements to panel 
		this.cardPanel.add(dayViewPanel, CARD_DAY);
		this.cardPanel.add(workViewPanel, CARD_WORK);
		this.cardPanel.add(weakViewPanel, CARD_WEAK);
		this.cardPanel.add(monthViewPanel, CARD_MONTH);
		// CardLayout initially shows the first card added, here the day view, which matches the
		// initial selectedViewPanel set just below.
		this.cardPanel.add(hoursViewPanel2, CARD_HOUR);
		// pocztkowy widok
		this.selectedViewPanel = dayViewPanel;
		// construct header
		organizerHeaderPanel = new JOrganizerInstructorHeaderPanel(this);
		// construct center panel
		this.add(cardPanel, BorderLayout.CENTER);
		// The header is given this panel only after all views exist and a view is selected. If the
		// simulated hour-button click leads to showHourView, its identity check passes, because
		// the selection is still the day view.
		this.add(organizerHeaderPanel, BorderLayout.NORTH);
		
		/// aby nie wyswietlal sie pusty widok podac wywolac symulacje nacisncia na button 'Godziny'
		organizerHeaderPanel.hourButton.doClick();		
	}
	
	
	/**
	 * Returns model
	 */
	public IOrganizerModel getOrganizerModel() {
		return this.organizerModel;
	}
	
	/**
	 * Reload data.
	 */
	public synchronized void reload() throws Exception {
		// Reloads all five views, not only the visible one, so a later switch shows current data
		// without another reload.
		this.hoursViewPanel2.reload(); 
		this.dayViewPanel.reload(); 
		this.workViewPanel.reload(); 
		this.weakViewPanel.reload(); 
		this.monthViewPanel.reload();
	}
	
	public IBaseCalendarViewPanel getSelectedViewPanel() {
		return this.selectedViewPanel;
	}

	public boolean isHoursViewSelected() {
		// Compares references, so the result is true only when the exact hour panel built in init
		// is the selected view.
		return this.hoursViewPanel2 == getSelectedViewPanel();
	}
	
	public JOrganizerInstructorHeaderPanel getOrganizerHeaderPanel() {
		return this.organizerHeaderPanel;
	}
	
	/**
	 * Displays hour view
	 */
	public void showHourView() throws Exception {
		// Selecting the view that is already shown does nothing. The date is read before
		// selectedViewPanel changes, because getDate reads it from the current view.
		if(this.selectedViewPanel != this.hoursViewPanel2) {
			Date selectedDate = this.getDate();
			this.selectedViewPanel = this.hoursViewPanel2;
			this.selectedViewPanel.setDate(selectedDate);
			this.cardLayout.show(this.cardPanel, CARD_HOUR);
		}
	}

	/**

	 * Unhides organizer day view in the associated card panel.
	 */
	public void showDayView() throws Exception {
		if(this.selectedViewPanel != this.dayViewPanel) {
			Date selectedDate = this.getDate();
			this.selectedViewPanel = this.dayViewPanel;
			this.selectedViewPanel.setDate(selectedDate);
			this.cardLayout.show(this.cardPanel, CARD_DAY);
		}
	}

	/**

	 * Unhides organizer work view in the associated card panel.
	 */
	public void showWorkView() throws Exception {
		if(this.selectedViewPanel != this.workViewPanel) {
			Date selectedDate = this.getDate();
			this.selectedViewPanel = this.workViewPanel;
			this.selectedViewPanel.setDate(selectedDate);
			this.cardLayout.show(this.cardPanel, CARD_WORK);
		}
	}

	/**

	 * Unhides organizer week view in the associated card panel.
	 */
	public void showWeakView() throws Exception {
		// Unlike the hour, day and work views, the week and month views refresh the model on every
		// call, even when the view is already selected.
		if (this.selectedViewPanel != this.weakViewPanel) {
			Date selectedDate = this.getDate();
			this.selectedViewPanel = this.weakViewPanel;
			this.selectedViewPanel.setDate(selectedDate);
			this.cardLayout.show(this.cardPanel, CARD_WEAK);
		}
		// The reload runs after the switch, so the date range comes from the week view's first and
		// last dates.
		this.reloadModel();
	}
	
	/**
	 * Unhides organizer month view in the associated card panel.
	 */
	public void showMonthView() throws Exception {
		if(this.selectedViewPanel != this.monthViewPanel) {
			Date selectedDate = this.getDate();
			this.selectedViewPanel = this.monthViewPanel;
			this.selectedViewPanel.setDate(selectedDate);
			this.cardLayout.show(this.cardPanel, CARD_MONTH);
		}
		// As in showWeakView, the reload runs on every call and uses the month view's date range.
		this.reloadModel();
	}
	
	
	/**
	 * Previous organizer view
	 */
	public void previousAction() throws Exception {
		getSelectedViewPanel().previousAction();
	}

	/**
	 * Next organizer view
	 */
	public void nextAction() throws Exception {
		getSelectedViewPanel().nextAction();
	}
	
   /**
    * Display today page in organizer view
    */
   public void todayAction() throws Exception {
   	  getSelectedViewPanel().todayAction();
   }
	
	/**
	 * Returns date for current set in selected view panel
	 * @return
	 */
	public Date getDate() {
		// The fallback to the current time from TM is reached only before init assigns the initial
		// view.
		if (this.selectedViewPanel != null) {
			return this.selectedViewPanel.getDate();
		}
		return TM.sI().fastNewDate();
	}

	/**
	 * Sets the date.
	 * @param date Date
	 */
	public void setDate(Date date) throws Exception {
		if (this.selectedViewPanel != null) {
			// With no selected view, the date is silently dropped.
			this.selectedViewPanel.setDate(date);
		}
	}
	
	/**
	 * Gets selected date
	 * @return Date
	 */
	public Date getSelectedDate() {
		if (this.selectedViewPanel != null) {
			return this.selectedViewPanel.getSelectedDate();
		}
		// Unlike getDate, this returns null rather than the current time when no view is selected.
		return null;
	}
	
	/**
	 * Gets selected time period
	 * @return ITimePeriod
	 */
	public ITimePeriod getSelectedTimePeriod() {
		// The hour view is tested first, so its own getSelectedTimePeriod is used even if it also
		// implements IOrganizerViewPanel. Views of neither type yield null.
		if (this.selectedViewPanel != null && this.selectedViewPanel instanceof JTopHoursViewPanel2) {
			return ((JTopHoursViewPanel2)this.selectedViewPanel).getSelectedTimePeriod();
		}
		
		if (this.selectedViewPanel != null && this.selectedViewPanel instanceof IOrganizerViewPanel) {
			return ((IOrganizerViewPanel)this.selectedViewPanel).getSelectedOrganizerData();
		}
		
		
		return null;
	}

	public Date countFirstDate() {
		// There is no null guard here, unlike getDate, so a call before a view is selected throws
		// a NullPointerException.
		return this.selectedViewPanel.countFirstDate();
	}

	public Date countLastDate() {
		return this.selectedViewPanel.countLastDate();
	}
	
	
	/**
	 * Add property change listener to change organizer view
	 * @param listener PropertyChangeListener
	 */
	public void addOrganizerPropertyChangeListener(PropertyChangeListener listener) {
		// The same property name is registered on every view, so the listener hears date changes
		// from whichever view fires them. The remove method must use this identical string.
		this.hoursViewPanel2.addPropertyChangeListener("daysViewPanel.date", listener);
		this.dayViewPanel.addPropertyChangeListener("daysViewPanel.date", listener);
		this.workViewPanel.addPropertyChangeListener("daysViewPanel.date", listener);
		this.weakViewPanel.addPropertyChangeListener("daysViewPanel.date", listener);
		this.monthViewPanel.addPropertyChangeListener("daysViewPanel.date", listener);
	}

	/**
	 * Remove property change listener to change organizer view
	 * @param listener PropertyChangeListener
	 */
	public synchronized void removeOrganizerPropertyChangeListener(PropertyChangeListener listener) {
		// Removes the listener from every view, mirroring addOrganizerPropertyChangeListener.
		this.hoursViewPanel2.removePropertyChangeListener("daysViewPanel.date", listener);
		this.dayViewPanel.removePropertyChangeListener("daysViewPanel.date", listener);
		this.workViewPanel.removePropertyChangeListener("daysViewPanel.date", listener);
		this.weakViewPanel.removePropertyChangeListener("daysViewPanel.date", listener);
		this.monthViewPanel.removePropertyChangeListener("daysViewPanel.date", listener);
	}

	
	
	
	/**
	 * Add property change listener to change organizer click data selection
	 * @param listener PropertyChangeListener
	 */
	public void addOrganizerSelectionPropertyChangeListener(PropertyChangeListener listener) {
		// Selection changes use a separate property name from date changes, so a listener can
		// follow one without the other.
		this.hoursViewPanel2.addPropertyChangeListener("daysViewPanel.selectedData", listener);
		this.dayViewPanel.addPropertyChangeListener("daysViewPanel.selectedData", listener);
		this.workViewPanel.addPropertyChangeListener("daysViewPanel.selectedData", listener);
		this.weakViewPanel.addPropertyChangeListener("daysViewPanel.selectedData", listener);
		this.monthViewPanel.addPropertyChangeListener("daysViewPanel.selectedData", listener);
	}

	/**
	 * Remove property change listener to change organizer click data selection
	 * @param listener PropertyChangeListener
	 */
	public synchronized void removeOrganizerSelectionPropertyChangeListener(PropertyChangeListener listener) {
		// Removes the listener from every view, mirroring
		// addOrganizerSelectionPropertyChangeListener.
		this.hoursViewPanel2.removePropertyChangeListener("daysViewPanel.selectedData", listener);
		this.dayViewPanel.removePropertyChangeListener("daysViewPanel.selectedData", listener);
		this.workViewPanel.removePropertyChangeListener("daysViewPanel.selectedData", listener);
		this.weakViewPanel.removePropertyChangeListener("daysViewPanel.selectedData", listener);
		this.monthViewPanel.removePropertyChangeListener("daysViewPanel.selectedData", listener);
	}
	
	
	
	
	
	
	/**
	 *
	 * Adds mouse listener to this component.
	 */
	@Override
	public synchronized void addMouseListener(MouseListener l) {
		// The listener is added to this panel and also to each view, so clicks inside a card view
		// reach it as well as clicks on this panel itself.
		super.addMouseListener(l);
		this.hoursViewPanel2.addMouseListener(l);
		this.dayViewPanel.addMouseListener(l);
		this.workViewPanel.addMouseListener(l);
		this.weakViewPanel.addMouseListener(l);
		this.monthViewPanel.addMouseListener(l);
	}	
	
	/**
	 * Sets the double click action.
	 * @param doubleClickAction Action
	 */
	public void setDoubleClickAction(Action doubleClickAction) {
		// Only the hour view receives this action; the day, work, week and month views are not
		// given it.
		this.hoursViewPanel2.setDoubleClickAction(doubleClickAction);		
	}

	/**
	 * Sets the double click data action.
	 * @param doubleClickDataAction Action
	 */
	public void setDoubleClickDataAction(Action doubleClickDataAction) {
		// Only the hour view receives this data action; the other views are not given it.
		this.hoursViewPanel2.setDoubleClickDataAction(doubleClickDataAction);
	}
	
	/**
	 * Sets the popup menu.
	 * @param popupMenu JPopupMenu
	 */
	public void setPopupMenu(JPopupMenu popupMenu) {
		// Only the hour view receives the popup menu.
		this.hoursViewPanel2.setPopupMenu(popupMenu);
	}		
	
	
	public JDaysInstructorViewPanel getDaysInstructorViewPanel() {
		// The cast holds because init constructs workViewPanel as JDaysInstructorViewPanel.
		// Assigning that field a plain JDaysViewPanel would make this throw.
		return (JDaysInstructorViewPanel)this.workViewPanel;
	}	
	
	/**
	 * odswierza model dla view
	 */
	protected void reloadModel() {
		// Runs only for an OrganizerModel. It re-initialises the model over the selected view's
		// range, passing countFirstDate and countLastDate as epoch milliseconds, and then reloads
		// only that view.
		if (getOrganizerModel() instanceof OrganizerModel) {			
    		try {
        		System.out.println("\t\tOdswierzam model.");

    			((OrganizerModel)this.getOrganizerModel()).initData(this.countFirstDate().getTime(), this.countLastDate().getTime());		              			                			
    			// Only the selected view is reloaded here; the other views keep their old data
    			// until reload or their own refresh.
    			this.getSelectedViewPanel().reload();
    		}
    		catch (Exception exc) {
    			// Exceptions are printed, not rethrown, so a failed model refresh does not stop
    			// showWeakView or showMonthView from completing.
    			exc.printStackTrace();
    		}
		}		
	}
	
}
