/*
 * Builds a status bar with a text label filling the center and a row of components on the east
 * side, by default a memory monitor. Each component added through addEastComponent takes the
 * monitor's preferred height, and the label copies the monitor's preferred size, so every part
 * lines up at one height.
 */
package com.cylera.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusBar extends JPanel {
    protected JLabel statusLabel;
    protected JPanel eastPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    protected JMemoryMonitor memoryMonitor;

    public StatusBar() {
        this(true);
    }

    public StatusBar(boolean addMemoryMonitor) {
        super(new BorderLayout());
        buildGUI(addMemoryMonitor);
    }

    /**
     * The memory monitor is created even when it is not shown, because its preferred height is the
     * reference for the label and for every east component added later.
     */
    protected void buildGUI(boolean addMemoryMonitor) {
        setBorder(BorderFactory.createEmptyBorder(2, 2, 1, 2));

        statusLabel = new JLabel();
        statusLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(0, 5, 0, 0)));

        memoryMonitor = new JMemoryMonitor();
        memoryMonitor.setBorder(BorderFactory.createEmptyBorder());
        // The width is fixed at 100 pixels while the monitor's own preferred height is kept.
        memoryMonitor.setPreferredSize(new Dimension(100, memoryMonitor.getPreferredSize().height));

        if (addMemoryMonitor)
            addEastComponent(memoryMonitor);

        // set statuslabel preferred size to the memorymonitor's preferred size
        // so both share the same height
        statusLabel.setPreferredSize(memoryMonitor.getPreferredSize());

        add(statusLabel, BorderLayout.CENTER);
        add(eastPanel, BorderLayout.EAST);
    }

    protected void addEastComponent(JComponent c) {
        // Wraps the component's existing border in an etched border with a 5-pixel empty gap on
        // the left, so neighbouring east components stand apart.
        c.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0), BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), c.getBorder())));
        c.setPreferredSize(new Dimension(c.getPreferredSize().width, memoryMonitor.getPreferredSize().height));

        eastPanel.add(c);
    }

    public void setText(String text) {
        statusLabel.setText(text);
    }
}
