package pl.norlato.application.gui.organizer;

import java.awt.Component;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.organizer.day.JDayViewDataPanel;
import pl.norlato.application.gui.organizer.day.JOrganizerPanel;

/**
 * Factory for day-view organizer panels; each call builds a new JOrganizerPanel from the given
 * parent, application, day view and organizer data.
 */
public class OrganizerPanelProducer {
    public OrganizerPanelProducer() {
    }

    public JOrganizerPanel createOrganizerPanel(Component parent,
                                                AppMain aAppMain,
                                                JDayViewDataPanel aJDayViewDataPanel,
                                                IOrganizerData aOrganizerData){
        return new JOrganizerPanel(parent, aAppMain, aJDayViewDataPanel, aOrganizerData);
    }
}
