/*
 * Header for one hour row, showing a right-aligned start time, a dash and a left-aligned end time
 * on a light green background. The start label is given the end label's preferred size so both
 * time columns have the same width, and an empty label is added after them.
 */
package com.cylera.swing2.organizer.day;

import com.cylera.swing2.JSLabel;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.JLabel;

public class JSHourHeaderPanel extends GridBagPanel {
    private int hour;

    private JSLabel fromLabel = new JSLabel("", JSLabel.RIGHT);
    private JSLabel betweenLabel = new JSLabel("-", JSLabel.CENTER);
    private JSLabel toLabel = new JSLabel("", JSLabel.LEFT);

    public JSHourHeaderPanel(int hour) {
        super();
        this.hour = hour;
        this.fromLabel.setText(hour+":00");
        // The end is the next hour, so hour 23 reads "24:00".
        this.toLabel.setText((hour+1)+":00");

        // For hour 9 the text "9:00" gets the size of "10:00", keeping the dash in the same place
        // on every row.
        this.fromLabel.setPreferredSize(this.toLabel.getPreferredSize());

        this.getConstraints().insets = new Insets(2,2,2,2);
        this.addComponent(fromLabel,0,0,1,0.0);
        this.addComponent(betweenLabel,0,1,0,0);
        this.addComponent(toLabel,0,2,1,0);

        // The insets live on the panel's shared constraints, so resetting them here gives the
        // 2-pixel padding to the three labels only and none to the empty label.
        this.getConstraints().insets = new Insets(0,0,0,0);
        this.addComponent(new JLabel(),1,0,1,1);

        this.setBackground(new Color(200,250,200));

    }

    public int getHour() {
        return hour;
    }

}
