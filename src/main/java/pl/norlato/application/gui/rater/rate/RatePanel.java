/*
 * Form with an information text, a rate spinner and a time-unit chooser, all bound to one RateVO.
 * The init methods pick the information text for preview, edit or new mode and call setRateVO,
 * which loads that RateVO's values into the controls. After that the two change listeners write
 * every user change back into the same RateVO and call fireValueObjectChanged. getRateVO returns
 * that RateVO, so callers read the edits from it directly.
 */
package pl.norlato.application.gui.rater.rate;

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
import pl.norlato.application.gui.base.TimeDayChoosePanel;
import pl.norlato.application.model.rater.RateVO;

public class RatePanel extends PENPanel {

	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel ratePanel = new GridBagPanel();
	private CafeLabel rateLabel;
	private CafeNumberSpinner rateNumberSpinner = new CafeNumberSpinner();
	private GridBagPanel timeUnitPanel = new GridBagPanel();
	private CafeLabel timeUnitLabel;
	private TimeDayChoosePanel timeUnitTimeChooser;

	private RateVO rateVO;

	/**
	 * Kept as single instances so that updateComponent removes and re-adds the very listeners that
	 * are registered; a fresh instance would not match the registered one and would not be
	 * removed.
	 */
	private RateDelegate rateDelegate = new RateDelegate();
	private TimeUnitDelegate timeUnitDelegate = new TimeUnitDelegate();
	
	public RatePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		timeUnitTimeChooser = new TimeDayChoosePanel(getResourceLoader(), true, true, true, true, true);
		rateLabel = new CafeLabel(getResourceLoader(), "rate.panel.rate.label", rateNumberSpinner);
		timeUnitLabel = new CafeLabel(getResourceLoader(), "rate.panel.timeUnit.label", timeUnitTimeChooser);
		
		// Wstaw etykiete i pole stawki.
		ratePanel.addComponent(rateLabel, 0, 0, 1.0, 0.0);
		ratePanel.addComponent(rateNumberSpinner, 0, 1, 0.0, 0.0);

		// Wstaw wybor jednostki czasu.
		timeUnitTimeChooser.setExtraComponent(timeUnitLabel);
		// The chooser fills its whole cell, and weight 1.0 in both directions lets it take up the
		// space of the time-unit box.
		timeUnitPanel.getConstraints().fill = GridBagConstraints.BOTH;
		timeUnitPanel.addComponent(timeUnitTimeChooser, 0, 0, 1.0, 1.0);
		
		// Poustawiaj ramki.
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("rate.panel.informationPanel.title")));
		ratePanel.setBorder(createTitledBorder(getResourceLoader().getText("rate.panel.ratePanel.title")));
		timeUnitPanel.setBorder(createTitledBorder(getResourceLoader().getText("rate.panel.timeUnitPanel.title")));

		// W GridBagPanel zachowuj sie zgodnie z wymiarami.
		getConstraints().fill = GridBagConstraints.BOTH;
		// The three boxes are stacked in rows 0 to 2; only the time-unit box has vertical weight,
		// so it gets any extra height.
		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		addComponent(ratePanel, 1, 0, 1.0, 0.0);
		addComponent(timeUnitPanel, 2, 0, 1.0, 1.0);
	}

	@Override
	protected void initForPreview(Object valueObject) {
		super.initForPreview(valueObject);

		informationPanel.setText(getResourceLoader().getText("rate.panel.informationPanel.preview.text"));

		setRateVO((RateVO)valueObject);
	}

	@Override
	protected void initForEdit(Object valueObject) {
		super.initForEdit(valueObject);

		informationPanel.setText(getResourceLoader().getText("rate.panel.informationPanel.edit.text"));

		setRateVO((RateVO)valueObject);
	}

	@Override
	protected void initForNew(Object valueObject) {
		if (valueObject == null)
			valueObject = new RateVO();
		super.initForNew(valueObject);

		informationPanel.setText(getResourceLoader().getText("rate.panel.informationPanel.new.text"));

		setRateVO((RateVO)valueObject);
	}

	public RateVO getRateVO() {
		return rateVO;
	}

	public void setRateVO(RateVO rateVO) {
		this.rateVO = rateVO;
		updateComponent();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		// The two input controls follow the panel's state; RateDialog.okAction reads isEnabled to
		// tell an editable panel from a preview.
		timeUnitTimeChooser.setEnabled(enabled);
		rateNumberSpinner.setEnabled(enabled);
	}

	public void updateComponent() {
		// Uaktualnij komponenty, bez genarowania zdarzen.
		rateNumberSpinner.removeChangeListener(rateDelegate);
		timeUnitTimeChooser.removeChangeListener(timeUnitDelegate);

		// Needs a non-null rateVO. A rate of 2.5 sets the spinner to 2.5 while the delegates are
		// detached, so rateVO is not rewritten and no change is fired.
		rateNumberSpinner.setValue(rateVO.getRate());
		timeUnitTimeChooser.setSelectedTime(rateVO.getTimeUnit());

		rateNumberSpinner.addChangeListener(rateDelegate);
		timeUnitTimeChooser.addChangeListener(timeUnitDelegate);
	}

	private class RateDelegate implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) {
			// Writes straight into the shared RateVO, then fires the change so listeners can check
			// the value again.
			rateVO.setRate(rateNumberSpinner.getNumberValue().doubleValue());
			fireValueObjectChanged();
		}
	}

	private class TimeUnitDelegate implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) {
			// Same pattern for the time unit: the chooser's selected time replaces the RateVO's
			// time unit before the change is fired.
			rateVO.setTimeUnit(timeUnitTimeChooser.getSelectedTime());
			fireValueObjectChanged();
		}
	}
	
}
