package com.cylera.swing2.util;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * ImageIcon utilities.
 */
public class ImageUtil
{
	public static final int ACTUAL_SIZE = 0;
	public static final int FIT_BOTH    = 1;
	public static final int FIT_WIDTH   = 2;
	public static final int FIT_HEIGHT  = 3;

	/**
	 * Constructor.Cannot create instance of util class.
	 */
	private ImageUtil()
	{
	}
	
	/**
	 * Create small image icon from passed ImageIcon.
	 * 
	 * @return small image icon or null
	 */
	public static ImageIcon createScaledImageIcon(ImageIcon imageIcon, int width, int height, int scaledType)
	{
		// Unknown scale types fall back to the unchanged icon.
		switch (scaledType) {
			case ACTUAL_SIZE: 
				return createActualSizeImageIcon(imageIcon);
			case FIT_BOTH:
				return createFitBothImageIcon(imageIcon, width, height);
			case FIT_WIDTH:
				return createFitWidthImageIcon(imageIcon, width);
			case FIT_HEIGHT:
				return createFitHeightImageIcon(imageIcon, height);
			default:
				return createActualSizeImageIcon(imageIcon);
		}
	}

	/**
	 * Create image icon.
	 * @param imageIcon imageIcon
	 * @return image icon
	 */
	public static ImageIcon createActualSizeImageIcon(ImageIcon imageIcon)
	{
		return imageIcon;
	}

	/**
	 * Create small image icon from passed ImageIcon.
	 * 
	 * @return small image icon or null
	 */
	public static ImageIcon createFitBothImageIcon(ImageIcon imageIcon, int width, int height)
	{
		if (imageIcon == null) {
			return null;
		}
		
		// Images are only shrunk, never enlarged; an image within both limits is returned as is.
		if (imageIcon.getIconWidth() > width)
		{
			if (imageIcon.getIconHeight() > height)
			{
				// width and height
				if (width == 0 || height == 0)
				{
					return new ImageIcon(imageIcon.getImage().getScaledInstance(1, 1, Image.SCALE_FAST));
				}
				else if (((double) imageIcon.getIconWidth()) / width > ((double) imageIcon.getIconHeight()) / height)
				{
					// return small image according to width
					return new ImageIcon(imageIcon.getImage().getScaledInstance(width, -1, Image.SCALE_DEFAULT));
				}
				else
				{
					// return small image according to height
					return new ImageIcon(imageIcon.getImage().getScaledInstance(-1, height, Image.SCALE_DEFAULT));
				}
			}
			else
			{
				// width
				return new ImageIcon(imageIcon.getImage().getScaledInstance(width, -1, Image.SCALE_DEFAULT));
			}
		}
		else if (imageIcon.getIconHeight() > height)
		{
			// height
			return new ImageIcon(imageIcon.getImage().getScaledInstance(-1, height, Image.SCALE_DEFAULT));
		}

		return imageIcon;
	}

	/**
	 * Create small image from passed BufferedImage.
	 * 
	 * @return small image or null
	 */
	public static Image createFitBothImageIcon(BufferedImage bufferedImage, int width, int height)
	{
		if (bufferedImage == null) {
			return null;
		}
		
		if (bufferedImage.getWidth() > width)
		{
			if (bufferedImage.getHeight() > height)
			{
				// width and height
				if (width == 0 || height == 0)
				{
					return bufferedImage.getScaledInstance(1, 1, Image.SCALE_FAST);
				}
				else if (((double) bufferedImage.getWidth()) / width > ((double) bufferedImage.getHeight()) / height)
				{
					System.out.println("Wedlug szerokosci");
					// return small image according to width
					return bufferedImage.getScaledInstance(width, -1,  Image.SCALE_DEFAULT);
				}
				else
				{
					System.out.println("Wedlug wysokosci");
					// return small image according to height
					return bufferedImage.getScaledInstance(-1, height, Image.SCALE_DEFAULT);
				}
			}
			else
			{
				// width
				System.out.println("Wedlug tylko szerokosci");
				return bufferedImage.getScaledInstance(width, -1, Image.SCALE_DEFAULT);
			}
		}
		else if (bufferedImage.getHeight() > height)
		{
			// height
			System.out.println("Wedlug tylko wysokosci");
			return bufferedImage.getScaledInstance(-1, height, Image.SCALE_DEFAULT);
		}

		return bufferedImage;
	}

