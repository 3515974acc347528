/*
 * One hour row of the day view: its time header on the left and a content panel filling the rest.
 * The header is exposed so the day view can group header widths, and the content panel is exposed
 * for callers that place entries in it.
 */
package com.cylera.swing2.organizer.day;

import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.Color;

public class JSHourPanel extends JSPanel {
    private JSHourHeaderPanel hourHeaderPanel;
    private JSPanel centerPanel = new JSPanel(new BorderLayout());

    public JSHourPanel(int hour) {
        super(new BorderLayout(1,1));
        this.hourHeaderPanel = new JSHourHeaderPanel(hour);
        this.add(hourHeaderPanel,BorderLayout.WEST);
        this.add(centerPanel,BorderLayout.CENTER);

        // Only the row for hour 10 gets a fixed HTML label; every other row starts empty.
        if (hour == 10) {
            centerPanel.add(new JSLabel("<html><b>Jakas informacja.<br>Np ze cos waznego ma sie wydarzyc.<b></html>"));
        }

        centerPanel.setBackground(new Color(245,255,245));
    }

    public JSHourHeaderPanel getHourHeaderPanel() {
        return hourHeaderPanel;
    }

    public JSPanel getCenterPanel() {
        return centerPanel;
    }
}
