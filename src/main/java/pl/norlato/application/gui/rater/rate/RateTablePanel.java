/*
 * Shows a rater's rates in a single-selection table, with a side action panel and a popup menu
 * offering the same actions: add, generate many, lower out-of-order rates, remove, edit and
 * preview. The add, add-many, lower, remove and edit actions first change the RateTableModel, then
 * copy its time units and rates back into the rater with setData and call fireValueObjectChanged.
 * setRater must run before updateComponent or any of those actions, since they read the rater
 * field. Selection changes and setEnabled both run enableActions, which recomputes which actions
 * are available.
 */
package pl.norlato.application.gui.rater.rate;

import com.cylera.common.number.NumberUtil;
import com.cylera.swing.JTableScrollPane;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.dock.JSSimpleActionPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import melrovel.pl.norlato.data.rater.IRaterExt;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAddManyAction;
import pl.norlato.application.base.action.AbstractAddSimilarAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.gui.base.BaseValueObjectPanel;
import pl.norlato.application.model.rater.RateTableModel;
import pl.norlato.application.model.rater.RateVO;

public class RateTablePanel extends BaseValueObjectPanel {

	private JSSimpleActionPanel actionPanel = new JSSimpleActionPanel();

	private AddAction addAction;

	private AddManyAction addManyAction;

	private ChangeBadAction changeBadAction;
	
	private RemoveAction removeAction;

	private EditAction editAction;

	private PreviewAction previewAction;

	private RateTableModel rateTableModel;

	private RateTable rateTable;

	private JTableScrollPane scrollPane;

	private SelectionDelegate selectionDelegate = new SelectionDelegate();

	private MouseDelegate mouseDelegate = new MouseDelegate();

	private RatePopupMenu ratePopupMenu;

	/**
	 * Source and target of the rates; set by setRater, which also reloads the table from it.
	 */
	private IRaterExt rater;

