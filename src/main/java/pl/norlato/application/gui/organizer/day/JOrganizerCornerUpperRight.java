package pl.norlato.application.gui.organizer.day;

public class JOrganizerCornerUpperRight extends com.cylera.swing2.JSPanel { }
