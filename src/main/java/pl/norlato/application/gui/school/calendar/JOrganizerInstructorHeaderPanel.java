/*
 * Builds the calendar header strip with three parts. Arrow buttons on the west page the organizer
 * view back and forward, a bold label in the center shows the dates on display, and flat buttons
 * on the east jump to today or switch between month, week, work, day and hour views. Every button
 * action calls the matching method on the view panel and passes any exception to the application's
 * exception display. The label is rebuilt in updateComponent, once at the end of the constructor
 * and again on each organizer property change reported by the view panel.
 */
package pl.norlato.application.gui.school.calendar;

import com.cylera.common.date.DateUtil;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.dock.JSTitleButton;
import com.cylera.swing2.plaf.JSTableHeaderUI;
import com.cylera.swing2.util.MaxHeightGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.plaf.metal.MetalLookAndFeel;

import pl.norlato.application.base.action.AbstractAppAction;

import resources.soluSwing2.SoluSwing2Res;

public class JOrganizerInstructorHeaderPanel extends JSPanel {
	
	private JSLabel headerLabel = new JSLabel();
	private JOrganizerInstructorViewPanel organizerViewPanel;
	private DateDelegate dateDelegate = new DateDelegate();
	private DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
	private DateFormat fullDateFormat = DateFormat.getDateInstance(DateFormat.FULL);;
	private JSPanel buttonPanel;
	/**
	 * Holds the today and view buttons over a vertical gradient painted by JSSombraPanel.
	 */
	private JSPanel tabPanel = new JSSombraPanel(new FlowLayout(FlowLayout.LEFT, 2, 1));
	private PreviousAction previousAction = new PreviousAction();
	private NextAction nextAction = new NextAction();
	/**
	 * Created in the constructor, not here, because the app actions read their resources through
	 * organizerViewPanel, which is still null while field initializers run.
	 */
	private TodayAction todayAction;
	private WeakAction weakAction;
	private MonthAction monthAction;
	private WorkAction workAction;
	private DayAction dayAction;
	private HourAction hourAction;
	
	private JSTitleButton previousButton;
	private JSTitleButton nextButton;
	private TitleButton todayButton;
	/**
	 * Public so callers can reach the view buttons; buttonGroup keeps at most one of the five
	 * selected.
	 */
	public JToggleButton monthButton;
	public JToggleButton weakButton;
	public JToggleButton workButton;
	public JToggleButton dayButton;

	public JToggleButton hourButton;

