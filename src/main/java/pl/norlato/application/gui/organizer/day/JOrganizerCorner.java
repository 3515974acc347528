package pl.norlato.application.gui.organizer.day;

public class JOrganizerCorner extends com.cylera.swing2.JSPanel { }
