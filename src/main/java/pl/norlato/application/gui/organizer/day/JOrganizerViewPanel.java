package pl.norlato.application.gui.organizer.day;

public class JOrganizerViewPanel extends pl.norlato.application.gui.base.BaseBorderLayoutPanel { public JOrganizerViewPanel(java.awt.Component p, pl.norlato.application.base.AppMain a){super(p,a);} }
