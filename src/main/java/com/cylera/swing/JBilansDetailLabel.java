/*
 * Shows a number with exactly two fraction digits, coloured red when negative, green when positive
 * and in the label's starting foreground otherwise.
 */
package com.cylera.swing;

import com.cylera.swing.util.DoubleUtil;

import java.awt.Color;
import java.text.NumberFormat;

import javax.swing.Icon;

public class JBilansDetailLabel extends JDetailLabel {
  protected Color foregroundColor;
  protected Color redColor;
  protected Color greenColor;

  protected NumberFormat numberFormat;

  public JBilansDetailLabel(String text, Icon icon, int horizontalAlignment) {
    super(text, icon, horizontalAlignment);
  }

  public JBilansDetailLabel(String text, int horizontalAlignment) {
    super(text, horizontalAlignment);
  }

  public JBilansDetailLabel(String text) {
    super(text);
  }

  public JBilansDetailLabel(Icon image, int horizontalAlignment) {
    super(image, horizontalAlignment);
  }

  public JBilansDetailLabel(Icon image) {
    super(image);
  }

  public JBilansDetailLabel() {
  }

  @Override
  protected void init() {
    super.init();

    // Captures the foreground in effect at init time; setValue restores it for values near zero.
    this.foregroundColor = this.getForeground();
    this.redColor = Color.red;
    this.greenColor = Color.green;

    numberFormat = NumberFormat.getNumberInstance();
    numberFormat.setMinimumFractionDigits(2);
    numberFormat.setMaximumFractionDigits(2);
  }

  public void setValue(double value) {
    value = DoubleUtil.round(value);
    // After rounding, values within 0.001 of zero count as zero and keep the starting colour
    // instead of turning red or green.
    if (value < -0.001)
      this.setForeground(this.redColor);
    else if (value > 0.001)
      this.setForeground(this.greenColor);
    else
      this.setForeground(this.foregroundColor);

    // Formats with the default locale and two decimals, so 1234.5 shows as 1,234.50 in an English
    // locale.
    this.setText(numberFormat.format(value));
  }
}
