/*
 * Touch panel with four large toggle buttons, one per payment type (cash, card, transfer, other),
 * stacked in one column. Each button is driven by an action that writes its payment type into the
 * attached cash document panel. updatePaymentComponent reads the type back and lights the matching
 * button. When the parent window supports action codes, the four actions are also registered
 * there, so they can be fired without a click. setAllowPayment switches the actions on or off.
 */
package pl.norlato.application.gui.document.comp;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractBaseAction;
import com.cylera.swing2.JSToggleButton;
import com.cylera.swing2.code.ActionCodeableWindow;
import com.cylera.swing2.plaf.JSLookAndFeel;
import com.cylera.swing2.util.ColorUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.plaf.theme.NiceBlueResourceTheme;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.gui.document.cashDocument.IBaseCashDocumentPanel;

public class CashPaymentTypeTouchPanel extends BaseGridBagPanel  {
    // komponenty wyboru sposobu platnosci
    private CashPaymentAction cashPaymentAction;
    private CardPaymentAction cardPaymentAction;
    private TransferPaymentAction transferPaymentAction;
    private OtherPaymentAction otherPaymentAction;

    private FastButton cashPaymentButton;
    private FastButton cardPaymentButton;
    private FastButton transferPaymentButton;
    private FastButton otherPaymentButton;


    /**
     * Shared with the inner actions; while it is null, every action ignores invocation and no
     * button is shown selected.
     */
    IBaseCashDocumentPanel cashDocumentPanel;

    public CashPaymentTypeTouchPanel(Component parentComponent, AppMain appMain) throws Exception{
        super(parentComponent, appMain);

        // Four rows and one column with 5 px gaps, so each button gets an equal quarter of the
        // height.
        setLayout(new GridLayout(4, 1, 5, 5));

        // wybor sposobu platnosci
        cashPaymentAction = new CashPaymentAction(getResourceLoader());
        cardPaymentAction = new CardPaymentAction(getResourceLoader());
        transferPaymentAction = new TransferPaymentAction(getResourceLoader());
        otherPaymentAction = new OtherPaymentAction(getResourceLoader());

        // Registration happens only for an ActionCodeableWindow parent; with any other parent the
        // actions respond to clicks alone.
        if (parentComponent instanceof ActionCodeableWindow) {
            ActionCodeableWindow actionCodeableWindow = (ActionCodeableWindow) parentComponent;
            actionCodeableWindow.getActionCodeManager().registerAction(cashPaymentAction);
            actionCodeableWindow.getActionCodeManager().registerAction(cardPaymentAction);
            actionCodeableWindow.getActionCodeManager().registerAction(transferPaymentAction);
            actionCodeableWindow.getActionCodeManager().registerAction(otherPaymentAction);
        }


        cashPaymentButton = new FastButton(cashPaymentAction);
        cardPaymentButton = new FastButton(cardPaymentAction);
        transferPaymentButton = new FastButton(transferPaymentAction);
        otherPaymentButton = new FastButton(otherPaymentAction);

        // These icons replace the large action icons that FastButton set, but only when
        // action-code barcodes are shown.
        if (getAppMain().isActionCodesBarcodeVisible()) {
            cashPaymentButton.setIcon(getResourceLoader().getIcon("cash.paymentType.cash.action.actionCode.icon"));
            cardPaymentButton.setIcon(getResourceLoader().getIcon("cash.paymentType.card.action.actionCode.icon"));
            transferPaymentButton.setIcon(getResourceLoader().getIcon("cash.paymentType.transfer.action.actionCode.icon"));
            otherPaymentButton.setIcon(getResourceLoader().getIcon("cash.paymentType.other.action.actionCode.icon"));
        }


        add(cashPaymentButton);
        add(cardPaymentButton);
        add(transferPaymentButton);
        add(otherPaymentButton);

    }

    public IBaseCashDocumentPanel getCashDocumentPanel() {
        return cashDocumentPanel;
    }

    /**
     * Setting the panel re-syncs the buttons at once; passing null clears all four.
     */
    public void setCashDocumentPanel(IBaseCashDocumentPanel cashDocumentPanel) {
        this.cashDocumentPanel = cashDocumentPanel;

        updatePaymentComponent();
    }

