package pl.norlato.application.gui.organizer.hour.columnHeader;

import javax.swing.JComponent;

/**
 * Interface used for header panels.
 * 
 */
public interface ITimePeriodColumnHeader {

    /**
     * Get associated component with header.
     * @return component
     */
    JComponent getColumnHeaderComponent();

    /**
     * Updates data.
     */
    void updateData();

    /**
     * Updates selected data.
     */
    void updateSelected();

}
