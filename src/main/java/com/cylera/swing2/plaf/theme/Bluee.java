/*
 * Fixes a dark palette onto the ExperienceBlue theme. Each overridden getter returns one of the
 * final ColorUIResource fields built per instance, so the inherited theme logic works from these
 * values instead of its own. The primaries run from a dark yellow-green (150,170,0) to a bright
 * one (215,255,0). The secondaries run from a near-black navy (32,32,60) to a clear blue
 * (50,150,255).
 */
package com.cylera.swing2.plaf.theme;

import com.jgoodies.looks.plastic.theme.ExperienceBlue;

import javax.swing.plaf.ColorUIResource;

public class Bluee extends ExperienceBlue {

	/**
	 * A near-white with a slight blue cast, which reaches the base theme only through getWhite
	 * below.
	 */
	private final ColorUIResource softWhite = new ColorUIResource(245, 245, 255);
	/**
	 * Cyan-green accent, returned by the public getFocusColor.
	 */
	private final ColorUIResource focus = new ColorUIResource(0, 255, 200);

	private final ColorUIResource primary1 = new ColorUIResource(150, 170, 0);
	private final ColorUIResource primary2 = new ColorUIResource(165, 205, 0);
	private final ColorUIResource primary3 = new ColorUIResource(215, 255, 0);

	private final ColorUIResource secondary1 = new ColorUIResource(32, 32, 60);
	private final ColorUIResource secondary2 = new ColorUIResource(32, 62, 100);
	private final ColorUIResource secondary3 = new ColorUIResource(50, 150, 255);

	@Override
	public String getName() {
		return "Dark Star";
	}

	@Override
	protected ColorUIResource getPrimary1() {
		return primary1;
	}

	@Override
	protected ColorUIResource getPrimary2() {
		return primary2;
	}

	@Override
	protected ColorUIResource getPrimary3() {
		return primary3;
	}

	@Override
	protected ColorUIResource getSecondary1() {
		return secondary1;
	}

	@Override
	protected ColorUIResource getSecondary2() {
		return secondary2;
	}

	@Override
	protected ColorUIResource getSecondary3() {
		return secondary3;
	}

	@Override
	protected ColorUIResource getWhite() {
		// White goes through getSoftWhite, so a subclass that overrides getSoftWhite changes
		// getWhite as well.
		return getSoftWhite();
	}

	@Override
	public ColorUIResource getFocusColor() {
		return focus;
	}

	protected ColorUIResource getSoftWhite() {
		return softWhite;
	}
}
