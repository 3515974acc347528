package pl.norlato.application.gui.school.calendar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.util.Date;

import melrovel.com.solu.common.date.ITimePeriod;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorable;
import melrovel.pl.norlato.data.school.IScheduleOrganizerData;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.organizer.TimePeriodContext;
import pl.norlato.application.gui.organizer.day.JOrganizerPanel;
import pl.norlato.application.gui.organizer.hour.JTopHoursViewDataPanel2;
import pl.norlato.application.gui.organizer.hour.JTopOrganizerPanel2;
import pl.norlato.application.model.instructor.InstructorGroupTreeTableNode;
import pl.norlato.application.model.instructor.InstructorTreeTableNode;
import pl.norlato.application.model.organizer.top.ITimePeriodModel;
import pl.norlato.application.model.school.InstructorTreeTimePeriodModel;

/**
 * 
 *    
 *        ////////////////////////////////    
 *        //                            //    
 *        //                            //    
 *        //                            //    
 *        ////////////////////////////////    
 *        // <- border resize west      //    
 *        //    center panel            //    
 *        ////////////////////////////////  
 *         border resize east        ->  //  
 *        //                            //    
 *        ////////////////////////////////  	 
 *        			border resize south ^     
 *     
 */
public class JSchoolOrganizerPanel2 extends JTopOrganizerPanel2 {
	

	/**
	 * Constructor
	 * @param appMain
	 * @param dataPanel
	 */
	public JSchoolOrganizerPanel2(Component parentComponent, AppMain appMain, JTopHoursViewDataPanel2 dataPanel) {
		// Time period block for the school hour view. It colours itself by session or reservation
		// state and turns drags and resizes into edited copies.
		super(parentComponent, appMain, dataPanel);
	}

	/**
	 * Constructor
	 * @param appMain
	 * @param dataPanel
	 */
	public JSchoolOrganizerPanel2(Component parentComponent, AppMain appMain, JTopHoursViewDataPanel2 dataPanel, ITimePeriod timePeriod) {
		super(parentComponent, appMain, dataPanel, timePeriod);
	}

	/**
	 * Set time period
	 * @param timePeriod
	 */
	@Override
	public void setTimePeriod(ITimePeriod timePeriod) {
		// Schedule data skips the superclass setter and only stores the value and repaints, so any
		// extra processing done by the superclass setter does not happen for it.
		if (timePeriod instanceof IScheduleOrganizerData) {			
			this.timePeriod = timePeriod;
			this.updateComponent();
		}
		else {
			super.setTimePeriod(timePeriod);
		}
	}

	/**
	 * Updates component
	 */
	@Override
	public void updateComponent() {
		// super.updateComponent runs first so that the colours set here override the default
		// background.
		super.updateComponent();
		if (this.getTimePeriod() != null) {
			if (this.getTimePeriod() instanceof ISchoolSessionInfo) {
				ISchoolSessionInfo sessionInfo = (ISchoolSessionInfo)this.getTimePeriod();
				/// przypisuje rzeczy zaplacone, bedz jakies kolory nie wyswiertlonone
				if (sessionInfo.getToDocumentCashDocument() != null) {
					// For a session with a cash document, the special colour takes priority over
					// the colour for its type. Unknown types fall back to green.
					Color color = sessionInfo.getSpecialColorC();
					if (color != null) {
						this.setBackground(color);
					}
					else {
						switch(sessionInfo.getType()) {
							case 0 : this.setBackground(Color.green);	break;
							case 1 : this.setBackground(Color.yellow);	break;
							case 2 : this.setBackground(Color.blue);	break;
							case 3 : this.setBackground(Color.magenta);	break;
							default : this.setBackground(Color.green); 
						}
					}
				}
				// siawia okresy, zmianu, wizyty wolualne
				else {
					// For an unpaid session, periods are red for type 0 and orange for types 1 to
					// 3. Sessions that are not periods are yellow.
					if (sessionInfo.isPeriod()) {
						/// jazda normalna, na godziny
						switch(sessionInfo.getType()) {
							case 0 : this.setBackground(Color.red);		break;
							case 1 : this.setBackground(Color.orange);	break;
							case 2 : this.setBackground(Color.orange);	break;
							case 3 : this.setBackground(Color.orange);	break;
							default : this.setBackground(Color.red); 
						}						
					}
					else {
						this.setBackground(Color.yellow);
					}
				}
				 
			}
			else if (this.getTimePeriod() instanceof ISchoolReservationInfo) {
				ISchoolReservationInfo schoolReservationInfo = (ISchoolReservationInfo)this.getTimePeriod();
				// A reservation with none of the three statuses keeps the background set by the
				// superclass.
				if (schoolReservationInfo.isStatusActive()) {this.setBackground(Color.CYAN); }
				else if (schoolReservationInfo.isStatusExecuted()) { this.setBackground(Color.gray); }
				else if (schoolReservationInfo.isStatusCanceled()) { this.setBackground(Color.lightGray); }
			}
			// sprawdzam schedule data
			else if (this.getTimePeriod() instanceof IScheduleOrganizerData) {
				this.setBackground(Color.lightGray);
				this.centerPanel.setWallpaperIcon(JOrganizerPanel.CenterPanel.DEFAULT_wallpaperIcon);
			}
		}
		else {
			this.setBackground(Color.lightGray);
		}
		
	}
	
	
	
