package pl.norlato.application.gui.organizer;

public class JMonthViewPanel extends com.cylera.swing2.organizer.JSOrganizerMonthView { }
