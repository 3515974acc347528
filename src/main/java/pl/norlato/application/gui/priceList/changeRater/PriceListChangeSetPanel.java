/*
 * Places the change-rater table panel in a titled center area under an information panel and shows
 * one price list in new, edit or preview mode. Each initFor method sets that mode's information
 * text and passes the list to the table panel before calling the base init. The list is not kept
 * here: getPriceList reads it back from the table panel. setEnabled forwards the state so the
 * table's actions follow it.
 */
package pl.norlato.application.gui.priceList.changeRater;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import melrovel.pl.norlato.data.priceList.IPriceList;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENPanel;

public class PriceListChangeSetPanel extends PENPanel {

    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();
    /**
     * Created during field initialization, which runs before the constructor body adds it to the
     * layout.
     */
    private PriceListChangeRaterTablePanel changeRaterTablePanel = new PriceListChangeRaterTablePanel(getParentComponent(), getAppMain());

    public PriceListChangeSetPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        // These constraints are set before addComponent so that they apply to the table panel
        // added next.
        centerPanel.getConstraints().fill = GridBagConstraints.BOTH;
        centerPanel.getConstraints().insets = new Insets(5, 5, 0, 5);
        centerPanel.addComponent(changeRaterTablePanel, 0, 0, 1.0, 1.0);

        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("raterTimeUnits.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("raterTimeUnits.panel.centerPanel.title")));
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        // Only the center panel takes vertical weight, so any extra height goes to the table.
        addComponent(centerPanel, 1, 0, 1.0, 1.0);
    }

    public void initForNew(Object valueObject) {
        informationPanel.setText(getResourceLoader().getText("raterTimeUnits.panel.informationPanel.new.text"));
        // The list reaches the table panel before the base init runs.
        setPriceList((IPriceList) valueObject);
        super.initForNew(valueObject);
    }

    public void initForEdit(Object valueObject) {
        informationPanel.setText(getResourceLoader().getText("raterTimeUnits.panel.informationPanel.edit.text"));
        setPriceList((IPriceList) valueObject);
        super.initForEdit(valueObject);
    }

    public void initForPreview(Object valueObject) {
        informationPanel.setText(getResourceLoader().getText("raterTimeUnits.panel.informationPanel.preview.text"));
        setPriceList((IPriceList) valueObject);
        super.initForPreview(valueObject);
    }

    public IPriceList getPriceList() {

        return changeRaterTablePanel.getPriceList();
    }

    public void setPriceList(IPriceList priceList) {
        changeRaterTablePanel.setPriceList(priceList);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The table panel recomputes its action states from this flag.
        changeRaterTablePanel.setEnabled(enabled);
    }
}
