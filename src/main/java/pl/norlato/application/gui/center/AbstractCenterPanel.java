/*
 * Builds the layout shared by the list, table, tree and tree-table panels in this package. It
 * holds a main component, with an optional title strip above it, an optional preview on the right
 * in a closeable split pane, and an optional options panel on the left in a closeable panel.
 * Subclasses construct the panel and then call initCenterPanel with their wrapped view. The fields
 * it fills decide what the visibility setters and afterFirstShown can act on, and each stays null
 * for any part that was not requested.
 */
package pl.norlato.application.gui.center;

import com.cylera.swing.CloseablePanel;
import com.cylera.swing.DialogPanel;
import com.cylera.swing.border.WindowBorderOutside;
import com.cylera.swing.split.CloseableExtSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseBorderLayoutPanel;
import pl.norlato.application.gui.base.TitlePanel;

/**
 * Abstract center panel. It has optional preview panel and
 * options panel (if not null).
 */
public class AbstractCenterPanel extends BaseBorderLayoutPanel implements DialogPanel {
    /**
     * Option panel and center panel. If options panel is null, then
     * this panel is invisible.
     */
    protected CloseablePanel optionCloseablePanel;
    /**
     * Set only when a preview panel is given; it stays null otherwise.
     */
    protected CloseableExtSplitPane closeableExtSplitPane;

    /**
     * Created only when a non-null title is given, so subclasses must check it for null before
     * updating its text.
     */
    protected TitlePanel titlePanel;
    /**
     * Always holds the main component in its centre; this panel is what goes into the split pane,
     * or directly into this panel when there is no preview.
     */
    protected JPanel titleCenterPanel = new JPanel(new BorderLayout());
    /**
     * Kept so subclasses can fall back to the original title, for example when nothing is
     * selected.
     */
    protected String title;

    public AbstractCenterPanel(Component parentComponent, AppMain appMain) {
        super(parentComponent, appMain);
    }

    /**
     * Assembles the layout. optionPanel, previewPanel and title may each be null to leave that
     * part out, and visibleCloseable only matters when a preview is given, because it is passed
     * only to the split pane.
     */
    protected void initCenterPanel(JComponent optionPanel, JComponent centerPanel, JComponent previewPanel, boolean visibleCloseable, String title) {
        this.title = title;
        titleCenterPanel.add(centerPanel, BorderLayout.CENTER);
        // optional
        if (title != null) {
            titlePanel = new TitlePanel(title);
            titleCenterPanel.add(titlePanel, BorderLayout.NORTH);
            // The empty border adds 5 pixels above and to the left, outside the window-style
            // frame.
            titleCenterPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 0, 0), new WindowBorderOutside()));
        }
        // With a preview, the titled centre and the scrolled preview share a split pane with the
        // preview on the east side; without one, the titled centre fills this panel directly.
        if (previewPanel != null) {
            JScrollPane previewPanelScrollPane = new JScrollPane(previewPanel);

            closeableExtSplitPane = new CloseableExtSplitPane();
            closeableExtSplitPane.setInitialDividerLocation(400);
            closeableExtSplitPane.initSplitPane(titleCenterPanel, previewPanelScrollPane, SwingConstants.EAST, visibleCloseable, getResourceLoader().getText("centerPanel.preview.title"));
            Icon iconPreview = getResourceLoader().getIcon("preview.panel.hidden.icon");
            closeableExtSplitPane.getCloseableExtPanel().getHiddenPanel().getShowButton().setIcon(iconPreview);
            // The show button's preferred size is taken from the icon, so a 16 by 16 icon gives a
            // 16 by 16 button.
            closeableExtSplitPane.getCloseableExtPanel().getHiddenPanel().getShowButton().setPreferredSize(new Dimension(iconPreview.getIconWidth(), iconPreview.getIconHeight()));
            Border insidePreviewBorder = closeableExtSplitPane.getCloseableExtBorder();
            // Keeps whatever border the split pane already has and falls back to a window-style
            // frame only when it has none; either way it is wrapped in 5 pixels of top and 3
            // pixels of right padding.
            if (insidePreviewBorder == null) {
                insidePreviewBorder = new WindowBorderOutside();
            }
            closeableExtSplitPane.setCloseableExtBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 0, 0, 3), insidePreviewBorder));
            add(closeableExtSplitPane, BorderLayout.CENTER);
        } else {
            add(titleCenterPanel, BorderLayout.CENTER);
        }
        if (optionPanel != null) {
            // Horizontal scrolling is turned off, so the options column never scrolls sideways.
            JScrollPane optionPanelScrollPane = new JScrollPane(optionPanel);
            optionPanelScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            // Wrap into closeable:
            optionCloseablePanel = new CloseablePanel(optionPanelScrollPane, getResourceLoader().getText("centerPanel.option.title"));
            Icon icon = getResourceLoader().getIcon("operation.panel.hidden.icon");
            optionCloseablePanel.getHiddenPanel().getShowButton().setIcon(icon);
            optionCloseablePanel.getHiddenPanel().getShowButton().setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
            // Same fallback as for the preview: keep the panel's own border or use a window-style
            // frame, then pad it by 5 pixels on top and 6 on the left.
            Border insideOptionBorder = optionCloseablePanel.getBorder();
            if (optionCloseablePanel.getBorder() == null) {
                insideOptionBorder = new WindowBorderOutside();
            }
            optionCloseablePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 6, 0, 0), insideOptionBorder));

            // The options panel sits on the west edge, beside whichever centre component was added
            // above.
            add(optionCloseablePanel, BorderLayout.WEST);
        }
    }

    @Override
    public void afterFirstShown() {
        // Without an options panel there is nothing to revalidate.
        if (optionCloseablePanel != null) {
            optionCloseablePanel.revalidate(); // revalidate once the dialog is shown
        }
    }

    /**
     * Requires an options panel to have been given to initCenterPanel, because
     * optionCloseablePanel is used without a null check; true shows it and false hides it.
     */
    public void setVisibleLeftPanel(boolean flag) {
        if (flag) {
            optionCloseablePanel.showAction();
        } else {
            optionCloseablePanel.hideAction();
        }
    }

    /**
     * Requires a preview panel to have been given, because closeableExtSplitPane is only created
     * in that case.
     */
    public void setVisibleRightPanel(boolean flag) {
        closeableExtSplitPane.setVisibleCloseablePanel(flag);
    }
}
