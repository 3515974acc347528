/*
 * Shows one ImageIcon centred in a scrollable label, scaled by one of the ImageUtil modes to the
 * visible viewport, with a caption and a placeholder icon and text for when there is no image.
 * Setters for the image, scaling type and caption refresh the label through updateComponent and
 * then call fireValueObjectChanged; the placeholder setters only refresh. The image can come from
 * an icon or from raw bytes.
 */
package com.cylera.swing.image;

import com.cylera.swing.ValueObjectPanel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class ImageViewPanel extends ValueObjectPanel {

	/**
	 * One of the ImageUtil constants; any other value behaves like ACTUAL_SIZE.
	 */
	protected int scaledType = ImageUtil.ACTUAL_SIZE;

	protected ImageIcon imageIcon;
	/**
	 * Set only by setImageData; setImageIcon clears it, so it never describes a different image
	 * than imageIcon.
	 */
	protected byte[] imageData;
	protected ImageIcon scaledImageIcon;
	protected JLabel imageLabel = new JLabel();
	protected JScrollPane imageScrollPane = new JScrollPane(imageLabel);

	protected ImageIcon nullImageIcon = null;
	protected String nullText = "";
	protected String text = "";

	public ImageViewPanel() {
		super(new BorderLayout());
		initImageViewPanel();
	}

	/**
	 * This JPanel constructor takes no layout, so the BorderLayout is set afterwards, before the
	 * scroll pane is added.
	 */
	public ImageViewPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		this.setLayout(new BorderLayout());
		initImageViewPanel();
	}

	public ImageViewPanel(int scaledType) {
		this();
		setScaledType(scaledType);
	}

	public ImageViewPanel(ImageIcon imageIcon) {
		this();
		setImageIcon(imageIcon);
	}

	public ImageViewPanel(int scaledType, ImageIcon imageIcon) {
		this();
		setScaledType(scaledType);
		setImageIcon(imageIcon);
	}

	protected void initImageViewPanel() {
		add(imageScrollPane, BorderLayout.CENTER);
		imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		imageLabel.setVerticalAlignment(SwingConstants.CENTER);
		imageLabel.setOpaque(true);
		imageLabel.setBackground(Color.white);
	}

	public void setOpaque(boolean isOpaque) {
		super.setOpaque(isOpaque);
		// Fields are assigned only after the superclass constructor returns, so a setOpaque call
		// made from there finds imageScrollPane null and changes only the panel itself.
		if (imageScrollPane != null) {
			imageScrollPane.setOpaque(isOpaque);
			imageScrollPane.getViewport().setOpaque(isOpaque);
			imageLabel.setOpaque(isOpaque);
			// A transparent panel also drops the scroll pane border; making it opaque again does
			// not restore it.
			if (!isOpaque) {
				imageScrollPane.setBorder(null);
			}
		}
	}

	public JLabel getImageLabel() {
		return imageLabel;
	}

	public ImageIcon getScaledImageIcon() {
		return scaledImageIcon;
	}

	public ImageIcon getImageIcon() {
		return imageIcon;
	}

	public synchronized void setImageIcon(ImageIcon imageIcon) {
		this.imageIcon = imageIcon;
		this.imageData = null; // delete imageData
		updateComponent();
		fireValueObjectChanged();
	}

	public byte[] getImageData() {
		return imageData;
	}

	public synchronized void setImageData(byte[] imageData) {
		// Decodes the bytes into an icon and keeps a reference to the same array; null clears both
		// the image and the data.
		if (imageData != null) {
			imageIcon = new ImageIcon(imageData);
		} else {
			imageIcon = null;
		}
		this.imageData = imageData;
		updateComponent();
		fireValueObjectChanged();
	}

	public boolean isImage() {
		return imageIcon != null;
	}

	public boolean isImageData() {
		return imageData != null;
	}

	public int getScaledType() {
		return scaledType;
	}

	public void setScaledType(int scaledType) {
		this.scaledType = scaledType;
		updateComponent();
		fireValueObjectChanged();
	}

	public boolean isActualSize() {
		return getScaledType() == ImageUtil.ACTUAL_SIZE;
	}

	public boolean isFitBoth() {
		return getScaledType() == ImageUtil.FIT_BOTH;
	}

	public boolean isFitWidth() {
		return getScaledType() == ImageUtil.FIT_WIDTH;
	}

	public boolean isFitHeight() {
		return getScaledType() == ImageUtil.FIT_HEIGHT;
	}

	public void setActualSize() {
		setScaledType(ImageUtil.ACTUAL_SIZE);
	}

	public void setFitBoth() {
		setScaledType(ImageUtil.FIT_BOTH);
	}

	public void setFitWidth() {
		setScaledType(ImageUtil.FIT_WIDTH);
	}

	public void setFitHeight() {
		setScaledType(ImageUtil.FIT_HEIGHT);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		updateText();
		fireValueObjectChanged();
	}

	public ImageIcon getNullImageIcon() {
		return nullImageIcon;
	}

	public void setNullImageIcon(ImageIcon nullImageIcon) {
		this.nullImageIcon = nullImageIcon;
		// The placeholder is visible only when there is no image, so the label is refreshed only
		// in that case.
		if (!isImage()) {
			updateViewImageIcon();
		}
	}

	public String getNullText() {
		return nullText;
	}

	public void setNullText(String nullText) {
		this.nullText = nullText;
		if (!isImage()) {
			updateText();
		}
	}

	public void updateComponent() {
		updateViewImageIcon();
		updateText();
	}

	protected int getImageAreaWidth() {
		return imageScrollPane.getViewport().getExtentSize().width;
	}

	protected int getImageAreaHeight() {
		return imageScrollPane.getViewport().getExtentSize().height;
	}

	protected void updateViewImageIcon() {
		// Scroll bars are suppressed on each axis the image is fitted to and left available on the
		// free axis; FIT_WIDTH forces the vertical bar on, so the width measured below already
		// leaves room for it.
		switch (getScaledType()) {
		case ImageUtil.FIT_BOTH:
			imageScrollPane
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			imageScrollPane
					.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			break;
		case ImageUtil.FIT_WIDTH:
			imageScrollPane
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			imageScrollPane
					.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			break;
		case ImageUtil.FIT_HEIGHT:
			imageScrollPane
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			imageScrollPane
					.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			break;
		default:
			imageScrollPane
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			imageScrollPane
					.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			break;
		}
		// Validating applies the new policies before the extent is read, so the size passed to the
		// scaler matches the final viewport.
		imageScrollPane.validate();

		scaledImageIcon = ImageUtil.createScaledImageIcon(imageIcon,
				getImageAreaWidth(), getImageAreaHeight(), getScaledType());
		// A null result comes only from a null imageIcon, which selects the placeholder.
		if (scaledImageIcon != null) {
			imageLabel.setIcon(scaledImageIcon);
		} else {
			imageLabel.setIcon(nullImageIcon);
		}
	}

	protected void updateText() {
		// The caption goes with an image, and nullText replaces it when there is none.
		if (isImage()) {
			imageLabel.setText(text);
		} else {
			imageLabel.setText(nullText);
		}
	}
}
