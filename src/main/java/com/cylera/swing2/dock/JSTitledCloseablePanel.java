package com.cylera.swing2.dock;

import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import resources.soluSwing2.SoluSwing2Res;

/**
 * A <code>JSTitledPanel</code> with a button in its title panel to hide it.
 *
 * @see com.cylera.swing2.dock.JSTitleButton
 *
 * @see com.cylera.swing2.dock.JSTitlePanel
 * @see com.cylera.swing2.dock.JSTitledInternalFrame
 *
 * @see com.cylera.swing2.dock.JSSplitPanel
 * @see com.cylera.swing2.dock.JSSplitContainerPanel
 * @see com.cylera.swing2.dock.JSCloseableWindow
 **/

public class JSTitledCloseablePanel extends JSTitledPanel {
    protected HideAction hideAction;
    protected JSTitleButton hideButton;

    /**
     * Constructor
     **/
    public JSTitledCloseablePanel() {
        this(new JSPanel(new BorderLayout()));
    }

    /**
     * Constructor
     *
     * @param centerPanel a <code>JPanel</code> to include in the <code>centerPanel</code>
     **/
    public JSTitledCloseablePanel(JPanel centerPanel) {
        super(centerPanel);

        hideAction = createHideAction();
        hideButton = new JSTitleButton(hideAction);

        // The hide button goes into the east area of the title bar, after any buttons already
        // there.
        getTitlePanel().getEastButtonPanel().add(hideButton);
    }

    /**
     * Constructor
     *
     * @param title the <code>titlePanel</code> text
     **/
    public JSTitledCloseablePanel(String title) {
        this();

        // This runs after the full constructor chain, so the title is set once the title panel
        // exists.
        getTitlePanel().getTitleLabel().setText(title);
    }

    /**
     * Constructor
     *
     * @param centerPanel a <code>JPanel</code> to include in the <code>centerPanel</code>
     * @param title the <code>titlePanel</code> text
     **/
    public JSTitledCloseablePanel(JPanel centerPanel, String title) {
        this(centerPanel);

        getTitlePanel().getTitleLabel().setText(title);
    }

    /**
     * Invoked when the user press the <code>hideButton</code>, it asks the split panel, if any, to hide the
     * closeable panel
     *
     * @see #hideButton
     **/
    public void hideAction() {

        // Without a split panel, pressing hide does nothing.
        if (getSplitPanel() != null) {
            getSplitPanel().hideCloseablePanel();
        }
    }

    /*
     * Create and return the <code>HideAction</code> used by <code>hideButton</code>
     */
    protected HideAction createHideAction() {
        return new HideAction();
    }

    /*
     * <code>Action</code> that call <code>hideAction</code>, it is used by <code>hideButton</code>
     */
    protected class HideAction extends AbstractAction {

        public HideAction() {
            super("", new ImageIcon(SoluSwing2Res.class.getResource("hide18.png")));
        }

        /**
         * For subclasses that need a different name or icon.
         */
        protected HideAction(String name, Icon icon) {
            super(name, icon);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            hideAction();
            // The hover look is reset by hand, since hiding the panel may stop any mouse-exit
            // event from arriving.
            hideButton.mouseExited();
        }
    }
}
