package pl.norlato.application.gui.organizer;

public class OrganizerDataListRenderer extends javax.swing.DefaultListCellRenderer { }
