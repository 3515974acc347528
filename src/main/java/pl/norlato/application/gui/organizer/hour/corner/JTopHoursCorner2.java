/*
 * Builds the corner control panel of the hours view: a row of navigation buttons above a date
 * chooser, plus a days spinner and zoom buttons that the constructor hides. Each button action
 * calls the matching navigation method on the view panel, and the chooser and spinner push their
 * changes to it through two listener objects. updateData copies the view's date and day count back
 * into the controls with those listeners detached, so the view can resync the corner without the
 * change looping back. Painting lays a vertical gradient over the whole panel.
 */
package pl.norlato.application.gui.organizer.hour.corner;

import com.cylera.common.date.TM;
import com.cylera.swing2.JSNumberSpinner;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.dock.JSActionButton;
import com.cylera.swing2.dock.JSTitleButton;
import com.cylera.swing2.plaf.JSLookAndFeel;
import com.cylera.swing2.plaf.JSTableHeaderUI;
import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.norlato.application.gui.organizer.hour.JTopHoursViewPanel2;

import resources.soluSwing2.SoluSwing2Res;

public class JTopHoursCorner2 extends JSPanel
{

	/**
	 * View panel that every action and listener drives, and whose date and day count updateData
	 * reads.
	 */
	private JTopHoursViewPanel2 daysViewPanel;
	/**
	 * Holds the nine-cell navigation row.
	 */
	private JSPanel buttonPanel;

	private PreviousMonthAction previousMonthAction;
	private PreviousWeakAction previousWeakAction;
	private PreviousAction previousAction;
	private TodayAction todayAction;
	private NextAction nextAction;
	private NextWeakAction nextWeakAction;
	private NextMonthAction nextMonthAction;
	private ZoomInAction zoomInAction;
	private ZoomOutAction zoomOutAction;

	private JSTitleButton previousMonthButton;
	private JSTitleButton previousWeakButton;
	private JSTitleButton previousButton;
	private JSTitleButton todayButton;
	private JSTitleButton nextButton;
	private JSTitleButton nextWeakButton;
	private JSTitleButton nextMonthButton;
	private JSTitleButton zoomInButton;
	private JSTitleButton zoomOutButton;

	private JDateChooser dateChooser = new JDateChooser(TM.sI().fastNewDate());
	private JSNumberSpinner daysNumberSpinner = new JSNumberSpinner(
			new Double(31), 0, 1, 31);
	private JSPanel northPanel = new JSPanel(new BorderLayout());
	private JSPanel southPanel = new JSPanel(new BorderLayout(10, 10));
	private JSPanel eastPanel = new JSPanel(new BorderLayout(0, 4));
	private JSPanel centerPanel = new JSPanel(new BorderLayout());

	/**
	 * Kept as single instances so that updateData can detach and reattach the same listener
	 * objects.
	 */
	private DateDelegate dateDelegate = new DateDelegate();
	private DaysDelegate daysDelegate = new DaysDelegate();

