/*
 * Offers a combo box for choosing how a cash position is paid, translating between ICashPosition
 * payment codes and the localized labels shown in the list. The nested model reads the four labels
 * from the ResourceLoader once and keeps cash as the first entry, while appendPaymentType rebuilds
 * the optional card, transfer and other entries. The combo box stores the allow flags and asks the
 * model to rebuild only when setAllowPayment changes them. setPaymentType and
 * getSelectedPaymentType convert codes to labels and back by comparing the selected item with the
 * model's stored label strings.
 */
package pl.norlato.application.gui.cash.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing2.JSComboBox;

import javax.swing.DefaultComboBoxModel;

import melrovel.pl.norlato.data.cash.ICashPosition;

public class CashPaymentTypeComboBox extends JSComboBox {
	/**
	 * These flags mirror the optional entries last built into the model; all start true, so the
	 * constructor builds a list with every entry.
	 */
	protected boolean allowPaymentCard = true;
	protected boolean allowPaymentTransfer = true;
	protected boolean allowPaymentOther = true;
	
	
    public CashPaymentTypeComboBox(ResourceLoader resourceLoader) {
        super(new CashPaymentTypeComboBoxModel(resourceLoader));
        AutoCompletion.enable(this);
        // Runs after super(...) so the model exists; with the initial flags the list becomes cash,
        // card, transfer, other in that order.
        getCashPaymentTypeComboBoxModel().appendPaymentType(allowPaymentCard, allowPaymentTransfer, allowPaymentOther);
        setPaymentType(ICashPosition.PAYMENT_CASH);
    }
    
    public CashPaymentTypeComboBoxModel getCashPaymentTypeComboBoxModel() {
		return ((CashPaymentTypeComboBoxModel)getModel());
	}
    
    public ResourceLoader getResourceLoader() {
		return getCashPaymentTypeComboBoxModel().getResourceLoader();
	}

    /**
     * Maps the selected label back to a code by equality with the model's strings, checking card,
     * transfer and other in that order. Any other non-null item, the cash label included, yields
     * PAYMENT_CASH, and no selection yields null. If two resource texts were equal, the earlier
     * check wins.
     */
    public Integer getSelectedPaymentType() {
    	if (getSelectedItem()!=null) {
	        if (getSelectedItem().equals(getCashPaymentTypeComboBoxModel().getPaymentCard())) return ICashPosition.PAYMENT_CARD; else
	        if (getSelectedItem().equals(getCashPaymentTypeComboBoxModel().getPaymentTransfer())) return ICashPosition.PAYMENT_TRANSFER; else
	        if (getSelectedItem().equals(getCashPaymentTypeComboBoxModel().getPaymentOther())) return ICashPosition.PAYMENT_OTHER; 
	        else return ICashPosition.PAYMENT_CASH;
    	} else return null;
    }
    
    /**
     * Selects the label for a payment code; null or a code matching none of the four constants
     * clears the selection. Because equals is called on the constant, a null argument raises no
     * error.
     */
    public void setPaymentType(Integer paymentType) {
    	System.out.println("USTAWIAM PAYMENT TYPE:"+paymentType);
    	if (ICashPosition.PAYMENT_CARD.equals(paymentType))
    		setSelectedItem(getCashPaymentTypeComboBoxModel().getPaymentCard());
    	else if (ICashPosition.PAYMENT_TRANSFER.equals(paymentType))		
    		setSelectedItem(getCashPaymentTypeComboBoxModel().getPaymentTransfer());
    	else if (ICashPosition.PAYMENT_OTHER.equals(paymentType))
    		setSelectedItem(getCashPaymentTypeComboBoxModel().getPaymentOther());
    	else if (ICashPosition.PAYMENT_CASH.equals(paymentType))
    		setSelectedItem(getCashPaymentTypeComboBoxModel().getPaymentCash()); 
    	else setSelectedItem(null);
    	System.out.println("PO USTAWIENIU MAM:"+getSelectedPaymentType());
    }
    
    public void setAllowPayment(boolean allowPaymentCard, boolean allowPaymentTransfer, boolean allowPaymentOther) {
    	// Rebuilds the list only when at least one flag differs from the stored value; this
    	// comparison must run before the fields are overwritten below, or no change would ever be
    	// detected.
    	if (this.allowPaymentCard!=allowPaymentCard || this.allowPaymentTransfer!=allowPaymentTransfer || this.allowPaymentOther!=allowPaymentOther)
    		getCashPaymentTypeComboBoxModel().appendPaymentType(allowPaymentCard, allowPaymentTransfer, allowPaymentOther);
    	this.allowPaymentCard=allowPaymentCard;
    	this.allowPaymentTransfer=allowPaymentTransfer;
    	this.allowPaymentOther=allowPaymentOther;
    }
    
	 /**
	  * Holds the cash label at index 0 plus whichever optional labels were last appended; the
	  * label strings also serve as the values compared when mapping selections to payment codes.
	  */
	 public static class CashPaymentTypeComboBoxModel extends DefaultComboBoxModel {
		 private ResourceLoader resourceLoader;
		 protected String paymentCash;
    	 protected String paymentCard;
    	 protected String paymentTransfer;
    	 protected String paymentOther;
    	 
		
		/**
		 * Labels are read once here, so later changes to the loader's texts are not picked up;
		 * only cash is added now, and the optional entries come from appendPaymentType.
		 */
		public CashPaymentTypeComboBoxModel(ResourceLoader resourceLoader) {
			 this.resourceLoader = resourceLoader;
	    	 paymentCash = getResourceLoader().getText("cash.paymentType.cash");
		     paymentCard = getResourceLoader().getText("cash.paymentType.card");
		     paymentTransfer = getResourceLoader().getText("cash.paymentType.transfer");
		     paymentOther = getResourceLoader().getText("cash.paymentType.other");
		     addElement(paymentCash); 
		 }
		
		/**
		 * Deletes from the end down to index 1, which avoids index shifts during removal and keeps
		 * whatever sits at index 0, the cash entry added by the constructor. With four entries it
		 * removes indexes 3, 2 and 1, then re-adds the allowed labels in the fixed order card,
		 * transfer, other; all false leaves only cash.
		 */
		public void appendPaymentType(boolean allowPaymentCard, boolean allowPaymentTransfer, boolean allowPaymentOther) {
		 	 // keep the first (cash) entry, rebuild the rest
		 	 for (int i=getSize()-1;i>0;i--) {
		 		removeElementAt(i);
		 	 }
		 	 if (allowPaymentCard) addElement(paymentCard);
		 	 if (allowPaymentTransfer) addElement(paymentTransfer);
		 	 if (allowPaymentOther) addElement(paymentOther);
		}

		public String getPaymentCash() {
			return paymentCash;
		}

		public String getPaymentCard() {
			return paymentCard;
		}

		public String getPaymentTransfer() {
			return paymentTransfer;
		}

		public String getPaymentOther() {
			return paymentOther;
		}

		public ResourceLoader getResourceLoader() {
			return resourceLoader;
		}
	 }
}
