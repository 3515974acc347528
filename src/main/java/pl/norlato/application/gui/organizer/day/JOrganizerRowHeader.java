package pl.norlato.application.gui.organizer.day;

public class JOrganizerRowHeader extends com.cylera.swing2.JSPanel { }
