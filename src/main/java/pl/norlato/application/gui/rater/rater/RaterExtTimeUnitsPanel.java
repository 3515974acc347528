/*
 * Wraps a RateTablePanel as one page of the rater editor, with an information text above it. The
 * page keeps no rater of its own: setRater hands the rater to the table and getRater reads it back
 * from there. Each init method sets the mode text, passes the rater on and then calls the base
 * class.
 */
package pl.norlato.application.gui.rater.rater;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import melrovel.pl.norlato.data.rater.IRaterExt;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.rater.rate.RateTablePanel;

public class RaterExtTimeUnitsPanel extends PENPanel
{

    /**
     * The table fills its bordered section, and that section is the only one with a height weight,
     * so it takes all the spare space below the information panel.
     */
    public RaterExtTimeUnitsPanel(Component parentComponent, AppMain appMain)
        throws Exception
    {
        super(parentComponent, appMain);
        informationPanel = new InformationPanel();
        centerPanel = new GridBagPanel();
        rateTablePanel = new RateTablePanel(getParentComponent(), getAppMain());
        centerPanel.getConstraints().fill = GridBagConstraints.BOTH;
        centerPanel.getConstraints().insets = new Insets(5, 5, 0, 5);
        centerPanel.addComponent(rateTablePanel, 0, 0, 1.0D, 1.0D);
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("raterTimeUnits.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("raterTimeUnits.panel.centerPanel.title")));
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0D, 0.0D);
        addComponent(centerPanel, 1, 0, 1.0D, 1.0D);
    }

    /**
     * The table gets the rater before the base class init runs; the edit and preview methods
     * follow the same order.
     */
    public void initForNew(IRaterExt rater)
    {
        informationPanel.setText(getResourceLoader().getText("raterTimeUnits.panel.informationPanel.new.text"));
        setRater(rater);
        super.initForNew(rater);
    }

    public void initForEdit(IRaterExt rater)
    {
        informationPanel.setText(getResourceLoader().getText("raterTimeUnits.panel.informationPanel.edit.text"));
        setRater(rater);
        super.initForEdit(rater);
    }

    public void initForPreview(IRaterExt rater)
    {
        informationPanel.setText(getResourceLoader().getText("raterTimeUnits.panel.informationPanel.preview.text"));
        setRater(rater);
        super.initForPreview(rater);
    }

    /**
     * Reads the rater back from the table, so there is no second copy here that could get out of
     * sync.
     */
    public IRaterExt getRater()
    {
        return rateTablePanel.getRater();
    }

    public void setRater(IRaterExt rater)
    {
        rateTablePanel.setRater(rater);
    }

    /**
     * JComponent.setEnabled does not reach child components, so the table is enabled or disabled
     * explicitly.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        rateTablePanel.setEnabled(enabled);
    }

    private InformationPanel informationPanel;
    private GridBagPanel centerPanel;
    private RateTablePanel rateTablePanel;
}
