/*
 * Lays out a scrollable day schedule of 24 stacked hour rows, one per hour from 0 to 23. Each
 * row's header panel is registered with one shared MaxWidthGroup, and all rows go into a vertical
 * box inside a scroll pane that fills the view.
 */
package com.cylera.swing2.organizer;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.organizer.day.JSHourPanel;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JScrollPane;

public class JSOrganizerDayView extends JSPanel {
    private JSPanel centerPanel = new JSPanel();
    private JScrollPane scrollPane = new JScrollPane(centerPanel);

    public JSOrganizerDayView() {
        super(new BorderLayout());
        centerPanel.setLayout(new BoxLayout(centerPanel,BoxLayout.Y_AXIS));
        MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
        for (int i = 0; i < 24; i++) {
            JSHourPanel hourPanel = new JSHourPanel(i);
            maxWidthGroup.add(hourPanel.getHourHeaderPanel());
            // Only rows after the first get a 1-pixel top gap, so the rows are separated and
            // nothing sits above hour 0.
            if (i > 0) {
                hourPanel.setBorder(BorderFactory.createEmptyBorder(1,0,0,0));
            }
            centerPanel.add(hourPanel);
        }
        add(scrollPane,BorderLayout.CENTER);
    }

}
