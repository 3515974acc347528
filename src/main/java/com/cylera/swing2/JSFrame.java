/*
 * A JFrame that reports itself as action-codeable and creates or stores no ActionCodeManager of
 * its own.
 */
package com.cylera.swing2;

import com.cylera.swing2.code.ActionCodeManager;
import com.cylera.swing2.code.ActionCodeableWindow;

import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.JFrame;

public class JSFrame extends JFrame implements ActionCodeableWindow {
    public JSFrame() throws HeadlessException {
    }

    public JSFrame(GraphicsConfiguration gc) {
        super(gc);
    }

    public JSFrame(String title) throws HeadlessException {
        super(title);
    }

    public JSFrame(String title, GraphicsConfiguration gc) {
        super(title, gc);
    }


    public boolean isActionCodeable() {
        // True for every instance, with no condition.
        return true;
    }

    public ActionCodeManager getActionCodeManager() {
        // Each call asks ActionCodeManager.sharedInstance() for the manager rather than keeping
        // one per frame.
        return ActionCodeManager.sharedInstance();
    }
}
