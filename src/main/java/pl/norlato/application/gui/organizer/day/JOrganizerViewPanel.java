package pl.norlato.application.gui.organizer.day;

import com.cylera.common.date.TM;
import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JToggleButton;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseBorderLayoutPanel;
import pl.norlato.application.gui.organizer.JMonthViewPanel;
import pl.norlato.application.model.organizer.IOrganizerModel;

/**
 * Organizer views of one model, one shown at a time: a day, a week from Monday and a month. The
 * bar above switches views and moves the date; date and selection changes of every view reach the
 * listeners.
 */
public class JOrganizerViewPanel extends BaseBorderLayoutPanel implements IOrganizerViewPanel {
	/**
	 * Card names key the CardLayout, so the same string must be used in add and in show.
	 */
	public static final String CARD_DAY = "cardDay";
	public static final String CARD_WEAK = "cardWeak";
	public static final String CARD_MONTH = "cardMonth";

	protected IOrganizerModel organizerModel;
	protected CardLayout cardLayout = new CardLayout();
	protected JSPanel cardPanel = new JSPanel(cardLayout);
	protected JDaysViewPanel dayViewPanel;
	protected JDaysViewPanel weakViewPanel;
	protected JMonthViewPanel monthViewPanel;
	protected IBaseCalendarViewPanel selectedViewPanel;
	protected JSPanel headerPanel = new JSPanel(new BorderLayout());

	public JOrganizerViewPanel(Component parentComponent, AppMain appMain, IOrganizerModel organizerModel) {
		super(parentComponent, appMain);
		this.organizerModel = organizerModel;
		dayViewPanel = new JDaysViewPanel(parentComponent, appMain, organizerModel, 1);
		weakViewPanel = new JDaysViewPanel(parentComponent, appMain, organizerModel, 7);
		monthViewPanel = new JMonthViewPanel(organizerModel);
		cardPanel.add(dayViewPanel, CARD_DAY);
		cardPanel.add(weakViewPanel, CARD_WEAK);
		cardPanel.add(monthViewPanel, CARD_MONTH);
		// CardLayout first shows the first card added, so the day view and its preselected button
		// match this.
		selectedViewPanel = dayViewPanel;

		JSPanel viewsPanel = new JSPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
		ButtonGroup buttonGroup = new ButtonGroup();
		viewsPanel.add(createViewButton(buttonGroup, "organizer.header.day.action", dayViewPanel, CARD_DAY, true));
		viewsPanel.add(createViewButton(buttonGroup, "organizer.header.weak.action", weakViewPanel, CARD_WEAK, false));
		viewsPanel.add(createViewButton(buttonGroup, "organizer.header.month.action", monthViewPanel, CARD_MONTH, false));
		JSPanel movePanel = new JSPanel(new FlowLayout(FlowLayout.RIGHT, 2, 2));
		// The move buttons act on whichever view is selected at the moment of the click.
		movePanel.add(new JButton(new AbstractAction("<") {
			public void actionPerformed(ActionEvent e) {
				try {
					selectedViewPanel.previousAction();
				} catch (Exception exc) {
					getAppMain().showException(getParentComponent(), exc);
				}
			}
		}));
		movePanel.add(new JButton(new AbstractAction(getResourceLoader().getText("organizer.header.today.action.name")) {
			public void actionPerformed(ActionEvent e) {
				try {
					selectedViewPanel.todayAction();
				} catch (Exception exc) {
					getAppMain().showException(getParentComponent(), exc);
				}
			}
		}));
		movePanel.add(new JButton(new AbstractAction(">") {
			public void actionPerformed(ActionEvent e) {
				try {
					selectedViewPanel.nextAction();
				} catch (Exception exc) {
					getAppMain().showException(getParentComponent(), exc);
				}
			}
		}));
		headerPanel.add(viewsPanel, BorderLayout.WEST);
		headerPanel.add(movePanel, BorderLayout.EAST);
		add(headerPanel, BorderLayout.NORTH);
		add(cardPanel, BorderLayout.CENTER);
	}

