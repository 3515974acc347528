package com.cylera.swing.link.arrow;

import java.awt.Color;

/** ArrowPainterFactory class reduces "new" operator use when creating ArrowPainter
 * Just call createXXX() and use result wherever you want.
 */
public class ArrowPainterFactory {
	/**
	 * Only static factory methods; package-private painter constructors make this the way in from
	 * outside the package.
	 */
	private ArrowPainterFactory() {}

	/** Creates default LineArrowPainter object. Default foreground color is black.
	 */
	public static LineArrowPainter createLineArrowPainter() {
		// Black outline, no fill.
		return new LineArrowPainter();
	}
	
	/** Creates default LineArrowPainter object. 
	 * @param foreground Border color
	 */	
	public static LineArrowPainter createLineArrowPainter(Color foreground) {
		return new LineArrowPainter(foreground);
	}
	
	/** Creates default FilledArrowPainter object. Default foreground color is black 
	 */
	public static FilledArrowPainter createFilledArrowPainter() {
		// Black outline and a null background, so paintArrow draws no fill.
		return new FilledArrowPainter();
	}
	
	/** Creates FilledArrowPainter object. 
	 * @param foreground Border color
	 */	
	public static FilledArrowPainter createFilledArrowPainter(Color foreground) {
		// Background stays null, so only the outline is painted.
		return new FilledArrowPainter(foreground);
	}
	
	/** Creates FilledArrowPainter object.
	 * @param foreground Border color
	 * @param background Fill color
	 */
	public static FilledArrowPainter createFilledArrowPainter(Color foreground, Color background) {
		return new FilledArrowPainter(foreground, background);
	}

	/** Creates default ExtendedArrowPainter object. Default foreground color is black.
	 */	
	public static ExtendedArrowPainter createExtendedArrowPainter() {
		// Background stays null; ExtendedArrowPainter then fills with a null color.
		return new ExtendedArrowPainter();
	}
	
	/** Creates default ExtendedArrowPainter object. 
	 * @param foreground Border color
	 */	
	public static ExtendedArrowPainter createExtendedArrowPainter(Color foreground) {
		return new ExtendedArrowPainter(foreground);
	}
	
	/** Creates ExtendedArrowPainter object. 
	 * @param foreground Border color
	 * @param background Fill color
	 */
	public static ExtendedArrowPainter createExtendedArrowPainter(Color foreground, Color background) {
		return new ExtendedArrowPainter(foreground, background);
	}
}
