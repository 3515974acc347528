package pl.norlato.application.gui.center;

import com.cylera.swing.CloseablePanel;
import com.cylera.swing.DialogPanel;
import com.cylera.swing.split.CloseableExtSplitPane;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseBorderLayoutPanel;

/**
 * Abstract center panel. It has optional preview panel and
 * options panel (if not null).
 */
public abstract class AbstractPreviewablePanel extends BaseBorderLayoutPanel implements DialogPanel {
    /**
     * Option panel and center panel. If options panel is null, then
     * this panel is invisible.
     */
    protected CloseablePanel optionCloseablePanel;
    /**
     * Declared here and never set by this class; subclasses have to fill it in.
     */
    protected CloseableExtSplitPane closeableExtSplitPane;
    /**
     * Held for subclasses; this class never reads it.
     */
    protected String title;

    public AbstractPreviewablePanel(Component parentComponent, AppMain appMain) {
        super(parentComponent, appMain);
    }
}
