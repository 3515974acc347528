/*
 * Derives new raters from the rater being edited and stores them through the rater DAO. The
 * embedded UnSetPanel selects one of three operations: split the rater by a percentage into two
 * raters, subtract a second rater from it, or add a second rater to it. valueObjectChanged enables
 * OK only when the chosen operation has its input, and okAction performs it, sets the result flag
 * and disposes the dialog.
 */
package pl.norlato.application.gui.rater.unset;

import com.cylera.common.format.FormatUtil;
import com.cylera.common.number.NumberUtil;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.text.NumberFormat;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.rater.IRaterExt;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IRaterDAO;

public class UnSetDialog extends PENDialog {

	protected UnSetPanel unSetPanel;
	/**
	 * Kept by showDialogForEdit for resetAction; okAction reads the rater from the panel instead.
	 */
	protected IRater rater;
	
	/**
	 * Becomes true only after okAction has stored its new rater or raters; an early return on
	 * mismatched time units leaves it false.
	 */
	protected boolean result = false;
	
	/**
	 * Chooses the constructor by the parent's type to give the dialog a Dialog or Frame owner; any
	 * other component, including null, falls back to the appMain-only constructor.
	 */
	public static UnSetDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		if( parentComponent instanceof Dialog ) {
			return new UnSetDialog((Dialog)parentComponent, appMain);	
		}
		if( parentComponent instanceof Frame ) {
			return new UnSetDialog((Frame)parentComponent, appMain);	
		}
		