	/**
	 * Toggle button that shows a view on the date of the view shown before.
	 */
	private JToggleButton createViewButton(ButtonGroup buttonGroup, String location, final IBaseCalendarViewPanel viewPanel,
			final String card, boolean selected) {
		// The button text comes from the resource key location + ".name".
		JToggleButton button = new JToggleButton(new AbstractAction(getResourceLoader().getText(location + ".name")) {
			public void actionPerformed(ActionEvent e) {
				try {
					showView(viewPanel, card);
				} catch (Exception exc) {
					getAppMain().showException(getParentComponent(), exc);
				}
			}
		});
		button.setSelected(selected);
		buttonGroup.add(button);
		return button;
	}

	public void showView(IBaseCalendarViewPanel viewPanel, String card) throws Exception {
		// Choosing the view already shown does nothing. The date is read from the old view before
		// the switch, so the new view opens on the same date.
		if (selectedViewPanel != viewPanel) {
			Date date = getDate();
			selectedViewPanel = viewPanel;
			selectedViewPanel.setDate(date);
			cardLayout.show(cardPanel, card);
		}
	}

	public IOrganizerModel getOrganizerModel() {
		return organizerModel;
	}

	public IBaseCalendarViewPanel getSelectedViewPanel() {
		return selectedViewPanel;
	}

	/**
	 * All three views reload, so a hidden view is current when it is shown.
	 */
	public void reload() throws Exception {
		dayViewPanel.reload();
		weakViewPanel.reload();
		monthViewPanel.reload();
	}

	public Date getDate() {
		// Falls back to the current time when no view is selected.
		return selectedViewPanel != null ? selectedViewPanel.getDate() : TM.sI().fastNewDate();
	}

	public void setDate(Date date) throws Exception {
		selectedViewPanel.setDate(date);
	}

	public IOrganizerData getSelectedOrganizerData() {
		// Views that are not IOrganizerViewPanel have no selected entry and give null.
		if (selectedViewPanel instanceof IOrganizerViewPanel) {
			return ((IOrganizerViewPanel) selectedViewPanel).getSelectedOrganizerData();
		}
		return null;
	}

	public void addOrganizerPropertyChangeListener(PropertyChangeListener listener) {
		// Listeners go to all three views under the same property name, so they also hear changes
		// in hidden views.
		dayViewPanel.addPropertyChangeListener("daysViewPanel.date", listener);
		weakViewPanel.addPropertyChangeListener("daysViewPanel.date", listener);
		monthViewPanel.addPropertyChangeListener("daysViewPanel.date", listener);
	}

	public void removeOrganizerPropertyChangeListener(PropertyChangeListener listener) {
		dayViewPanel.removePropertyChangeListener("daysViewPanel.date", listener);
		weakViewPanel.removePropertyChangeListener("daysViewPanel.date", listener);
		monthViewPanel.removePropertyChangeListener("daysViewPanel.date", listener);
	}

	public void addOrganizerSelectionPropertyChangeListener(PropertyChangeListener listener) {
		dayViewPanel.addPropertyChangeListener("daysViewPanel.selectedData", listener);
		weakViewPanel.addPropertyChangeListener("daysViewPanel.selectedData", listener);
		monthViewPanel.addPropertyChangeListener("daysViewPanel.selectedData", listener);
	}

	public void removeOrganizerSelectionPropertyChangeListener(PropertyChangeListener listener) {
		dayViewPanel.removePropertyChangeListener("daysViewPanel.selectedData", listener);
		weakViewPanel.removePropertyChangeListener("daysViewPanel.selectedData", listener);
		monthViewPanel.removePropertyChangeListener("daysViewPanel.selectedData", listener);
	}

	@Override
	public synchronized void addMouseListener(MouseListener l) {
		super.addMouseListener(l);
		// Listeners added here also get the clicks made inside each view.
		dayViewPanel.addMouseListener(l);
		weakViewPanel.addMouseListener(l);
		monthViewPanel.addMouseListener(l);
	}
}
