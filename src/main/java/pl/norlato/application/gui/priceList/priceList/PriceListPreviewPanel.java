/*
 * Read-only summary of a price list, built from four stacked task panes: information, standard,
 * modify and description. The information pane gets fixed text in the constructor. setPriceList
 * stores the price list and passes it to the other three panes through updateComponent.
 * setSelectedObject accepts any object but acts only on an IPriceList. setSaveKey gives each pane
 * its own key derived from a common prefix.
 */
package pl.norlato.application.gui.priceList.priceList;

import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing.util.TimeDayFormat;

import java.awt.Component;
import java.text.DateFormat;

import melrovel.pl.norlato.data.priceList.IPriceList;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.TaskPreviewPanel;
import pl.norlato.application.gui.preview.DescriptionTaskPane;
import pl.norlato.application.gui.preview.InformationTaskPane;
import pl.norlato.application.gui.preview.ModifyTaskPane;
import pl.norlato.application.gui.preview.StandardTaskPane;

public class PriceListPreviewPanel extends TaskPreviewPanel
{
    private InformationTaskPane informationTaskPane;
    private StandardTaskPane standardTaskPane;
    private ModifyTaskPane modifyTaskPane;
    private DescriptionTaskPane descriptionTaskPane;

    private TimeDayFormat timeFormat = TimeDayFormat.getInstance();
    private DateFormat returnTimeFormat = DateFormat.getTimeInstance();

    private IPriceList priceList;

    public PriceListPreviewPanel(Component parentComponent, AppMain appMain) throws Exception
    {
        super(parentComponent, appMain);

        informationTaskPane = new InformationTaskPane(getParentComponent(), getAppMain());
        standardTaskPane = new StandardTaskPane(getParentComponent(), getAppMain(), false);
        modifyTaskPane = new ModifyTaskPane(getParentComponent(), getAppMain());
        descriptionTaskPane = new DescriptionTaskPane(getParentComponent(), getAppMain());

        informationTaskPane.setInformation(getResourceLoader().getText("priceListPreview.panel.informationPanel.text"));

        // One shared group object is given to the standard and modify panes only; the information
        // and description panes are not in it.
        MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
        standardTaskPane.setMaxWidthGroup(maxWidthGroup);
        modifyTaskPane.setMaxWidthGroup(maxWidthGroup);

        getTaskPaneContainer().add(informationTaskPane);
        getTaskPaneContainer().add(standardTaskPane);
        getTaskPaneContainer().add(modifyTaskPane);
        getTaskPaneContainer().add(descriptionTaskPane);
    }

    /**
     * Each pane gets the prefix plus its own suffix, for example "list" becomes "list/information"
     * and "list/modify". A null prefix yields "null/information" through string concatenation.
     */
    public void setSaveKey(String saveKey)
    {
        informationTaskPane.setSaveKey(saveKey + "/information");
        standardTaskPane.setSaveKey(saveKey + "/standard");
        modifyTaskPane.setSaveKey(saveKey + "/modify");
        descriptionTaskPane.setSaveKey(saveKey + "/description");
    }

    public IPriceList getPriceList()
    {
        return priceList;
    }

    public void setPriceList(IPriceList priceList)
    {
        this.priceList = priceList;
        updateComponent();
    }

    /**
     * The information pane is skipped because its text does not depend on the price list. The
     * current value, which may be null, goes to the other three panes.
     */
    public void updateComponent()
    {
        standardTaskPane.setSelectedObject(priceList);
        modifyTaskPane.setSelectedObject(priceList);
        descriptionTaskPane.setSelectedObject(priceList);
    }

    /**
     * Null and any non-IPriceList object fail instanceof and are ignored, so the previously shown
     * price list stays in place.
     */
    public void setSelectedObject(Object selectedObject)
    {
        if(selectedObject instanceof IPriceList)
            setPriceList((IPriceList) selectedObject);
    }
}