		return new UnSetDialog(appMain);
	}
	
	
	public UnSetDialog(AppMain appMain) throws Exception {
		super(appMain, "rater.unSet.dialog");
		initUnSetDialog();
	}

	public UnSetDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "rater.unSet.dialog");
		initUnSetDialog();
	}

	public UnSetDialog(Frame frame, AppMain appMain) throws Exception {
		super(frame, appMain, "rater.unSet.dialog");
		initUnSetDialog();
	}

	protected void initUnSetDialog() throws Exception {
		// Built before initPENDialog because it is handed to it, with this dialog as its parent
		// component.
		unSetPanel = new UnSetPanel(this, getAppMain());
		initPENDialog(unSetPanel);
		
		unSetPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));		
	}
	
	protected void valueObjectChanged() {
		super.valueObjectChanged();
		
		// Subtract and add also need a rater picked in their own chooser; the split needs only its
		// radio button.
		okAction.setEnabled( unSetPanel.isType1()
				|| (unSetPanel.isType2() && unSetPanel.getSelectedRater()!=null)
				|| (unSetPanel.isType3() && unSetPanel.getSelectedRater2()!=null) );
	}
	
	public boolean showDialogForEdit(IRaterExt rater) {
		this.rater = rater;
		super.showDialogForEdit(rater);
		return result;
	}

	
	/**
	 * Multiplies and rounds to a whole number. A product below 1 becomes 1, for example 0.4 * 2 =
	 * 0.8 gives 1; otherwise the % yields the fractional part and it rounds up only above 0.5, so
	 * 0.4 * 14 = 5.6 gives 6, 0.4 * 13 = 5.2 gives 5, and exactly .5 rounds down.
	 */
	protected double divideRounded(double percent, double rate) {
		int result = (int)(percent * rate);
		if( result==0 ) result++;
		else
		if(percent*rate % result>0.5) {
			result++;
		}
			
		return result;
	}
	
	protected void okAction() throws Exception {

		IRaterExt rater = unSetPanel.getRater();
		
		IRaterDAO raterDAO = DAOManager.sharedInstance(getAppMain()).getRaterDAO();

		if( unSetPanel.isType1() ) {
			double percent = unSetPanel.getPercent();
			
			NumberFormat numberFormat = FormatUtil.getPercentFormat();
			
			// Both parts start as copies of the original through update and differ only in name,
			// which carries each part's share as a percentage, and in amounts.
			IRaterExt newRater1 = (IRaterExt)raterDAO.createRaterInstance(0);
			newRater1.update(rater);
			newRater1.setName(rater.getName() + " - " + numberFormat.format(percent));
			
			IRaterExt newRater2 = (IRaterExt)raterDAO.createRaterInstance(0);
			newRater2.update(rater);
			newRater2.setName(rater.getName() + " - " + numberFormat.format(1-percent));
			
			
			double rates[] = rater.getRates();
			
			double rates1[] = new double[rates.length];
			double rates2[] = new double[rates.length];
			
			if(unSetPanel.isRound()) {
				
				// With rounding on, amounts above 1 are split into whole numbers by divideRounded,
				// and smaller ones by NumberUtil.round.
				if( rater.getRate()>1 )
					newRater1.setRate(divideRounded(percent, rater.getRate()));
				else	
					newRater1.setRate(NumberUtil.round(percent * rater.getRate()));
				// The second part is the original minus the first, so the two parts add back to
				// the original; a rate of 14 split at 40 percent gives 6 and 8.
				newRater2.setRate(NumberUtil.round(rater.getRate() - newRater1.getRate()));

				if( rater.getInitialPrice()>1 )
					newRater1.setInitialPrice(divideRounded(percent, rater.getInitialPrice()));
				else
					newRater1.setInitialPrice(NumberUtil.round(percent * rater.getInitialPrice()));
				newRater2.setInitialPrice(NumberUtil.round(rater.getInitialPrice() - newRater1.getInitialPrice()));
				
				for( int i = 0; i<rates.length; i++ ) {
					if( rates[i]>1 )
						rates1[i] = divideRounded(percent, rates[i]);
					else
						rates1[i] = NumberUtil.round(percent * rates[i]);
					rates2[i] = NumberUtil.round(rates[i] - rates1[i]);
				}			
			} else {
				newRater1.setRate(NumberUtil.round(percent * rater.getRate()));
				newRater2.setRate(NumberUtil.round(rater.getRate() - newRater1.getRate()));

				newRater1.setInitialPrice(NumberUtil.round(percent * rater.getInitialPrice()));
				newRater2.setInitialPrice(NumberUtil.round(rater.getInitialPrice() - newRater1.getInitialPrice()));
				
				for( int i = 0; i<rates.length; i++ ) {
					rates1[i] = NumberUtil.round(percent * rates[i]);
					rates2[i] = NumberUtil.round(rates[i] - rates1[i]);
				}
			}
			
			newRater1.setRates(rates1);
			
			newRater2.setRates(rates2);
			
			raterDAO.storeRater(newRater1);
			raterDAO.storeRater(newRater2);
		} else
		if( unSetPanel.isType2() ) {
			
			IRaterExt minusRater = (IRaterExt) unSetPanel.getSelectedRater();
			
			IRaterExt newRater = (IRaterExt)raterDAO.createRaterInstance(0);
			newRater.update(rater);
			newRater.setName(rater.getName() + " - " + minusRater.getName());
			
			// sprawdzenie
			if( rater.getTimeUnits().length!=minusRater.getTimeUnits().length ) {
				getAppMain().showWarning(
					this, getResourceLoader().getText("rater.unSet.dialog.minusRater.warning"));
				return;	
			}
			
			for( int i = 0; i<rater.getTimeUnits().length; i++ ) {
				if( rater.getTimeUnits()[i]!=minusRater.getTimeUnits()[i] ) {
					getAppMain().showWarning(
						this, getResourceLoader().getText("rater.unSet.dialog.minusRater.warning"));
					return;
				}	
			}
			
			double rates[] = rater.getRates();
			// Indexed up to the original's length below, so the selected rater needs at least as
			// many rates.
			double rates1[] = minusRater.getRates();
			double rates2[] = new double[rates.length];
			
			newRater.setRate(NumberUtil.round(rater.getRate() - minusRater.getRate()));
			newRater.setInitialPrice(NumberUtil.round(rater.getInitialPrice() - minusRater.getInitialPrice()));
			for( int i = 0; i<rates.length; i++ ) {
				rates2[i] = NumberUtil.round(rates[i] - rates1[i]);
			}
			newRater.setRates(rates2);
				
			raterDAO.storeRater(newRater);
		} else		
		if( unSetPanel.isType3() ) {
			
			IRaterExt plusRater = (IRaterExt) unSetPanel.getSelectedRater2();
			
			IRaterExt newRater = (IRaterExt)raterDAO.createRaterInstance(0);
			newRater.update(rater);
			// Mirrors the subtraction branch with sums, the same time-unit checks and the same
			// warning text.
			newRater.setName(rater.getName() + " + " + plusRater.getName());
			
			// sprawdzenie
			if( rater.getTimeUnits().length!=plusRater.getTimeUnits().length ) {
				getAppMain().showWarning(
					this, getResourceLoader().getText("rater.unSet.dialog.minusRater.warning"));
				return;	
			}
			
			for( int i = 0; i<rater.getTimeUnits().length; i++ ) {
				if( rater.getTimeUnits()[i]!=plusRater.getTimeUnits()[i] ) {
					getAppMain().showWarning(
						this, getResourceLoader().getText("rater.unSet.dialog.minusRater.warning"));
					return;
				}	
			}
			
			double rates[] = rater.getRates();
			double rates1[] = plusRater.getRates();
			double rates2[] = new double[rates.length];
			
			newRater.setRate(NumberUtil.round(rater.getRate() + plusRater.getRate()));
			newRater.setInitialPrice(NumberUtil.round(rater.getInitialPrice() + plusRater.getInitialPrice()));
			for( int i = 0; i<rates.length; i++ ) {
				rates2[i] = NumberUtil.round(rates[i] + rates1[i]);
			}
			newRater.setRates(rates2);
				
			raterDAO.storeRater(newRater);
		}
		
		result = true;
		
		dispose();
	}

	/**
	 * Restarts editing with the rater kept by showDialogForEdit.
	 */
	protected void resetAction() throws Exception {
		super.showDialogForEdit(rater);
	}

}
