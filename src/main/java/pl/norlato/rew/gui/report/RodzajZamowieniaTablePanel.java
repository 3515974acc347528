/*
 * Shows an orders report limited to one rodzaj, using a ZamowieniaTable backed by a
 * RodzajZamowienieReportTableModel. A RodzajFilterPanel on the west side of the title panel
 * chooses the rodzaj, and its changes reach RodzajDelegate, which calls the inherited
 * initDataSaveSelection. initData passes the selected rodzaj to the table model and rebuilds the
 * title from the period and the rodzaj name. initFirst either loads directly or selects the first
 * combo entry and lets the change event do the load.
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
import pl.norlato.rew.gui.zamowienia.ZamowieniaTable;
import pl.norlato.rew.model.zamowienia.RodzajZamowienieReportTableModel;

public class RodzajZamowieniaTablePanel extends BaseZamowieniaReportTablePanel
{
	protected RodzajFilterPanel		rodzajFilterPanel;
	protected RodzajDelegate	rodzajDelegate	= new RodzajDelegate();

	public RodzajZamowieniaTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);
		// The inherited table is replaced before initReportTablePanel, so the panel is set up with
		// this rodzaj-specific table and not the one from the superclass.
		zamowieniaTable = new ZamowieniaTable(new RodzajZamowienieReportTableModel(getAppMain()), getAppMain());
		initReportTablePanel(zamowieniaTable, "rodzajZamowieniaReportTable");
		rodzajFilterPanel = new RodzajFilterPanel(getParentComponent(), getAppMain(), false);
		rodzajFilterPanel.addValueObjectListener(rodzajDelegate);
		// The listener is registered before initFirst, so selecting index 0 there triggers a
		// reload through the delegate.
		reportTitlePanel.add(rodzajFilterPanel, BorderLayout.WEST);
		initFirst();
	}

	public void initFirst() throws Exception
	{
		// When nothing is selected, initData is not called directly; the load comes from the
		// combo's change event.
		if(rodzajFilterPanel.getSelectedRodzaj() == null)
		{
			if(rodzajFilterPanel.getRodzajChooser().getRodzajComboBox().getRodzajComboBoxModel().getSize() > 0)
			{
				rodzajFilterPanel.getRodzajChooser().getRodzajComboBox().setSelectedIndex(0);
			}
			else
			{
				// An empty combo model makes construction fail with a DAOException carrying a
				// localized message.
				throw new DAOException(getResourceLoader().getText("report.rodzaj.empty.exception"));
			}
		}
		else
		{
			initData();
		}
	}

	/**
	 * Exposes the filter panel, so other code can read or change the chosen rodzaj.
	 */
	public RodzajFilterPanel getRodzajFilterPanel()
	{
		return rodzajFilterPanel;
	}

	public void initData()
	{
		try
		{
			IRodzaj r = rodzajFilterPanel.getSelectedRodzaj();
			zamowieniaTable.getZamowieniaTableModel().setRodzaj(r);
			if(r != null)
			{
				reportTitleLabel.setText(MessageFormat.format(getResourceLoader().getText("rodzajZamowieniaReportTable.panel.reportTitle").toUpperCase(), zamowieniaTable.getZamowieniaTableModel().getOkres().getName().toUpperCase(), r.getName().toUpperCase()));
			}
			else
			{
				// With no rodzaj selected, the title shows the literal "brak rodzaju" in place of
				// a name.
				reportTitleLabel.setText(MessageFormat.format(getResourceLoader().getText("rodzajZamowieniaReportTable.panel.reportTitle").toUpperCase(), zamowieniaTable.getZamowieniaTableModel().getOkres().getName().toUpperCase(), "brak rodzaju"));
			}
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
				// Exceptions from the inner listener are shown against the outer parent component.
				getAppMain().showException(getParentComponent(), ex);
			}
		}

		public void objectChanged(ValueObjectEvent e)
		{
			// objectChanged forwards to valueChanged, so either event kind causes the same reload.
			valueChanged(e);
		}
	}
}
