/*
 * Panel of hour, minute and optional second spinners with a choose button, converting between the
 * spinner positions and a duration in milliseconds. The constructor builds one labelled cell per
 * spinner, groups the labels in a MaxWidthGroup and reads every text from the ResourceLoader.
 * getSelectedTime and setSelectedTime convert using the SECOND, MINUTE and HOUR constants.
 * setEnabled and the change-listener methods pass through to all three spinners.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.EnterButton;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractResourceAction;
import com.cylera.swing.util.MaxWidthGroup;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;

public class CafeTimeChooser extends JPanel{

  /**
   * These are millisecond multiples, so MINUTE is 60,000 and HOUR is 3,600,000.
   */
  public static final int SECOND            = 1000;
  public static final int MINUTE            = 60 * SECOND;
  public static final int HOUR              = 60 * MINUTE;
  
  private JPanel      spinnerPanel          = new JPanel();
  /**
   * Hours run from 0 to 99, and minutes and seconds from 0 to 59, so the spinners can show at most
   * 99:59:59.
   */
  private JSpinner    hourSpinner           = new JSpinner(new SpinnerNumberModel(0,0,99,1));
  private JLabel      hourLabel             = new JLabel();
  private JPanel      hourPanel	            = new JPanel(new BorderLayout());
  private JSpinner    minutSpinner          = new JSpinner(new SpinnerNumberModel(0,0,59,1));
  private JLabel      minutLabel            = new JLabel();
  private JPanel      minutPanel            = new JPanel(new BorderLayout());
  private JSpinner    secondSpinner         = new JSpinner(new SpinnerNumberModel(0,0,59,1));
  private JLabel      secondLabel           = new JLabel();
  private JPanel      secondPanel	        = new JPanel(new BorderLayout());
  
  private MaxWidthGroup maxWidthGroup       = new MaxWidthGroup();
  private ChooseAction chooseAction;
  private EnterButton chooseButton;
  
  /**
   * This flag only controls whether the second cell is laid out. The second spinner exists either
   * way and is still read by getSelectedTime.
   */
  private boolean     secondVisible;
  private ResourceLoader resourceLoader;
  
  public CafeTimeChooser(ResourceLoader resourceLoader, boolean secondVisible) throws Exception {
    super(new BorderLayout(5,0));
    this.resourceLoader = resourceLoader;
    this.secondVisible = secondVisible;
    
    // The grid has one column per visible cell: three with seconds, two without.
    if(secondVisible)
      spinnerPanel.setLayout(new GridLayout(1,3));
    else
      spinnerPanel.setLayout(new GridLayout(1,2));
      
    spinnerPanel.add(hourPanel);
    spinnerPanel.add(minutPanel);
    if(secondVisible)
      spinnerPanel.add(secondPanel);
    
    
    hourLabel.setText(resourceLoader.getText("timeChooser.hour.label"));
    minutLabel.setText(resourceLoader.getText("timeChooser.minut.label"));
    // The second label and panel are built whether or not they are shown. setEnabled and the
    // listener methods address all three spinners either way.
    secondLabel.setText(resourceLoader.getText("timeChooser.second.label"));
    
    hourPanel.add(hourSpinner, BorderLayout.CENTER);
    hourPanel.add(hourLabel, BorderLayout.EAST);
    minutPanel.add(minutSpinner, BorderLayout.CENTER);
    minutPanel.add(minutLabel ,BorderLayout.EAST);
    
    secondPanel.add(secondSpinner, BorderLayout.CENTER);
    secondPanel.add(secondLabel, BorderLayout.EAST);
    
    hourLabel.setBorder(BorderFactory.createEmptyBorder(0,3,0,10));
    minutLabel.setBorder(BorderFactory.createEmptyBorder(0,3,0,10));
    secondLabel.setBorder(BorderFactory.createEmptyBorder(0,3,0,10));
    
    maxWidthGroup.add(hourLabel);
    maxWidthGroup.add(minutLabel);
    maxWidthGroup.add(secondLabel);
    
    chooseAction = new ChooseAction(getResourceLoader());
    chooseButton = new EnterButton(chooseAction);
    chooseButton.setMargin(new Insets(0,0,0,0));
    
    add(spinnerPanel, BorderLayout.CENTER);
    add(chooseButton, BorderLayout.EAST);
  }
  
  public ResourceLoader getResourceLoader() {
    return resourceLoader;
  }
  
  public boolean isSecondVisible() {
    return secondVisible;
  }
  
  /**Metoda zwraca liczbe milisekund reprezentowane 
  *  przez polozenie gaikow zegara.
  *  @return liczba milisekund zakodowana przez zegar
  */
  public long getSelectedTime() {
    Number hour = (Number) hourSpinner.getValue();
    Number minute = (Number) minutSpinner.getValue();
    Number second = (Number) secondSpinner.getValue();
    
    // For example, 1 h 30 min 15 s gives (3600 + 1800 + 15) * 1000 = 5,415,000 ms. The int
    // arithmetic cannot overflow, because the largest result is 359,999,000.
    long time = (hour.intValue() * 60 * 60 + 
                minute.intValue() * 60 + 
                second.intValue())*1000;
    return time;
  }

  /**Usawia zegar na czas time
  *  @param time czas do ustawienia [ms]
  */
  public void setSelectedTime(long time) {
    
    //dodatnie
    if ( time < 0 )
      time = -time;
      
    //godziny
    long hour = time / HOUR;
    // A negative argument has already been made positive. Each step keeps only the remainder below
    // the unit just taken. For example, 5,415,000 gives 1 hour and leaves 1,815,000, then 30
    // minutes leaving 15,000, then 15 seconds. Milliseconds under a full second are dropped.
    time = time % HOUR;
    long minute = time/MINUTE;
    time = time % MINUTE;
    long second = time/SECOND;
    time = time % SECOND;
    
    // The values are narrowed to int and boxed as Integer to match the integer spinner models.
    hourSpinner.setValue(new Integer((int)hour));
    minutSpinner.setValue(new Integer((int)minute));
    secondSpinner.setValue(new Integer((int)second));
  }

  /**
   * JPanel.setEnabled does not reach child components, so each spinner and label is switched
   * explicitly. Disabling the action also disables the button bound to it.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    hourSpinner.setEnabled(enabled);
    hourLabel.setEnabled(enabled);
    minutSpinner.setEnabled(enabled);
    minutLabel.setEnabled(enabled);
    secondSpinner.setEnabled(enabled);
    secondLabel.setEnabled(enabled);
    chooseAction.setEnabled(enabled);
  }
  
  public void addChangeListener(ChangeListener l) {
    // The same listener is added to each spinner, so it fires for a change in any unit, and the
    // event source is the individual spinner.
    hourSpinner.addChangeListener(l);
    minutSpinner.addChangeListener(l);
    secondSpinner.addChangeListener(l);
  }
  
  public void removeChangeListener(ChangeListener l) {
    hourSpinner.removeChangeListener(l);
    minutSpinner.removeChangeListener(l);
    secondSpinner.removeChangeListener(l);
  }
  
  private class ChooseAction extends AbstractResourceAction {
    public ChooseAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader,"timeChooser.choose.action");
    }
    public void actionPerformed(ActionEvent e) {
      
    }
  }
  
}
