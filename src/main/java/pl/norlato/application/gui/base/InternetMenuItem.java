/*
 * Menu item whose constructors forward straight to JSMenuItem and whose font is always bold.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing2.JSMenuItem;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.Icon;

public class InternetMenuItem extends JSMenuItem{
  
  public InternetMenuItem()
  {
    super();
  }
  
  public InternetMenuItem(Action a)
  {
    super(a);
  }

  public InternetMenuItem(Icon icon)
  {
    super(icon);
  }

  public InternetMenuItem(String text)
  {
    super(text);
  }

  public InternetMenuItem(String text, Icon icon)
  {
    super(text, icon);
  }

  public InternetMenuItem(String text, int mnemonic)
  {
    super(text, mnemonic);
  }

  public void updateUI() {
    super.updateUI();
    // updateUI runs during construction and on each look-and-feel change. Each time, it replaces
    // the font the UI delegate leaves in place with a bold copy.
    setFont(getFont().deriveFont(Font.BOLD));
  }  
  
}
