/*
 * Edits a rater's initial bonus, a time value, through a TimeDayChoosePanel placed under a titled
 * information panel whose text matches the current mode. Each initFor method sets that text, loads
 * the rater into the chooser and then runs the superclass init for that mode. Every user change to
 * the chooser is written straight into the rater and reported with fireValueObjectChanged.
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
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.base.TimeDayChoosePanel;

public class RaterExtInitialBonusPanel extends PENPanel {
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel initialBonusPanel = new GridBagPanel();
    private CafeLabel initialBonusLabel;
    private TimeDayChoosePanel initialBonusTimeChooser;
    private InitialBonusDelegate initialBonusDelegate = new InitialBonusDelegate();
    private IRaterExt rater;

    public RaterExtInitialBonusPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        initialBonusTimeChooser = new TimeDayChoosePanel(getResourceLoader(), true, true, true, true, true);
        initialBonusLabel = new CafeLabel(getResourceLoader(), "raterInitialBonus.panel.initialBonus.label", initialBonusTimeChooser);
        initialBonusTimeChooser.setExtraComponent(initialBonusLabel);
        initialBonusPanel.getConstraints().fill = GridBagConstraints.BOTH;
        initialBonusPanel.addComponent(initialBonusTimeChooser, 0, 0, 1.0, 1.0);

        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("raterInitialBonus.panel.informationPanel.title")));
        initialBonusPanel.setBorder(createTitledBorder(getResourceLoader().getText("raterInitialBonus.panel.initialBonusPanel.title")));

        // Fill and insets are set on the shared constraints before the three rows are added. The
        // empty JLabel in the last row is the only one given a non-zero final weight, so it takes
        // the spare height and keeps the two titled panels at the top.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(initialBonusPanel, 1, 0, 1.0, 0.0);
        addComponent(new JLabel(), 2, 0, 1.0, 1.0);
    }

    /**
     * The rater is loaded before the superclass init runs, so the chooser already shows the
     * rater's value when the mode is set up. The edit and preview variants follow the same order.
     */
    public void initForNew(IRaterExt rater) {
        informationPanel.setText(getResourceLoader().getText("raterInitialBonus.panel.informationPanel.new.text"));
        setRater(rater);
        super.initForNew(rater);
    }

    public void initForEdit(IRaterExt rater) {
        informationPanel.setText(getResourceLoader().getText("raterInitialBonus.panel.informationPanel.edit.text"));
        setRater(rater);
        super.initForEdit(rater);
    }

    public void initForPreview(IRaterExt rater) {
        informationPanel.setText(getResourceLoader().getText("raterInitialBonus.panel.informationPanel.preview.text"));
        setRater(rater);
        super.initForPreview(rater);
    }

    public IRaterExt getRater() {
        return rater;
    }

    /**
     * rater must not be null, because updateComponent reads its initial bonus at once.
     */
    public void setRater(IRaterExt rater) {
        this.rater = rater;
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        initialBonusTimeChooser.setEnabled(enabled);
    }

    public void updateComponent() {
        // The listener is detached while the rater's value is loaded. Any change event raised by
        // setSelectedTime then cannot reach InitialBonusDelegate, so loading neither writes back
        // to the rater nor fires a change that would enable OK in RaterExtDialog.
        initialBonusTimeChooser.removeChangeListener(initialBonusDelegate);
        initialBonusTimeChooser.setSelectedTime(rater.getInitialBonus());
        initialBonusTimeChooser.addChangeListener(initialBonusDelegate);
    }

    private class InitialBonusDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            // The chosen time is copied into the rater at once, so the panel keeps no separate
            // pending value.
            rater.setInitialBonus(initialBonusTimeChooser.getSelectedTime());
            fireValueObjectChanged();
        }
    }
}
