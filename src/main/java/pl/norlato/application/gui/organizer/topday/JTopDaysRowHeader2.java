/*
 * Builds the row-label column for a JTopDaysViewPanel2, one centred label per row in a
 * VerticalLayout. updateData() pulls the row count and each label's text from the panel's time
 * period model. It rebuilds all labels only when the count changes and otherwise just rewrites
 * their text. updateSelected() then recolours every label against the panel's selected row and
 * repaints.
 */
package pl.norlato.application.gui.organizer.topday;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.plaf.JSLookAndFeel;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.VerticalLayout;

public class JTopDaysRowHeader2 extends JSPanel {
	JTopDaysViewPanel2 daysViewPanel;
	
	public static int DEFAULT_LABEL_WIDTH = 200;
	/**
	 * Taken from DEFAULT_LABEL_WIDTH once, when the header is created.
	 */
	private int labelWidth = DEFAULT_LABEL_WIDTH;
	/**
	 * The empty initial array makes the first updateData() create labels whenever there is at
	 * least one row.
	 */
	private JTopRowLabel[] rowLabels = new JTopRowLabel[0];
	
	 public JTopDaysRowHeader2(JTopDaysViewPanel2 daysViewPanel) {
		 super(new VerticalLayout());
		 this.daysViewPanel = daysViewPanel;
		 setOpaque(false);
		 updateData();
	 }
	 
	 public void updateData() {
	        int rowCount = getRowCount();
	        // Reuse path: same count, so only the text changes and each label keeps its original
	        // preferred height. Any count change, such as 5 rows down to 2, removes every label
	        // and creates fresh ones.
	        if (rowLabels != null && rowLabels.length == rowCount) {
	            for (int i = 0; i < rowCount; i++) {
	                rowLabels[i].setText(daysViewPanel.getTimePeriodModel().getUserObjectAt(i).toString());
	            }
	        }
	        else {
	            removeAll();
		        rowLabels = new JTopRowLabel[rowCount];
		        for (int i = 0; i < rowCount; i++) {
		            JTopRowLabel rowLabel = new JTopRowLabel(daysViewPanel.getTimePeriodModel().getUserObjectAt(i).toString(), i, labelWidth, getRowHeightAt(i));
		            rowLabels[i] = rowLabel;
		            add(rowLabel);
		        }
	        }
	        // Applies the current selection whichever branch ran.
	        updateSelected();
	    }

	    /**
	     * Updates selected row.
	     */
	    public void updateSelected() {
	        for (int i = 0; i < rowLabels.length; i++) {
	            rowLabels[i].updateSelected(daysViewPanel.getSelectedRow());
	        }
	        repaint();
	    }
	    public int getRowCount() {
	        return daysViewPanel.getRowCount();
	    }
	    public int getRowHeightAt(int index) {
	        // Height is the larger of the data panel's actual height and the default row height. A
	        // 35-pixel data panel with row height 20 yields 35. The index must exist in
	        // dayViewDataPanels.
	        return Math.max(daysViewPanel.dayViewDataPanels[index].getHeight(), daysViewPanel.getRowHeight());
	    }
	    public static class JTopRowLabel extends JLabel {

	        int rowIndex;
	        /**
	         * Default constructor.
	         *
	         * @param text      label text
	         * @param rowIndex  row index
	         * @param prefWidth preffered width
	         */
	        public JTopRowLabel(String text, int rowIndex, int prefWidth, int prefHeight) {
	            super(text, SwingConstants.CENTER);
                this.rowIndex = rowIndex;
                setBorder(BorderFactory.createMatteBorder(0, 1, 1, 0, Color.DARK_GRAY));
                setPreferredSize(new Dimension(prefWidth, prefHeight));
                // No row has index -1, so new labels begin unselected.
                updateSelected(-1);
                // Makes the label paint its background, which the selection colours depend on.
                setOpaque(true);
	        }
	        
	        /**
	         * Updates selected state.
	         *
	         * @param selectedIndex selected row index
	         */
	        public void updateSelected(int selectedIndex) {
	            if (rowIndex == selectedIndex) {
	                setBackground(JSLookAndFeel.getFocusColor());
	                setForeground(JSLookAndFeel.getFocusForeground());
	            }
	            else {
	                setBackground(new Color(242,242,242));
	                setForeground(JSLookAndFeel.getSystemTextColor());
	            }
	        }

	    }
}
