package pl.norlato.application.gui.organizer.day;

public class JDaysViewHeaderPanel extends com.cylera.swing2.JSPanel { }
