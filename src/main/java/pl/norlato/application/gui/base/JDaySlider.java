/*
 * Slider for a day count from 0 to MORE_DAY that snaps to whole days. Labels are shown on 0 to 7,
 * 10, 14 and the top position, and setValue caps larger values at the top.
 */
package pl.norlato.application.gui.base;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

public class JDaySlider extends JSlider {

  /**
   * The slider's maximum and its "<" label use this value as it stands at construction time.
   */
  public static int MORE_DAY = 15;

  public JDaySlider() {
    super(JSlider.HORIZONTAL,0,MORE_DAY,0);

    this.putClientProperty("JSlider.isFilled", Boolean.TRUE);
    setPaintTicks(true);
    setMajorTickSpacing(1);
    setPaintLabels(true);
    setSnapToTicks(true);

    Hashtable labelTable = new Hashtable();
    for(int i=0;i<8;i++)
        labelTable.put(new Integer(i), new JLabel(new Integer(i).toString(), SwingConstants.CENTER));
    labelTable.put(new Integer(10), new JLabel("10"));
    labelTable.put(new Integer(14), new JLabel("14"));
    // The top position is labelled "<" instead of with its number.
    labelTable.put(new Integer(MORE_DAY), new JLabel("<"));
    setLabelTable(labelTable);
  }

  public JDaySlider(int value) {
    this();
    setValue(value);
  }

  public void setValue(int n) {
    // Larger inputs are capped, so setValue(30) selects 15. The int-argument constructor also goes
    // through this check.
    if(n>MORE_DAY)
      n = MORE_DAY;
    super.setValue(n);
  }



}
