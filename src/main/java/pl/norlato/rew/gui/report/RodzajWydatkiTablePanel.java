/*
 * Shows an expenses report limited to one rodzaj, chosen in a RodzajFilterPanel placed on the west
 * side of the title panel. Filter changes reach RodzajDelegate, which calls the inherited
 * initDataSaveSelection. initData pushes the current rodzaj into the table model and rebuilds the
 * title from the period and the rodzaj name. initFirst, called from the constructor, loads data
 * directly only when a rodzaj is already selected.
 */
package pl.norlato.rew.gui.report;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.MessageFormat;

import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.application.base.AppMain;
import pl.norlato.rew.gui.rodzaj.comp.RodzajFilterPanel;

public class RodzajWydatkiTablePanel extends BaseWydatkiReportTablePanel
{
	protected RodzajFilterPanel		rodzajFilterPanel;
	protected RodzajDelegate	rodzajDelegate	= new RodzajDelegate();

	public RodzajWydatkiTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);
		initReportTablePanel(wydatkiTable, "rodzajWydatkiReportTable");
		rodzajFilterPanel = new RodzajFilterPanel(getParentComponent(), getAppMain(), false);
		rodzajFilterPanel.addValueObjectListener(rodzajDelegate);
		// The delegate is registered before initFirst, so choosing the first combo entry there
		// produces a change event that reloads the data.
		reportTitlePanel.add(rodzajFilterPanel, BorderLayout.WEST);
		initFirst();
	}

	public void initFirst() throws Exception
	{
		// With no selection, initFirst selects index 0 and does not call initData itself; loading
		// then depends on the listener.
		if(rodzajFilterPanel.getSelectedRodzaj() == null)
		{
			if(rodzajFilterPanel.getRodzajChooser().getRodzajComboBox().getRodzajComboBoxModel().getSize() > 0)
			{
				rodzajFilterPanel.getRodzajChooser().getRodzajComboBox().setSelectedIndex(0);
			}
			else
			{
				// An empty rodzaj list makes initFirst throw a DAOException with a localized
				// message, so the constructor fails.
				throw new DAOException(getResourceLoader().getText("report.rodzaj.empty.exception"));
			}
		}
		else
		{
			initData();
		}
	}

	public void initData()
	{
		try
		{
			IRodzaj r = rodzajFilterPanel.getSelectedRodzaj();
			wydatkiTable.getWydatkiTableModel().setRodzaj(r);
			if(r != null)
			{
				reportTitleLabel.setText(MessageFormat.format(getResourceLoader().getText("rodzajWydatkiReportTable.panel.reportTitle").toUpperCase(), wydatkiTable.getWydatkiTableModel().getOkres().getName().toUpperCase(), r.getName().toUpperCase()));
			}
			else
			{
				// With no rodzaj, the second title argument becomes the literal "brak rodzaju".
				reportTitleLabel.setText(MessageFormat.format(getResourceLoader().getText("rodzajWydatkiReportTable.panel.reportTitle").toUpperCase(), wydatkiTable.getWydatkiTableModel().getOkres().getName().toUpperCase(), "brak rodzaju"));
			}
			// The print title format is taken from the label text just built.
			getReportTable().setTableTitleFormat(new MessageFormat(reportTitleLabel.getText()));
			onSelectionChanged();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			getAppMain().showException(this, ex);
		}
	}

	private class RodzajDelegate extends JSCommonAdapter implements ValueObjectListener
	{
		public void valueChanged(Object event)
		{
			try
			{
				initDataSaveSelection();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				// Errors are reported against the parent component, because this code runs in the
				// inner listener class.
				getAppMain().showException(getParentComponent(), ex);
			}
		}

		public void objectChanged(ValueObjectEvent e)
		{
			// Object-change events are routed to valueChanged, so both kinds of event trigger the
			// same reload.
			valueChanged(e);
		}
	}
}
