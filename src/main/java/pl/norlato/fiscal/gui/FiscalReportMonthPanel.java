/*
 * Builds the form for choosing a month for a fiscal report: an icon on the left, an information
 * text, and a titled date section holding a label and a month-year chooser. All texts, titles and
 * the icon come from the base panel's resource loader. getSelectedMonth passes the chooser's
 * current date to the caller.
 */
package pl.norlato.fiscal.gui;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.DialogWestIconPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JMonthYearChooserPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Date;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.gui.base.CafeLabel;

public class FiscalReportMonthPanel extends BaseGridBagPanel {
// ------------------------------ FIELDS ------------------------------

    private DialogWestIconPanel iconPanel;
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel datePanel = new GridBagPanel();

    private CafeLabel dateLabel;
    private JMonthYearChooserPanel monthYearChooserPanel = new JMonthYearChooserPanel();

// --------------------------- CONSTRUCTORS ---------------------------

    public FiscalReportMonthPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        informationPanel.setText(getResourceLoader().getText("fiscalReportMonth.panel.infoText"));
        iconPanel = new DialogWestIconPanel(getResourceLoader().getIcon("fiscalReportMonth.panel.icon"));
        // The chooser is handed to the label as its associated component, so it must already exist
        // here; its field initializer makes sure of that.
        dateLabel = new CafeLabel(getResourceLoader(), "fiscalReportMonth.panel.date.label", monthYearChooserPanel);
        datePanel.addComponent(dateLabel, 0, 0, 1.0, 0.0);
        datePanel.addComponent(monthYearChooserPanel, 0, 1, 0.0, 0.0);
        informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("fiscalReportMonth.panel.informationPanel.title")));
        datePanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("fiscalReportMonth.panel.datePanel.title")));
        // fill is set on the constraints before the three addComponent calls below, so the panels
        // added after this line stretch to fill their grid cells.
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(iconPanel, 0, 0, 0.0, 0.0, 1, 3);
        addComponent(informationPanel, 0, 1, 1.0, 0.0, 2, 1);
        addComponent(datePanel, 1, 1, 1.0, 0.0, 2, 1);
    }

// -------------------------- OTHER METHODS --------------------------

    public Date getSelectedMonth() {
        // Returns whatever date the chooser holds; no rounding to the first day or clearing of the
        // time is done here.
        return monthYearChooserPanel.getSelectedDate();
    }
}