	///////////////////////////////////////////////////////////////////
	//////////////////////// Metody do dragable ///////////////////////
	///////////////////////////////////////////////////////////////////
	
	/**
	 * Returns true is dragable
	 * @return boolean
	 */	
	@Override
	protected boolean isDraggable() {
		// Ze godziny
		if (this.timePeriod instanceof ISchoolSessionInfo || this.timePeriod instanceof ISchoolReservationInfo ) {
			// Only sessions and reservations can be dragged; schedule data and other periods stay
			// fixed.
			return true;
		}
		// Z miesiaca.....
		else {
			return false;
		} 
	}
	
	/**
	 * Returns true if draging component to destination point is ok.
	 * @param p Point
	 * @return boolean
	 */
	@Override
	protected boolean isOkForDragging(Point p) {
		boolean result = super.isOkForDragging(p);
		// jesli juz sie zaczyna przeciagac, to trzae zapytac sie czy moze byc ten tiomePeriod tu. Jesli nie to nie rysuje nc
		if (result) {
			// The target row is looked up so that group nodes can be rejected; only instructor
			// rows accept a dropped item.
			Object userObject = this.dataPanel.getHoursViewPanel().getTimePeriodModel().getUserObjectAt(this.dataPanel.getSelectedRow());			
			// jesli obiekt jest typ grupy, to na to nie ma item'a do przeciagania
			if (userObject instanceof InstructorGroupTreeTableNode) {
				return false;
			}			
			// zapytaj model czy moze sie narysowac timePeriod na podanym miejscu
			if (this.dataPanel.getHoursViewPanel().allowTimePeriod(this.dataPanel.getHoursViewPanel().getSelectedDate(), new Date(this.dataPanel.getHoursViewPanel().getSelectedDate().getTime() + this.getTimePeriod().getToDate().getTime() - this.getTimePeriod().getFromDate().getTime()), this.getTimePeriod(), this.dataPanel.getSelectedRow())) {
				return false;
			}
		}
		return result;
	}	
	/**
	 * Before submitting event : Drag time period to another time and column.
	 * @param toColumn int
	 * @param toRow int
	 */
	@Override
	protected void mouseDraggedFinish(int toColumn, int toRow) {
		ITimePeriod timePeriod = this.getTimePeriod();
		// sprawdzenie czy jakiekolwiek daty sie roznia
		Date date = timePeriod.getFromDate();
		Date newDate = this.dataPanel.getHoursViewPanel().getSelectedDate();
		
		// Both start as the current instructor; newInstructor changes only if the target row is an
		// instructor node.
		IInstructor instructor = ((IInstructorable)timePeriod).getInstructor();
		IInstructor newInstructor = ((IInstructorable)timePeriod).getInstructor();		
		Object userObject = this.dataPanel.getHoursViewPanel().getTimePeriodModel().getUserObjectAt(toRow);
	
		if (userObject instanceof InstructorTreeTableNode) {
			newInstructor = ((InstructorTreeTableNode)userObject).getInstructor();
		}
		
		// Nothing is edited unless the start time or the instructor actually changed. The
		// getInstructor calls assume both instructors and their ids are non-null.
		if (!date.equals(newDate) || (instructor.getId().longValue() != newInstructor.getId().longValue())) {
			// tworzenie kopii
			if (timePeriod instanceof ISchoolSessionInfo) {				
				// ustaw skopiowone dane
				ISchoolSessionInfo schoolSessionInfo = (ISchoolSessionInfo)((ISchoolSessionInfo)timePeriod).createCopy();
				long sessionTime = schoolSessionInfo.getSessionTime();
				schoolSessionInfo.setBeginDate(newDate);
				schoolSessionInfo.setEndDate(new Date(newDate.getTime() + sessionTime));								
				if(newInstructor.getId().longValue() != instructor.getId().longValue()) {
					schoolSessionInfo.setInstructor(newInstructor);
				}
				timePeriod = schoolSessionInfo;
			}
			else if (timePeriod instanceof ISchoolReservationInfo) {
				// ustaw skopiowone dane
				ISchoolReservationInfo systemReservationInfo = (ISchoolReservationInfo)((ISchoolReservationInfo)timePeriod).createCopy();
				long sessionTime = systemReservationInfo.getSessionTime();
				systemReservationInfo.setBeginDate(newDate);
				systemReservationInfo.setEndDate(new Date(newDate.getTime() + sessionTime));
				if(newInstructor.getId().longValue() != instructor.getId().longValue()) {
					systemReservationInfo.setInstructor(newInstructor);
				}				
				timePeriod = systemReservationInfo;
			}

			
	        try {
	        	// The model is rebuilt and the view reloaded only when the edit returns a result;
	        	// a null result leaves everything as it was.
	        	ITimePeriod newTimePeriod = TimePeriodContext.timePeriodActionProducer.editAction(this.getParentComponent(), this.getAppMain(), this.dataPanel.getHoursViewPanel(), timePeriod);	
	        	if (newTimePeriod != null) {
	        		ITimePeriodModel itimePeriodModel = this.dataPanel.getHoursViewPanel().getTimePeriodModel();
	        		if (itimePeriodModel instanceof InstructorTreeTimePeriodModel) {
	        			InstructorTreeTimePeriodModel instructorTreeTimePeriodModel = (InstructorTreeTimePeriodModel)itimePeriodModel;
	        			instructorTreeTimePeriodModel.initData();
	        			this.dataPanel.getHoursViewPanel().reload();
	        		}
	        	}
	        }
	        catch (Exception exc) {
	        	this.getAppMain().showException(this.getParentComponent(), exc);	        	
	        }				
		}
	}	
	
	
	///////////////////////////////////////////////////////////////////
	//////////////////////// Metody do resizable wgore i dolu /////////
	///////////////////////////////////////////////////////////////////	
	@Override
	protected boolean isResizable() {
		if (this.timePeriod instanceof ISchoolSessionInfo) {
			// A closed session can't be resized; reservations always can.
			return ! ((ISchoolSessionInfo)this.timePeriod).isStatusClosed();
		}
		else if (this.timePeriod instanceof ISchoolReservationInfo) {
			return true;
		}
	    return false;
	}
	
