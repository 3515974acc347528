/*
 * Draws one time period as a rounded yellow box with centred text for a JTopDaysViewDataPanel2
 * row; JTopDaysViewPanel2.createTimePeriodPanel creates these with a null AppMain. setTimePeriod
 * stores the period and calls updateComponent, which sets the label and tooltip and sets flags for
 * left and right arrows when the period starts before or ends after the row panel's first and last
 * dates. paintComponent draws the background first and the arrows over it. A non-null period needs
 * a non-null data panel, since its dates are read.
 */
package pl.norlato.application.gui.organizer.topday;

import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import melrovel.com.solu.common.date.ITimePeriod;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseBorderLayoutPanel;
import pl.norlato.application.gui.organizer.day.JOrganizerPanel;

import resources.soluSwing2.SoluSwing2Res;

public class JTopOrganizerPanel2 extends BaseBorderLayoutPanel {

    /**
     * Arrow images are static and shared by all instances, loaded from resources next to
     * SoluSwing2Res.
     */
    protected static ImageIcon prevDaysIcon = new ImageIcon(SoluSwing2Res.class.getResource("leftArrow12.png"));
    protected static ImageIcon nextDaysIcon = new ImageIcon(SoluSwing2Res.class.getResource("rightArrow12.png"));
    protected JOrganizerPanel.CenterPanel centerPanel = new JOrganizerPanel.CenterPanel();
    protected JSLabel label;
    protected ITimePeriod timePeriod;
    private boolean selected = false;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("H:mm");
    protected boolean prevDays = false;
    protected boolean nextDays = false;
    /**
     * Row panel whose first and last dates decide whether the period runs past the visible days.
     */
    protected JTopDaysViewDataPanel2 dataPanel;

    public JTopOrganizerPanel2(Component parentComponent, AppMain appMain, JTopDaysViewDataPanel2 dataPanel) {
        super(parentComponent, appMain);
        this.dataPanel = dataPanel;
        label = new JSLabel("", SwingConstants.CENTER);
        // The wide horizontal insets keep the text clear of the arrows painted near the edges.
        label.setBorder(BorderFactory.createEmptyBorder(2, 14, 2, 14));
        centerPanel.add(label, BorderLayout.CENTER);
        add(centerPanel, BorderLayout.CENTER);
        centerPanel.setOpaque(false);
        setBackground(Color.yellow);
    }

    public JTopOrganizerPanel2(Component parentComponent, AppMain appMain, JTopDaysViewDataPanel2 dataPanel, ITimePeriod timePeriod) {
        this(parentComponent, appMain, dataPanel);
        setTimePeriod(timePeriod);
    }

    public ITimePeriod getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(ITimePeriod timePeriod) {
        this.timePeriod = timePeriod;
        updateComponent();
    }

    public JSPanel getCenterPanel() {
        return centerPanel;
    }

    /**
     * Used for both label and tooltip; subclasses may override it for different text.
     */
    protected String getStringForTimePeriod() {
        return timePeriod.toString();
    }

    /**
     * Flags compare instants in milliseconds. Example: a period ending 1 ms after the row panel's
     * last date gives nextDays true. A null period clears the text, the tooltip and both flags.
     */
    public void updateComponent() {
        if (timePeriod != null) {
            label.setText(getStringForTimePeriod());
            label.setToolTipText(getStringForTimePeriod());
            prevDays = timePeriod.getFromDate().getTime() < dataPanel.getFirstDate().getTime();
            nextDays = timePeriod.getToDate().getTime() > dataPanel.getLastDate().getTime();
        } else {
            label.setText(null);
            prevDays = false;
            nextDays = false;
            label.setToolTipText(null);
        }
    }

    /**
     * Each arrow is centred vertically as (height - icon height) / 2, 2 pixels in from its edge.
     */
    protected void paintArrows(Graphics g) {
        if (prevDays) {
            g.drawImage(prevDaysIcon.getImage(), 2, (getHeight() - nextDaysIcon.getIconHeight()) / 2, this);
        }
        if (nextDays) {
            g.drawImage(nextDaysIcon.getImage(), getWidth() - nextDaysIcon.getIconWidth() - 2, (getHeight() - nextDaysIcon.getIconHeight()) / 2, this);
        }
    }

    /**
     * Rounded rectangle with radius 5, inset 2 pixels horizontally and 1 vertically. The -1 keeps
     * the dark outline within the panel, e.g. 100x31 gives 95x28 at (2,1).
     */
    protected void paintBackground(Graphics g) {
        int y_margin = 1;
        int x_margin = 2;
        int round = 5;
        g.setColor(getBackground());
        g.fillRoundRect(x_margin, y_margin, getWidth() - 1 - 2 * x_margin, getHeight() - 1 - 2 * y_margin, round, round);
        g.setColor(Color.darkGray);
        g.drawRoundRect(x_margin, y_margin, getWidth() - 1 - 2 * x_margin, getHeight() - 1 - 2 * y_margin, round, round);
    }

    /**
     * Painting order puts the arrows on top of the filled background.
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintBackground(g);
        paintArrows(g);
    }
}
