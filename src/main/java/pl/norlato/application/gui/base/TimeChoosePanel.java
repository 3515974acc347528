/*
 * Lets the user pick a duration as hours, minutes and seconds, and converts it to and from
 * milliseconds. Three spinners hold the values that count. Optional sliders mirror them, and ten
 * quick-pick actions write preset values into them. One ChangeDelegate listens to all six spinners
 * and sliders and copies each change to its counterpart, so a move on either side ends up in both.
 * Callers read and write the time through getSelectedTime and setSelectedTime, and subscribe
 * through addChangeListener, which hooks only the spinners.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.EnterButton;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.MaxWidthGroup;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.norlato.application.base.action.AbstractAppAction;

/**
 * spinnerPanel, holding the extra component and the three spinner rows, is always attached first.
 * The quick-pick panel and the three slider panels follow only when their constructor flags are
 * set, and a filler label comes last.
 */
public class TimeChoosePanel extends GridBagPanel {
	
	/**
	 * Milisekund w jednej sekundzie.
	 */
	public static final int SECOND = 1000;
	
	/**
	 * Milisekund w jednej minucie.
	 */
	public static final int MINUTE = 60 * SECOND;

	/**
	 * Milisekund w jednej godzinie.
	 */
	public static final int HOUR = 60 * MINUTE;
	
	/**
	 * Starts as an empty JLabel, so setExtraComponent always has something to remove from
	 * spinnerPanel.
	 */
	private JComponent extraComponent;
	
	//komponenty
	private GridBagPanel spinnerPanel;
	/**
	 * Each spinner is wrapped with its unit label in a BorderLayout panel, with the spinner in
	 * CENTER and the label on EAST.
	 */
	private JSpinner hourSpinner;
	private JLabel hourLabel;
	private JPanel hourPanel;
	private JSpinner minutSpinner;
	private JLabel minutLabel;
	private JPanel minutPanel;
	private JSpinner secondSpinner;
	private JLabel secondLabel;
	private JPanel secondPanel;

	/**
	 * The sliders are created and kept in sync even when sliderVisible is false. The flag only
	 * decides whether their titled panels are added.
	 */
	private GridBagPanel hourSliderPanel;
	private JHourSlider hourSlider;
	private GridBagPanel minuteSliderPanel;
	private JMinuteSlider minuteSlider;
	private GridBagPanel secondSliderPanel;
	private JSecondSlider secondSlider;
	
	/**
	 * Holds the ten EnterButtons in two groups of five. It is filled in every case, and
	 * fastVisible only controls whether it is added to this panel.
	 */
	private GridBagPanel fastPanel;
	private FastAction1 fastAction1; //1 min.	
	private FastAction2 fastAction2; //5 min.
	private FastAction3 fastAction3; //15 min.
	private FastAction4 fastAction4; //30 min.
	private FastAction5 fastAction5; //45 min.
	private FastAction6 fastAction6; //1 godz.
	private FastAction7 fastAction7; //2 godz.
	private FastAction8 fastAction8; //3 godz.
	private FastAction9 fastAction9; //4 godz.
	private FastAction10 fastAction10; //5 godz.

	/**
	 * Each button is built from the fastAction field with the same number. setEnabled switches
	 * these actions, not the buttons themselves.
	 */
	private EnterButton button1;
	private EnterButton button2;
	private EnterButton button3;
	private EnterButton button4;
	private EnterButton button5;
	private EnterButton button6;
	private EnterButton button7;
	private EnterButton button8;
	private EnterButton button9;
	private EnterButton button10;
	
	private MaxWidthGroup maxWidthGroup;
	private MaxWidthGroup fastMaxWidthGroup;	
	/**
	 * One shared listener instance that tells its six sources apart by comparing the event source
	 * by identity.
	 */
	private ChangeDelegate changeDelegate;
	private ResourceLoader resourceLoader;
	
