package pl.norlato.application.gui.report.base;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import com.cylera.common.date.DateUtil;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppDateChooser;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.dao.report.IReportFilterDateData;

/**
 * Date range of a report filter: a range type (day, month, year, period, all) and the from/to
 * dates. The fixed types fill the dates themselves; only a period takes the dates as chosen.
 */
public class DateParameterPanel extends BaseGridBagPanel {
	/** Range types in the order of the combo box items. */
	private static final int[] TYPES = { IReportFilterDateData.TYPE_DAY, IReportFilterDateData.TYPE_MONTH,
			IReportFilterDateData.TYPE_YEAR, IReportFilterDateData.TYPE_PERIOD, IReportFilterDateData.TYPE_ALL };

	protected JComboBox typeComboBox = new JComboBox();
	protected AppDateChooser fromDateChooser = AppDateChooser.createInstance();
	protected AppDateChooser toDateChooser = AppDateChooser.createInstance();
	protected IReportFilterDateData reportFilterDateData;
	protected boolean allowChangeDate;

	public DateParameterPanel(Component parentComponent, AppMain appMain, boolean allowChangeDate) throws Exception {
		super(parentComponent, appMain);
		this.allowChangeDate = allowChangeDate;
		typeComboBox.addItem(getResourceLoader().getText("parameter.panel.date.day.text"));
		typeComboBox.addItem(getResourceLoader().getText("parameter.panel.date.month.text"));
		typeComboBox.addItem(getResourceLoader().getText("parameter.panel.date.year.text"));
		typeComboBox.addItem(getResourceLoader().getText("parameter.panel.date.period.text"));
		typeComboBox.addItem(getResourceLoader().getText("parameter.panel.date.all.text"));
		// Added after the items, so filling the combo never calls typeChanged while no filter is
		// held.
		typeComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				typeChanged();
			}
		});
		getConstraints().fill = GridBagConstraints.HORIZONTAL;
		getConstraints().insets = new Insets(2, 2, 2, 2);
		addComponent(new JLabel(getResourceLoader().getText("parameter.panel.date.type.label")), 0, 0, 0.0, 0.0);
		addComponent(typeComboBox, 0, 1, 1.0, 0.0);
		addComponent(new JLabel(getResourceLoader().getText("parameter.panel.date.from.label")), 1, 0, 0.0, 0.0);
		addComponent(fromDateChooser, 1, 1, 1.0, 0.0);
		addComponent(new JLabel(getResourceLoader().getText("parameter.panel.date.to.label")), 2, 0, 0.0, 0.0);
		addComponent(toDateChooser, 2, 1, 1.0, 0.0);
		// Enabled states for the first item, the day, until a filter is set.
		updateEnabled();
	}

	/**
	 * Holds the filter the panel edits and shows its type and dates.
	 */
	public void setReportFilterDateData(IReportFilterDateData reportFilterDateData) {
		this.reportFilterDateData = reportFilterDateData;
		// A filter type missing from TYPES falls back to index 0, the day.
		int index = 0;
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i] == reportFilterDateData.getType()) {
				index = i;
			}
		}
		// Selecting may fire the listener and run typeChanged; the filter is assigned first so
		// that call sees it, and showDates below then shows the filter's own dates.
		typeComboBox.setSelectedIndex(index);
		showDates(reportFilterDateData.getFrom(), reportFilterDateData.getTo());
	}

	/**
	 * Writes the chosen range into the held filter and returns it (null when none is held). A
	 * period runs from the start of the from day to the end of the to day.
	 */
	public IReportFilterDateData getReportFilterDateData() {
		if (reportFilterDateData == null) {
			return null;
		}
		// When dates may not be changed, the held filter is returned untouched.
		if (allowChangeDate) {
			switch (getSelectedType()) {
			case IReportFilterDateData.TYPE_DAY:
				reportFilterDateData.setThisDay();
				break;
			case IReportFilterDateData.TYPE_MONTH:
				reportFilterDateData.setThisMonth();
				break;
			case IReportFilterDateData.TYPE_YEAR:
				reportFilterDateData.setThisYear();
				break;
			case IReportFilterDateData.TYPE_ALL:
				reportFilterDateData.setAll();
				break;
			// Any selection other than the four fixed types is stored as a period taken from the
			// choosers.
			default:
				reportFilterDateData.setType(IReportFilterDateData.TYPE_PERIOD);
				reportFilterDateData.setFrom(DateUtil.withoutTime(fromDateChooser.getDate()).getTime());
				reportFilterDateData.setTo(DateUtil.endOffDay(toDateChooser.getDate()).getTime());
			}
		}
		return reportFilterDateData;
	}

	protected int getSelectedType() {
		// No selection (-1) reads as the first type, the day.
		return TYPES[Math.max(0, typeComboBox.getSelectedIndex())];
	}

	protected void typeChanged() {
		// This writes the fixed range into the held filter straight away, before any OK. Switching
		// to a period keeps the dates now shown as its starting point.
		if (reportFilterDateData != null && getSelectedType() != IReportFilterDateData.TYPE_PERIOD) {
			getReportFilterDateData();
			showDates(reportFilterDateData.getFrom(), reportFilterDateData.getTo());
		}
		updateEnabled();
	}

	protected void showDates(long from, long to) {
		fromDateChooser.setDate(new Date(from));
		toDateChooser.setDate(new Date(to));
	}

	protected void updateEnabled() {
		typeComboBox.setEnabled(allowChangeDate);
		boolean period = getSelectedType() == IReportFilterDateData.TYPE_PERIOD;
		// The date choosers are editable only for a period and only when changes are allowed.
		fromDateChooser.setEnabled(allowChangeDate && period);
		toDateChooser.setEnabled(allowChangeDate && period);
	}
}