	/**
	 * Returns true if resize to this point is ok.
	 * @param p Point
	 * @param left boolean
	 * @return boolean
	 */
	@Override
	protected boolean isOkForResizing(Point p, boolean left) {
		boolean result = super.isOkForResizing(p, left);
		// jesli juz sie zaczyna przeciagac, to trzae zapytac sie czy moze byc ten tiomePeriod tu. Jesli nie to nie rysuje nc
		if (result) {
			// lewa mapula
			if (left) {
				// zapytaj model czy moze sie narysowac timePeriod na podanym miejscu
				if (this.dataPanel.getHoursViewPanel().allowTimePeriod(this.dataPanel.getHoursViewPanel().getSelectedDate(), this.getTimePeriod().getToDate(), this.getTimePeriod(), this.dataPanel.getSelectedRow())) {
					return false;
				}
			}
			// prawa
			else {
				// zapytaj model czy moze sie narysowac timePeriod na podanym miejscu
				if (this.dataPanel.getHoursViewPanel().allowTimePeriod(this.getTimePeriod().getFromDate(), new Date(this.dataPanel.getHoursViewPanel().getSelectedDate().getTime() + this.dataPanel.getColumnTime()), this.getTimePeriod(), this.dataPanel.getSelectedRow())) {
					return false;
				}        		
			}
		}
		return result;		
	}
	
