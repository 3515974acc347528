/*
 * Shows a read-only summary of an IRaterExt as a stack of task panes: information, standard, a
 * grid of formatted values, a rate table, modify data and description. setSelectedObject accepts
 * only IRaterExt objects and passes them to setRater, which stores the rater and calls
 * updateComponent to refresh every pane from it. setSaveKey derives a separate key for each pane
 * from one base key.
 */
package pl.norlato.application.gui.rater.rater;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing.util.TimeDayFormat;

import java.awt.Component;
import java.awt.Insets;
import java.text.DateFormat;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.rater.IRaterExt;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.TaskPreviewPanel;
import pl.norlato.application.gui.preview.DescriptionTaskPane;
import pl.norlato.application.gui.preview.InformationTaskPane;
import pl.norlato.application.gui.preview.ModifyTaskPane;
import pl.norlato.application.gui.preview.PreviewTaskPane;
import pl.norlato.application.gui.preview.StandardTaskPane;
import pl.norlato.application.gui.rater.rate.RateTablePanel;

public class RaterExtPreviewPanel extends TaskPreviewPanel
{

    /**
     * Each caption and its value share the same first grid index and differ in the second, so the
     * rate caption and value sit on the same row as the time unit.
     */
    public RaterExtPreviewPanel(Component parentComponent, AppMain appMain)
        throws Exception
    {
        super(parentComponent, appMain);
        initialPriceLDetailLabel = new JDetailLabel();
        initialBonusDetailLabel = new JDetailLabel();
        returnTimeDetailLabel = new JDetailLabel();
        timeUnitDetailLabel = new JDetailLabel();
        rateDetailLabel = new JDetailLabel();
        timeFormat = TimeDayFormat.getInstance();
        returnTimeFormat = DateFormat.getTimeInstance();
        informationTaskPane = new InformationTaskPane(getParentComponent(), getAppMain());
        standardTaskPane = new StandardTaskPane(getParentComponent(), getAppMain(), false);
        centerTaskPane = new PreviewTaskPane(getParentComponent(), getAppMain());
        priceTableTaskPane = new PreviewTaskPane(getParentComponent(), getAppMain());
        modifyTaskPane = new ModifyTaskPane(getParentComponent(), getAppMain());
        descriptionTaskPane = new DescriptionTaskPane(getParentComponent(), getAppMain());
        informationTaskPane.setInformation(getResourceLoader().getText("raterPreview.panel.informationPanel.text"));
        initialPriceLabel = new CafeLabel(getResourceLoader(), "raterPreview.panel.initialPrize.label");
        initialBonusLabel = new CafeLabel(getResourceLoader(), "raterPreview.panel.initialBonus.label");
        returnTimeLabel = new CafeLabel(getResourceLoader(), "raterPreview.panel.returnTime.label");
        timeUnitLabel = new CafeLabel(getResourceLoader(), "raterPreview.panel.timeUnit.label");
        rateLabel = new CafeLabel(getResourceLoader(), "raterPreview.panel.rate.label");
        // Sharing one MaxWidthGroup with the standard and modify panes makes their caption columns
        // line up with the captions in this grid.
        MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
        standardTaskPane.setMaxWidthGroup(maxWidthGroup);
        modifyTaskPane.setMaxWidthGroup(maxWidthGroup);
        // The rate label is left out because it sits at second index 2, not in the caption column
        // at index 0 with the others.
        maxWidthGroup.add(initialPriceLabel).add(initialBonusLabel).add(returnTimeLabel).add(timeUnitLabel);
        centerTaskPane.getCenterPanel().addComponent(initialPriceLabel, 2, 0, 0.0D, 0.0D);
        centerTaskPane.getCenterPanel().addComponent(initialPriceLDetailLabel, 2, 1, 0.0D, 0.0D);
        centerTaskPane.getCenterPanel().addComponent(initialBonusLabel, 3, 0, 0.0D, 0.0D);
        centerTaskPane.getCenterPanel().addComponent(initialBonusDetailLabel, 3, 1, 0.0D, 0.0D);
        centerTaskPane.getCenterPanel().addComponent(returnTimeLabel, 4, 0, 0.0D, 0.0D);
        centerTaskPane.getCenterPanel().addComponent(returnTimeDetailLabel, 4, 1, 0.0D, 0.0D);
        centerTaskPane.getCenterPanel().addComponent(timeUnitLabel, 5, 0, 0.0D, 0.0D);
        centerTaskPane.getCenterPanel().addComponent(timeUnitDetailLabel, 5, 1, 0.0D, 0.0D);
        centerTaskPane.getCenterPanel().addComponent(rateLabel, 5, 2, 0.0D, 0.0D);
        centerTaskPane.getCenterPanel().addComponent(rateDetailLabel, 5, 3, 0.0D, 0.0D);
        // The empty label is the only cell with a non-zero first weight, so it takes up the spare
        // width and the values stay packed together instead of spreading out.
        centerTaskPane.getCenterPanel().addComponent(new JLabel(), 5, 5, 1.0D, 0.0D);
        rateTablePanel = new RateTablePanel(getParentComponent(), getAppMain());
        // The insets are changed before the table is added, so the table fills its pane with no
        // margin.
        priceTableTaskPane.getCenterPanel().getConstraints().insets = new Insets(0, 0, 0, 0);
        priceTableTaskPane.getCenterPanel().addComponent(rateTablePanel, 0, 0, 1.0D, 1.0D);
        centerTaskPane.setTitle(getResourceLoader().getText("raterPreview.panel.stdPanel.title"));
        priceTableTaskPane.setTitle(getResourceLoader().getText("raterPreview.panel.priceTablePanel.title"));
        // The table is disabled because this panel only displays the rater and must not let it be
        // edited.
        rateTablePanel.setEnabled(false);
        // The order of these adds is the order in which the panes appear in the container.
        getTaskPaneContainer().add(informationTaskPane);
        getTaskPaneContainer().add(standardTaskPane);
        getTaskPaneContainer().add(centerTaskPane);
        getTaskPaneContainer().add(priceTableTaskPane);
        getTaskPaneContainer().add(modifyTaskPane);
        getTaskPaneContainer().add(descriptionTaskPane);
    }