    /**
     * Clears all four first, then selects at most one. A null or unrecognised type leaves none
     * selected. Comparison goes through the constant's equals, so it matches Integer values, not
     * references.
     */
    public void updatePaymentComponent(){
        cashPaymentButton.setSelected(false);
        cardPaymentButton.setSelected(false);
        transferPaymentButton.setSelected(false);
        otherPaymentButton.setSelected(false);

        if (cashDocumentPanel != null){
            Integer paymentType = cashDocumentPanel.getSelectedPaymentType();
            System.out.println("UPDATE PAYMENT TYPE: "+paymentType);
            if (paymentType != null){
                if (ICashPosition.PAYMENT_CARD.equals(paymentType)){
                    cardPaymentButton.setSelected(true);
                }else if (ICashPosition.PAYMENT_TRANSFER.equals(paymentType)){
                    transferPaymentButton.setSelected(true);
                }else if (ICashPosition.PAYMENT_OTHER.equals(paymentType)){
                    otherPaymentButton.setSelected(true);
                }else if (ICashPosition.PAYMENT_CASH.equals(paymentType)){
                    cashPaymentButton.setSelected(true);
                }
            }
        }
    }

    /**
     * cardPayment, transferPayment and otherPayment need both their own flag and enabled, while
     * cash depends on enabled alone. For example, allowPaymentCard=true with enabled=false still
     * disables card. Disabling an action also disables its button.
     */
    public void setAllowPayment(boolean allowPaymentCard, boolean allowPaymentTransfer,
            boolean allowPaymentOther, boolean enabled) {

        cashPaymentAction.setEnabled(enabled);      // to jest zawsze dostepna
        cardPaymentAction.setEnabled(allowPaymentCard && enabled);
        transferPaymentAction.setEnabled(allowPaymentTransfer && enabled);
        otherPaymentAction.setEnabled(allowPaymentOther && enabled);

    }


