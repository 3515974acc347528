package pl.norlato.application.gui.organizer.day;

public class JOrganizerColumnHeader extends com.cylera.swing2.JSPanel { }
