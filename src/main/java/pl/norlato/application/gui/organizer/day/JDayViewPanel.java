package pl.norlato.application.gui.organizer.day;

public class JDayViewPanel extends com.cylera.swing2.JSPanel { }
