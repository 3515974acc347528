/*
 * Shows a list of third-party credits as one HTML label inside a transparent scroll pane. Each
 * credit has a line of text followed by an indented link line. The constructor fills the label
 * from the built-in list and fixes the visible height. Calling init again replaces the list.
 */
package pl.norlato.application.gui.about;

import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.ext.JSNoBorderScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;

@SuppressWarnings("serial")
public class ThirdPartyPanel extends JSPanel {

	private JSLabel label = new JSLabel();
	private JSScrollPane scrollPane = new ScrollPane(label);

	/**
	 * Prepended to every built-in credit text.
	 */
	public static String PREXIX = "This product includes software developed by ";

	/**
	 * Each row is {credit text, link}; init reads indexes 0 and 1, so every row needs at least two
	 * entries.
	 */
	String[][] defaultThirdParties = { { PREXIX + "Sun Microsystems Inc.", "http://www.sun.com" },
			{ PREXIX + "the Apache Software Foundation", "http://www.apache.org" }, { PREXIX + "the Hypersonic SQL Group", "http://www.hsqldb.org" },
			{ PREXIX + "the Hibernate project", "http://hibernate.org" }, { PREXIX + "Teodor Danciu", "http://jasperreports.sourceforge.net" },
			{ PREXIX + "the SwingLabs project", "https://swingx.dev.java.net/" }, { PREXIX + "JGoodies", "http://www.jgoodies.com" },
			{ PREXIX + "the Barbecue project", "http://barbecue.sourceforge.net" }, { PREXIX + "the JDOM Project", "http://www.jdom.org" },
			{ PREXIX + "Kai Toedter", "http://www.toedter.com/en/jcalendar/" }, };

	public ThirdPartyPanel() {
		super(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);

		label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		init(defaultThirdParties);
		// Keeps the preferred width but fixes the height at 150 pixels, so a longer list is
		// reached with the always-visible vertical scroll bar.
		scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width, 150));
	}

	/**
	 * Wraps all entries in a single html element and sets it as the label text in one call; an
	 * empty array gives an empty html element and a blank label.
	 */
	public void init(String[][] thirdParties) {
		StringBuffer buf = new StringBuffer();
		buf.append("<html>");
		for (int i = 0; i < thirdParties.length; i++) {
			buf.append(addLib(thirdParties[i][0], thirdParties[i][1]));
			buf.append("<br>");
		}
		buf.append("</html>");
		label.setText(buf.toString());
	}

	private String addLib(String title, String www) {
		// For title "T" and link "L" this gives T, a break, an indented anchor to L and another
		// break; init adds one more break, so entries are separated by a blank line.
		return title + "<br>" + "&nbsp&nbsp&nbsp&nbsp" + "<a href=\"" + www + "\">" + www + "</a><br>";
	}

	/**
	 * Transparent scroll pane, including its viewport, so the panel background shows through. It
	 * has 11-pixel scroll bars that move 10 pixels per unit, no horizontal scrolling and a
	 * vertical bar that is always shown.
	 */
	public static class ScrollPane extends JSNoBorderScrollPane {
		public ScrollPane(Component view) {
			super(view);
			setOpaque(false);
			getViewport().setOpaque(false);
			getVerticalScrollBar().setUnitIncrement(10);
			getHorizontalScrollBar().setUnitIncrement(10);
			getVerticalScrollBar().setPreferredSize(new Dimension(11, 11));
			getHorizontalScrollBar().setPreferredSize(new Dimension(11, 11));
			setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_NEVER);
			setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_ALWAYS);
		}
	}
}
