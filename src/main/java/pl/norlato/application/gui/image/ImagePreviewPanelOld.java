/*
 * Centre panel that shows a single image in an ImageViewPanel, with a CafeBigOptionPanel that
 * holds four resource-keyed actions for actual size, fit both, fit width and fit height. The
 * actions are created during field initialisation and added to the option panel in the
 * constructor. Each action calls the matching method of imageViewPanel when triggered. The
 * constructor then hands the option panel, the image view and the resource title to
 * initCenterPanel.
 */
package pl.norlato.application.gui.image;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractResourceAction;
import com.cylera.swing.image.ImageViewPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeBigOptionPanel;
import pl.norlato.application.gui.center.AbstractCenterPanel;

public class ImagePreviewPanelOld extends AbstractCenterPanel {

	/**
	 * Receives the four actions in the constructor and is passed to initCenterPanel as the option
	 * area.
	 */
	private CafeBigOptionPanel optionPanel = new CafeBigOptionPanel();

	private ActualSizeAction actualSizeAction = new ActualSizeAction(getResourceLoader());

	private FitBothAction fitBothAction = new FitBothAction(getResourceLoader());

	private FitWidthAction fitWidthAction = new FitWidthAction(getResourceLoader());

	private FitHeightAction fitHeightAction = new FitHeightAction(getResourceLoader());

	/**
	 * Assigned in the constructor, after the actions are registered. The actions only reach it
	 * when they fire, by which time it is set.
	 */
	private ImageViewPanel imageViewPanel;

	public ImagePreviewPanelOld(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		// Option Panel
		optionPanel.addCafeAction(actualSizeAction, true);
		// The panel receives the actions in the order of these calls: actual size, fit both, fit
		// width, fit height.
		optionPanel.addCafeAction(fitBothAction, true);
		optionPanel.addCafeAction(fitWidthAction, true);
		optionPanel.addCafeAction(fitHeightAction, true);

		imageViewPanel = new ImageViewPanel();

		initCenterPanel(optionPanel, imageViewPanel, null, false, getResourceLoader().getText("imagePreview.panel.title"));
		// The empty border adds 5 pixels below and 5 to the right only, following the top, left,
		// bottom, right order of createEmptyBorder.
		setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 5));
	}

	public void setImageIcon(ImageIcon imageIcon) {
		imageViewPanel.setImageIcon(imageIcon);
	}

	public void afterFirstShown() {
		super.afterFirstShown();
	}

	// -----------------------------------------------------------------
	// Inner class ActualSizeAction
	// -----------------------------------------------------------------
	private class ActualSizeAction extends AbstractResourceAction {

		public ActualSizeAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "imagePanel.actualSize.action");
		}

		public void actionPerformed(ActionEvent evt) {
			imageViewPanel.setActualSize();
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
			imageViewPanel.setFitBoth();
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
			imageViewPanel.setFitWidth();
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
			imageViewPanel.setFitHeight();
		}
	}
}