	public JTopHoursCorner2(JTopHoursViewPanel2 daysViewPanel)
	{
		super(new BorderLayout());
		this.daysViewPanel = daysViewPanel;
		// One row of nine equal cells, filled in the order added below: three back buttons, a
		// blank, today, a blank and three forward buttons.
		buttonPanel = new JSPanel(new GridLayout(1, 9, 2, 2));

		previousMonthAction = new PreviousMonthAction();
		previousWeakAction = new PreviousWeakAction();
		previousAction = new PreviousAction();
		todayAction = new TodayAction();
		nextAction = new NextAction();
		nextWeakAction = new NextWeakAction();
		nextMonthAction = new NextMonthAction();
		zoomInAction = new ZoomInAction();
		zoomOutAction = new ZoomOutAction();

		previousMonthButton = new JSTitleButton(previousMonthAction);
		previousWeakButton = new JSTitleButton(previousWeakAction);
		previousButton = new JSTitleButton(previousAction);
		todayButton = new JSTitleButton(todayAction);
		nextButton = new JSTitleButton(nextAction);
		nextWeakButton = new JSTitleButton(nextWeakAction);
		nextMonthButton = new JSTitleButton(nextMonthAction);
		zoomInButton = new JSTitleButton(zoomInAction);
		zoomOutButton = new JSTitleButton(zoomOutAction);

		buttonPanel.add(previousMonthButton);
		buttonPanel.add(previousWeakButton);
		buttonPanel.add(previousButton);
		JLabel blank1Label = new JLabel();
		buttonPanel.add(blank1Label);
		buttonPanel.add(todayButton);
		JLabel blank2Label = new JLabel();
		buttonPanel.add(blank2Label);
		buttonPanel.add(nextButton);
		buttonPanel.add(nextWeakButton);
		buttonPanel.add(nextMonthButton);

		buttonPanel.setOpaque(false);

		northPanel.add(buttonPanel, BorderLayout.CENTER);

		add(dateChooser, BorderLayout.NORTH);

		dateChooser.setOpaque(false);

		// The spinner is 50 pixels wide and as tall as the chooser, so the two line up in the
		// bottom row.
		daysNumberSpinner.setPreferredSize(new Dimension(50, dateChooser
				.getPreferredSize().height));

		// Adding the chooser here takes it out of the corner's NORTH slot, because a Swing
		// component has only one parent. It ends up in the bottom row of the center area.
		southPanel.add(dateChooser, BorderLayout.CENTER);
		southPanel.add(daysNumberSpinner, BorderLayout.EAST);

		eastPanel.add(zoomInButton, BorderLayout.NORTH);
		eastPanel.add(zoomOutButton, BorderLayout.SOUTH);

		northPanel.setBorder(BorderFactory.createEmptyBorder(0, 1, 1, 0));
		southPanel.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 2));
		eastPanel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		northPanel.setOpaque(false);
		southPanel.setOpaque(false);
		eastPanel.setOpaque(false);
		centerPanel.setOpaque(false);

		// The buttons go on top and the chooser row at the bottom of the center area, and the zoom
		// column sits to the east.
		centerPanel.add(northPanel, BorderLayout.NORTH);
		centerPanel.add(southPanel, BorderLayout.SOUTH);

		add(eastPanel, BorderLayout.EAST);
		add(centerPanel, BorderLayout.CENTER);

		// The background depends on the JSActionButton.iNetStyle flag: light gray when it is set,
		// else the look-and-feel control colour. paintComponent later draws a gradient over it.
		if (JSActionButton.iNetStyle)
			setBackground(Color.lightGray);
		else
			setBackground(JSLookAndFeel.getControl());

		setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));

		// This compound border replaces the matte border set just above. It has a one-pixel gray
		// line on the top and left edges and inner padding.
		setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createMatteBorder(1, 1, 0, 0, Color.gray),
				BorderFactory.createEmptyBorder(4, 4, 3, 5) // top left bottom
															// right
				));

		// The controls are synced from the view before the zoom column and the spinner are hidden.
		updateData();
		eastPanel.setVisible(false);
		daysNumberSpinner.setVisible(false);
		JLabel blankLabel = new JLabel();
		blankLabel.setPreferredSize(new Dimension(80, 10));
		// BorderLayout keeps one component per slot, so this label takes the EAST place from the
		// spinner and leaves an 80-pixel gap beside the chooser.
		southPanel.add(blankLabel, BorderLayout.EAST);
	}

	public void updateData()
	{
		// listeners are detached so that syncing the controls does not feed back into the view
		dateChooser.removePropertyChangeListener("date",
				dateDelegate);
		dateChooser.setDate(daysViewPanel.getDate());
		dateChooser.addPropertyChangeListener("date",
				dateDelegate);
		// The spinner uses the same detach, set and reattach order, with the value taken from the
		// view's getDays.
		daysNumberSpinner.removeChangeListener(daysDelegate);
		daysNumberSpinner.setValue(daysViewPanel.getDays());
		daysNumberSpinner.addChangeListener(daysDelegate);
	}

	/**
	 * Each navigation action below has an icon and no text. It forwards to one view-panel method
	 * and prints the stack trace of any exception instead of passing it on.
	 */
	protected class PreviousMonthAction extends AbstractAction
	{
		public PreviousMonthAction()
		{
			super("", new ImageIcon(SoluSwing2Res.class
					.getResource("left3ArrowF_12.png")));
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				daysViewPanel.previousMonthAction();
			} catch (Exception exc)
			{
				exc.printStackTrace();
			}
		}
	}

	protected class PreviousWeakAction extends AbstractAction
	{
		public PreviousWeakAction()
		{
			super("", new ImageIcon(SoluSwing2Res.class
					.getResource("left2ArrowF_12.png")));
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				daysViewPanel.previousWeakAction();
			} catch (Exception exc)
			{
				exc.printStackTrace();
			}
		}
	}

	protected class PreviousAction extends AbstractAction
	{
		public PreviousAction()
		{
			super("", new ImageIcon(SoluSwing2Res.class
					.getResource("leftArrowF_12.png")));
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				daysViewPanel.previousAction();
			} catch (Exception exc)
			{
				exc.printStackTrace();
			}
		}
	}

	protected class TodayAction extends AbstractAction
	{
		public TodayAction()
		{
			super("", new ImageIcon(SoluSwing2Res.class
					.getResource("rombF_12.png")));
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				daysViewPanel.todayAction();
			} catch (Exception exc)
			{
				exc.printStackTrace();
			}
		}
	}

	protected class NextAction extends AbstractAction
	{
		public NextAction()
		{
			super("", new ImageIcon(SoluSwing2Res.class
					.getResource("rightArrowF_12.png")));
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				daysViewPanel.nextAction();
			} catch (Exception exc)
			{
				exc.printStackTrace();
			}
		}
	}

	protected class NextWeakAction extends AbstractAction
	{
		public NextWeakAction()
		{
			super("", new ImageIcon(SoluSwing2Res.class
					.getResource("right2ArrowF_12.png")));
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				daysViewPanel.nextWeakAction();
			} catch (Exception exc)
			{
				exc.printStackTrace();
			}
		}
	}

	protected class NextMonthAction extends AbstractAction
	{
		public NextMonthAction()
		{
			super("", new ImageIcon(SoluSwing2Res.class
					.getResource("right3ArrowF_12.png")));
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				daysViewPanel.nextMonthAction();
			} catch (Exception exc)
			{
				exc.printStackTrace();
			}
		}
	}

	protected class ZoomInAction extends AbstractAction
	{
		public ZoomInAction()
		{
			super("", new ImageIcon(SoluSwing2Res.class
					.getResource("plusF_12.png")));
		}

		public void actionPerformed(ActionEvent e)
		{
		}
	}

	protected class ZoomOutAction extends AbstractAction
	{
		public ZoomOutAction()
		{
			super("", new ImageIcon(SoluSwing2Res.class
					.getResource("minusF_12.png")));
		}

		public void actionPerformed(ActionEvent e)
		{
		}
	}

	public void updateSelected()
	{

	}

	public JTopHoursViewPanel2 getHoursViewPanel()
	{
		return daysViewPanel;
	}

	/**
	 * The gradient runs from JSTableHeaderUI.getBrillo at the top to getSombra at the bottom, and
	 * it covers the background filled by super.paintComponent.
	 */
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		Graphics2D g2D = (Graphics2D) g;

		GradientPaint grad = new GradientPaint(0, 0, JSTableHeaderUI.getBrillo(),
				0, getHeight(), JSTableHeaderUI.getSombra());

		g2D.setPaint(grad);
		g2D.fillRect(0, 0, getWidth(), getHeight());
	}

	/**
	 * Listens to the chooser's "date" property and hands the new date to the view. A failure is
	 * printed and also shown through the application's showException, against the view's parent
	 * component.
	 */
	protected class DateDelegate implements PropertyChangeListener
	{

		public void propertyChange(PropertyChangeEvent evt)
		{
			try
			{
				daysViewPanel.setDate(dateChooser.getDate());
			} catch (Exception e)
			{
				e.printStackTrace();
				daysViewPanel.getAppMain().showException(
						daysViewPanel.getParentComponent(), e);
			}

		}
	}

	/**
	 * Converts the spinner's number with intValue, which drops any fraction, and sets the result
	 * as the view's day count. Failures are reported the same way as in DateDelegate.
	 */
	protected class DaysDelegate implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			try
			{
				daysViewPanel.setDays(daysNumberSpinner.getNumberValue()
						.intValue());
			} catch (Exception exc)
			{
				exc.printStackTrace();
				daysViewPanel.getAppMain().showException(
						daysViewPanel.getParentComponent(), exc);
			}
		}
	}

}
