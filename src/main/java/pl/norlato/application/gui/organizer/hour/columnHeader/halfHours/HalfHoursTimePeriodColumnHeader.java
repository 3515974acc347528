/*
 * Builds a header strip of HalfHourHeaderPanel cells, one per column, placed side by side at
 * multiples of the column width, and paints lines over them. Hour boundaries get full-height gray
 * double lines, and half-hour boundaries get lighter lines that start a third of the way down.
 * Selected columns get lines in the focus colour. updateData passes the view panel's date to every
 * cell before the base class update.
 */
package pl.norlato.application.gui.organizer.hour.columnHeader.halfHours;

import com.cylera.swing2.plaf.JSLookAndFeel;

import java.awt.Color;
import java.awt.Graphics;

import pl.norlato.application.gui.organizer.hour.JTopHoursViewPanel2;
import pl.norlato.application.gui.organizer.hour.columnHeader.BaseTimePeriodColumnHeader;

/**
 * Column header that shows one HalfHourHeaderPanel per column, each column
 * standing for half an hour.
 */
public class HalfHoursTimePeriodColumnHeader extends
		BaseTimePeriodColumnHeader
{

	/**
	 * Indexed by column; addHourComponents fills it and updateData walks it.
	 */
	protected HalfHourHeaderPanel[] halfHourHeaderPanels;

	public HalfHoursTimePeriodColumnHeader(
			JTopHoursViewPanel2 daysViewPanel)
	{
		super(daysViewPanel);

		setBackground(Color.gray);

		addHourComponents();
	}

	public void addHourComponents()
	{
		halfHourHeaderPanels = new HalfHourHeaderPanel[getColumnCount()];

		for (int i = 0; i < getColumnCount(); i++)
		{
			HalfHourHeaderPanel hourPanel = new HalfHourHeaderPanel(this, i);
			hourPanel.setLocation(i * getColumnWidth(), 0);
			hourPanel.setSize(getColumnWidth(), headerHeight);
			halfHourHeaderPanels[i] = hourPanel;
			add(hourPanel);
		}
	}

	protected void paintChildren(Graphics g)
	{
		super.paintChildren(g);

		g.setColor(Color.gray);

		// The loop starts at 1, so no line is drawn at x = 0. With a column width of 20, the hour
		// lines fall at 39/40, 79/80 and so on.
		for (int i = 1; i < getColumnCount() / 2; i++)
		{
			g.drawLine(i * getColumnWidth() * 2, 0, 
					i * getColumnWidth() * 2,
					getHeight());
			g.drawLine(i * getColumnWidth() * 2 - 1, 
					0,
					i * getColumnWidth() * 2 - 1, 
					getHeight());
		}

		g.setColor(Color.lightGray);

		// Half-hour lines sit in the middle of each pair of columns. With a width of 20 they fall
		// at 19/20, 59/60 and so on, from headerHeight/3 down to the bottom.
		for (int i = 0; i < getColumnCount() / 2; i++)
		{
			g.drawLine(i * getColumnWidth() * 2 + getColumnWidth() - 1, 
					headerHeight / 3,
					i * getColumnWidth() * 2 + getColumnWidth() - 1, 
					getHeight());
			g.drawLine(i * getColumnWidth() * 2 + getColumnWidth(), 
					headerHeight / 3,
					i * getColumnWidth() * 2 + getColumnWidth(), 
					getHeight());
		}
		paintSelected(g);
	}

	protected void paintSelected(Graphics g)
	{
		int minSelectedColumn = daysViewPanel.getMinSelectedColumn();
		int maxSelectedColumn = daysViewPanel.getMaxSelectedColumn();

		// The extra i++ in the body makes each pass cover two columns. With min 2, max 5 and width
		// 20, lines are drawn at 39/40, 59/60, 79/80 and 99/100, which are the left edges of
		// columns 2 to 5.
		for (int i = minSelectedColumn; i <= maxSelectedColumn; i++)
		{
			g.setColor(JSLookAndFeel.getFocusColor());

			g.drawLine(i * getColumnWidth(), 0, i * getColumnWidth(),
					getHeight());
			g.drawLine(i * getColumnWidth() - 1, 0, i * getColumnWidth() - 1,
					getHeight());
			
			i++;
			
			g.drawLine(i * getColumnWidth(), 0, i * getColumnWidth(),
					getHeight());
			g.drawLine(i * getColumnWidth() - 1, 0, i * getColumnWidth() - 1,
					getHeight());
		}
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
	}

	public void updateData()
	{
		for (int i = 0; i < halfHourHeaderPanels.length; i++)
		{
			halfHourHeaderPanels[i].setDate(daysViewPanel.getDate());
		}
		super.updateData();
	}
}
