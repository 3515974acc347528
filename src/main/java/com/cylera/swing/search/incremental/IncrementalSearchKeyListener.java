/*
 * Starts incremental searching from keys typed in a component that isn't editable. Only letters
 * and digits typed without Alt or Ctrl count. The first such key pressed on a new component binds
 * Ctrl+F there and opens the cleared find popup. The typed event that follows then replaces the
 * field text with that one character, which runs the search.
 */
package com.cylera.swing.search.incremental;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;

public class IncrementalSearchKeyListener implements KeyListener {
  protected FindAction findAction;
  protected JComponent comp;

  public IncrementalSearchKeyListener(FindAction findAction) {
    this.findAction = findAction;
  }

  public void keyTyped(KeyEvent e) {
    if (isAccepted(e))
      findAction.searchField.setText(Character.toString(e.getKeyChar()));
  }

  public void keyPressed(KeyEvent e) {
    if (isAccepted(e)) {
      JComponent c = (JComponent) e.getSource();
      if (comp != c) {
        comp = c;
        findAction.install(comp);
        findAction.actionPerformed(new ActionEvent(comp, 0, null));
      }
    }
  }

  public void keyReleased(KeyEvent e) {
  }

  public boolean isAccepted(KeyEvent e) {
    return !e.isAltDown() && !e.isControlDown() && Character.isLetterOrDigit(e.getKeyChar());
  }
}
