/*
 * Edits a rater's initial price with a CafeNumberSpinner placed under a titled information panel
 * whose text matches the current mode. Each initFor method sets that text, loads the rater into
 * the spinner and then runs the superclass init for that mode. Every user change to the spinner is
 * written straight into the rater as a double and reported with fireValueObjectChanged.
 */
package pl.norlato.application.gui.rater.rater;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melrovel.pl.norlato.data.rater.IRaterExt;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENPanel;

public class RaterExtInitialPrizePanel extends PENPanel {
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();
    private CafeLabel initialPriceLabel;
    private CafeNumberSpinner initialNumberSpinner = new CafeNumberSpinner();
    private InitialPriceDelegate initialPriceDelegate = new InitialPriceDelegate();
    private IRaterExt rater;

    public RaterExtInitialPrizePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        initialPriceLabel = new CafeLabel(getResourceLoader(), "raterInitialPrize.panel.initialPrize.label", initialNumberSpinner);
        // The label sits in the first column with the horizontal weight and the spinner sits next
        // to it with none, so extra width goes to the label.
        centerPanel.addComponent(initialPriceLabel, 0, 0, 1.0, 0.0);
        centerPanel.addComponent(initialNumberSpinner, 0, 1, 0.0, 0.0);

        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("raterInitialPrize.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("raterInitialPrize.panel.centerPanel.title")));

        // As in the bonus panel, the trailing empty JLabel is the only one with a non-zero final
        // weight, so it takes the spare height below the two titled panels.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 0.0);
        addComponent(new JLabel(), 2, 0, 1.0, 1.0);
    }

    /**
     * The rater is loaded before the superclass init, so the spinner already holds the rater's
     * price when the mode is set up. The edit and preview variants do the same.
     */
    public void initForNew(IRaterExt rater) {
        informationPanel.setText(getResourceLoader().getText("raterInitialPrize.panel.informationPanel.new.text"));
        setRater(rater);
        super.initForNew(rater);
    }

    public void initForEdit(IRaterExt rater) {
        informationPanel.setText(getResourceLoader().getText("raterInitialPrize.panel.informationPanel.edit.text"));
        setRater(rater);
        super.initForEdit(rater);
    }

    public void initForPreview(IRaterExt rater) {
        informationPanel.setText(getResourceLoader().getText("raterInitialPrize.panel.informationPanel.preview.text"));
        setRater(rater);
        super.initForPreview(rater);
    }

    public IRaterExt getRater() {
        return rater;
    }

    /**
     * rater must not be null, because updateComponent reads its initial price at once.
     */
    public void setRater(IRaterExt rater) {
        this.rater = rater;
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        initialNumberSpinner.setEnabled(enabled);
    }

    public void updateComponent() {
        // The listener is detached while setValue loads the rater's price, so loading cannot
        // trigger InitialPriceDelegate, write the value back or report a change.
        initialNumberSpinner.removeChangeListener(initialPriceDelegate);
        initialNumberSpinner.setValue(rater.getInitialPrice());
        initialNumberSpinner.addChangeListener(initialPriceDelegate);
    }

    private class InitialPriceDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            // The spinner's number is converted with doubleValue whatever numeric type it holds,
            // so the rater always receives a double.
            rater.setInitialPrice(initialNumberSpinner.getNumberValue().doubleValue());
            fireValueObjectChanged();
        }
    }
}
