/*
 * Mirrors the blue variant's structure on top of ExperienceBlue, with a different palette.
 * Red-to-amber primaries run from (225,0,0) through (200,150,0) to (255,200,0). Dark-to-bright
 * green secondaries run from (32,60,32) to (150,255,50). The soft white carries a faint green
 * tint, and the focus color is magenta. Each getter returns a final per-instance field, so the
 * base theme derives everything else from these.
 */
package com.cylera.swing2.plaf.theme;

import com.jgoodies.looks.plastic.theme.ExperienceBlue;

import javax.swing.plaf.ColorUIResource;

public class Greene extends ExperienceBlue {

	/**
	 * Near-white tinted toward green; the base theme sees it only via getWhite.
	 */
	private final ColorUIResource softWhite = new ColorUIResource(245, 255, 245);
	private final ColorUIResource focus = new ColorUIResource(255, 0, 200);

	private final ColorUIResource primary1 = new ColorUIResource(225, 0, 0);
	private final ColorUIResource primary2 = new ColorUIResource(200, 150, 0);
	private final ColorUIResource primary3 = new ColorUIResource(255, 200, 0);

	private final ColorUIResource secondary1 = new ColorUIResource(32, 60, 32);
	private final ColorUIResource secondary2 = new ColorUIResource(62, 100, 32);
	private final ColorUIResource secondary3 = new ColorUIResource(150, 255, 50);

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
		// Routing through getSoftWhite lets a subclass replace white by overriding that single
		// method.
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
