package pl.norlato.application.gui.organizer.day;

public class JOrganizerPanel extends pl.norlato.application.gui.base.BaseBorderLayoutPanel { public JOrganizerPanel(java.awt.Component p, pl.norlato.application.base.AppMain a, JDayViewDataPanel d, melrovel.pl.norlato.data.organizer.IOrganizerData o){super(p,a);} public static class CenterPanel extends com.cylera.swing2.JSPanel {} }
