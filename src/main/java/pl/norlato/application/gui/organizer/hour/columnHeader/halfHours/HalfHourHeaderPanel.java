/*
 * Draws one cell of a half-hour header strip. Even columns show a bold hour number with a small
 * "00" beside it, and odd columns show no text. The background colour follows the date held by the
 * cell, which the owning header sets through setDate; setDate then reruns updateComponent.
 * Painting adds a vertical gradient and a top line, both of which use the focus colour when the
 * column is inside the selection range read from the header's days view panel.
 */
package pl.norlato.application.gui.organizer.hour.columnHeader.halfHours;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.plaf.JSLookAndFeel;
import com.cylera.swing2.plaf.JSTableHeaderUI;
import com.cylera.swing2.util.MaxHeightGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class HalfHourHeaderPanel extends JSPanel
{

	/**
	 * Owning header; it supplies the preferred size and, through its days view panel, the
	 * selection range.
	 */
	protected HalfHoursTimePeriodColumnHeader columnHeader;

	private JSLabel hourLabel = new JSLabel("", JSLabel.RIGHT);

	private JSLabel minuteLabel = new JSLabel("00", JSLabel.LEFT);

	private Date date;

	public DateFormat dateFormat = new SimpleDateFormat("d");

	/**
	 * Zero-based half-hour index in the header, so column 2k starts hour k.
	 */
	protected int column;

	public HalfHourHeaderPanel(HalfHoursTimePeriodColumnHeader columnHeader,
			int column)
	{
		super(new java.awt.BorderLayout());
		this.columnHeader = columnHeader;
		this.column = column;

		hourLabel.setFont(hourLabel.getFont().deriveFont(Font.BOLD, 14.0f));
		hourLabel.setVerticalAlignment(JLabel.BOTTOM);
		minuteLabel.setFont(minuteLabel.getFont().deriveFont(Font.BOLD, 8.0f));
		// only full-hour columns show the hour label
		if (column % 2 == 0)
		{
			// Column 6, for example, shows hour 3, while column 7 takes no branch and stays empty.
			hourLabel.setText(Integer.toString(column / 2));
			add(hourLabel, BorderLayout.WEST);
			add(minuteLabel, BorderLayout.CENTER);
			(new MaxHeightGroup()).add(minuteLabel).add(hourLabel);
		}
		this.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		setDate(TM.sI().fastNewDate());
		setPreferredSize(new Dimension(getColumnHeader()
				.getPrefferedColumnWidth(), columnHeader.getHeaderHeight()));
		updateUI();
	}

	public boolean isSelectedColumn()
	{
		int minSelectedColumn = getColumnHeader().getDaysViewPanel()
				.getMinSelectedColumn();
		int maxSelectedColumn = getColumnHeader().getDaysViewPanel()
				.getMaxSelectedColumn();
		// Both bounds are inclusive, so min 4 and max 5 mark columns 4 and 5.
		return column >= minSelectedColumn && column <= maxSelectedColumn;
	}

	public HalfHoursTimePeriodColumnHeader getColumnHeader()
	{
		return columnHeader;
	}

	public Date getDate()
	{
		return date;
	}

	public void setDate(Date date)
	{
		this.date = date;
		updateComponent();
	}

	public void updateComponent()
	{

		if (date != null)
			setToolTipText(date.toString());
		else
			setToolTipText(null);

		// The cases are checked in order, so a day that is both today and a weekend day still gets
		// the blue colour. A null date falls through to light gray.
		if (date != null && DateUtil.isToday(date))
			setBackground(new Color(100, 100, 255));
		else if (date != null && DateUtil.getDayOfWeek(date) == Calendar.SUNDAY)
			setBackground(new Color(255, 100, 100));
		else if (date != null
				&& DateUtil.getDayOfWeek(date) == Calendar.SATURDAY)
			setBackground(new Color(255, 255, 100));
		else
			setBackground(Color.lightGray);

	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// The selection fill is drawn before the gradient, and the gradient is then painted over
		// the whole panel.
		if (isSelectedColumn())
		{
			g.setColor(JSLookAndFeel.getFocusColor());
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
		}
		Graphics2D g2D = (Graphics2D) g;

		GradientPaint grad = new GradientPaint(0, 0, JSTableHeaderUI.getBrillo(),
				0, getHeight(), JSTableHeaderUI.getSombra());

		g2D.setPaint(grad);
		g2D.fillRect(0, 0, getWidth(), getHeight());

		// The top edge line is in the focus colour for selected columns and gray otherwise.
		if (isSelectedColumn())
			g.setColor(JSLookAndFeel.getFocusColor());
		else
			g.setColor(Color.gray);

		g.drawLine(0, 0, getWidth(), 0);
	}
}
