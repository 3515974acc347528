/*
 * Wydatki report filtered by a CPV code. A CPVFilterPanel sits in the title area, and each value
 * change on it reloads the table for the selected CPV data while trying to keep the selected
 * wydatek. The title comes from a resource pattern filled with the okres name and the CPV code,
 * all in upper case.
 */
package pl.norlato.rew.gui.report;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.text.MessageFormat;

import javax.swing.BorderFactory;

import pl.norlato.application.base.AppMain;
import pl.norlato.cpv.model.ICPVData;
import pl.norlato.rew.gui.cpv.CPVFilterPanel;

public class CPVWydatkiReportTablePanel extends BaseWydatkiReportTablePanel {
    
    protected CPVFilterPanel cpvFilterPanel;

    protected CPVDelegate cpvDelegate = new CPVDelegate();

	public CPVWydatkiReportTablePanel(Component parentComponent,
			AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		// Must run before the filter panel is placed, because it creates reportTitlePanel and sets
		// up reportTitleLabel.
		initReportTablePanel(wydatkiTable, "cpvWydatkiReportTable");
		
		cpvFilterPanel = new CPVFilterPanel(getParentComponent(), getAppMain(), false);
		cpvFilterPanel.addValueObjectListener(cpvDelegate);

    	// The filter panel takes the CENTER slot. Re-adding reportTitleLabel with NORTH moves it
    	// out of the CENTER slot it was given by initReportTablePanel.
    	reportTitlePanel.add(cpvFilterPanel,BorderLayout.CENTER);
    	
    	reportTitleLabel.setBorder(BorderFactory.createEmptyBorder(0,0,0,5));
    	reportTitlePanel.setBorder(BorderFactory.createEmptyBorder(0,0,3,0));
    	
    	reportTitlePanel.add(reportTitleLabel,BorderLayout.NORTH);
    	
		cpvFilterPanel.setPreferredSize(new Dimension(200,200));
		
		initFirst();
	}

	/**
	 * When no CPV data is selected, the first tree row is selected instead of loading now.
	 * Otherwise initData loads directly.
	 */
	public void initFirst() throws Exception {
        if (cpvFilterPanel.getSelectedCPVData() == null) {
            cpvFilterPanel.getCpvSearchTreePanel().setSelectedRow(0);
        } else {
            initData();
        }
    }


    /**
     * Passes the selected CPV data, possibly null, to the table model. The title pattern is then
     * filled with {0} as the okres name and {1} as the code, or the literal "brak kodu" when
     * nothing is selected. The finished title text also becomes the table's title format.
     */
    public void initData() {
        try {
            ICPVData cpvData = cpvFilterPanel.getSelectedCPVData();
            wydatkiTable.getWydatkiTableModel().setCPVData(cpvData);
            if (cpvData != null) {
            	reportTitleLabel.setText(MessageFormat.format(getResourceLoader().getText("cpvWydatkiReportTable.panel.reportTitle").toUpperCase(),
            			wydatkiTable.getWydatkiTableModel().getOkres().getName().toUpperCase(),cpvData.getCode().toUpperCase()));
            }else {
            	reportTitleLabel.setText(MessageFormat.format(getResourceLoader().getText("cpvWydatkiReportTable.panel.reportTitle").toUpperCase(),
            			wydatkiTable.getWydatkiTableModel().getOkres().getName().toUpperCase(),"brak kodu"));
            }
            getReportTable().setTableTitleFormat(new MessageFormat(reportTitleLabel.getText()));
            // Passes the current selection to a PreviewChooseDialog parent, if there is one.
            onSelectionChanged();
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(this, e);
        }
    }

    //===============================================================
    // Listeners delegates
    //===============================================================

    private class CPVDelegate extends JSCommonAdapter
            implements ValueObjectListener {
        /**
         * Each filter change reloads while trying to keep the selected wydatek. Errors are shown
         * against the parent component.
         */
        public void valueChanged(Object object) {
        	try {
        		initDataSaveSelection();
        	} catch (Exception e) {
        		e.printStackTrace();
        		getAppMain().showException(getParentComponent(),e);
        	}
        }

        /**
         * Object-change events are routed through the same reload.
         */
        public void objectChanged(ValueObjectEvent evt) {
            valueChanged(evt);
        }
    }
}
