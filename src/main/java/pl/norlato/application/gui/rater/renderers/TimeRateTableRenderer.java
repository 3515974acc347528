package pl.norlato.application.gui.rater.renderers;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.TimeDayFormat;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Shows the time unit of a rate (milliseconds) as days, hours and minutes, e.g. 5400000 as
 * "0 d 01:30", right-aligned.
 */
public class TimeRateTableRenderer extends BaseRateTableRenderer {

	private TimeDayFormat timeDayFormat = TimeDayFormat.getInstance();

	public TimeRateTableRenderer(ResourceLoader resourceLoader) {
		super(resourceLoader);
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (value instanceof Number)
			value = timeDayFormat.format(((Number)value).longValue());
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
