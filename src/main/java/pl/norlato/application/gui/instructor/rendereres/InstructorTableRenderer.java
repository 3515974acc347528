/*
 * Bold table cell renderer for instructor cells that loads the instructor tree icon once in the
 * constructor and sets it on the renderer.
 */
package pl.norlato.application.gui.instructor.rendereres;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.table.renderers.BaseBoldTableRenderer;

import javax.swing.Icon;

public class InstructorTableRenderer extends BaseBoldTableRenderer {

	private ResourceLoader resourceLoader;

	private Icon instructorIcon;

	public InstructorTableRenderer(ResourceLoader resourceLoader) {
		this.resourceLoader = resourceLoader;
		instructorIcon = getResourceLoader().getIcon("instructor.treeRenderer.icon");
		// Set once here, not on each cell.
		setIcon(instructorIcon);
	}

	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}
}
