/*
 * Shades the background of instructor group rows in a tree table with alternating grays, and
 * leaves selected rows and instructor rows to the default colorer. Tree cells go through the same
 * table logic with no table argument, so the table stored at construction is the one used to read
 * each row's user object.
 */
package pl.norlato.application.gui.instructor.rendereres;

import com.cylera.swing2.treetable.DefaultTreeTableColorer;
import com.cylera.swing2.treetable.JSXTreeTableModel;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.JTree;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.model.instructor.InstructorGroupTreeTableNode;

public class InstructorTreeTableColorer extends DefaultTreeTableColorer {

	protected JTable table;

	public InstructorTreeTableColorer(JTable table) {
		this.table = table;
	}

	public Color getTableCellBackgroundColor(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (!isSelected) {
			IInstructor instructor = null;
			IInstructorGroup instructorGroup = null;
			if (this.table != null) {
				// The stored table wins over the argument; the argument is read only when no table
				// was stored.
				Object cellValue = this.table.getValueAt(row, JSXTreeTableModel.USER_OBJECT_COLUMN);
				if (cellValue instanceof IInstructor) {
					instructor = (IInstructor) cellValue;
				} else if (cellValue instanceof IInstructorGroup) {
					instructorGroup = (IInstructorGroup) cellValue;
				}
			} else if (table != null) {
				Object cellValue = table.getValueAt(row, JSXTreeTableModel.USER_OBJECT_COLUMN);
				if (cellValue instanceof IInstructor) {
					instructor = (IInstructor) cellValue;
				} else if (cellValue instanceof IInstructorGroup) {
					instructorGroup = (IInstructorGroup) cellValue;
				}
			}
			// A group row has no instructor and has either a group user object or a group node
			// value; for example, row 4 gets gray (150, 150, 150) and row 5 gets Color.lightGray.
			if (instructor == null && (instructorGroup != null || value instanceof InstructorGroupTreeTableNode)) {
				if (row % 2 == 0) {
					return new Color(150, 150, 150);
				} else {
					return Color.lightGray;
				}
			}
		}
		return super.getTableCellBackgroundColor(table, value, isSelected, hasFocus, row, column);
	}

	public Color getTreeCellBackgroundColor(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		return getTableCellBackgroundColor(null, value, isSelected, hasFocus, row, 0);
	}
}
