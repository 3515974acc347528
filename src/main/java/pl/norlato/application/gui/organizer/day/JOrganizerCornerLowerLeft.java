package pl.norlato.application.gui.organizer.day;

public class JOrganizerCornerLowerLeft extends com.cylera.swing2.JSPanel { }
