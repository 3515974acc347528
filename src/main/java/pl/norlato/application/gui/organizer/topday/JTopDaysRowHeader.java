/*
 * Vertical column of labels, one per row of a JTopDaysViewPanel. updateData() reads the row count
 * and each row's user-object text from the panel's time period model. It reuses the labels when
 * the count is unchanged and rebuilds them otherwise. It then calls updateSelected(), which gives
 * focus colours only to the label whose index equals the panel's selected row. Label heights come
 * from the panel's data panels, so header rows line up with them.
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

public class JTopDaysRowHeader extends JSPanel {
	JTopDaysViewPanel daysViewPanel;
	
	public static int DEFAULT_LABEL_WIDTH = 200;
	/**
	 * Copied from DEFAULT_LABEL_WIDTH at construction, so changing the static later leaves
	 * existing headers unchanged.
	 */
	private int labelWidth = DEFAULT_LABEL_WIDTH;
	/**
	 * Starts empty, so the constructor's updateData() rebuilds unless there are zero rows.
	 */
	private JTopRowLabel[] rowLabels = new JTopRowLabel[0];
	
	 public JTopDaysRowHeader(JTopDaysViewPanel daysViewPanel) {
		 super(new VerticalLayout());
		 this.daysViewPanel = daysViewPanel;
		 setOpaque(false);
		 updateData();
	 }
	 
	 public void updateData() {
	        // look at how many components we need and reuse the ones we have
	        // before creating new ones
	        int rowCount = getRowCount();
	        // Example: with 3 labels and 3 rows, only the texts are reset. With 4 rows, all labels
	        // are removed and 4 new ones are made. Reused labels keep the preferred height set
	        // when they were created.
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
	        // Runs on both paths so new and reused labels reflect the current selection.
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
	        // Larger of the matching data panel's current height and the panel's row height. A
	        // data panel not yet laid out (height 0) with row height 20 gives 20. The index must
	        // be within dayViewDataPanels.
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
                // -1 matches no row index, so a new label starts with unselected colours.
                updateSelected(-1);
                // JLabel is transparent by default; without this the background colours would not
                // show.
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
