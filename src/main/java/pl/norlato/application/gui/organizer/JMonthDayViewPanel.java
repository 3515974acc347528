/*
 * One day cell of a month view, with a header that shows the day number above a list of that day's
 * organizer entries. The date, actual and selected fields each trigger updateComponent when set,
 * and that method recolours the cell and its header. Entries come from the parent
 * JMonthViewPanel's OrganizerModel, and only actual cells load them. A click on the cell or its
 * list can ask the parent to select this day, edit an entry, or create a new one. List selection
 * changes are passed on as a property change on the parent.
 */
package pl.norlato.application.gui.organizer;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.dock.JSActionButton;
import com.cylera.swing2.ext.JSNoBorderScrollPane;
import com.cylera.swing2.plaf.JSTableHeaderUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

import pl.norlato.application.model.organizer.OrganizerModel;

/**
 * Panel dnia dla miesiecznego widoku
 */
public class JMonthDayViewPanel extends JSPanel {

	// pola instancji
	protected JMonthViewPanel monthViewPanel;
	/**
	 * A null date shows an empty header and skips the Sunday and today checks.
	 */
	protected HeaderPanel headerPanel = new HeaderPanel();
	protected JSPanel centerPanel = new JSPanel( new BorderLayout() );
	protected JList list = new JList();
	protected ScrollPane scrollPane = new ScrollPane(list);
	protected java.util.Date date;
	private boolean selected = false;
	/**
	 * Actual cells load entries and get white backgrounds, while other cells stay grey with an
	 * empty list.
	 */
	private boolean actual = false;
	/////////////////////////////////////////

	private MouseDelegate mouseDelegate = new MouseDelegate();

	// konstruktor
	public JMonthDayViewPanel(JMonthViewPanel monthViewPanel) {
		super( new BorderLayout() );

		// ustawia sie na focusable
		setFocusable(true);

		// referencja
		this.monthViewPanel = monthViewPanel;

		// konfigurowanie sklada komponenty
		list.setCellRenderer( new OrganizerDataListRenderer());
		// The list and scroll pane are transparent, so the centre panel's colour shows through
		// behind the entries.
		list.setOpaque( false );
		scrollPane.setBorder( BorderFactory.createEmptyBorder() );
		centerPanel.add( scrollPane, BorderLayout.CENTER);
		add( headerPanel, BorderLayout.NORTH );
		add( centerPanel, BorderLayout.CENTER);

		// config this
		setPreferredSize( new Dimension( 100, 85 ) );
		// The gray outline from paintComponent is drawn over this one-pixel border.
		setBorder( BorderFactory.createEmptyBorder(1,1,1,1) );
		setBackground( Color.lightGray );

		addMouseListener(mouseDelegate);
		list.addListSelectionListener(new ListDelegate());
	}

	/**
	 * dodaje mouseListener
	 * @param l mouse listener
	 */
	public synchronized void addMouseListener(MouseListener l) {
		// The same listener also goes on the list, so clicks on entries reach it as well, and
		// mouseClicked tells the two apart by the event source.
		super.addMouseListener(l);
		list.addMouseListener(l);
	}

	/**
	 * przeładowuje celę dla nowej daty
	 */
	public void reload(){
		// Cells that are not actual get a new empty model, so entries from an earlier date do not
		// remain.
		if(isActual() && monthViewPanel != null){
			list.setModel(monthViewPanel.getOrganizerModel().getOrganizerDayModel(getDate()));
		} else {
			list.setModel(new DefaultListModel());
		}
	}

	/**
	 * o zwraca date dla tego panelu
	 * @return date day of month
	 */
	public java.util.Date getDate() {
		return date;
	}

	/**
	 * Ustawia date i odswieza panel
	 * @param date
	 */
	public void setDate(java.util.Date date) {
		this.date = date;
		updateComponent();
	}

	/**
	 * Zwraca zaznaczony data
	 * @return IOrganizerData
	 */
	public IOrganizerData getSelectedOrganizerData() {
		// A null return means no entry is selected; otherwise the model is expected to hold
		// IOrganizerData.
		if(!list.isSelectionEmpty()){
			return (IOrganizerData) list.getSelectedValue();
		} else {
			return null;
		}
	}

	/**
	 * Zwraca jezeli status data aktualny
	 * @return isActual status
	 */
	public boolean isActual() {
		return actual;
	}

	/**
	 * Ustawia status Actual
	 * @param actual ustawia status
	 */
	public void setActual(boolean actual) {
		this.actual = actual;
		updateComponent();
	}

	/**
	 * Sprawdza czy status selected jest 
	 * @return czy panel jest zaznaczony
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * metoda ustawia zaznaczenie dla panelu
	 * @param selected ustawia czy panel jest zaznaczony
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		// Deselecting clears the entry selection, and selecting takes keyboard focus, which works
		// because the panel is set focusable.
		if((!selected)){
			list.clearSelection();
		} else {
			requestFocus();
		}
		updateComponent();
	}

	/**
	 * Metoda odswieza panel
	 */
	public void updateComponent() {

		// The selected state is checked last, so its orange outer background wins over the actual
		// or inactive colouring; an unselected cell that is not actual keeps its grey background.
		if(isActual()){
			if(date != null && DateUtil.getDayOfWeek(date) == java.util.Calendar.SUNDAY ){
				centerPanel.setBackground( Color.white );
			} else {
				centerPanel.setBackground( Color.white );
			}
		} else {
			centerPanel.setBackground(new Color( 230, 230, 230 ));
			setBackground(new Color( 230, 230, 230 ));
		}
		headerPanel.updateComponent(date, isActual());
		if(isSelected()){
			setBackground(Color.orange);
		} else {
			if(isActual()){
				setBackground(Color.white);
			}
		}
	}