	/**
	 * Before submitting event : resize time period on the left or right side.
	 * @param toColumn int
	 * @param toRow int
	 * @param left boolean
	 */
	@Override
	protected void mouseResizeFinish(int toColumn, int toRow, boolean left) {
		ITimePeriod timePeriod = this.getTimePeriod();
		// jesli jestem z lewej wymiarowoscci
		if (left) {
			// sprawdzenie czy jakiekolwiek daty sie roznia
			Date date = timePeriod.getFromDate();
			Date newDate = this.dataPanel.getHoursViewPanel().getSelectedDate();
			if (date.equals(newDate)) {
				return;
			}			
			// tworzenie kopii
			if (timePeriod instanceof ISchoolSessionInfo) {
				// ustaw skopiowone dane - decodujemy na czas trwania sesji, zeby nie oddac go rozciagnac w calosc.
				ISchoolSessionInfo schoolSessionInfo = (ISchoolSessionInfo)((ISchoolSessionInfo)timePeriod).createCopy();
				// The duration changes by the distance the start moved. For example, 90 minutes
				// starting at 10:00 moved to 10:30 gives 60 minutes, still ending at the old end.
				long sessionTime = schoolSessionInfo.getSessionTime() - newDate.getTime() + date.getTime();
				schoolSessionInfo.setBeginDate(newDate); 				
				schoolSessionInfo.setEndDate(new Date(newDate.getTime() + sessionTime));
				schoolSessionInfo.setSessionTime(sessionTime);				
				timePeriod = schoolSessionInfo;
			}
			else if (timePeriod instanceof ISchoolReservationInfo) {
				// ustaw skopiowone dane - decodujemy na czas trwania sesji, zeby nie oddac go rozciagnac w calosc.
				ISchoolReservationInfo systemReservationInfo = (ISchoolReservationInfo)((ISchoolReservationInfo)timePeriod).createCopy();
				long sessionTime = systemReservationInfo.getSessionTime() - newDate.getTime() + date.getTime() ;
				systemReservationInfo.setBeginDate(newDate);
				systemReservationInfo.setEndDate(new Date(newDate.getTime()  + sessionTime));
				systemReservationInfo.setSessionTime(sessionTime);				
				timePeriod = systemReservationInfo;
			}
		}

		// jesli jestem z prawej wymiarowoscci
		else {
			// sprawdzenie czy jakiekolwiek daty sie roznia
			Date date = timePeriod.getToDate();
			// The end snaps to the end of the selected column, to match the check in
			// isOkForResizing.
			Date newDate = new Date(this.dataPanel.getHoursViewPanel().getSelectedDate().getTime() + this.dataPanel.getColumnTime());
			if (date.equals(newDate)) { // jesli nie zmienilem to nic nie zmieniam
				return;
			}			
			// tworzenie kopii
			if (timePeriod instanceof ISchoolSessionInfo) {				
				// ustaw skopiowone dane - decodujemy na czas trwania sesji, zeby nie oddac go rozciagnac w calosc.
				ISchoolSessionInfo schoolSessionInfo = (ISchoolSessionInfo)((ISchoolSessionInfo)timePeriod).createCopy();
				// The duration grows by the distance the end moved, and the start is computed back
				// from it, so it stays where it was.
				long sessionTime = schoolSessionInfo.getSessionTime() + newDate.getTime() - date.getTime();
				schoolSessionInfo.setBeginDate(new Date(newDate.getTime() - sessionTime));
				schoolSessionInfo.setEndDate(newDate);
				schoolSessionInfo.setSessionTime(sessionTime);				
				timePeriod = schoolSessionInfo;
			}
			else if (timePeriod instanceof ISchoolReservationInfo) {
				// ustaw skopiowone dane - decodujemy na czas trwania sesji, zeby nie oddac go rozciagnac w calosc.
				ISchoolReservationInfo systemReservationInfo = (ISchoolReservationInfo)((ISchoolReservationInfo)timePeriod).createCopy();
				long sessionTime = systemReservationInfo.getSessionTime() + newDate.getTime() - date.getTime();
				systemReservationInfo.setBeginDate(new Date(newDate.getTime() - sessionTime));
				systemReservationInfo.setEndDate(newDate);
				systemReservationInfo.setSessionTime(sessionTime);				
				timePeriod = systemReservationInfo;			
			}
		}
		
        try {
        	// Same commit path as a drag: the edited copy goes to the edit action, and the data is
        	// reloaded only for a non-null result.
        	ITimePeriod newTimePeriod = TimePeriodContext.timePeriodActionProducer.editAction(this.getParentComponent(), this.getAppMain(), this.dataPanel.getHoursViewPanel(), timePeriod);	
			if (newTimePeriod != null) {
				ITimePeriodModel itimePeriodModel = this.dataPanel.getHoursViewPanel().getTimePeriodModel();
	    		if (itimePeriodModel instanceof InstructorTreeTimePeriodModel) {
	    			InstructorTreeTimePeriodModel instructorTreeTimePeriodModel = (InstructorTreeTimePeriodModel)itimePeriodModel;
	    			instructorTreeTimePeriodModel.initData();
	    			this.dataPanel.getHoursViewPanel().reload();
	    		}
	    	}
			
			
			
        }
        catch (Exception exc) {
        	this.getAppMain().showException(this.getParentComponent(), exc);			
        }		
	}
}
