package pl.norlato.application.gui.organizer.hour;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Class used to layout JTopOrganizerPanel using layout shared object.
 */
public class TopHourOrganizerLayoutManager2 implements LayoutManager {
    /** Organizer panel list. */
    private ArrayList<JTopOrganizerPanel2> organizerPanelList = new ArrayList<JTopOrganizerPanel2>();

    @Override
    public void addLayoutComponent(String name, Component comp) {
        // Only organizer panels take part in row layout; other components are added to the
        // container but left where they are.
        if (comp instanceof JTopOrganizerPanel2) {
            organizerPanelList.add((JTopOrganizerPanel2) comp);
        }
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        if (comp instanceof JTopOrganizerPanel2) {
            // Removal uses equals on the component, so the panel leaves every later row
            // calculation.
            organizerPanelList.remove(comp);
        }
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        // The parent must be a JTopHoursViewDataPanel2; any other container makes this cast throw
        // ClassCastException.
        JTopHoursViewDataPanel2 dataPanel = (JTopHoursViewDataPanel2) parent;
        return dataPanel.getPreferredSize();
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        JTopHoursViewDataPanel2 dataPanel = (JTopHoursViewDataPanel2) parent;
        return dataPanel.getMinimumSize();
    }

    @Override
    public void layoutContainer(final Container parent) {
        JTopHoursViewDataPanel2 dataPanel = (JTopHoursViewDataPanel2) parent;
        // Every panel first spans the full data height, then the row pass below shrinks and shifts
        // them into rows.
        layoutFirst(dataPanel);
        layoutRows(dataPanel, organizerPanelList);
    }

    /**
     * Layout compoments using basic settings(all are for 1 row).
     * @param dataPanel data panel
     */
    private void layoutFirst(final JTopHoursViewDataPanel2 dataPanel) {
        int dataHeight = dataPanel.getDataHeight();
        int dataY = dataPanel.getDataY();
        for (int i = 0; i < organizerPanelList.size(); i++) {
            JTopOrganizerPanel2 organizerPanel = organizerPanelList.get(i);
            organizerPanel.setBounds(organizerPanel.getX(), dataY, organizerPanel.getWidth(), dataHeight);
        }
    }

    /**
     * Layout compoments int rows inside this panel.
     * @param dataPanel data panel
     * @param actList list to process
     */
    private void layoutRows(final JTopHoursViewDataPanel2 dataPanel, ArrayList<JTopOrganizerPanel2> actList) {
        ArrayList<ArrayList<JTopOrganizerPanel2>> actListList = new ArrayList<ArrayList<JTopOrganizerPanel2>>();
        boolean stop = false;
        // Each pass takes the panels that fit together into one row and retries the rest, so the
        // number of passes equals the number of rows needed. With an empty list the first pass
        // ends it, giving one empty row.
        while (!stop) {
            ArrayList<JTopOrganizerPanel2> restList = new ArrayList<JTopOrganizerPanel2>();
            ArrayList<JTopOrganizerPanel2> thisList = new ArrayList<JTopOrganizerPanel2>();
            // divide actList to this and rest lists
            stop = divideIntersect(dataPanel, actList, thisList, restList);
            // add this list to array list
            actListList.add(thisList);
            // assign list to next parse
            actList = restList;
        }
        // set bounds for every component
        setBounds(dataPanel, actListList);
    }

    /**
     * Divides intersecting actList. Ifpanel is intersected with other, it's moved to restList. Non intersected are inside thisList.
     * @param dataPanel data panel 
     * @param actList actual list of panels
     * @param thisList list of panels that are in this row
     * @param restList list of panels that are not in this row
     * @return true-if rest list is empty
     */
    public boolean divideIntersect(final JTopHoursViewDataPanel2 dataPanel, ArrayList<JTopOrganizerPanel2> actList, ArrayList<JTopOrganizerPanel2> thisList, ArrayList<JTopOrganizerPanel2> restList) {
        // divide intersected panels to restList and ok to thisList
        for (int i = 0; i < actList.size(); i++) {
            // Panels are taken in list order, so a panel added earlier wins the earlier row when
            // two overlap.
            JTopOrganizerPanel2 organizerPanel = actList.get(i);

            // check intersect with things from list
            if (checkIntersect(thisList, organizerPanel)) {
                // add to restList
                restList.add(organizerPanel);
            } else {
                thisList.add(organizerPanel);
            }
        }
        // if there are no rest elements
        return restList.size() == 0;
    }

