package com.cylera.swing;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Label whose defHeight matches a text field's preferred height, so labels and fields can line up
 * in a row.
 */
public class JTFLabel extends JLabel {

  /**
   * Computed once when the class loads, from a default JTextField under the look and feel current
   * at that time; later changes to the look and feel do not update it.
   */
  public final static int defHeight = new JTextField().getPreferredSize().height;

  /**
   * Creates a <code>JTFLabel</code> instance with no image and with an
   * empty string for the title.
   */
  public JTFLabel() {
    super();
  }

  /**
   * Creates a <code>JTFLabel</code> instance with the specified text.
   * The label is centered vertically in its display area.
   *
   * @param text The text to be displayed by the label.
   */
  public JTFLabel(String text) {
    super(text);
  }

  /**
   * Creates a <code>JTFLabel</code> instance with the specified
   * text and alignment. The label is centered vertically in its
   * display area.  The text is on the leading edge of the label.
   *
   * @param text The text to be display by the label.
   * @param horizontalAlignment One of the following constants
   *           defined in <code>SwingConstants</code>: 
   *           <code>LEFT</code>,
   *           <code>CENTER</code>,
   *           <code>RIGHT</code>,
   *           <code>LEADING</code> or
   *           <code>TRAILING</code>.
   */
  public JTFLabel(String text, int horizontalAlignment) {
    super(text, horizontalAlignment);
  }

  /**
   * Creates a <code>JTFLabel</code> instance with the specified
   * text, image, and horizontal alignment. The label is centered
   * vertically in its display area.  The text is on the trailing edge of
   * the image.
   *
   * @param text The text to be displayed by the label.
   * @param icon The image to be displayed by the label.
   * @param horizontalAlignment One of the following constants
   *           defined in <code>SwingConstants</code>: 
   *           <code>LEFT</code>,
   *           <code>CENTER</code>,
   *           <code>RIGHT</code>,
   *           <code>LEADING</code> or
   *           <code>TRAILING</code>.
   */
  public JTFLabel(String text, Icon icon,
                  int horizontalAlignment) {
    super(text, icon, horizontalAlignment);
  }

  /**
   * Creates a <code>JTFLabel</code> instance with the specified image
   * and horizontal alignment. The label is centered vertically in its
   * display area.
   *
   * @param image The image to be displayed by the label.
   * @param horizontalAlignment One of the following constants
   *           defined in <code>SwingConstants</code>: 
   *           <code>LEFT</code>,
   *           <code>CENTER</code>,
   *           <code>RIGHT</code>,
   *           <code>LEADING</code> or
   *           <code>TRAILING</code>.
   */
  public JTFLabel(Icon image, int horizontalAlignment) {
    super(image, horizontalAlignment);
  }

  /**
   * Creates a <code>JTFLabel</code> instance with the specified
   * image. The label is centered vertically and horizontally 
   * in its display area.
   *
   * @param image The image to be displayed by the label.
   */
  public JTFLabel(Icon image) {
    super(image);
  }
}
