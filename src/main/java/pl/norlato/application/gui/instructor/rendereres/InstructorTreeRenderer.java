/*
 * Renders single instructor nodes in a tree, giving the base object renderer one icon read from
 * the resource loader.
 */
package pl.norlato.application.gui.instructor.rendereres;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseObjectTreeRenderer;

public class InstructorTreeRenderer extends BaseObjectTreeRenderer {

	public InstructorTreeRenderer(ResourceLoader resourceLoader) {
		super(resourceLoader.getIcon("instructor.treeRenderer.icon"), resourceLoader);
	}
}
