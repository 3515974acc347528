/*
 * Shows, for one product, a PriceListDataTablePanel under an information header. The product is
 * held only by the table panel: setAbstractProduct passes it there, getAbstractProduct reads it
 * back, and each init method sets it before calling the base init. setEnabled passes the enabled
 * state down to the table panel.
 */
package pl.norlato.application.gui.priceList.priceListData;

import com.cylera.swing2.app.InformationPanel;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import melrovel.pl.norlato.data.shop.IAbstractProduct;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENPanel;

public class PriceListDataProductPanel extends PENPanel {

    private InformationPanel informationPanel = new InformationPanel();

    private GridBagPanel centerPanel = new GridBagPanel();

    /**
     * Created in a field initializer after the base constructor has run, so getParentComponent()
     * and getAppMain() return what was given to super.
     */
    private PriceListDataTablePanel priceListDataTablePanel =
            new PriceListDataTablePanel(getParentComponent(), getAppMain());


    public PriceListDataProductPanel(Component parentComponent,
                             pl.norlato.application.base.AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        centerPanel.getConstraints().fill = GridBagConstraints.BOTH;
        centerPanel.getConstraints().insets = new Insets(5, 5, 0, 5);
        // Both weights are 1.0, so the table takes all space inside the center panel.
        centerPanel.addComponent(priceListDataTablePanel, 0, 0, 1.0, 1.0);

        informationPanel
                .setBorder(createTitledBorder(
                        getResourceLoader().getText("raterTimeUnits.panel.informationPanel.title")));
        centerPanel
                .setBorder(createTitledBorder(
                        getResourceLoader().getText("raterTimeUnits.panel.centerPanel.title")));

        getConstraints().fill = GridBagConstraints.BOTH;
        // Unlike the entry form, the 5-pixel top gap here also applies to the information panel.
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        // Only the center panel has a nonzero last weight, so it gets the extra space.
        addComponent(centerPanel, 1, 0, 1.0, 1.0);

        informationPanel.setText(
                getResourceLoader().getText("priceListDataProduct.panel.informationPanel.text"));

    }


    public PriceListDataTablePanel getPriceListDataTablePanel() {
        return priceListDataTablePanel;
    }

    public void initForNew(IAbstractProduct abstractProduct) {
        setAbstractProduct(abstractProduct);
        super.initForNew(abstractProduct);
    }

    public void initForEdit(IAbstractProduct abstractProduct) {
        setAbstractProduct(abstractProduct);
        super.initForEdit(abstractProduct);
    }

    public void initForPreview(IAbstractProduct abstractProduct) {
        setAbstractProduct(abstractProduct);
        super.initForPreview(abstractProduct);
    }

    /**
     * No field of its own; the value comes from the table panel.
     */
    public IAbstractProduct getAbstractProduct() {
        return priceListDataTablePanel.getAbstractProduct();
    }

    public void setAbstractProduct(IAbstractProduct abstractProduct) {
        priceListDataTablePanel.setAbstractProduct(abstractProduct);
        updateComponent();
    }

    /**
     * Left empty; setAbstractProduct still calls it after each product change.
     */
    public void updateComponent() {
    }

    /**
     * The table panel follows this panel's enabled state.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        priceListDataTablePanel.setEnabled(enabled);
    }
}
