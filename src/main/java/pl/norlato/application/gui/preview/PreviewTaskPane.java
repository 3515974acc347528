/*
 * Base class for the preview panes: a task pane with a GridBagPanel in the centre of its content.
 * It also keeps the parent component and AppMain, which subclasses use for titles, resource texts
 * and error display.
 */
package pl.norlato.application.gui.preview;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSXTaskPane;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import pl.norlato.application.base.AppMain;

public class PreviewTaskPane extends JSXTaskPane {
	protected GridBagPanel centerPanel = new GridBagPanel();
	protected Component parentComponent;
	protected AppMain appMain;

	public PreviewTaskPane(Component parentComponent, AppMain appMain) {
        super();
        this.parentComponent = parentComponent;
        this.appMain = appMain;
        this.getContentPane().add(this.centerPanel, BorderLayout.CENTER);
        // The default insets are set on the panel's constraints here, before any subclass
        // constructor adds rows.
        this.centerPanel.getConstraints().insets = new Insets(2, 5, 2, 5);
	}
	
	public Component getParentComponent() {
		return this.parentComponent;
	}
	
	public AppMain getAppMain() {
		return this.appMain;
	}

	/**
	 * Resource texts come from the AppMain, so appMain must be non-null before subclasses build
	 * their captions.
	 */
	public ResourceLoader getResourceLoader() {
		return this.getAppMain().getResourceLoader();
	}
	
	public GridBagPanel getCenterPanel() {
		return this.centerPanel;
	}
}
