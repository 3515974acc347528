package com.cylera.swing2.border;

/**
 * Titled border with a single etched line on top: the same as
 * {@link com.cylera.swing.border.TitledEtchedBorder}.
 */
public class TitledEtchedBorder extends com.cylera.swing.border.TitledEtchedBorder {

  public TitledEtchedBorder(String title) {
    super(title);
  }
}