    private class CashPaymentAction extends AbstractAppAction {
        public CashPaymentAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "cash.paymentType.cash.action");
            setText(CashPaymentTypeTouchPanel.this.getResourceLoader().getText("cash.paymentType.cash"));
        }

        /**
         * The isEnabled check also covers calls that reach the action without its button, such as
         * through the action-code manager. setSelected(true) keeps the button on, since a click on
         * an already selected toggle would switch it off. The other buttons are cleared only by
         * updatePaymentComponent.
         */
        public void actionPerformed(ActionEvent e) {
            if (isEnabled() && (cashDocumentPanel != null)){
                cashDocumentPanel.setPaymentType(ICashPosition.PAYMENT_CASH);
                cashPaymentButton.setSelected(true);
            }
        }

    };

    private class CardPaymentAction extends AbstractAppAction {
        public CardPaymentAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "cash.paymentType.card.action");
            setText(CashPaymentTypeTouchPanel.this.getResourceLoader().getText("cash.paymentType.card"));
        }

        public void actionPerformed(ActionEvent e) {
            if (isEnabled() && (cashDocumentPanel != null)){
                cashDocumentPanel.setPaymentType(ICashPosition.PAYMENT_CARD);
                cardPaymentButton.setSelected(true);
            }
        }
    }

    private class TransferPaymentAction extends AbstractAppAction {
        public TransferPaymentAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "cash.paymentType.transfer.action");
            setText(CashPaymentTypeTouchPanel.this.getResourceLoader().getText("cash.paymentType.transfer"));
        }

        public void actionPerformed(ActionEvent e) {
            if (isEnabled() && (cashDocumentPanel != null)){
                cashDocumentPanel.setPaymentType(ICashPosition.PAYMENT_TRANSFER);
                transferPaymentButton.setSelected(true);
            }
        }
    }

    private class OtherPaymentAction extends AbstractAppAction {
        public OtherPaymentAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "cash.paymentType.other.action");
            setText(CashPaymentTypeTouchPanel.this.getResourceLoader().getText("cash.paymentType.other"));
        }

        public void actionPerformed(ActionEvent e) {
            if (isEnabled() && (cashDocumentPanel != null)){
                cashDocumentPanel.setPaymentType(ICashPosition.PAYMENT_OTHER);
                otherPaymentButton.setSelected(true);
            }
        }
    }


    /**
     * Large toggle button with text below the icon, an uppercase caption and a hover highlight.
     * The resting color is kept in defaultBackground, so the highlight can be undone.
     */
    public class FastButton extends JSToggleButton implements MouseListener {
        
        /**
         * Left without an initializer on purpose. Swing calls updateUI during the superclass
         * constructor, and that stores the theme color here; an initializer would run afterwards
         * and wipe it.
         */
        protected Color defaultBackground; 
        
        public FastButton(AbstractBaseAction action) {
            super(action);
            
            setMnemonic('#');
            setMargin(new Insets(1, 2, 1, 2));
            // The large name wins when present; otherwise the plain action text is used, both
            // forced to uppercase.
            if (action.getLargeName() != null) {
                setText(action.getLargeName().toUpperCase());
            } else {
                setText(action.getText().toUpperCase());
            }            
            setIcon(action.getLargeIcon());
            setHorizontalTextPosition(SwingConstants.CENTER);
            setVerticalTextPosition(SwingConstants.BOTTOM);
            addMouseListener(this);
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            // Re-applies the color stored by updateUI during construction, going through super so
            // the stored value is not touched.
            super.setBackground(defaultBackground);
            
            setPreferredSize(new Dimension(180, 120));
        }

        /**
         * Every explicit background change becomes the new resting color that mouseExited restores
         * to.
         */
        public void setBackground(Color bg){
            super.setBackground(bg);
            defaultBackground = bg;
        }
           
        /**
         * Runs on construction and on every look-and-feel change, so the brightened control color
         * and the fixed Verdana bold 12 font are re-applied each time. The theme test uses exact
         * class equality, so a subclass of NiceBlueResourceTheme takes the 0.9 branch.
         */
        public void updateUI() {
            super.updateUI();

            putClientProperty("fastButton", Boolean.TRUE);
            
            if (JSLookAndFeel.getPlasticTheme().getClass() == NiceBlueResourceTheme.class){
                setBackground(ColorUtil.brighter(JSLookAndFeel.getControl(), 0.97));
            }else{
                setBackground(ColorUtil.brighter(JSLookAndFeel.getControl(), 0.9));
            }
            
            setFont(new Font("Verdana", Font.BOLD, 12));            
        }
        
        /**
         * Highlights only enabled buttons. It uses super.setBackground so the focus color is never
         * saved as the resting color.
         */
        public void mouseEntered(MouseEvent e) {
            if (isEnabled()){
                super.setBackground(PlasticXPLookAndFeel.getFocusColor());
                setForeground(UIManager.getColor("Table.background"));
                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
        }
        /**
         * Restores unconditionally, so a button disabled while hovered still returns to its
         * resting look.
         */
        public void mouseExited(MouseEvent e) {
            super.setBackground(defaultBackground);
            setForeground(UIManager.getColor("textText"));
            setCursor(Cursor.getDefaultCursor());
        }
        
        public void mouseEntered2(MouseEvent e) {
            super.setBackground(MetalLookAndFeel.getFocusColor());
            setForeground(UIManager.getColor("Table.background"));
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
        public void mouseExited2(MouseEvent e) {
            super.setBackground(MetalLookAndFeel.getPrimaryControl());
            setForeground(UIManager.getColor("textText"));
            setCursor(Cursor.getDefaultCursor());
        }
        
        
        public void mouseClicked(MouseEvent e) {}
        public void mousePressed(MouseEvent e) {}
        public void mouseReleased(MouseEvent e) {}

        public void updateUIOld() {
            super.updateUI();
            mouseExited(null);
            setFont(getFont().deriveFont(20f));
        }
        
        /**
         * Turns on text antialiasing before the normal painting, so the large caption renders
         * smoothly.
         */
        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D)g;
            
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            super.paintComponent(g2);
        }
    }

}
