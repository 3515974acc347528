package com.cylera.swing.table;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer wyświetla ikony w kolumnach tabeli
 */

public class DoubleIconTableRenderer extends DefaultTableCellRenderer {
   public final static int ICON_SPACE = 0;
   public final static int DEFAULT_ICON_WIDTH = 18;

   protected transient Icon secondIcon;

   public DoubleIconTableRenderer() {
      super();
      // Widens the icon-text gap by the default icon width so the text leaves room for the second
      // icon painted after the first.
      setIconTextGap(getIconTextGap() + ICON_SPACE + DEFAULT_ICON_WIDTH);
   }
   public Icon getSecondIcon() {
      return secondIcon;
   }
   public void setSecondIcon(Icon secondIcon) {
      this.secondIcon = secondIcon;
   }
   public void paint(Graphics g) {
      super.paint(g);
      // Without a primary icon its width counts as zero; the second icon is drawn at its
      // right edge, top-aligned.
      int x = (getIcon() != null ? getIcon().getIconWidth() : 0) + ICON_SPACE;
      if (getSecondIcon() != null) {
         getSecondIcon().paintIcon(this, g, x, 0);
      }
   }
}
