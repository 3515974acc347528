/*
 * Titled panel that shows one image or a list of images through a single JSImagesViewPanel, with
 * its title and icon taken from resource keys. Four resource-keyed actions set the view to actual
 * size, fit both, fit width or fit height by calling the matching method of that view panel. The
 * actions are inner classes, so each reaches the same imagesViewPanel field of its enclosing
 * panel.
 */
package pl.norlato.application.gui.image;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractResourceAction;
import com.cylera.swing2.image.JSImagesViewPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.ImageIcon;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.BaseTitledPanel;

public class ImagePreviewPanel extends BaseTitledPanel {

	/**
	 * Created during field initialisation, after the superclass constructor and before the
	 * constructor body, and configured by AbstractResourceAction from its resource key.
	 */
	private ActualSizeAction actualSizeAction = new ActualSizeAction(getResourceLoader());

	private FitBothAction fitBothAction = new FitBothAction(getResourceLoader());

	private FitWidthAction fitWidthAction = new FitWidthAction(getResourceLoader());

	private FitHeightAction fitHeightAction = new FitHeightAction(getResourceLoader());

	/**
	 * The one view that the setters and every action act on; it is also passed to initBasePanel as
	 * the panel's content.
	 */
	private JSImagesViewPanel imagesViewPanel = new JSImagesViewPanel();

	public ImagePreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		initBasePanel(getResourceLoader().getText("imagePreview.panel.title"), getResourceLoader().getIcon("imagePreview.panel.icon"),
				imagesViewPanel, null);
	}

	public void setImageIcon(ImageIcon imageIcon) {
		imagesViewPanel.setImageIcon(imageIcon);
	}

	/**
	 * The list is set before the index, so the index applies to the new list; for example three
	 * icons with actualIndex 2 start on the third.
	 */
	public void setImageIcons(List imageIcons, int actualIndex) {
		imagesViewPanel.setImageIcons(imageIcons);
		imagesViewPanel.setActualIndex(actualIndex);
	}

	public void afterFirstShown() {
		super.afterFirstShown();
		// Runs layout again once the panel has been shown for the first time.
		validate();
	}

	// -----------------------------------------------------------------
	// Inner class ActualSizeAction
	// -----------------------------------------------------------------
	private class ActualSizeAction extends AbstractResourceAction {

		public ActualSizeAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "imagePanel.actualSize.action");
		}

		public void actionPerformed(ActionEvent evt) {
			imagesViewPanel.setActualSize();
		}
	}

	// -----------------------------------------------------------------
	// Inner class FitBothAction
	// -----------------------------------------------------------------
	private class FitBothAction extends AbstractResourceAction {

		public FitBothAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "imagePanel.fitBoth.action");
		}

		public void actionPerformed(ActionEvent evt) {
			imagesViewPanel.setFitBoth();
		}
	}

	// -----------------------------------------------------------------
	// Inner class FitWidthAction
	// -----------------------------------------------------------------
	private class FitWidthAction extends AbstractResourceAction {

		public FitWidthAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "imagePanel.fitWidth.action");
		}

		public void actionPerformed(ActionEvent evt) {
			imagesViewPanel.setFitWidth();
		}
	}

	// -----------------------------------------------------------------
	// Inner class FitHeightAction
	// -----------------------------------------------------------------
	private class FitHeightAction extends AbstractResourceAction {

		public FitHeightAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "imagePanel.fitHeight.action");
		}

		public void actionPerformed(ActionEvent evt) {
			imagesViewPanel.setFitHeight();
		}
	}
}
