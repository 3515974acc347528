/*
 * Shows a customer's current bonus points, a spinner for the number of points to add or subtract,
 * and the total that would result. The mode, add or subtract, is fixed by the constructor's minus
 * flag. Each init method passes its object to setCustomer. setCustomer then calls updateComponent,
 * which resets the spinner's maximum and value and refreshes the resulting total. From then on,
 * spinner changes reach BonusPointsDelegate, which recomputes the total and notifies the owning
 * dialog. The dialog reads getCustomer, isTypeMinus and getAddRemoveBonusPoints when it stores the
 * change.
 */
package pl.norlato.application.gui.customer.acount;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JDetailLabel;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melrovel.pl.norlato.data.customer.ICashableCustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.model.rater.RateVO;

/**
 * Panel showing customer bonus points and the number of points to add or subtract.
 */
public class CustomerBonusPointsPanel extends PENPanel {

    private InformationPanel informationPanel;
    private com.cylera.swing.GridBagPanel centerPanel;

    private CafeLabel bonusPointsLabel;
    private JDetailLabel bonusPointsDetailLabel;

    private CafeLabel addRemovePointsLabel;
    private CafeNumberSpinner addRemoveBonusPointsNumberSpinner;

    private CafeLabel afterBonusPointsLabel;
    private JDetailLabel afterBonusPointsDetailLabel;


    /**
     * A single instance, so updateComponent can detach and reattach the same listener.
     */
    private BonusPointsDelegate bonusPointsDelegate = new BonusPointsDelegate();

    private ICashableCustomer customer;
    /**
     * True means subtract; the constructor always overwrites it.
     */
    private boolean typeMinus = true;
    //###########################################################################
    //## Creation and Initialization Methods
    //###########################################################################

    /** Creates and initializes a new instance of the CustomerBonusPointsPanel class. */
    public CustomerBonusPointsPanel(Component parentComponent, AppMain appMain, boolean minus) throws Exception  {
        super(parentComponent, appMain);
        this.informationPanel = new InformationPanel();
        this.centerPanel = new com.cylera.swing.GridBagPanel();
        this.bonusPointsDetailLabel = new JDetailLabel();
        this.addRemoveBonusPointsNumberSpinner = new CafeNumberSpinner(1.0, 0, 0.0);
        this.afterBonusPointsDetailLabel = new JDetailLabel();
        this.typeMinus = minus;

        bonusPointsLabel = new CafeLabel("Aktualne punkty:");
        if(minus) {
            addRemovePointsLabel = new CafeLabel("Ilosc odejmowanych punktow:");
        } else {
            addRemovePointsLabel = new CafeLabel("Ilosc dodawanych punktow:");
        }
        afterBonusPointsLabel = new CafeLabel("Ilosc punktow po operacji:");

        // Labels and values are placed in pairs, each label at position (n, 0) and its value at
        // (n, 1).
        centerPanel.addComponent(bonusPointsLabel, 0, 0, 1.0, 0.0);
        centerPanel.addComponent(bonusPointsDetailLabel, 0, 1, 1.0, 0.0);
        centerPanel.addComponent(addRemovePointsLabel, 1, 0, 1.0, 0.0);
        centerPanel.addComponent(addRemoveBonusPointsNumberSpinner, 1, 1, 1.0, 0.0);
        centerPanel.addComponent(afterBonusPointsLabel, 2, 0, 1.0, 0.0);
        centerPanel.addComponent(afterBonusPointsDetailLabel, 2, 1, 1.0, 0.0);

        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("rate.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder("Punkty"));
        // Set on the shared constraints before the two outer panels are added, so both use BOTH
        // fill.
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 0.0);
    }

    //###########################################################################
    //## Mode Handling Methods
    //###########################################################################

    /** Called to initialize the GUI for viewing an existing object.*/
    protected void initForPreview(Object obj)  {
        super.initForPreview(obj);
        informationPanel.setText("Punkty klienta.");
        setCustomer((ICashableCustomer) obj);
    }

    protected void initForEdit(Object obj)  {
        super.initForEdit(obj);
        informationPanel.setText("Punkty klienta.");
        setCustomer((ICashableCustomer) obj);
    }

    protected void initForNew(Object obj)  {
        // A null object is replaced by a new RateVO before the base call and the cast below.
        if(obj == null) obj = new RateVO();
        super.initForNew(obj);
        informationPanel.setText("Punkty klienta.");
        setCustomer((ICashableCustomer) obj);
    }

    public ICashableCustomer getCustomer() {
        return customer;
    }

    /**
     * customer must not be null, because updateComponent reads its bonus points at once.
     */
    public void setCustomer(ICashableCustomer customer) {
        this.customer = customer;
        updateComponent();
    }

    /**
     * The spinner is enabled and disabled together with the panel.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        addRemoveBonusPointsNumberSpinner.setEnabled(enabled);
    }

    //###########################################################################
    //## App Specific Methods
    //###########################################################################

    public void updateComponent() {
        // The listener is detached while the maximum and value are set from code, so these changes
        // neither fire a value-object change nor enable OK in the dialog; it is reattached
        // afterwards.
        addRemoveBonusPointsNumberSpinner.removeChangeListener(bonusPointsDelegate);
         bonusPointsDetailLabel.setText(FormatUtil.getIntegerFormat().format(customer.getBonusPoints()));
        if(typeMinus) {
            // In subtract mode the maximum is the current points, so the result cannot go below
            // zero.
            addRemoveBonusPointsNumberSpinner.setMaximum(new Double(customer.getBonusPoints()));
            // The default is 1 if at least one point exists; with 0 points it is 0, since 1 would
            // exceed the maximum of 0.
            if(customer.getBonusPoints() >= 1) {
                addRemoveBonusPointsNumberSpinner.setValue(1.0);
            } else {
                addRemoveBonusPointsNumberSpinner.setValue(0.0);
            }

        } else {
            // In add mode the cap is 10000 whatever the current points, and the amount starts at
            // 1.
            addRemoveBonusPointsNumberSpinner.setMaximum(10000.0);
            addRemoveBonusPointsNumberSpinner.setValue(1.0);
        }
        addRemoveBonusPointsNumberSpinner.addChangeListener(bonusPointsDelegate);
        // Called directly, because the listener was detached while the value was set.
        updateBonusPoints();

    }

    public boolean isTypeMinus() {
        return typeMinus;
    }

    protected void updateBonusPoints() {
        if(typeMinus) {
            // Example: with 120 points and 30 in the spinner, this shows 90 in subtract mode and
            // 150 in add mode; intValue drops any fraction.
            this.afterBonusPointsDetailLabel.setText(FormatUtil.getIntegerFormat().format(customer.getBonusPoints() -
                    addRemoveBonusPointsNumberSpinner.getNumberValue().intValue()));
        } else {
            this.afterBonusPointsDetailLabel.setText(FormatUtil.getIntegerFormat().format(customer.getBonusPoints() +
                addRemoveBonusPointsNumberSpinner.getNumberValue().intValue()));
        }
    }

    public int getAddRemoveBonusPoints() {
        // Truncated with intValue just as in updateBonusPoints, so the stored result matches the
        // total shown.
        return addRemoveBonusPointsNumberSpinner.getNumberValue().intValue();
    }

    //***********************************************
    //               inner classes
    //***********************************************

    private class BonusPointsDelegate implements ChangeListener {
        /**
         * The total label is refreshed before the dialog is told of the change.
         */
        public void stateChanged(javax.swing.event.ChangeEvent e) {
            updateBonusPoints();
            fireValueObjectChanged();
        }
    }
}