	/**
	 * The flags only affect which sub-panels are attached. Every component, action and listener is
	 * created in all cases, and any exception from the AbstractAppAction constructors propagates
	 * to the caller.
	 */
	public TimeChoosePanel(ResourceLoader resourceLoader, boolean sliderVisible, boolean fastVisible) throws Exception {
		super();
		
		this.spinnerPanel = new GridBagPanel();
		// Hours run from 0 to 24 inclusive, and minutes and seconds from 0 to 59. All step by one
		// and start at zero.
		this.hourSpinner = new JSpinner(new SpinnerNumberModel(0,0,24,1));
		this.hourLabel = new JLabel();
		this.hourPanel = new JPanel(new BorderLayout());
		this.minutSpinner = new JSpinner(new SpinnerNumberModel(0,0,59,1));
		this.minutLabel = new JLabel();
		this.minutPanel = new JPanel(new BorderLayout());
		this.secondSpinner = new JSpinner(new SpinnerNumberModel(0,0,59,1));
		this.secondLabel = new JLabel();
		this.secondPanel = new JPanel(new BorderLayout());
		this.hourSliderPanel = new GridBagPanel();
		this.hourSlider = new JHourSlider();
		this.minuteSliderPanel = new GridBagPanel();
		this.minuteSlider = new JMinuteSlider();
		this.secondSliderPanel = new GridBagPanel();
		this.secondSlider = new JSecondSlider();
		this.fastPanel = new GridBagPanel();
		this.maxWidthGroup = new MaxWidthGroup();
		this.fastMaxWidthGroup = new MaxWidthGroup();
		this.changeDelegate = new ChangeDelegate();
		
		// Must be assigned before the border setup below, which reads it through
		// getResourceLoader().
		this.resourceLoader = resourceLoader;
		
		this.extraComponent = new JLabel();
		// setExtraComponent reuses these same grid arguments, so a replacement lands in exactly
		// this slot.
		this.spinnerPanel.addComponent(extraComponent, 0, 1, 1, 1);
		
		this.spinnerPanel.addComponent(hourPanel, 0, 5, 0, 0);
		this.spinnerPanel.addComponent(minutPanel, 0, 6, 0, 0);
		this.spinnerPanel.addComponent(secondPanel, 0, 7, 0, 0);
		
		this.hourSliderPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("timeChooser.hourSliderPanel.title")));
		this.minuteSliderPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("timeChooser.minuteSliderPanel.title")));
		this.secondSliderPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("timeChooser.secondSliderPanel.title")));
		this.fastPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("timeChooser.fastPanel.title")));
		
		this.hourSliderPanel.addComponent(hourSlider, 0, 0, 1, 0);
		this.minuteSliderPanel.addComponent(minuteSlider, 0, 0, 1, 0);
		this.secondSliderPanel.addComponent(secondSlider, 0, 0, 1, 0);
		
		this.addComponent(spinnerPanel, 0, 0, 1, 0);
		if(fastVisible){
			this.addComponent(fastPanel, 1, 0, 1, 0);	
		}
		
		if(sliderVisible){
			this.addComponent(hourSliderPanel, 2, 0, 1, 0);
			this.addComponent(minuteSliderPanel, 3, 0, 1, 0);
			this.addComponent(secondSliderPanel, 4, 0, 1, 0);			
		}	
		
		this.addComponent(new JLabel(), 5, 0, 1, 1); //wypelnienie
		
		this.hourLabel.setText(resourceLoader.getText("timeChooser.hour.label"));
		this.minutLabel.setText(resourceLoader.getText("timeChooser.minut.label"));
		this.secondLabel.setText(resourceLoader.getText("timeChooser.second.label"));
		this.hourPanel.add(hourSpinner, BorderLayout.CENTER);
		this.hourPanel.add(hourLabel, BorderLayout.EAST);
		this.minutPanel.add(minutSpinner, BorderLayout.CENTER);
		this.minutPanel.add(minutLabel, BorderLayout.EAST);
		this.secondPanel.add(secondSpinner, BorderLayout.CENTER);
		this.secondPanel.add(secondLabel, BorderLayout.EAST);
		
		this.hourLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		this.minutLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		this.secondLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		
		maxWidthGroup.add(hourLabel);
		maxWidthGroup.add(minutLabel);
		maxWidthGroup.add(secondLabel);

		fastAction1 = new FastAction1(resourceLoader);
		fastAction2 = new FastAction2(resourceLoader);
		fastAction3 = new FastAction3(resourceLoader);
		fastAction4 = new FastAction4(resourceLoader);
		fastAction5 = new FastAction5(resourceLoader);
		fastAction6 = new FastAction6(resourceLoader);
		fastAction7 = new FastAction7(resourceLoader);
		fastAction8 = new FastAction8(resourceLoader);
		fastAction9 = new FastAction9(resourceLoader);
		fastAction10 = new FastAction10(resourceLoader);
		
		button1 = new EnterButton(fastAction1);
		button2 = new EnterButton(fastAction2);
		button3 = new EnterButton(fastAction3);
		button4 = new EnterButton(fastAction4);
		button5 = new EnterButton(fastAction5);
		button6 = new EnterButton(fastAction6);
		button7 = new EnterButton(fastAction7);
		button8 = new EnterButton(fastAction8);
		button9 = new EnterButton(fastAction9);
		button10 = new EnterButton(fastAction10);
		
		fastMaxWidthGroup.add(button1);
		fastMaxWidthGroup.add(button2);
		fastMaxWidthGroup.add(button3);
		fastMaxWidthGroup.add(button4);
		fastMaxWidthGroup.add(button5);
		fastMaxWidthGroup.add(button6);
		fastMaxWidthGroup.add(button7);
		fastMaxWidthGroup.add(button8);
		fastMaxWidthGroup.add(button9);
		fastMaxWidthGroup.add(button10);
		
		fastPanel.addComponent(button1, 0, 0, 1, 0);
		fastPanel.addComponent(button2, 0, 1, 1, 0);
		fastPanel.addComponent(button3, 0, 2, 1, 0);
		fastPanel.addComponent(button4, 0, 3, 1, 0);
		fastPanel.addComponent(button5, 0, 4, 1, 0);
		
		fastPanel.addComponent(button6, 1, 0, 1, 0);
		fastPanel.addComponent(button7, 1, 1, 1, 0);
		fastPanel.addComponent(button8, 1, 2, 1, 0);
		fastPanel.addComponent(button9, 1, 3, 1, 0);
		fastPanel.addComponent(button10, 1, 4, 1, 0);
		
		// Wires both directions: spinner events update the matching slider, and slider events
		// update the matching spinner. The loop stops on the spinner side because
		// SpinnerNumberModel only fires when the new value differs from the current one.
		this.hourSpinner.addChangeListener(changeDelegate);
		this.minutSpinner.addChangeListener(changeDelegate);
		this.secondSpinner.addChangeListener(changeDelegate);

		this.hourSlider.addChangeListener(changeDelegate);
		this.minuteSlider.addChangeListener(changeDelegate);
		this.secondSlider.addChangeListener(changeDelegate);
	}

	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}

	public JComponent getExtraComponent() {
		return extraComponent;
	}

	/**
	 * Removes the current component from spinnerPanel before adding the new one at the same grid
	 * position. This keeps at most one extra component in that slot.
	 */
	public void setExtraComponent(JComponent extraComponent) {
		if(this.extraComponent != null) {
			this.spinnerPanel.remove(this.extraComponent);
		}
		this.extraComponent = extraComponent;
		this.spinnerPanel.addComponent(extraComponent, 0, 1, 1, 1);
	}

	/**
	 * Reads each spinner as a Number and sums seconds before scaling to milliseconds. The
	 * arithmetic is done in int and is widened to long only on return. Example: 1 h 30 min 15 s
	 * gives 3600 + 1800 + 15 = 5415 s, so 5,415,000 ms. The largest spinner values, 24 h 59 min 59
	 * s, give 89,999,000, well inside int range.
	 */
	public long getSelectedTime() {
		Number hour, minute, second;
		hour = (Number)this.hourSpinner.getValue();
		minute = (Number)this.minutSpinner.getValue();
		second = (Number)this.secondSpinner.getValue();
		
		long time = (hour.intValue() * 60 * 60 + minute.intValue() * 60 + second.intValue()) * 1000;
		return time;
	}

	/**
	 * Negative input is treated as its magnitude. The value is divided by HOUR, then MINUTE, then
	 * SECOND, keeping the remainder each time. Example: 5,415,250 ms gives 1 hour with remainder
	 * 1,815,250, then 30 minutes with remainder 15,250, then 15 seconds. The last 250 ms are
	 * dropped because only whole seconds reach the spinners.
	 */
	public void setSelectedTime(long time) {
		if(time < 0) {
			time = -time;
		}
		long hour = time/HOUR;
		time %= HOUR;
		long minute = time/MINUTE;
		time %= MINUTE;
		long second = time/SECOND;
		time %=SECOND;
		// Each setValue that changes a spinner notifies its listeners, so the sliders and any
		// external listeners follow. One call can therefore produce up to three separate events.
		this.hourSpinner.setValue(new Integer((int)hour));
		this.minutSpinner.setValue(new Integer((int)minute));
		this.secondSpinner.setValue(new Integer((int)second));
	}
	
	/**
	 * Only the spinners are hooked, yet slider moves still reach l, because ChangeDelegate copies
	 * slider values into the spinners. Removing l through removeChangeListener detaches it from
	 * all three spinners.
	 */
	public void addChangeListener(ChangeListener l) {
		this.hourSpinner.addChangeListener(l);
		this.minutSpinner.addChangeListener(l);
		this.secondSpinner.addChangeListener(l);
	}
	public void removeChangeListener(ChangeListener l) {
		this.hourSpinner.removeChangeListener(l);
		this.minutSpinner.removeChangeListener(l);
		this.secondSpinner.removeChangeListener(l);
	}

	/**
	 * The quick-pick buttons are switched through their actions. The extra component and the
	 * sub-panels are covered only by super.setEnabled.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		this.hourSpinner.setEnabled(enabled);
		this.minutSpinner.setEnabled(enabled);
		this.secondSpinner.setEnabled(enabled);
		this.hourSlider.setEnabled(enabled);
		this.minuteSlider.setEnabled(enabled);
		this.secondSlider.setEnabled(enabled);
		this.fastAction1.setEnabled(enabled);
		this.fastAction2.setEnabled(enabled);
		this.fastAction3.setEnabled(enabled);
		this.fastAction4.setEnabled(enabled);
		this.fastAction5.setEnabled(enabled);
		this.fastAction6.setEnabled(enabled);
		this.fastAction7.setEnabled(enabled);
		this.fastAction8.setEnabled(enabled);
		this.fastAction9.setEnabled(enabled);
		this.fastAction10.setEnabled(enabled);
	}
	
	/**
	 * Each of the ten quick-pick actions passes its own resource key to AbstractAppAction. When
	 * triggered, it overwrites all three spinners with a fixed duration and resets the seconds to
	 * zero. ChangeDelegate then moves the sliders to match, and external spinner listeners are
	 * notified for each spinner whose value changed.
	 */
	private class FastAction1 extends AbstractAppAction {
		public FastAction1(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "time.panel.fast1.action");
		}
		public void actionPerformed(ActionEvent e) {
			hourSpinner.setValue(new Integer(0));
			minutSpinner.setValue(new Integer(1));
			secondSpinner.setValue(new Integer(0));
		}
	}
	private class FastAction2 extends AbstractAppAction {
		public FastAction2(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "time.panel.fast2.action");
		}
		public void actionPerformed(ActionEvent e) {
			hourSpinner.setValue(new Integer(0));
			minutSpinner.setValue(new Integer(5));
			secondSpinner.setValue(new Integer(0));
		}
	}
	private class FastAction3 extends AbstractAppAction {
		public FastAction3(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "time.panel.fast3.action");
		}
		public void actionPerformed(ActionEvent e) {
			hourSpinner.setValue(new Integer(0));
			minutSpinner.setValue(new Integer(15));
			secondSpinner.setValue(new Integer(0));
		}
	}
	private class FastAction4 extends AbstractAppAction {
		public FastAction4(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "time.panel.fast4.action");
		}
		public void actionPerformed(ActionEvent e) {
			hourSpinner.setValue(new Integer(0));
			minutSpinner.setValue(new Integer(30));
			secondSpinner.setValue(new Integer(0));
		}
	}
	private class FastAction5 extends AbstractAppAction {
		public FastAction5(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "time.panel.fast5.action");
		}
		public void actionPerformed(ActionEvent e) {
			hourSpinner.setValue(new Integer(0));
			minutSpinner.setValue(new Integer(45));
			secondSpinner.setValue(new Integer(0));
		}
	}
	private class FastAction6 extends AbstractAppAction {
		public FastAction6(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "time.panel.fast6.action");
		}
		public void actionPerformed(ActionEvent e) {
			hourSpinner.setValue(new Integer(1));
			minutSpinner.setValue(new Integer(0));
			secondSpinner.setValue(new Integer(0));
		}
	}
	private class FastAction7 extends AbstractAppAction {
		public FastAction7(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "time.panel.fast7.action");
		}
		public void actionPerformed(ActionEvent e) {
			hourSpinner.setValue(new Integer(2));
			minutSpinner.setValue(new Integer(0));
			secondSpinner.setValue(new Integer(0));
		}
	}
	private class FastAction8 extends AbstractAppAction {
		public FastAction8(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "time.panel.fast8.action");
		}
		public void actionPerformed(ActionEvent e) {
			hourSpinner.setValue(new Integer(3));
			minutSpinner.setValue(new Integer(0));
			secondSpinner.setValue(new Integer(0));
		}
	}
	private class FastAction9 extends AbstractAppAction {
		public FastAction9(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "time.panel.fast9.action");
		}
		public void actionPerformed(ActionEvent e) {
			hourSpinner.setValue(new Integer(4));
			minutSpinner.setValue(new Integer(0));
			secondSpinner.setValue(new Integer(0));
		}
	}
	private class FastAction10 extends AbstractAppAction {
		public FastAction10(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "time.panel.fast10.action");
		}
		public void actionPerformed(ActionEvent e) {
			hourSpinner.setValue(new Integer(5));
			minutSpinner.setValue(new Integer(0));
			secondSpinner.setValue(new Integer(0));
		}
	}

	
	/**
	 * Copies a changed value to its counterpart. Spinner values are read as Number and pushed into
	 * the matching slider, and slider values are boxed into an Integer and written into the
	 * matching spinner. Events from any other source fall through every branch and are ignored.
	 */
	private class ChangeDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if(e.getSource() == hourSpinner) {
				hourSlider.setValue(((Number)hourSpinner.getValue()).intValue());
			} else if(e.getSource() == minutSpinner) {
				minuteSlider.setValue(((Number)minutSpinner.getValue()).intValue());
			} else if(e.getSource() == secondSpinner) {
				secondSlider.setValue(((Number)secondSpinner.getValue()).intValue());
			} else if(e.getSource() == hourSlider) {
				hourSpinner.setValue(new Integer(hourSlider.getValue()));
			} else if(e.getSource() == minuteSlider) {
				minutSpinner.setValue(new Integer(minuteSlider.getValue()));
			} else if(e.getSource() == secondSlider) {
				secondSpinner.setValue(new Integer(secondSlider.getValue()));
			}	
		}	
	}
}