    /**
     * True if the panel overlaps any panel already accepted into the row.
     */
    public boolean checkIntersect(ArrayList<JTopOrganizerPanel2> list, JTopOrganizerPanel2 organizerPanel) {
        for (int j = 0; j < list.size(); j++) {
            JTopOrganizerPanel2 okOrganizerPanel = list.get(j);
            // if checked panel intersects with ok panel
            if (checkIntersect(organizerPanel, okOrganizerPanel)) {
                // return true exit
                return true;
            }
        }
        return false;
    }

    /**
     * Check intersect of panel's dims.
     * @param organizerPanel
     * @param organizerPanel2
     * @return true-when intersecting
     */
    public boolean checkIntersect(JTopOrganizerPanel2 organizerPanel, JTopOrganizerPanel2 organizerPanel2) {
        // Overlap test on the x axis only: the later start must lie before the earlier end. For
        // 0..50 and 50..80, high 50 equals low 50, so touching panels share a row.
        int high = Math.max(organizerPanel.getX(), organizerPanel2.getX());
        int low = Math.min(organizerPanel.getX() + organizerPanel.getWidth(), organizerPanel2.getX() + organizerPanel2.getWidth());
        // if intersects
        return high < low;
    }

    /**
     * Set bounds for all array lists of panels(max rows is count of list).
     * @param dataPanel
     * @param actListList list of array lists of panels
     */
    public void setBounds(final JTopHoursViewDataPanel2 dataPanel, ArrayList<ArrayList<JTopOrganizerPanel2>> actListList) {
        // rows is always at least 1, because the row pass always adds a list, even an empty one.
        int rows = actListList.size();
        for (int i = 0; i < rows; i++) {
            ArrayList<JTopOrganizerPanel2> actList = actListList.get(i);
            setBounds(dataPanel, actList, i, rows);
        }
        // save local values
        dataPanel.setRowsInside(rows);
    }

    /**
     * Set bounds for all panles in array list.
     * @param dataPanel data panel
     * @param actList list to parse
     * @param index index in rows
     * @param rows max rows count
     */
    public void setBounds(final JTopHoursViewDataPanel2 dataPanel, ArrayList<JTopOrganizerPanel2> actList, int index, int rows) {
        int dataHeight = dataPanel.getDataHeight();
        int dataY = dataPanel.getDataY();
        for (int i = 0; i < actList.size(); i++) {
            JTopOrganizerPanel2 organizerPanel = actList.get(i);
            // With a single row the height is one pixel short of the data height; with several
            // rows each row gets an equal share.
            if (rows == 1) {
                organizerPanel.setBounds(organizerPanel.getX(),
                        dataY + index * dataHeight / rows,
                        organizerPanel.getWidth(), dataHeight - 1);
            } else {
                // Integer division: height 100 in 3 rows gives y offsets 0, 33, 66 and height 33
                // each, so up to rows-1 pixels stay unused at the bottom.
                organizerPanel.setBounds(organizerPanel.getX(),
                        dataY + index * dataHeight / rows,
                        organizerPanel.getWidth(), dataHeight / rows);
            }
        }
    }

    /**
     * Comparator used to compare panel by xStart.
     */
    private static class TopOrganizerComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            JTopOrganizerPanel2 organizerPanel1 = (JTopOrganizerPanel2) o1;
            JTopOrganizerPanel2 organizerPanel2 = (JTopOrganizerPanel2) o2;
            // Orders panels by x ascending; equal x compares as 0.
            return organizerPanel1.getX() < organizerPanel2.getX()
                    ? -1 : organizerPanel1.getX() == organizerPanel2.getX() ? 0 : 1;
        }
    }
}
