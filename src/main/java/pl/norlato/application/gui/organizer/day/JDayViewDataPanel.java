package pl.norlato.application.gui.organizer.day;

public class JDayViewDataPanel extends com.cylera.swing2.JSPanel { public JDayViewDataPanel(JDaysViewPanel v, int c){} }