	/**
	 * Create small image icon from passed ImageIcon.
	 * 
	 * @return small image icon or null
	 */
	public static ImageIcon createFitWidthImageIcon(ImageIcon imageIcon, int width)
	{
		if (imageIcon == null) {
			return null;
		}
		
		if (imageIcon.getIconWidth() > width)
		{
			return new ImageIcon(imageIcon.getImage().getScaledInstance(width, -1, Image.SCALE_DEFAULT));
		}

		return imageIcon;
	}

	/**
	 * Create small image icon from passed ImageIcon.
	 * 
	 * @return small image icon or null
	 */
	public static ImageIcon createFitHeightImageIcon(ImageIcon imageIcon, int height)
	{
		if (imageIcon == null) {
			return null;
		}
		
		if (imageIcon.getIconHeight() > height)
		{
			return new ImageIcon(imageIcon.getImage().getScaledInstance(-1, height, Image.SCALE_DEFAULT));
		}

		return imageIcon;
	}
	
	/**
	 * Load image from byte array, and return "fit-both" scaled byte array image.
	 * @param imageData image data
	 * @param width width
	 * @param height height 
	 * @return scaled image 
	 * @throws Exception exception 
	 */
	public static byte[] createScaled(byte[] imageData, int width, int height) throws Exception
	{
        // ImageIO.read returns null for unreadable data, which makes the later conversion fail.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(imageData));
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		// The JPEG writer needs an RGB image without alpha, so the scaled image is redrawn into a
		// TYPE_INT_RGB buffer.
		BufferedImage jpegImage = image2BufferedImage(createFitBothImageIcon(image, width, height));
        ImageIO.write(jpegImage, "JPEG", byteArrayOutputStream);
        
        return byteArrayOutputStream.toByteArray();
    }

	 public static BufferedImage image2BufferedImage(Image image) throws IOException
	 {
		 // Wrapping in ImageIcon waits for a scaled instance to finish loading, so width and
		 // height are known rather than -1.
		 Image temp = new ImageIcon(image).getImage();

		 BufferedImage bufferedImage = new BufferedImage(temp.getWidth(null), temp.getHeight(null), BufferedImage.TYPE_INT_RGB);

		 Graphics g = bufferedImage.createGraphics();
		 // The white fill gives transparent areas a white background once alpha is dropped.
		 g.setColor(Color.white);
		 g.fillRect(0, 0, temp.getWidth(null), temp.getHeight(null));
		 g.drawImage(temp, 0, 0, null);
		 g.dispose();

	      float softenFactor = 0.05f;
	      // Kernel weights sum to 1, with 0.8 kept in the center and 0.05 taken from each of the
	      // four neighbours, so brightness is preserved while edges soften.
	      float[] softenArray = {0, softenFactor, 0, softenFactor, 1-(softenFactor*4), softenFactor, 0, softenFactor, 0};
	      Kernel kernel = new Kernel(3, 3, softenArray);
	      // EDGE_NO_OP leaves the one-pixel border unfiltered.
	      ConvolveOp cOp = new ConvolveOp(kernel, ConvolveOp.EDGE_NO_OP, null); 
	      //filter the image
	      bufferedImage = cOp.filter(bufferedImage, null);
		 
		 return bufferedImage;
	 }

	public static BufferedImage createReflection(Image image, int w, int h)
	{
		// Twice the height holds the original on top and the mirrored copy below it.
		BufferedImage offscr = new BufferedImage(w, h*2, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = offscr.createGraphics();

		g2.drawImage(image, 0, 0, null);

		g2.scale(1, -1); // draw the image mirrored vertically below the original
		// After flipping the y axis, drawing at -2h places the mirrored image in rows h to 2h.
		g2.drawImage(image, 0, -h - h, null);
		g2.scale(1, -1);

		g2.translate(0, h);
		GradientPaint mask = new GradientPaint(0, 0, new Color(1f, 1f, 1f, .5f),
				0, h / 2, new Color(1f, 1f, 1f, 0f));
		g2.setPaint(mask);
		// DstIn keeps the existing pixels but multiplies their alpha by the gradient, fading the
		// reflection from half opacity to transparent at h/2.
		g2.setComposite(AlphaComposite.DstIn);
		g2.fillRect(0, 0, w, h);
		g2.dispose();

		return offscr;
	}	 
}
