/*
 * Renders the instructor root node in a tree, passing the base root renderer collapsed and
 * expanded icons taken from the resource loader.
 */
package pl.norlato.application.gui.instructor.rendereres;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseRootTreeRenderer;

public class InstructorRootTreeRenderer extends BaseRootTreeRenderer {

	public InstructorRootTreeRenderer(ResourceLoader resourceLoader) {
		super(resourceLoader.getIcon("instructorRoot.treeRenderer.collapsed.icon"), resourceLoader.getIcon("instructorRoot.treeRenderer.expanded.icon"), resourceLoader);
	}
}
