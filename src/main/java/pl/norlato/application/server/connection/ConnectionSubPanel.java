/*
 * Lays out the history area as a title strip above a center component, with an optional component
 * on the east side. centerPanel fills the panel's center and holds the title at its north.
 * setCenterComponent places content under the title, and setEastComponent places a component
 * beside centerPanel.
 */
package pl.norlato.application.server.connection;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.dock.JSTitlePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseBorderLayoutPanel;

public class ConnectionSubPanel extends BaseBorderLayoutPanel {
    public SubTitlePanel titlePanel = new SubTitlePanel();
    public JPanel centerPanel = new JPanel(new BorderLayout());
    public String defaultTitle = null;

    public ConnectionSubPanel(Component parentComponent, AppMain appMain) {
        super(parentComponent, appMain);
        defaultTitle = getResourceLoader().getText("server.connectionManager.panel.subPanel.title");
        // The default title must be loaded first, because setTitle(null) falls back to it.
        setTitle(null);
        centerPanel.setOpaque(false);
        centerPanel.add(titlePanel, BorderLayout.NORTH);
        add(centerPanel, BorderLayout.CENTER);
    }

    public void setTitle(String title) {
        if (title != null) {
            titlePanel.titlePanel.getTitleLabel().setText(title);
        } else {
            titlePanel.titlePanel.getTitleLabel().setText(defaultTitle);
        }
    }

    public void setEastComponent(JComponent component) {
        add(component, BorderLayout.EAST);
    }

    public void setCenterComponent(JComponent component) {
        centerPanel.add(component, BorderLayout.CENTER);
    }

    public static class SubTitlePanel extends JSPanel {
        JSTitlePanel titlePanel = new JSTitlePanel();

        public SubTitlePanel() {
            super(new BorderLayout());
            // The border line is drawn on the top, left and right, but not the bottom, in a darker
            // shade of the background.
            titlePanel.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, titlePanel.getBackground().darker()));
            // Keeps the preferred width and trims 2 pixels from the preferred height.
            titlePanel.setPreferredSize(new Dimension(titlePanel.getPreferredSize().width, titlePanel.getPreferredSize().height - 2));
            add(titlePanel, BorderLayout.CENTER);
        }
    }
}
