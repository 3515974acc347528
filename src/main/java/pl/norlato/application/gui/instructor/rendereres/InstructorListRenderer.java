/*
 * Renders instructors, instructor tree nodes and other values in a Swing list by turning each
 * known value into display text and an icon before the default list renderer draws it. The three
 * icons are loaded once from the resource loader in the constructor, and an optional big view
 * switches every cell to a larger bold font.
 */
package pl.norlato.application.gui.instructor.rendereres;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.model.instructor.InstructorGroupTreeTableNode;
import pl.norlato.application.model.instructor.InstructorRootTreeTableNode;
import pl.norlato.application.model.instructor.InstructorTreeTableNode;

public class InstructorListRenderer extends DefaultListCellRenderer {

	private ResourceLoader resourceLoader;

	private Icon instructorRootIcon;

	private Icon instructorGroupIcon;

	private Icon instructorIcon;

	/**
	 * When true, each rendered cell gets a bold 16-point font.
	 */
	private boolean bigView = false;

	public InstructorListRenderer(ResourceLoader resourceLoader) {
		this(resourceLoader, false);
	}

	public InstructorListRenderer(ResourceLoader resourceLoader, boolean bigView) {
		this.resourceLoader = resourceLoader;
		this.bigView = bigView;
		instructorRootIcon = getResourceLoader().getIcon("instructorRoot.treeRenderer.expanded.icon");
		instructorGroupIcon = getResourceLoader().getIcon("instructorGroup.treeRenderer.expanded.icon");
		instructorIcon = getResourceLoader().getIcon("instructor.listRenderer.icon");
	}

	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}

	/**
	 * Checks the types in order: bare instructor, instructor node, root node, group node, then
	 * anything else. Known values are replaced by a string before calling super, so the default
	 * renderer shows that string as the cell text.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		if (value instanceof IInstructor) {
			IInstructor instructor = (IInstructor) value;
			value = instructor.getName();
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// Set after super, because DefaultListCellRenderer clears the icon for any value that
			// is not an Icon.
			setIcon(instructorIcon);
		} else if (value instanceof InstructorTreeTableNode) {
			InstructorTreeTableNode treeComboNode = (InstructorTreeTableNode) value;
			IInstructor instructor = treeComboNode.getInstructor();
			value = instructor.getName();
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			setIcon(instructorIcon);
		} else if (value instanceof InstructorRootTreeTableNode) {
			InstructorRootTreeTableNode treeComboNode = (InstructorRootTreeTableNode) value;
			IInstructorGroup instructorGroup = treeComboNode.getInstructorGroup();
			// Group name followed by the node's leaf count; for example, a group named Staff with
			// 12 leaves shows as "Staff [12]".
			value = instructorGroup.getName() + " [" + treeComboNode.getLeafCount() + "]";
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			setIcon(instructorRootIcon);
		} else if (value instanceof InstructorGroupTreeTableNode) {
			InstructorGroupTreeTableNode treeComboNode = (InstructorGroupTreeTableNode) value;
			IInstructorGroup instructorGroup = treeComboNode.getInstructorGroup();
			value = instructorGroup.getName() + " [" + treeComboNode.getLeafCount() + "]";
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			setIcon(instructorGroupIcon);
		} else {
			setIcon(null);
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}
		if (bigView) {
			// Derived from the font the default renderer has just copied from the list, so the
			// size does not grow over repeated calls.
			setFont(getFont().deriveFont(Font.BOLD, 16.0F));
		}
		return this;
	}
}
