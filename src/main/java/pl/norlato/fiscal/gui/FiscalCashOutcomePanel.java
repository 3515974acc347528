/*
 * Form panel for a cash pay-out amount: an icon, an information text and one numeric spinner with
 * a label and a currency label. CashDelegate copies each user change from the spinner into cash,
 * rounded, and notifies the owning dialog through fireValueObjectChanged. setCash writes values
 * into the spinner while the listener is detached, so only genuine user edits produce change
 * events.
 */
package pl.norlato.fiscal.gui;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.DialogWestIconPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENPanel;
import com.cylera.swing.util.DoubleUtil;

public class FiscalCashOutcomePanel extends PENPanel {
    private DialogWestIconPanel iconPanel;
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();
    private CafeLabel cashLabel;
    private CafeNumberSpinner cashNumberSpinner = new CafeNumberSpinner();
    private CafeLabel cashCurrencyLabel;
    private CashDelegate cashDelegate = new CashDelegate();
    /**
     * Holds the amount exposed by getCash. User edits store the rounded spinner value here.
     */
    private Double cash;

    public FiscalCashOutcomePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        iconPanel = new DialogWestIconPanel(getResourceLoader().getIcon("fiscalCashOutcome.panel.icon"));

        // Fiscal CashOut ////

        cashLabel = new CafeLabel(getResourceLoader(), "fiscalCashOutcome.panel.cash.label", cashNumberSpinner);
        // Currency label shown after the amount spinner, which is bound to the label created just
        // above.
        cashCurrencyLabel = new CafeLabel(getResourceLoader(), "fiscalCashOutcome.panel.currency.label");

        centerPanel.addComponent(cashLabel, 0, 3, 1.0, 0.0);
        centerPanel.addComponent(cashNumberSpinner, 0, 4, 0.0, 0.0);
        centerPanel.addComponent(cashCurrencyLabel, 0, 5, 0.0, 0.0);

        informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("fiscalCashOutcome.panel.informationPanel.title")));
        centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("fiscalCashOutcome.panel.centerPanel.title")));

        // Must be set before the three addComponent calls below so the panels they add fill both
        // directions of their cells.
        getConstraints().fill = GridBagConstraints.BOTH;

        addComponent(iconPanel, 0, 0, 0.0, 0.0, 1, 3);
        addComponent(informationPanel, 0, 1, 1.0, 0.0);
        addComponent(centerPanel, 1, 1, 1.0, 0.0);
    }

    /**
     * Bridges the base class's Object-typed hook. A non-Double argument throws ClassCastException.
     */
    @Override
    protected void initForNew(Object o) {
        initForNew((Double) o);
    }

    public void initForNew(Double cash) {
        super.initForNew(cash);

        informationPanel.setText(getResourceLoader().getText("fiscalCashOutcome.panel.informationPanel.text"));
        setCash(cash);
    }

    public Double getCash() {
        return cash;
    }

    public void setCash(Double cash) {
        this.cash = cash;
        updateComponent();
    }

    /**
     * Child components do not inherit the enabled state in Swing, so the spinner is disabled
     * alongside the panel.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        cashNumberSpinner.setEnabled(enabled);
    }

    /**
     * Removing the listener first keeps setValue from re-entering stateChanged and firing a
     * spurious value change back to the dialog.
     */
    public void updateComponent() {
        cashNumberSpinner.removeChangeListener(cashDelegate);
        cashNumberSpinner.setValue(cash);
        cashNumberSpinner.addChangeListener(cashDelegate);
    }

    private class CashDelegate implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            // DoubleUtil.round is applied before boxing, so the dialog sees the rounded amount
            // rather than the raw spinner number.
            cash = new Double(DoubleUtil.round(cashNumberSpinner.getNumberValue().doubleValue()));
            fireValueObjectChanged();
        }
    }
}
