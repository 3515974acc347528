/*
 * Dialog that shows a RatePanel for previewing, editing or creating a RateVO and hands back the
 * accepted value. The edit and new entry points store the table model and the starting RateVO.
 * valueObjectChanged enables OK only for a usable value, and okAction rejects a time unit the
 * table already holds before it sets the result.
 */
package pl.norlato.application.gui.rater.rate;

import java.awt.Dialog;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.application.model.rater.RateTableModel;
import pl.norlato.application.model.rater.RateVO;

public class RateDialog extends PENDialog {

	private RateVO rateVO;
	private RateVO resultRateVO;

	private RatePanel ratePanel = new RatePanel(getParentComponent(), getAppMain());
	
	private RateTableModel rateTableModel;

	public RateDialog(AppMain appMain) throws Exception {
		super(appMain, "rate.dialog");
		initPENDialog(ratePanel);
	}

	public RateDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "rate.dialog");
		initPENDialog(ratePanel);
	}

	public void showDialogForPreview(RateVO rateVO) {
		super.showDialogForPreview(rateVO);
	}

	/**
	 * Zwroc wynik dialogu, jesli "OK".
	 */
	public RateVO showDialogForEdit(RateTableModel rateTableModel, RateVO rateVO) {
		this.rateTableModel = rateTableModel;
		this.rateVO = rateVO;

		// The panel gets a new RateVO built from the argument. The argument itself stays in
		// this.rateVO for the duplicate check and for resetAction.
		super.showDialogForEdit(new RateVO(rateVO));

		return resultRateVO;
	}

	/**
	 * Zwroc wynik dialogu, jesli "OK".
	 */
	public RateVO showDialogForNew(RateTableModel rateTableModel) {
		this.rateTableModel = rateTableModel;
		
		rateVO = new RateVO();
		super.showDialogForNew(rateVO);

		return resultRateVO;
	}

	public RateVO getRateVO() {
		return ratePanel.getRateVO();
	}

	@Override
	protected void valueObjectChanged() {
		RateVO rateVO = getRateVO();
		// A time unit of 0 or below, or a negative rate, disables OK; a rate of 0 with a positive
		// time unit is accepted.
		boolean acceptable = ((rateVO.getTimeUnit() > 0) && (rateVO.getRate() >= 0));
		okAction.setEnabled(acceptable);
	}

	@Override
	protected void okAction() throws Exception {
		// A disabled panel means preview mode, so OK only closes the dialog and leaves
		// resultRateVO as it was.
		if (ratePanel.isEnabled()) {
			RateVO rateVO = getRateVO();
			// Without a table model no duplicate check is made; on a clash the warning is shown
			// and the dialog stays open.
			if ((rateTableModel != null) && (rateTableModel.containsTimeUnit(this.rateVO, rateVO))) {
				getAppMain().showWarning(this, getResourceLoader().getText("rate.dialog.warning.equals"));
				return;
			}
			
			resultRateVO = rateVO;
		}

		dispose();
	}
	
	@Override
	protected void resetAction() throws Exception {
		// Rebuilds the panel from the stored starting RateVO, which drops the edits made so far.
		super.showDialogForEdit(new RateVO(rateVO));
	}
	
}
