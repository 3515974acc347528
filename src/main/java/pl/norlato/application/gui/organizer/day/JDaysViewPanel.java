package pl.norlato.application.gui.organizer.day;

public class JDaysViewPanel extends pl.norlato.application.gui.base.BaseBorderLayoutPanel { public JDaysViewPanel(java.awt.Component p, pl.norlato.application.base.AppMain a){super(p,a);} }
