/*
 * Renders instructor group nodes in a tree, handing the base group renderer separate collapsed and
 * expanded icons read from the resource loader.
 */
package pl.norlato.application.gui.instructor.rendereres;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseGroupTreeRenderer;

public class InstructorGroupTreeRenderer extends BaseGroupTreeRenderer {

	public InstructorGroupTreeRenderer(ResourceLoader resourceLoader) {
		super(resourceLoader.getIcon("instructorGroup.treeRenderer.collapsed.icon"), resourceLoader.getIcon("instructorGroup.treeRenderer.expanded.icon"), resourceLoader);
	}
}
