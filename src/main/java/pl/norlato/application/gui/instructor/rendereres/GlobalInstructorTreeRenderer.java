/*
 * Chooses a cell renderer for instructor tree nodes by node class. The constructor builds one
 * renderer each for the root, instructor and group node types from a shared resource loader, hands
 * each to addTreeRenderer together with its node class, and pairs the global node type with a
 * plain Swing DefaultTreeCellRenderer. The three resource-based renderers are kept in fields so
 * callers can reach them through the getters.
 */
package pl.norlato.application.gui.instructor.rendereres;

import com.cylera.swing.ResourceLoader;

import javax.swing.tree.DefaultTreeCellRenderer;

import pl.norlato.application.gui.renderers.AppHashedTreeRenderer;
import pl.norlato.application.model.instructor.InstructorGlobalTreeTableNode;
import pl.norlato.application.model.instructor.InstructorGroupTreeTableNode;
import pl.norlato.application.model.instructor.InstructorRootTreeTableNode;
import pl.norlato.application.model.instructor.InstructorTreeTableNode;

public class GlobalInstructorTreeRenderer extends AppHashedTreeRenderer {

	protected InstructorRootTreeRenderer instructorRootTreeRenderer;

	protected InstructorTreeRenderer instructorTreeRenderer;

	protected InstructorGroupTreeRenderer instructorGroupTreeRenderer;

	/**
	 * Same as passing false for isForTimePeriod, so setForTimePeriod is not applied.
	 */
	public GlobalInstructorTreeRenderer(ResourceLoader resourceLoader) {
		this(resourceLoader, false);
	}

	public GlobalInstructorTreeRenderer(ResourceLoader resourceLoader, boolean isForTimePeriod) {
		instructorRootTreeRenderer = new InstructorRootTreeRenderer(resourceLoader);
		instructorTreeRenderer = new InstructorTreeRenderer(resourceLoader);
		instructorGroupTreeRenderer = new InstructorGroupTreeRenderer(resourceLoader);
		addTreeRenderer(InstructorRootTreeTableNode.class, instructorRootTreeRenderer);
		addTreeRenderer(InstructorTreeTableNode.class, instructorTreeRenderer);
		addTreeRenderer(InstructorGroupTreeTableNode.class, instructorGroupTreeRenderer);
		addTreeRenderer(InstructorGlobalTreeTableNode.class, new DefaultTreeCellRenderer());
		// setForTimePeriod is called only after every node class has been given its renderer.
		if (isForTimePeriod) {
			setForTimePeriod();
		}
	}

	public InstructorRootTreeRenderer getInstructorRootTreeRenderer() {
		return instructorRootTreeRenderer;
	}

	public InstructorTreeRenderer getInstructorTreeRenderer() {
		return instructorTreeRenderer;
	}

	public InstructorGroupTreeRenderer getInstructorGroupTreeRenderer() {
		return instructorGroupTreeRenderer;
	}
}