	public RateTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, new BorderLayout());
		rateTableModel = new RateTableModel(getResourceLoader());
		rateTable = new RateTable(rateTableModel, getAppMain());
		scrollPane = new JTableScrollPane(rateTable);
		addAction = new AddAction(getResourceLoader());
		addManyAction = new AddManyAction(getResourceLoader());
		changeBadAction = new ChangeBadAction(getResourceLoader());
		removeAction = new RemoveAction(getResourceLoader());
		editAction = new EditAction(getResourceLoader());
		previewAction = new PreviewAction(getResourceLoader());
		actionPanel.addAction(addAction);
		actionPanel.addAction(addManyAction);
		actionPanel.addAction(changeBadAction);
		actionPanel.addAction(removeAction);
		actionPanel.addAction(editAction);
		actionPanel.addAction(previewAction);
		// Built after all six actions because its constructor wraps them in menu items; built
		// earlier, it would get null actions.
		ratePopupMenu = new RatePopupMenu();
		scrollPane.setPreferredSize(new Dimension(150, 70));
		// Single selection lets getSelectedRateVO and the remove, edit and preview actions work on
		// exactly one row.
		rateTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		rateTable.getSelectionModel().addListSelectionListener(selectionDelegate);
		rateTable.addMouseListener(mouseDelegate);
		// Also listens on the scroll pane so a right-click on the empty area below the rows still
		// opens the menu, with the selection cleared.
		scrollPane.addMouseListener(mouseDelegate);
		add(actionPanel, BorderLayout.WEST);
		add(scrollPane, BorderLayout.CENTER);
	}

	public IRaterExt getRater() {
		return rater;
	}

	public void setRater(IRaterExt rater) {
		this.rater = rater;
		// Reads rater right away, so passing null here fails in updateComponent.
		updateComponent();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		enableActions();
	}

	public void updateComponent() {
		rateTableModel.setData(rater.getTimeUnits(), rater.getRates());
	}

	public boolean isSelectionEmpty() {
		return rateTable.getSelectionModel().isSelectionEmpty();
	}

	protected RateVO getSelectedRateVO() {
		if (isSelectionEmpty()) {
			return null;
		}
		// Asks for column -1 to get the whole row object; any result that is not a RateVO is
		// treated as no selection.
		Object o = rateTable.getValueAt(rateTable.getSelectedRow(), -1);
		if (o instanceof RateVO) {
			return (RateVO) o;
		}
		return null;
	}

	protected void enableActions() {
		addAction.setEnabled(isEnabled());
		// Add-many and lower both compare rows with each other, so they need at least two rows.
		addManyAction.setEnabled(isEnabled() && (rateTableModel.getRowCount() > 1));
		changeBadAction.setEnabled(isEnabled() && (rateTableModel.getRowCount() > 1));
		removeAction.setEnabled(isEnabled() && !isSelectionEmpty());
		editAction.setEnabled(isEnabled() && !isSelectionEmpty());
		// Preview ignores the enabled state, so a selected rate can still be viewed while the
		// panel is read-only.
		previewAction.setEnabled(!isSelectionEmpty());
		rateTableModel.setEditable(isEnabled(), rater);
	}

	private class SelectionDelegate implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent evt) {
			enableActions();
		}
	}

	protected class MouseDelegate extends MouseAdapter {

		public void mousePressed(MouseEvent e) {
			super.mousePressed(e);
			// A left double-click previews the row and is consumed; any other press may open the
			// popup.
			if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2)) {
				e.consume();
				if (previewAction.isEnabled()) {
					previewAction.actionPerformed(null);
				}
			} else {
				showPopup(e);
			}
		}

		/**
		 * Checked on both press and release because platforms differ in which of the two is the
		 * popup trigger.
		 */
		public void mouseReleased(MouseEvent e) {
			super.mouseReleased(e);
			showPopup(e);
		}

		public void showPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				if (e.getSource() == rateTable) {
					int row = rateTable.rowAtPoint(e.getPoint());
					// Right-clicking a row selects it first, so remove, edit and preview in the
					// menu act on that row.
					rateTable.getSelectionModel().setSelectionInterval(row, row);
					if (ratePopupMenu != null) {
						ratePopupMenu.show(rateTable, e.getX(), e.getY());
					}
				} else {
					rateTable.clearSelection();
					if (ratePopupMenu != null) {
						ratePopupMenu.show((Component) e.getSource(), e.getX(), e.getY());
					}
				}
			}
		}
	}

	private class AddAction extends AbstractAddAction {
		public AddAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				RateVO rateVO = new RateDialog(getAppMain()).showDialogForNew(rateTableModel);
				if (rateVO != null) {
					rateTableModel.addRateVO(rateVO);
					// Copies the whole model back into the rater, not just the new rate.
					rater.setData(rateTableModel.getTimeUnits(), rateTableModel.getRates());
					fireValueObjectChanged();

				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private class AddManyAction extends AbstractAddManyAction {

		public AddManyAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
		}

		public void actionPerformed(ActionEvent e) {
			try {

				if (getAppMain().showConfirm(getParentComponent(), getResourceLoader().getText("rateTable.panel.addMany.confirm"))) {
					ArrayList<RateVO> hourRates = new ArrayList<RateVO>();
					ArrayList<RateVO> dayRates = new ArrayList<RateVO>();
					// One day in milliseconds; time units below it are hour rates, the rest are
					// day rates.
					long DAY = 86400000;
					for (int i = 0; i < rateTableModel.getRowCount(); i++) {
						RateVO rateVO = rateTableModel.getRateVOAt(i);
						if (rateVO.getTimeUnit() < DAY) {
							hourRates.add(rateVO);
						} else {
							dayRates.add(rateVO);
						}
					}
					if (hourRates.size() == 0) {
						getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("rateTable.panel.hour.warning"));
						return;
					}
					if (dayRates.size() == 0) {
						getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("rateTable.panel.day.warning"));
						return;
					}

					// Rejects the table if two adjacent day rates fall on the same whole day, e.g.
					// 1 day and 1.5 days both give 1 after the integer division.
					for (int i = 1; i < dayRates.size(); i++) {
						RateVO dayBeforeRateVO = dayRates.get(i - 1);
						RateVO dayRateVO = dayRates.get(i);
						long timeUnitBefore = dayBeforeRateVO.getTimeUnit() / DAY;
						long timeUnit = dayRateVO.getTimeUnit() / DAY;
						if (timeUnitBefore == timeUnit) {
							getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("rateTable.panel.incorrectDays.warning"));
							return;
						}
					}
					// Null until the first rate that reaches the next day's price; the user is
					// asked once and the answer is reused for every later one.
					Boolean removeWarnings = null;
					// Stops before the last day rate, since each generated rate is compared with
					// the day rate that follows it. Example with hour rates 1 h = 5 and 2 h = 8
					// and day rates 1 day = 10 and 2 days = 18: it adds 1 day 1 h at 15, and 1 day
					// 2 h at 18 triggers the question because 18 >= 18.
					for (int i = 0; i < dayRates.size() - 1; i++) {
						RateVO dayRateVO = dayRates.get(i);
						for (int j = 0; j < hourRates.size(); j++) {
							RateVO hourRateVO = hourRates.get(j);
							// Truncates the day rate to whole days before adding the hour offset,
							// e.g. 86400000 + 3600000 = 90000000 for 1 day 1 h.
							long timeUnit = dayRateVO.getTimeUnit() / DAY;
							timeUnit *= DAY;
							timeUnit += hourRateVO.getTimeUnit();
							double rate = NumberUtil.round(dayRateVO.getRate() + hourRateVO.getRate());
							RateVO newRateVO = new RateVO(timeUnit, rate);
							boolean isWarning = false;
							if (newRateVO.getRate() >= dayRates.get(i + 1).getRate()) {
								isWarning = true;
							} 
							if (isWarning) {
								if (removeWarnings == null) {
									removeWarnings = getAppMain().showConfirm(getParentComponent(),
											getResourceLoader().getText("rateTable.panel.removeWarnings.confirm"));
								}
								// A yes answer means such rates are left out; a no answer adds
								// them anyway.
								if (!removeWarnings) {
									rateTableModel.addRateVO(newRateVO);
								}
							} else {
								rateTableModel.addRateVO(newRateVO);
							}

						}
					}
					rater.setData(rateTableModel.getTimeUnits(), rateTableModel.getRates());
					fireValueObjectChanged();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	private class ChangeBadAction extends AbstractAddSimilarAction {

		public ChangeBadAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "rateTable.panel.changeBad.action");			
		}

		public void actionPerformed(ActionEvent e) {
			try {
				if (getAppMain().showConfirm(getParentComponent(), getResourceLoader().getText("rateTable.panel.changeBad.confirm"))) {
					// Walks backwards from the second-to-last row, lowering any rate above the
					// next row's rate, so a lowered value carries further back: 30, 25, 20 becomes
					// 20, 20, 20, while walking forward would give 25, 20, 20.
					for (int i = rateTableModel.getRowCount() - 2; i > -1; i--) {
						RateVO rateVO = rateTableModel.getRateVOAt(i);
						RateVO rateNextVO = rateTableModel.getRateVOAt(i + 1);
						if(rateVO.getRate() > rateNextVO.getRate()) {
							// Changes the RateVO returned by getRateVOAt in place; the rater only
							// sees it after the setData call below.
							rateVO.setRate(rateNextVO.getRate());						
						}									
					}
					rater.setData(rateTableModel.getTimeUnits(), rateTableModel.getRates());
					fireValueObjectChanged();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	} 

	private class RemoveAction extends AbstractRemoveAction {
		public RemoveAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
		}

		public void actionPerformed(ActionEvent e) {
			RateVO rateVO = getSelectedRateVO();
			// Asks for confirmation only when a row is selected.
			if ((rateVO != null) && getAppMain().showConfirm(getParentComponent(), getResourceLoader().getText("rateTable.panel.confirm.remove"))) {
				rateTableModel.removeRateVO(rateVO);
				rater.setData(rateTableModel.getTimeUnits(), rateTableModel.getRates());
				fireValueObjectChanged();
			}
		}
	}

	private class EditAction extends AbstractEditAction {

		public EditAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				RateVO rateVO = getSelectedRateVO();
				if (rateVO != null) {
					RateVO newRateVO = new RateDialog(getAppMain()).showDialogForEdit(rateTableModel, rateVO);
					if (newRateVO != null) {
						// Passes both the old and the new value so the model can find and replace
						// the original row.
						rateTableModel.updateRateVO(rateVO, newRateVO);
						rater.setData(rateTableModel.getTimeUnits(), rateTableModel.getRates());
						fireValueObjectChanged();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private class PreviewAction extends AbstractPreviewAction {
		public PreviewAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				RateVO rateVO = getSelectedRateVO();
				if (rateVO != null) {
					// Opens a read-only view; nothing is written back to the model or the rater.
					new RateDialog(getAppMain()).showDialogForPreview(rateVO);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		public void actionPerformedRomek(ActionEvent e) {
			try {
				ArrayList<RateVO> hourRates = new ArrayList<RateVO>();
				ArrayList<RateVO> dayRates = new ArrayList<RateVO>();				
				long DAY = 86400000;

				RateVO beforeRateVO = rateTableModel.getRateVOAt(8);
				RateVO rateVO = rateTableModel.getRateVOAt(9);
				double dif = rateVO.getRate() - beforeRateVO.getRate();
				for (int i = 1; i < 7; i++) {
					rateTableModel.addRateVO(new RateVO(rateVO.getTimeUnit() + DAY * i, NumberUtil.round(rateVO.getRate() + dif * i)));
				}
				fireValueObjectChanged();
			} catch (Exception ex) {
				ex.printStackTrace();
			}		
		}
	}

	/**
	 * Uses the same action objects as the side panel, so enabling or disabling an action affects
	 * both places.
	 */
	private class RatePopupMenu extends JPopupMenu {

		public RatePopupMenu() {
			add(new JMenuItem(addAction));
			add(new JMenuItem(addManyAction));
			add(new JMenuItem(changeBadAction));			
			add(new JMenuItem(removeAction));
			add(new JMenuItem(editAction));
			addSeparator();
			add(new JMenuItem(previewAction));
		}
	}

}