	/**
	 * Metoda akcji zaznaczenia
	 */
	public void selectAction() {
		// The date goes to the month panel rather than the cell marking itself selected, and
		// nothing happens when this cell is already the selected one.
		if(monthViewPanel != null && monthViewPanel.getSelectedDayViewPanel() != JMonthDayViewPanel.this){
			monthViewPanel.setDate( getDate() );
		}
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor( Color.gray );
		g.drawRect( 0, 0, getWidth() - 1, getHeight() - 1 );
	}

	///////////// KLASY ZAGNIEZDZONE ///////////////////

	/**
	 * MouseDelegate nasłuchiwanie zdarzen z paneli
	 */
	private class MouseDelegate extends MouseAdapter {

		public void mousePressed(MouseEvent e) {
		}

		public void mouseClicked(MouseEvent e) {
			super.mouseClicked(e);
			System.out.println("Mouse month");
			// A single click on an unselected cell selects the day; a single click on a selected
			// cell does nothing.
			if(!JMonthDayViewPanel.this.isSelected() && e.getClickCount() == 1){
				selectAction();
			} else if(e.getClickCount() > 1){ // double click
				// Editing happens only for a double click on the list while an entry is selected;
				// any other double click creates a new entry.
				if(e.getSource() instanceof JList && !list.isSelectionEmpty()){

					try {

						IOrganizerData organizerData = (IOrganizerData) list.getSelectedValue();
						OrganizerModel organizerModel = ((OrganizerModel)monthViewPanel.getOrganizerModel());
						OrganizerContext.organizerActionProducer.editAction(null, organizerModel.getAppMain(), organizerData);
						// After an edit the model is re-read and the month view reloaded, whatever
						// the edit returned.
						organizerModel.initData();
						monthViewPanel.reload();
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				} else {
					try {
						OrganizerModel organizerModel = ((OrganizerModel)monthViewPanel.getOrganizerModel());
						// 43200000 ms is 12 hours, so for a cell dated 00:00 the new entry is
						// proposed at 12:00 that day.
						IOrganizerData organizerData = OrganizerContext.organizerActionProducer.newAction(null, organizerModel.getAppMain(), new Date(getDate().getTime()+43200000));
						// A null result is taken as no new entry, so nothing is reloaded.
						if(organizerData != null){
							organizerModel.initData();
							monthViewPanel.reload();
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Klasa dla zarzadzania wlasnym listSelectionEvent
	 */
	private class ListDelegate implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {
			// The old and new values are always opposites, so firePropertyChange never drops the
			// event as unchanged.
			monthViewPanel.firePropertyChange("daysViewPanel.selectedData", list.isSelectionEmpty(), !list.isSelectionEmpty());
		}
	}

	 /////////////////////////////////////////////////////////////////////////////
     //
     //  HEADER PANEL
     //
     ////////////////////////////////////////////////
     public static class HeaderPanel extends JSPanel{


          protected JSLabel headerLabel = new JSLabel( "", JSLabel.RIGHT );


          public HeaderPanel(){
               super( new BorderLayout() );
               setBackground( Color.yellow );
               headerLabel.setBorder( BorderFactory.createEmptyBorder( 1, 5, 1, 5 ) );
               add( headerLabel );
               setOpaque( false );
          }

          public void setHeader2( String header ){
               headerLabel.setText( header );
          }

          public String getHeader2(){
               return headerLabel.getText(  );
          }

		public void updateComponent( java.util.Date date, boolean actual ) {
			if(date != null){
				// For example, a date on the 15th gives the header "15".
				setHeader2( Integer.toString( DateUtil.getDayOfMonth( date ) ) );
			} else {
				setHeader2( null );
			}
			headerLabel.setForeground( Color.black );
			if(actual){

				// Actual Sundays get a red header. Other actual days get light gray in iNetStyle
				// and light blue otherwise.
				if(date != null && DateUtil.getDayOfWeek( date ) == java.util.Calendar.SUNDAY ){
					setBackground( new Color( 255, 100, 100 ) );
				} else {
					if(JSActionButton.iNetStyle){
						setBackground( Color.lightGray );
					} else {
						setBackground( new Color( 170, 170, 255 ) );
					}
				}

				// Both sides are stripped of their time, so any moment of the current day marks
				// the header in blue.
				if(date != null && DateUtil.withoutTime( TM.sI().fastNewDate() ).equals( DateUtil.withoutTime( date ) ) ){
					headerLabel.setForeground( Color.blue );
				} else {
					headerLabel.setForeground( Color.black );
				}

			} else {

               setBackground( Color.lightGray );
                    
			}
		}

		protected void paintComponent_(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2D = (Graphics2D) g;
			GradientPaint grad;
			grad = new GradientPaint(0, 0, JSTableHeaderUI.getBrillo(), 0, getHeight(), JSTableHeaderUI.getSombra());
			g2D.setPaint( grad );
			g2D.fillRect(0, 0, getWidth(), getHeight());
		}
	}

   /////////////////////////////////////////////////////////////////////////////
     //
     //  SCROLLPANE (CUSTOM)
     //
     ////////////////////////////////////////////////////////////////
     public static class ScrollPane extends JSNoBorderScrollPane {

          /**
           * A transparent pane and viewport let the cell colour show. Scrollbars are 11 px wide,
           * and there is never a horizontal bar, so long entries are cut off at the cell width.
           */
          public ScrollPane( Component view ){
               super( view );
               setOpaque( false );
               getViewport().setOpaque( false );
               getVerticalScrollBar().setPreferredSize( new Dimension( 11, 11 ) );
               getHorizontalScrollBar().setPreferredSize( new Dimension( 11, 11 ) );
               setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
          }

     }

}
