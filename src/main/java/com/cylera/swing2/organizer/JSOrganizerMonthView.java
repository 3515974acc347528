/*
 * Builds the organizer's month screen: the month change bar on top, the day chooser in the centre
 * and a day view on the right, plus a main method that shows it in a test frame.
 */
package com.cylera.swing2.organizer;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSTestFrame;

import java.awt.BorderLayout;

public class JSOrganizerMonthView extends JSPanel {
    protected JSMonthChangePanel monthChangePanel;
    /**
     * Initialised before the constructor body runs, which matters because the month change panel
     * reads it while being built.
     */
    protected JDayChooserP dayChooser = new JDayChooserP();

    public JSOrganizerMonthView() {
        super(new BorderLayout());
        monthChangePanel = new JSMonthChangePanel(this);
        this.add(monthChangePanel,BorderLayout.NORTH);
        // With no constraint BorderLayout puts the chooser in the CENTER region.
        this.add(dayChooser);
        this.add(new JSOrganizerDayView(),BorderLayout.EAST);
    }

    public static void main(String[] args) {
        JSTestFrame frame = new JSTestFrame();
        frame.getContentPane().add(new JSOrganizerMonthView());
        frame.pack();
        frame.showTestFrame();
    }

}
