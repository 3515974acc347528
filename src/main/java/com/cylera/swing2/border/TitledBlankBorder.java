package com.cylera.swing2.border;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/**
 * Titled border without a line: only the title above the content.
 */
public class TitledBlankBorder extends TitledBorder {

  public TitledBlankBorder(String title) {
    super(BorderFactory.createEmptyBorder(), title);
  }
}
