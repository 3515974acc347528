package pl.norlato.application.gui.organizer.day;

public class JHeaderPanel extends com.cylera.swing2.JSPanel { }
