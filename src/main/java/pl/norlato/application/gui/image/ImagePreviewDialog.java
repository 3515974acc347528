/*
 * Wraps an ImagePreviewPanel in a PreviewBigDialog under the "imagePreview.dialog" resource key,
 * with or without a parent dialog. Each show method first loads the panel with either one image or
 * a list and a starting index, then opens the dialog.
 */
package pl.norlato.application.gui.image;

import java.awt.Dialog;
import java.util.List;

import javax.swing.ImageIcon;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;

public class ImagePreviewDialog extends PreviewBigDialog {

	private ImagePreviewPanel imagePreviewPanel = new ImagePreviewPanel(this, getAppMain());

	public ImagePreviewDialog(AppMain appMain) throws Exception {
		super(appMain, "imagePreview.dialog");
		initPreviewDialog(imagePreviewPanel);
	}

	public ImagePreviewDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "imagePreview.dialog");
		initPreviewDialog(imagePreviewPanel);
	}

	public void showPreviewDialog(ImageIcon imageIcon) throws Exception {
		imagePreviewPanel.setImageIcon(imageIcon);
		super.showPreviewDialog();
	}

	/**
	 * actualIndex picks which icon of the list is shown first.
	 */
	public void showPreviewDialog(List imageIcons, int actualIndex) throws Exception {
		imagePreviewPanel.setImageIcons(imageIcons, actualIndex);
		super.showPreviewDialog();
	}
}
