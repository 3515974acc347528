package pl.norlato.application.gui.organizer;

import java.awt.Component;

import melrovel.pl.norlato.data.organizer.IOrganizerData;
import melrovel.pl.norlato.data.school.IScheduleOrganizerData;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.organizer.day.JDayViewDataPanel;
import pl.norlato.application.gui.organizer.day.JOrganizerPanel;
import pl.norlato.application.gui.school.session.JSchoolOrganizerPanel;

/**
 * Factory for day-view organizer panels; each call builds a new panel from the given parent,
 * application, day view and organizer data: a JSchoolOrganizerPanel for school sessions,
 * reservations and schedule entries, a JOrganizerPanel for the rest.
 */
public class OrganizerPanelProducer {
    public OrganizerPanelProducer() {
    }

    public JOrganizerPanel createOrganizerPanel(Component parent,
                                                AppMain aAppMain,
                                                JDayViewDataPanel aJDayViewDataPanel,
                                                IOrganizerData aOrganizerData){
        if (aOrganizerData instanceof ISchoolSessionInfo || aOrganizerData instanceof ISchoolReservationInfo
                || aOrganizerData instanceof IScheduleOrganizerData) {
            return new JSchoolOrganizerPanel(parent, aAppMain, aJDayViewDataPanel, aOrganizerData);
        }
        return new JOrganizerPanel(parent, aAppMain, aJDayViewDataPanel, aOrganizerData);
    }
}