    /**
     * For a base key "rater" the panes get "rater/information", "rater/standard", "rater/center"
     * and so on, so each pane keeps its own saved state under a distinct key.
     */
    public void setSaveKey(String saveKey)
    {
        informationTaskPane.setSaveKey(saveKey + "/information");
        standardTaskPane.setSaveKey(saveKey + "/standard");
        centerTaskPane.setSaveKey(saveKey + "/center");
        priceTableTaskPane.setSaveKey(saveKey + "/priceTable");
        modifyTaskPane.setSaveKey(saveKey + "/modify");
        descriptionTaskPane.setSaveKey(saveKey + "/description");
    }

    public IRaterExt getRater()
    {
        return rater;
    }

    /**
     * Refreshes straight away, so the rater must not be null: updateComponent reads its fields
     * with no null check.
     */
    public void setRater(IRaterExt rater)
    {
        this.rater = rater;
        updateComponent();
    }

    /**
     * Prices (initial price and rate) use the shared currency format, and durations (initial bonus
     * and time unit) use the TimeDayFormat instance.
     */
    public void updateComponent()
    {
        standardTaskPane.setSelectedObject(rater);
        initialPriceLDetailLabel.setText(FormatUtil.getCurrencyFormat().format(rater.getInitialPrice()));
        initialBonusDetailLabel.setText(timeFormat.format(rater.getInitialBonus()));
        timeUnitDetailLabel.setText(timeFormat.format(rater.getTimeUnit()));
        // A return time exists only for the open/close type; otherwise the text is cleared so a
        // value left from a previously shown rater is not kept.
        if(rater.isOpenCloseType())
            returnTimeDetailLabel.setText(returnTimeFormat.format(rater.getReturnTime()));
        else
            returnTimeDetailLabel.setText(null);
        rateDetailLabel.setText(FormatUtil.getCurrencyFormat().format(rater.getRate()));
        rateTablePanel.setRater(rater);
        modifyTaskPane.setSelectedObject(rater);
        descriptionTaskPane.setSelectedObject(rater);
    }

    /**
     * Anything that is not an IRaterExt, including null, is ignored and the current rater stays on
     * screen.
     */
    public void setSelectedObject(Object object)
    {
        if(object instanceof IRaterExt)
            setRater((IRaterExt)object);
    }

    private InformationTaskPane informationTaskPane;
    private StandardTaskPane standardTaskPane;
    private PreviewTaskPane centerTaskPane;
    private CafeLabel initialPriceLabel;
    private JDetailLabel initialPriceLDetailLabel;
    private CafeLabel initialBonusLabel;
    private JDetailLabel initialBonusDetailLabel;
    private CafeLabel returnTimeLabel;
    private JDetailLabel returnTimeDetailLabel;
    private CafeLabel timeUnitLabel;
    private JDetailLabel timeUnitDetailLabel;
    private CafeLabel rateLabel;
    private JDetailLabel rateDetailLabel;
    private PreviewTaskPane priceTableTaskPane;
    private RateTablePanel rateTablePanel;
    private ModifyTaskPane modifyTaskPane;
    private DescriptionTaskPane descriptionTaskPane;
    private TimeDayFormat timeFormat;
    /**
     * Uses the default locale's time style, so the return time is shown without a date part.
     */
    private DateFormat returnTimeFormat;
    private IRaterExt rater;
}
