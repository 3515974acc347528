/*
 * A split pane subclass whose constructors pass the orientation, the continuous-layout flag and
 * the two side components straight to JSplitPane, adding no behaviour of their own.
 */
package com.cylera.swing2;

import java.awt.Component;

import javax.swing.JSplitPane;

public class JSSplitPane extends JSplitPane {

    /**
     * This form relies on JSplitPane's implicit no-argument constructor.
     */
    public JSSplitPane() {
    }

    public JSSplitPane(int newOrientation) {
        super(newOrientation);
    }

    public JSSplitPane(int newOrientation, boolean newContinuousLayout) {
        super(newOrientation, newContinuousLayout);
    }

    public JSSplitPane(int newOrientation, Component newLeftComponent, Component newRightComponent) {
        super(newOrientation, newLeftComponent, newRightComponent);
    }

    public JSSplitPane(int newOrientation,
                             boolean newContinuousLayout,
                             Component newLeftComponent,
                             Component newRightComponent) {
        super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);
    }
}
