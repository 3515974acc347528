/*
 * Gives each document type a fixed colour. A new base RGB colour is passed through
 * ColorUtil.brighter, the one-argument form for every type except replace.
 */
package pl.norlato.application.gui.document;

import com.cylera.swing2.util.ColorUtil;

import java.awt.Color;

public class DocumentColorUtil
{
	public static Color getRentDocumentColor()
	{
		return ColorUtil.brighter(new Color(145, 190, 35));
	}

	public static Color getReturnDocumentColor()
	{
		return ColorUtil.brighter(new Color(215, 100, 90));
	}

	public static Color getReservationDocumentColor()
	{
		return ColorUtil.brighter(new Color(110, 130, 200));
	}

	public static Color getReplaceDocumentColor()
	{
		// Replace is the only colour that passes an explicit factor, 0.9, to brighter.
		return ColorUtil.brighter(new Color(170, 150, 120), 0.9);
	}

	public static Color getRegenerationDocumentColor()
	{
		return ColorUtil.brighter(new Color(126, 126, 126));
	}

	public static Color getReturnRegenerationDocumentColor()
	{
		return ColorUtil.brighter(new Color(190, 120, 220));
	}

	public static Color getSaleDocumentColor()
	{
		return ColorUtil.brighter(new Color(225, 225, 61));
	}

}
