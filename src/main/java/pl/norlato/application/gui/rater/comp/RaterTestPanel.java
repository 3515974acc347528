/*
 * Shows a rater test form where the user picks a start time and a session length, and the panel
 * displays the price the current IRater computes for them. Changes in either chooser reach inner
 * delegate listeners, and those listeners, like setRater, call countPrice. countPrice reads both
 * choosers, asks the rater for a price and writes the currency-formatted result into the detail
 * label. With no rater set the label is cleared, so no price appears until setRater is given a
 * non-null rater.
 */
package pl.norlato.application.gui.rater.comp;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSTimeChooser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melrovel.pl.norlato.data.rater.IRater;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.TimeDayChoosePanel;

public class RaterTestPanel extends BaseGridBagPanel {
	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel sessionTimePanel = new GridBagPanel();
	private CafeLabel startTimeLabel;
	private JSTimeChooser startTimeChooser = new JSTimeChooser();

	private CafeLabel sessionTimeLabel;
	private TimeDayChoosePanel sessionTimeChooser;
	
	private GridBagPanel prizePanel = new GridBagPanel();
	private CafeLabel prizeLabel;
	private JDetailLabel prizeDetailLabel = new JDetailLabel();
	
	private StartTimeDelegate startTimeDelegate = new StartTimeDelegate();
	private SessionTimeDelegate sessionTimeDelegate = new SessionTimeDelegate();

	/**
	 * Uses the default locale's currency format, so the symbol and separators follow the user's
	 * locale.
	 */
	private java.text.NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
	
	private IRater rater;
	
	public RaterTestPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		
		// Raising the minimum fraction digits to 2 also raises the maximum if it was lower, so for
		// a currency whose format has no fraction digits a price of 12.5 shows as 12.50 instead of
		// being rounded.
		numberFormat.setMinimumFractionDigits(2);
		
		informationPanel.setText(getResourceLoader().getText("raterTest.panel.informationPanel.text"));
		
		startTimeLabel = new CafeLabel(getResourceLoader(), "raterTest.panel.startTime.label", startTimeChooser);
		sessionTimeLabel = new CafeLabel(getResourceLoader(), "raterTest.panel.sessionTime.label", sessionTimeChooser);
		prizeLabel = new CafeLabel(getResourceLoader(), "raterTest.panel.prize.label");		
		sessionTimeChooser = new TimeDayChoosePanel(getResourceLoader(), true, true, true, true, true);
		sessionTimeChooser.setExtraComponent(sessionTimeLabel);
		
		startTimeChooser.setEnabled(true);
		
		// Only the width is fixed at 150. The label keeps its own preferred height, so the text
		// still fits vertically.
		startTimeLabel.setPreferredSize(new Dimension(150, startTimeLabel.getPreferredSize().height));
		
		sessionTimePanel.getConstraints().fill = GridBagConstraints.BOTH;
		sessionTimePanel.addComponent(sessionTimeChooser, 1, 0, 1, 1, 3, 1);

		sessionTimePanel.getConstraints().insets = new Insets(5, 5, 0, 5);
		sessionTimePanel.addComponent(startTimeLabel, 0, 0, 0, 0);
		sessionTimePanel.addComponent(startTimeChooser, 0, 1, 0, 0);

		prizePanel.addComponent(prizeLabel, 0, 0, 1, 0);
		prizePanel.addComponent(prizeDetailLabel, 0, 1, 0, 0);
		
		informationPanel.setBorder(com.cylera.swing.BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("raterTest.panel.informationPanel.title")));
		sessionTimePanel.setBorder(com.cylera.swing.BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("raterTest.panel.sessionTimePanel.title")));
		prizePanel.setBorder(com.cylera.swing.BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("raterTest.panel.prizePanel.title")));

		getConstraints().fill = GridBagConstraints.BOTH;
		
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1, 0);
		addComponent(sessionTimePanel, 1, 0, 1, 0);
		addComponent(prizePanel, 2, 0, 1, 0);
		addComponent(new JLabel(), 3, 0, 1, 1);
		
		// Listeners are attached after all components are built and laid out, so none of the setup
		// steps above triggers a price calculation.
		startTimeChooser.addValueObjectListener(startTimeDelegate);
		sessionTimeChooser.addChangeListener(sessionTimeDelegate);
		
	}
	
	public IRater getRater() {
		return rater;
	}
	
	/**
	 * The price label is refreshed at once, so a new rater, or a null one, is shown without
	 * waiting for the user to touch a chooser.
	 */
	public void setRater(IRater rater) {
		this.rater = rater;
		countPrice();
	}
	
	/**
	 * Reads both choosers on every call, so it can be invoked from any listener without arguments
	 * and always reflects the current selection.
	 */
	protected void countPrice() {
		if (rater != null) {
			long sessionTime = sessionTimeChooser.getSelectedTime();
			// The start time is passed as the long returned by getTime() on the chooser's selected
			// value, together with the session length from the day/time panel. Both go to the
			// rater in that order.
			double price = rater.countPrice(startTimeChooser.getSelectedTime().getTime(), sessionTime);
			prizeDetailLabel.setText(numberFormat.format(price));
		} else {
			// Setting null text empties the label, so no stale price from an earlier rater
			// remains.
			prizeDetailLabel.setText(null);
		}
	}
	
	
	/**
	 * Recalculates the price whenever the start time chooser reports a new value.
	 */
	private class StartTimeDelegate implements ValueObjectListener {
		public void objectChanged(ValueObjectEvent e) {
			countPrice();
		}
	}
	
	/**
	 * Recalculates the price whenever the session length panel reports a change.
	 */
	private class SessionTimeDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			countPrice();
		}
	}
	
	
	
}