	private ButtonGroup buttonGroup = new ButtonGroup();


	
	public JOrganizerInstructorHeaderPanel(final JOrganizerInstructorViewPanel organizerViewPanel) throws Exception {
		super(new BorderLayout());
		this.organizerViewPanel = organizerViewPanel;
		
		buttonPanel = new JSPanel(new GridLayout(1,2,2,2));
		previousButton = new JSTitleButton(previousAction);
		nextButton = new JSTitleButton(nextAction);
		buttonPanel.add(previousButton);
		buttonPanel.add(nextButton);
		buttonPanel.setOpaque(false);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		
		// These must come after organizerViewPanel is assigned, since each constructor calls
		// getResourceLoader on it and would fail on a null panel.
		todayAction = new TodayAction();
		monthAction = new MonthAction();
		weakAction = new WeakAction();
		workAction = new WorkAction();
		dayAction  = new DayAction();
		hourAction  = new HourAction();

		todayButton = new TitleButton(todayAction);
		monthButton = new TitleToggleButton(monthAction);
		weakButton = new TitleToggleButton(weakAction);
		workButton = new TitleToggleButton(workAction);
		dayButton = new TitleToggleButton(dayAction);
		hourButton = new TitleToggleButton(hourAction);
		
		//set day button as selected
		dayButton.setSelected(true);
		
		// The group deselects the previous button when another is chosen, and that button's item
		// listener then turns it flat again.
		buttonGroup.add(monthButton);
		buttonGroup.add(weakButton);
		buttonGroup.add(workButton);
		buttonGroup.add(dayButton);
		buttonGroup.add(hourButton);

		MaxHeightGroup maxHeightGroup = new MaxHeightGroup();
		maxHeightGroup.add(todayButton).add(monthButton);
		
		tabPanel.add(todayButton);
		tabPanel.add(monthButton);
		tabPanel.add(weakButton);
		tabPanel.add(workButton);
		tabPanel.add(dayButton);
		tabPanel.add(hourButton);

		// dodanie nasslucha
		organizerViewPanel.addOrganizerPropertyChangeListener(dateDelegate);

		headerLabel.setFont(headerLabel.getFont().deriveFont(Font.BOLD, 16.0f));

		add(buttonPanel, BorderLayout.WEST);
		add(headerLabel, BorderLayout.CENTER);
		add(tabPanel, BorderLayout.EAST);
		
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 0));
		
		// Fills the label for the range the view panel shows at construction, before any change
		// event arrives.
		updateComponent();
	}

	public JOrganizerInstructorViewPanel getOrganizerViewPanel() {
		return this.organizerViewPanel;
	}

	public ResourceLoader getResourceLoader() {
		return getOrganizerViewPanel().getResourceLoader();
	}
	
	/**
	 * Picks a label format from the span between the first and last shown dates, in milliseconds.
	 * For example, 1st to the 31st is 30 days, over 14, so the label is the month and year of the
	 * first date. 3rd to 9th is 6 days, so it shows "3 - " plus the long form of the 9th. A span
	 * of exactly one day or less, such as 3rd to 4th, is not over 1 day, so it shows only the full
	 * form of the first date.
	 */
	public void updateComponent() {
		
		// Time of day is stripped so the difference compares whole dates rather than clock times.
		Date firstDate = DateUtil.withoutTime(organizerViewPanel.countFirstDate());
		Date lastDate = DateUtil.withoutTime(organizerViewPanel.countLastDate());

		long timeDif = lastDate.getTime() - firstDate.getTime();

		if (timeDif > 1000 * 60 * 60 * 24 * 14) {//2 weak
			headerLabel.setText(DateUtil.getStringMonth(firstDate) + " " + DateUtil.getYear(firstDate));
		} else if (timeDif > 1000 * 60 * 60 * 24 * 1) {//1 day
			headerLabel.setText(DateUtil.getDayOfMonth(firstDate) + " - " + dateFormat.format(lastDate));
		} else {
			headerLabel.setText(fullDateFormat.format(firstDate));
		}
		
	}
	
	/**
	 * Registered on the view panel in the constructor, so every organizer property change,
	 * whatever its name, refreshes the header label.
	 */
	private class DateDelegate implements PropertyChangeListener {

		public void propertyChange(PropertyChangeEvent evt) {
			updateComponent();
		}
		
	}

	/**
	 * Uses an empty name so only the left-arrow icon shows on the button.
	 */
	protected class PreviousAction extends AbstractAction {
		
		public PreviousAction() {
			super("", new ImageIcon(SoluSwing2Res.class.getResource("leftArrow12.png")));
		}
		
		/**
		 * The exception is both printed and shown to the user, so a failed page turn leaves the
		 * view where it was and the header label unchanged.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				organizerViewPanel.previousAction();
			} catch (Exception exc) {
				exc.printStackTrace();
				organizerViewPanel.getAppMain().showException(organizerViewPanel.getParentComponent(), exc);
			}
		}
	}

	protected class NextAction extends AbstractAction {
		
		public NextAction() {
			super("", new ImageIcon(SoluSwing2Res.class.getResource("rightArrow12.png")));
		}
		
		public void actionPerformed(ActionEvent e) {
			try {
				organizerViewPanel.nextAction();
			} catch (Exception exc) {
				exc.printStackTrace();
				organizerViewPanel.getAppMain().showException(organizerViewPanel.getParentComponent(), exc);
			}
		}
	}

	/**
	 * Its text and other settings come from the resource loader under the given key, as for the
	 * other AbstractAppAction subclasses below.
	 */
	protected class TodayAction extends AbstractAppAction {

		public TodayAction() throws Exception {
			super(JOrganizerInstructorHeaderPanel.this.getResourceLoader(), "organizer.header.today.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				organizerViewPanel.todayAction();
			} catch (Exception exc) {
				exc.printStackTrace();
				organizerViewPanel.getAppMain().showException(organizerViewPanel.getParentComponent(), exc);
			}
		}

	}

	protected class MonthAction extends AbstractAppAction {

		public MonthAction() throws Exception {
			super(JOrganizerInstructorHeaderPanel.this.getResourceLoader(), "organizer.header.month.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				organizerViewPanel.showMonthView();
			} catch (Exception exc) {
				exc.printStackTrace();
				organizerViewPanel.getAppMain().showException(organizerViewPanel.getParentComponent(), exc);
			}
		}

	}

	/**
	 * Drives the button labelled from the "weak" key and switches the view panel to its week view.
	 */
	protected class WeakAction extends AbstractAppAction {

		public WeakAction() throws Exception {
			super(JOrganizerInstructorHeaderPanel.this.getResourceLoader(), "organizer.header.weak.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				organizerViewPanel.showWeakView();
			} catch (Exception exc) {
				exc.printStackTrace();
				organizerViewPanel.getAppMain().showException(organizerViewPanel.getParentComponent(), exc);
			}
		}

	}

	protected class WorkAction extends AbstractAppAction {

		public WorkAction() throws Exception {
			super(JOrganizerInstructorHeaderPanel.this.getResourceLoader(), "organizer.header.work.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				organizerViewPanel.showWorkView();
			} catch (Exception exc) {
				exc.printStackTrace();
				organizerViewPanel.getAppMain().showException(organizerViewPanel.getParentComponent(), exc);
			}
		}

	}
	
	protected class DayAction extends AbstractAppAction {

		public DayAction() throws Exception {
			super(JOrganizerInstructorHeaderPanel.this.getResourceLoader(), "organizer.header.day.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				organizerViewPanel.showDayView();
			} catch (Exception exc) {
				exc.printStackTrace();
				organizerViewPanel.getAppMain().showException(organizerViewPanel.getParentComponent(), exc);
			}
		}

	}

	protected class HourAction extends AbstractAppAction {

		public HourAction() throws Exception {
			super(JOrganizerInstructorHeaderPanel.this.getResourceLoader(), "organizer.header.hour.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				organizerViewPanel.showHourView();
			} catch (Exception exc) {
				exc.printStackTrace();
				organizerViewPanel.getAppMain().showException(organizerViewPanel.getParentComponent(), exc);
			}
		}

	}

	/**
	 * Toggle button that stays flat until it is hovered or selected. It keeps a filled, bordered
	 * look while selected, even after the mouse leaves.
	 */
	private static class TitleToggleButton extends JToggleButton implements ItemListener {

		protected MouseHandler mouseHandler = new MouseHandler();

		public TitleToggleButton(Action action) {
			super(action);
			initJSTitleButton();
		}

		protected void initJSTitleButton() {
			addMouseListener(mouseHandler);
			// Runs after super(action), so the preferred width already fits the action's text or
			// icon. It then adds 20 pixels of padding and fixes the height at 25.
			setPreferredSize(new Dimension(getPreferredSize().width + 20, 25));
			addItemListener(this);
		}

		/**
		 * Also runs on look-and-feel changes, so the flat look and focus-colored line border are
		 * reapplied. That border stays hidden until setBorderPainted(true).
		 */
		public void updateUI() {
			super.updateUI();
			setBorderPainted(false);
			setContentAreaFilled(false);
			setBackground(MetalLookAndFeel.getFocusColor());
			setBorder(BorderFactory.createLineBorder(getBackground().darker()));
			setMargin(new Insets(0,0,0,0));
		}
		
		public void setSelected(boolean isSelected) {
			super.setSelected(isSelected);
		}
		
		/**
		 * A disabled button never lights up on hover and instead falls through to the exit logic.
		 */
		public void mouseEntered() {
			if (isEnabled()) {
				setBorderPainted(true);
				setContentAreaFilled(true);
			} else {
				mouseExited();
			}
		}
		
		/**
		 * The selected check keeps the chosen view's button highlighted when the pointer leaves
		 * it.
		 */
		public void mouseExited() {
			if (!isSelected()) {
				setBorderPainted(false);
				setContentAreaFilled(false);
			}
		}

		/**
		 * Reuses the hover logic so selection state drives the highlight. A button that is
		 * selected while disabled keeps whatever look it had, because mouseEntered then calls
		 * mouseExited, which does nothing for a selected button.
		 */
		public void itemStateChanged(ItemEvent e) {
			if (isSelected()) {
				mouseEntered();
			} else {
				mouseExited();
			}
		}

		/**
		 * Forwards pointer events to the no-argument methods above, which itemStateChanged also
		 * calls.
		 */
		protected class MouseHandler extends MouseAdapter {
			
			public void mouseEntered(MouseEvent e) {
				TitleToggleButton.this.mouseEntered();
			}
			
			public void mouseExited(MouseEvent e) {
				TitleToggleButton.this.mouseExited();
			}
		}

	}

	/**
	 * Plain push-button version of TitleToggleButton, used for the today button. With no selection
	 * state, it always turns flat again when the pointer leaves.
	 */
	private static class TitleButton extends JSButton {

		protected MouseHandler mouseHandler = new MouseHandler();

		public TitleButton(Action action) {
			super(action);
			initJSTitleButton();
		}

		protected void initJSTitleButton() {
			addMouseListener(mouseHandler);
			// Same sizing as the toggle buttons: the action's preferred width plus 20 pixels, with
			// a fixed height of 25.
			setPreferredSize(new Dimension(getPreferredSize().width + 20, 25));
		}

		/**
		 * Reapplies the flat look and focus-colored border on every look-and-feel update, the same
		 * way TitleToggleButton does.
		 */
		public void updateUI() {
			super.updateUI();
			setBorderPainted(false);
			setContentAreaFilled(false);
			setBackground(MetalLookAndFeel.getFocusColor());
			setBorder(BorderFactory.createLineBorder(getBackground().darker()));
			setMargin(new Insets(0,0,0,0));
		}
		
		public void mouseEntered() {
			if (isEnabled()) {
				setBorderPainted(true);
				setContentAreaFilled(true);
			} else {
				mouseExited();
			}
		}
		
		public void mouseExited() {
			setBorderPainted(false);
			setContentAreaFilled(false);
		}

		protected class MouseHandler extends MouseAdapter {
			
			public void mouseEntered(MouseEvent e) {
				TitleButton.this.mouseEntered();
			}
			
			public void mouseExited(MouseEvent e) {
				TitleButton.this.mouseExited();
			}
		}

	}

	/**
	 * Panel whose light gray background is covered by a gradient on every paint. The gray line
	 * border set here is still drawn around it.
	 */
	private static class JSSombraPanel extends JSPanel {
		
		public JSSombraPanel(LayoutManager layout) {
			super(layout);
			setBackground(Color.lightGray);
			setBorder(BorderFactory.createLineBorder(Color.gray));
		}
		
		/**
		 * The gradient is painted after super.paintComponent, so it replaces the plain background
		 * fill. It changes vertically, from JSTableHeaderUI.getBrillo at the top to getSombra at
		 * the bottom edge.
		 */
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2D = (Graphics2D) g;
	    GradientPaint grad = new GradientPaint(0.0F, 0.0F, JSTableHeaderUI.getBrillo(), 0.0F,
	        getHeight(), JSTableHeaderUI.getSombra());
	    g2D.setPaint(grad);
	    g2D.fillRect(0, 0, getWidth(), getHeight());
		}
		
	}

}
