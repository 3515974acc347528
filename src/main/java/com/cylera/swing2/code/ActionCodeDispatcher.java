/*
 * Captures typed action codes across the application by installing a KeyEventDispatcher on the
 * current focus manager. While the active window is an ActionCodeableWindow, a typed '$' starts a
 * buffer and a 500 ms one-shot Swing timer. Every later typed character is appended, and all key
 * events are swallowed until Enter hands the buffer to the window's ActionCodeManager. If the
 * timer fires first, the buffer is dropped and a plain '$' is sent to the focus owner. The buffer,
 * the timer and the originalDispatch flag are shared between the dispatcher and the timer
 * callback.
 */
package com.cylera.swing2.code;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Timer;

public class ActionCodeDispatcher implements ActionListener {
   private StringBuffer actionCodeBuffer = null;
   private Timer clearTimer;
   private boolean originalDispatch = false;
   private Window globalWindow;

   public ActionCodeDispatcher(Window globalWindow) throws Exception {
    this.globalWindow = globalWindow;
    init();
   }

  /**
   * Each call registers another dispatcher; the constructor already calls it once.
   */
  public void init()
  {
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
      public boolean dispatchKeyEvent(KeyEvent e) {
        // Lets the '$' re-sent by actionPerformed reach the component instead of starting a new
        // code.
        if (originalDispatch)
          return false;

        // Only windows implementing the interface get capture; isActionCodeable is not consulted
        // here.
        if (!(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow() instanceof ActionCodeableWindow))
        {
          System.out.println("To nie jest okno actionCodeable");
          return false;
        }

        // Once capture has started, every key event is consumed, but only KEY_TYPED events change
        // the buffer.
        if (actionCodeBuffer!=null)
        {
          e.consume();
          synchronized (ActionCodeDispatcher.this)
          {
            if (e.getID()==KeyEvent.KEY_TYPED)
            {
              // For example, typing $, ABCDEF, $ and then Enter gives "$ABCDEF$", which the
              // manager turns into the code ABCDEF.
              if (e.getKeyCode()==KeyEvent.VK_ENTER || e.getKeyChar()=='\n')
              {
                clearTimer.stop();
                String code = actionCodeBuffer.toString();
                clearTimer = null;
                actionCodeBuffer = null;
                System.out.println("WYWOLUJEMY ACTIONCODE: " + code);
                ActionCodeableWindow actionCodeableWindow = (ActionCodeableWindow) KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
                actionCodeableWindow.getActionCodeManager().executeAction(actionCodeableWindow, (Component)actionCodeableWindow, code);
              }
              else
                actionCodeBuffer.append(e.getKeyChar());
            }
          }

          return true;
        }

        if (e.getKeyChar()=='$')
        {
          if (e.getID()==KeyEvent.KEY_TYPED)
          {
             e.consume();
             if (actionCodeBuffer==null)
             {
               System.out.println("ZACZYNAM WPROWADZANIE ACTIONCODE!");
               actionCodeBuffer = new StringBuffer("$");

               // The timer is started only here and not restarted per key, so the whole code must
               // be entered within 500 ms of the '$'.
               clearTimer = new Timer(500, ActionCodeDispatcher.this);
               clearTimer.setRepeats(false);
               clearTimer.start();
             }
             else
               actionCodeBuffer.append("$");
          }
          // The '$' press and release events are swallowed too; only the typed event starts
          // capture.
          return true;
        }
        else
          return false;
      }
    });

  }

   public void actionPerformed(ActionEvent e) {
     synchronized (this)
     {
       actionCodeBuffer.toString();
       actionCodeBuffer = null;
       clearTimer.stop();
       clearTimer = null;

       Component focusComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
       KeyEvent keyEvent = new KeyEvent(focusComponent, KeyEvent.KEY_TYPED, 0, 0, 0, '$');
       // Set around the synthetic dispatch so the dispatcher passes the '$' through. It is cleared
       // afterwards so later keys are captured again.
       originalDispatch = true;
       focusComponent.dispatchEvent(keyEvent);

       System.out.println("ActionCode Time finished.");
       originalDispatch = false;
     }
   }
}
