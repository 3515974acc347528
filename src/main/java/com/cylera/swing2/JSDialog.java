/*
 * A JDialog subclass whose constructors each pass their arguments unchanged to the matching
 * JDialog constructor. Together they cover Frame, Dialog and Window owners, with an optional
 * title, modal flag or ModalityType, and GraphicsConfiguration.
 */
package com.cylera.swing2;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;

import javax.swing.JDialog;

public class JSDialog extends JDialog {
    /**
     * With no owner given, JDialog uses Swing's shared hidden frame as the owner.
     */
    public JSDialog() {
    }

    public JSDialog(Frame owner) {
        super(owner);
    }

    /**
     * A true modal flag maps to the default modality type, and false makes the dialog modeless.
     */
    public JSDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    public JSDialog(Frame owner, String title) {
        super(owner, title);
    }

    public JSDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public JSDialog(Frame owner, String title, boolean modal,
                    GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
    }

    public JSDialog(Dialog owner) {
        super(owner);
    }

    public JSDialog(Dialog owner, boolean modal) {
        super(owner, modal);
    }

    public JSDialog(Dialog owner, String title) {
        super(owner, title);
    }

    public JSDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public JSDialog(Dialog owner, String title, boolean modal,
                    GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
    }

    /**
     * A Window owner may be null, which leaves the dialog without an owner.
     */
    public JSDialog(Window owner) {
        super(owner);
    }

    /**
     * The ModalityType decides which other windows are blocked while the dialog is visible.
     */
    public JSDialog(Window owner, ModalityType modalityType) {
        super(owner, modalityType);
    }

    public JSDialog(Window owner, String title) {
        super(owner, title);
    }

    public JSDialog(Window owner, String title, ModalityType modalityType) {
        super(owner, title, modalityType);
    }

    public JSDialog(Window owner, String title, ModalityType modalityType,
                    GraphicsConfiguration gc) {
        super(owner, title, modalityType, gc);
    }
}
