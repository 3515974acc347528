package pl.norlato.application.gui.organizer.day;

import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTextArea;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseBorderLayoutPanel;
import pl.norlato.application.gui.organizer.OrganizerContext;
import pl.norlato.application.model.organizer.OrganizerModel;

/**
 * Box of one organizer entry in a day column: the time and title in a text area on a coloured
 * center panel. A click selects the entry in its days view, a double click edits it.
 */
public class JOrganizerPanel extends BaseBorderLayoutPanel {
	/**
	 * H:mm is 24-hour time with no leading zero on the hour, e.g. 9:05 or 14:30.
	 */
	protected static SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm");

	protected JDayViewDataPanel dataPanel;
	protected IOrganizerData organizerData;
	protected CenterPanel centerPanel = new CenterPanel();
	protected JTextArea textArea = new JTextArea();
	protected boolean selected = false;

	public JOrganizerPanel(Component parentComponent, AppMain appMain, JDayViewDataPanel dataPanel) {
		super(parentComponent, appMain);
		this.dataPanel = dataPanel;
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		// Transparent, so the center panel's colour and tiled icon show through the text.
		textArea.setOpaque(false);
		textArea.setFocusable(false);
		textArea.setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 3));
		centerPanel.add(textArea, BorderLayout.CENTER);
		add(centerPanel, BorderLayout.CENTER);
		setBorder(BorderFactory.createLineBorder(Color.darkGray));
		// The listener sits on the text area, which fills the center panel and so receives the
		// clicks.
		textArea.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (JOrganizerPanel.this.dataPanel != null) {
					JOrganizerPanel.this.dataPanel.getDaysViewPanel().setSelectedOrganizerPanel(JOrganizerPanel.this);
					// Every click selects first, so a double click selects the entry and then
					// edits it.
					if (e.getClickCount() > 1) {
						editAction();
					}
				}
			}
		});
		updateComponent();
	}

	public JOrganizerPanel(Component parentComponent, AppMain appMain, JDayViewDataPanel dataPanel, IOrganizerData organizerData) {
		this(parentComponent, appMain, dataPanel);
		setOrganizerData(organizerData);
	}

	public IOrganizerData getOrganizerData() {
		return organizerData;
	}

	public void setOrganizerData(IOrganizerData organizerData) {
		this.organizerData = organizerData;
		updateComponent();
	}

	public JDayViewDataPanel getDataPanel() {
		return dataPanel;
	}

	public CenterPanel getCenterPanel() {
		return centerPanel;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		// Selected entries get a 2-pixel blue line, others a 1-pixel dark gray one.
		setBorder(BorderFactory.createLineBorder(selected ? Color.blue : Color.darkGray, selected ? 2 : 1));
	}

	/**
	 * Edits the entry in its dialog and reloads the view when it was saved.
	 */
	protected void editAction() {
		try {
			IOrganizerData newOrganizerData = OrganizerContext.organizerActionProducer.editAction(getParentComponent(), getAppMain(), organizerData);
			// A null result leaves the view untouched.
			if (newOrganizerData != null) {
				JDaysViewPanel daysViewPanel = dataPanel.getDaysViewPanel();
				// The model reloads its data before the view reloads, and only when it is an
				// OrganizerModel.
				if (daysViewPanel.getOrganizerModel() instanceof OrganizerModel) {
					((OrganizerModel) daysViewPanel.getOrganizerModel()).initData();
				}
				daysViewPanel.reload();
			}
		} catch (Exception exc) {
			getAppMain().showException(getParentComponent(), exc);
		}
	}

	/**
	 * Shows "begin-end title" of the entry, yellow unless a subclass colours it.
	 */
	public void updateComponent() {
		centerPanel.setBackground(Color.yellow);
		centerPanel.setWallpaperIcon(null);
		if (organizerData != null) {
			// E.g. begin 9:00, end 10:30 and title Meeting give "9:00-10:30 Meeting"; an end date
			// without a begin date is not shown.
			String text = "";
			if (organizerData.getBeginDate() != null) {
				text = timeFormat.format(organizerData.getBeginDate());
				if (organizerData.getEndDate() != null) {
					text += "-" + timeFormat.format(organizerData.getEndDate());
				}
				text += " ";
			}
			if (organizerData.getTitle() != null) {
				text += organizerData.getTitle();
			}
			textArea.setText(text);
			setToolTipText(text);
		} else {
			textArea.setText(null);
			setToolTipText(null);
		}
	}

	/**
	 * Opaque panel in the background colour, with an optional icon tiled over it.
	 */
	public static class CenterPanel extends JSPanel {
		/** Diagonal hatch, for entries that only block time. */
		public static Icon DEFAULT_wallpaperIcon = createHatchIcon();

		protected Icon wallpaperIcon;

		public CenterPanel() {
			super(new BorderLayout());
			setOpaque(true);
		}

		public Icon getWallpaperIcon() {
			return wallpaperIcon;
		}

		public void setWallpaperIcon(Icon wallpaperIcon) {
			this.wallpaperIcon = wallpaperIcon;
			repaint();
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			// Zero-sized icons are skipped, since a step of zero would never end the loops.
			if (wallpaperIcon != null && wallpaperIcon.getIconWidth() > 0 && wallpaperIcon.getIconHeight() > 0) {
				for (int x = 0; x < getWidth(); x += wallpaperIcon.getIconWidth()) {
					for (int y = 0; y < getHeight(); y += wallpaperIcon.getIconHeight()) {
						wallpaperIcon.paintIcon(this, g, x, y);
					}
				}
			}
		}

		private static Icon createHatchIcon() {
			// An 8x8 tile with one translucent diagonal; side by side, the tiles join into
			// continuous lines.
			BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = image.createGraphics();
			g.setColor(new Color(0, 0, 0, 60));
			g.drawLine(0, 7, 7, 0);
			g.dispose();
			return new ImageIcon(image);
		}
	}
}
