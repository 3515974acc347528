package com.cylera.swing2.dock;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action button that works as a separator in the list.
 */
public class JSSeparatorActionButton extends JSActionSubButton {

    public JSSeparatorActionButton() {
        super(new SeparatorAction());
    }

    public static class SeparatorAction extends AbstractAction {
        /**
         * Empty on purpose: a separator does nothing when pressed.
         */
        public void actionPerformed(ActionEvent e) {
        }
    }
}
