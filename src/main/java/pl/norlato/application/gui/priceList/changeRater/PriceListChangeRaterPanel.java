/*
 * Edits the from and to raters of one price list change rater through two RaterChooser components.
 * The object arrives through the initFor methods and setChangeRater, and updateComponent copies
 * its raters into the choosers. Changes made in a chooser flow back through the two delegates.
 * They write the selection straight into the held object and fire a value-object change so
 * listeners can react. The object is modified in place; this panel makes no copy of it.
 */
package pl.norlato.application.gui.priceList.changeRater;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.priceList.IPriceListChangeRater;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.rater.comp.RaterChooser;

public class PriceListChangeRaterPanel extends PENPanel {

    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();
    private RaterChooser fromRaterChooser;
    private RaterChooser toRaterChooser;
    private FromRaterDelegate fromRaterDelegate = new FromRaterDelegate();
    private ToRaterDelegate toRaterDelegate = new ToRaterDelegate();
    private IPriceListChangeRater changeRater;

    public PriceListChangeRaterPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        fromRaterChooser = new RaterChooser(getParentComponent(), getAppMain());
        toRaterChooser = new RaterChooser(getParentComponent(), getAppMain());
        centerPanel.addComponent(fromRaterChooser, 0, 0, 1.0, 0.0);
        centerPanel.addComponent(toRaterChooser, 1, 0, 1.0, 0.0);

        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("rate.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("rate.panel.ratePanel.title")));
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 0.0);
        // An empty label added last with a final weight of 1.0 acts as filler below the two titled
        // panels.
        addComponent(new JLabel(), 2, 0, 1.0, 1.0);

        // The information text is the preview text in every mode; the initFor methods do not
        // replace it.
        informationPanel.setText(getResourceLoader().getText("rate.panel.informationPanel.preview.text"));
    }

    protected void initForPreview(Object valueObject) {
        super.initForPreview(valueObject);

        setChangeRater((IPriceListChangeRater) valueObject);
    }

    protected void initForEdit(Object valueObject) {
        super.initForEdit(valueObject);

        setChangeRater((IPriceListChangeRater) valueObject);
    }

    protected void initForNew(Object valueObject) {
        super.initForNew(valueObject);

        setChangeRater((IPriceListChangeRater) valueObject);
    }

    public IPriceListChangeRater getChangeRater() {
        return changeRater;
    }

    /**
     * Must not be null, because updateComponent reads both raters from it straight away.
     */
    public void setChangeRater(IPriceListChangeRater changeRater) {
        this.changeRater = changeRater;

        updateComponent();
    }

    /**
     * Forwards the state to both choosers so a disabled panel cannot change either rater.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        fromRaterChooser.setEnabled(enabled);
        toRaterChooser.setEnabled(enabled);
    }

    public void updateComponent() {
        // Listeners are detached before setRater and re-attached afterwards. Without this, loading
        // values would run the delegates, which would write them back into the object and fire a
        // spurious change.
        fromRaterChooser.removeValueObjectListener(fromRaterDelegate);
        toRaterChooser.removeValueObjectListener(toRaterDelegate);

        fromRaterChooser.setRater(changeRater.getRaterFrom());
        toRaterChooser.setRater(changeRater.getRaterTo());

        fromRaterChooser.addValueObjectListener(fromRaterDelegate);
        toRaterChooser.addValueObjectListener(toRaterDelegate);
    }

    private class FromRaterDelegate implements ValueObjectListener {

        public void objectChanged(ValueObjectEvent e) {
            // Copies the chooser's current selection into the shared object; a null selection is
            // stored as is.
            changeRater.setRaterFrom(fromRaterChooser.getSelectedRater());
            fireValueObjectChanged();
        }
    }

    private class ToRaterDelegate implements ValueObjectListener {

        public void objectChanged(ValueObjectEvent e) {
            // Same as the from delegate, but for the to rater.
            changeRater.setRaterTo(toRaterChooser.getSelectedRater());
            fireValueObjectChanged();
        }
    }
}
