/*
 * Builds a header panel with a large serif title on the left and a clickable logo on the right.
 * Clicking the logo runs a batch script with a URL taken from a system property. The panel and its
 * inner title label both reapply their styling from updateUI, so a look-and-feel change keeps the
 * background colour, the etched bottom border and the 20-point font. The static flag and colour
 * fields govern the background of every panel when it next updates.
 */
package com.cylera.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class TitlePanel extends JPanel {

    /**
     * These are shared by all instances and read in updateUIMyComponents, which runs at
     * construction and on each UI update, so changing them affects a panel only from its next
     * update onward.
     */
    public static boolean COLORED_TITLE_PANEL = true;
    public static Color TITLE_PANEL_COLOR = null;

    protected JLabel logoLabel = new JLabel();
    protected TitleLabel titleLabel = new TitleLabel();
    protected PageAction logoPageAction;

    public TitlePanel() {
        super(new BorderLayout());
        try {
            // If the property holds a malformed URL, logoPageAction stays null and the later
            // addMouseListener call adds nothing, so the logo has no click action.
            logoPageAction = new PageAction(new URL(System.getProperty("pl.norlato.internet.url", "http://www.vendor.example")));
        } catch(MalformedURLException ex) {
            ex.printStackTrace();
        }

        logoLabel.setOpaque(false);
        titleLabel.setOpaque(false);

        add(titleLabel, BorderLayout.CENTER);
        add(logoLabel, BorderLayout.EAST);

        logoLabel.addMouseListener(logoPageAction);
        logoLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));

        updateUIMyComponents();
    }

    public TitlePanel(Icon logoIcon) {
        this();
        setLogo(logoIcon);
    }

    public TitlePanel(Icon logoIcon, String title) {
        this();
        setLogo(logoIcon);
        setTitleText(title);
    }

    private class PageAction extends MouseAdapter {
        URL url;

        public PageAction(URL url) {
            super();
            this.url = url;

        }

        public void mouseClicked(MouseEvent e) {
            String userDir = System.getProperty("user.dir");
            try {
                // Runs lib/browser.bat under the current working directory with the URL as its
                // single argument; if the process cannot start, the error is only printed.
                Runtime.getRuntime().exec(new String[] { userDir + File.separatorChar + "lib/browser.bat", url.toString() });
            } catch(IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    public Icon getLogo() {
        return logoLabel.getIcon();
    }

    public void setLogo(Icon l) {
        logoLabel.setIcon(l);
    }

    public void setTitleText(String t) {
        titleLabel.setText(t);
    }

    public String getTitleText() {
        return titleLabel.getText();
    }

    private class TitleLabel extends JAntiAliasLabel {

        public TitleLabel() {
            super("", SwingConstants.LEFT);
        }

        public void updateUIMyComponents() {
            setFont(new Font("Serif", Font.PLAIN, 20));
        }

        /**
         * The font is set after super.updateUI so that it survives the look and feel resetting the
         * label's defaults.
         */
        public void updateUI() {
            super.updateUI();
            updateUIMyComponents();
        }

    }

    public void updateUIMyComponents() {
        // When colouring is off, the background stays as the look and feel set it; the etched
        // south border is applied in either case.
        if (TitlePanel.COLORED_TITLE_PANEL) {
            if (TitlePanel.TITLE_PANEL_COLOR == null)
                this.setBackground(MetalLookAndFeel.getControlHighlight());
            else
                this.setBackground(TitlePanel.TITLE_PANEL_COLOR);
        }
        setBorder(BorderFactorySolu.createEtchedSouthBorder());
    }

    public void updateUI() {
        super.updateUI();
        updateUIMyComponents();
    }
}
