/*
 * Builds a theme whose palette is supplied at construction rather than written into the class. The
 * constructor stores up to ten values, and every color getter returns its stored value or, when
 * that value is null, the ExperienceBlue color it overrides. Passing null for resPrimary2, for
 * example, leaves getPrimary2 returning the base theme's primary2 while the other overrides still
 * apply. The getters are widened to public. The extra action-button getters at the end derive
 * their colors from these same getters instead of storing their own.
 */
package com.cylera.swing2.plaf.theme;

import com.jgoodies.looks.plastic.theme.ExperienceBlue;

import javax.swing.plaf.ColorUIResource;

public class JSBasicTheme extends ExperienceBlue {

	/**
	 * These fields are protected and non-final, so a subclass may reassign them; the getters read
	 * them on every call, so a change shows at the next lookup.
	 */
	protected String name;
	protected ColorUIResource white;
	protected ColorUIResource black;

	protected ColorUIResource resSecondary1;
	protected ColorUIResource resSecondary2;
	protected ColorUIResource resSecondary3;

	protected ColorUIResource resPrimary1;
	protected ColorUIResource resPrimary2;
	protected ColorUIResource resPrimary3;

	protected ColorUIResource resFocus;

	/**
	 * Any argument may be null; nothing is checked here, and each null falls back to the base
	 * theme only when its getter is called.
	 */
	public JSBasicTheme(String name, ColorUIResource white, ColorUIResource black,
						ColorUIResource resSecondary1, ColorUIResource resSecondary2,
						ColorUIResource resSecondary3, ColorUIResource resPrimary1,
						ColorUIResource resPrimary2, ColorUIResource resPrimary3,
						ColorUIResource resFocus) {

		this.name = name;
		this.white = white;
		this.black = black;
		this.resSecondary1 = resSecondary1;
		this.resSecondary2 = resSecondary2;
		this.resSecondary3 = resSecondary3;
		this.resPrimary1 = resPrimary1;
		this.resPrimary2 = resPrimary2;
		this.resPrimary3 = resPrimary3;
		this.resFocus = resFocus;
	}

	@Override
	public String getName() {
		// A null name yields the ExperienceBlue name.
		return name != null ? name : super.getName();
	}

	@Override
	public ColorUIResource getWhite() {
		return white != null ? white : super.getWhite();
	}

	@Override
	public ColorUIResource getBlack() {
		return black != null ? black : super.getBlack();
	}

	@Override
	public ColorUIResource getPrimary1() {
		return resPrimary1 != null ? resPrimary1 : super.getPrimary1();
	}

	@Override
	public ColorUIResource getPrimary2() {
		return resPrimary2 != null ? resPrimary2 : super.getPrimary2();
	}

	@Override
	public ColorUIResource getPrimary3() {
		return resPrimary3 != null ? resPrimary3 : super.getPrimary3();
	}

	@Override
	public ColorUIResource getSecondary1() {
		return resSecondary1 != null ? resSecondary1 : super.getSecondary1();
	}

	@Override
	public ColorUIResource getSecondary2() {
		return resSecondary2 != null ? resSecondary2 : super.getSecondary2();
	}

	@Override
	public ColorUIResource getSecondary3() {
		return resSecondary3 != null ? resSecondary3 : super.getSecondary3();
	}

	@Override
	public ColorUIResource getFocusColor() {
		return resFocus != null ? resFocus : super.getFocusColor();
	}

	/** Include Other colors */
	public ColorUIResource getFocusForeground() {
		// Focus foreground follows getBlack, so it tracks the black override or its fallback.
		return getBlack();
	}

	public ColorUIResource getActionButtonBackground() {
		// Uses the inherited getControl, which is not one of the stored colors.
		return getControl();
	}

	public ColorUIResource getActionButtonForeground() {
		return getBlack();
	}

	public ColorUIResource getActionButtonRooloverBackground() {
		// Rollover colors reuse the focus color and focus foreground, so they change together with
		// resFocus and black.
		return getFocusColor();
	}

	public ColorUIResource getActionButtonRooloverForeground() {
		return getFocusForeground();
	}
}
