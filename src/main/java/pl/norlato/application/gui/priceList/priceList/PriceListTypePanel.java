/*
 * Edits a price list's type (TYPE_ONLY_DATA, TYPE_FROM_SALE_PRICE or TYPE_FROM_PURCHASE_PRICE),
 * its a and b factors, and the netto or brutto choice. Binding works as in the other panels:
 * initFor* calls setPriceList, and updateComponent loads the fields with all listeners detached.
 * Four delegates then write user changes back to the shared priceList and call
 * fireValueObjectChanged. The type controls the rest of the form through updateFactorEnabled.
 * Choosing TYPE_ONLY_DATA clears the factors and the netto flag to null. Choosing either other
 * type copies the current spinner and radio values into the price list.
 */
package pl.norlato.application.gui.priceList.priceList;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melrovel.pl.norlato.data.priceList.IPriceList;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.PENFPanel;

public class PriceListTypePanel extends PENFPanel {

	private InformationPanel informationPanel = new InformationPanel();

	private GridBagPanel centerPanel = new GridBagPanel();

	private CafeRadioButton type0RadioButton;

	private CafeRadioButton type1RadioButton;

	private CafeRadioButton type2RadioButton;

	private ButtonGroup buttonGroup = new ButtonGroup();

	private CafeLabel aFactorLabel;

	private CafeNumberSpinner aFactorNumberSpinner = new CafeNumberSpinner( 1.0, 2, 0.0 );

	private CafeLabel bFactorLabel;

	private CafeNumberSpinner bFactorNumberSpinner = new CafeNumberSpinner( 0.0, 2, 0.0 );

	private CafeLabel nettoBruttoLabel;

	private CafeRadioButton toNettoRadioButton;

	private CafeRadioButton toBruttoRadioButton;

	private ButtonGroup buttonGroup2 = new ButtonGroup();

	private TypeDelegate typeDelegate = new TypeDelegate();

	private AFactorDelegate aFactorDelegate = new AFactorDelegate();

	private BFactorDelegate bFactorDelegate = new BFactorDelegate();

	private ToNettoBruttoDelegate toNettoBruttoDelegate = new ToNettoBruttoDelegate();

	private IPriceList priceList;

	public PriceListTypePanel( Component parentComponent, AppMain appMain ) throws Exception {
		super( parentComponent, appMain );
		type0RadioButton = new CafeRadioButton( getResourceLoader(),
				"priceListType.panel.type.0.radio", true );
		type1RadioButton = new CafeRadioButton( getResourceLoader(),
				"priceListType.panel.type.1.radio", false );
		type2RadioButton = new CafeRadioButton( getResourceLoader(),
				"priceListType.panel.type.2.radio", false );
		buttonGroup.add( type0RadioButton );
		buttonGroup.add( type1RadioButton );
		buttonGroup.add( type2RadioButton );
		aFactorLabel = new CafeLabel( getResourceLoader(), "priceListType.panel.aFactor.label",
			aFactorNumberSpinner );
		bFactorLabel = new CafeLabel( getResourceLoader(), "priceListType.panel.bFactor.label",
			bFactorNumberSpinner );
		toNettoRadioButton = new CafeRadioButton( getResourceLoader(),
				"priceListType.panel.toNetto.radio", false );
		toBruttoRadioButton = new CafeRadioButton( getResourceLoader(),
				"priceListType.panel.toBrutto.radio", true );
		nettoBruttoLabel = new CafeLabel( getResourceLoader(),
				"priceListType.panel.nettoBrutto.label", toNettoRadioButton );
		buttonGroup2.add( toNettoRadioButton );
		buttonGroup2.add( toBruttoRadioButton );
		centerPanel.addComponent( type0RadioButton, 0, 0, 1.0, 0.0, 2, 1 );
		centerPanel.addComponent( type1RadioButton, 1, 0, 1.0, 0.0, 2, 1 );
		centerPanel.addComponent( type2RadioButton, 2, 0, 1.0, 0.0, 2, 1 );
		centerPanel.addComponent( aFactorLabel, 3, 0, 0.0, 0.0 );
		centerPanel.addComponent( aFactorNumberSpinner, 3, 1, 0.0, 0.0 );
		centerPanel.addComponent( bFactorLabel, 4, 0, 0.0, 0.0 );
		centerPanel.addComponent( bFactorNumberSpinner, 4, 1, 0.0, 0.0 );
		centerPanel.addComponent( nettoBruttoLabel, 5, 0, 1.0, 0.0 );
		centerPanel.addComponent( toNettoRadioButton, 5, 1, 0.0, 0.0 );
		centerPanel.addComponent( toBruttoRadioButton, 5, 2, 0.0, 0.0 );
		informationPanel.setBorder( createTitledBorder( getResourceLoader().getText(
			"priceListType.panel.informationPanel.title" ) ) );
		centerPanel.setBorder( createTitledBorder( getResourceLoader().getText(
			"priceListType.panel.centerPanel.title" ) ) );
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets( 5, 0, 0, 0 );
		addComponent( informationPanel, 0, 0, 1.0, 0.0 );
		addComponent( centerPanel, 1, 0, 1.0, 0.0 );
		// The inset is reset before an empty JLabel with both weights at 1.0 is added as filler
		// below the two sections.
		getConstraints().insets = new Insets( 0, 0, 0, 0 );
		addComponent( new JLabel(), 2, 0, 1.0, 1.0 );
		informationPanel.setText( getResourceLoader().getText(
			"priceListType.panel.informationPanel.text" ) );
	}

	/**
	 * Binding before the superclass call means the radios and spinners already reflect this price
	 * list during mode setup.
	 */
	public void initForNew( IPriceList priceList ) {
		setPriceList( priceList );
		super.initForNew( priceList );
	}

	public void initForEdit( IPriceList priceList ) {
		setPriceList( priceList );
		super.initForEdit( priceList );
	}

	public void initForPreview( IPriceList priceList ) {
		setPriceList( priceList );
		super.initForPreview( priceList );
	}

	public void initForFind( IPriceList priceList ) {
		setPriceList( priceList );
		super.initForFind( priceList );
	}

	public IPriceList getPriceList() {
		return priceList;
	}

	public void setPriceList( IPriceList priceList ) {
		this.priceList = priceList;
		updateComponent();
	}

	/**
	 * super.setEnabled runs first because updateFactorEnabled reads isEnabled(), which must
	 * already return the new state. The factor controls are never set directly here; they also
	 * depend on the type.
	 */
	public void setEnabled( boolean enabled ) {
		super.setEnabled( enabled );
		type0RadioButton.setEnabled( enabled );
		type1RadioButton.setEnabled( enabled );
		type2RadioButton.setEnabled( enabled );
		updateFactorEnabled();
	}

	/**
	 * Listeners must be detached here. Otherwise, selecting type1 for a TYPE_FROM_SALE_PRICE list
	 * would run TypeDelegate before the spinners are updated, overwriting the list's factors with
	 * the previous list's spinner values. A type matching none of the three constants leaves the
	 * previous radio selection in place.
	 */
	public void updateComponent() {
		type0RadioButton.removeItemListener( typeDelegate );
		type1RadioButton.removeItemListener( typeDelegate );
		type2RadioButton.removeItemListener( typeDelegate );
		aFactorNumberSpinner.removeChangeListener( aFactorDelegate );
		bFactorNumberSpinner.removeChangeListener( bFactorDelegate );
		toNettoRadioButton.removeItemListener( toNettoBruttoDelegate );
		toBruttoRadioButton.removeItemListener( toNettoBruttoDelegate );
		if( priceList.getType() == IPriceList.TYPE_ONLY_DATA ) {
			type0RadioButton.setSelected( true );
		}
		else if( priceList.getType() == IPriceList.TYPE_FROM_SALE_PRICE ) {
			type1RadioButton.setSelected( true );
		}
		else if( priceList.getType() == IPriceList.TYPE_FROM_PURCHASE_PRICE ) {
			type2RadioButton.setSelected( true );
		}
		// A null factor leaves the spinner showing its current value. A data-only list therefore
		// still displays earlier numbers, and those are the numbers copied in if the user then
		// switches to a derived type.
		if( priceList.getAFactor() != null ) {
			aFactorNumberSpinner.setValue( priceList.getAFactor() );
		}
		if( priceList.getBFactor() != null ) {
			bFactorNumberSpinner.setValue( priceList.getBFactor() );
		}
		// Both buttons belong to buttonGroup2, so exactly one of them ends up selected, according
		// to isToNettoOK.
		toNettoRadioButton.setSelected( priceList.isToNettoOK() );
		toBruttoRadioButton.setSelected( !priceList.isToNettoOK() );
		updateFactorEnabled();
		type0RadioButton.addItemListener( typeDelegate );
		type1RadioButton.addItemListener( typeDelegate );
		type2RadioButton.addItemListener( typeDelegate );
		aFactorNumberSpinner.addChangeListener( aFactorDelegate );
		bFactorNumberSpinner.addChangeListener( bFactorDelegate );
		toNettoRadioButton.addItemListener( toNettoBruttoDelegate );
		toBruttoRadioButton.addItemListener( toNettoBruttoDelegate );
	}

	private void updateFactorEnabled() {
		// The labels follow only the type, not the panel's enabled state. In a disabled panel with
		// TYPE_FROM_SALE_PRICE, the spinners and radios are disabled while the labels stay
		// enabled.
		boolean enabledFactor = ( priceList.getType() == IPriceList.TYPE_FROM_SALE_PRICE || priceList.getType() == IPriceList.TYPE_FROM_PURCHASE_PRICE );
		aFactorNumberSpinner.setEnabled( isEnabled() && enabledFactor );
		bFactorNumberSpinner.setEnabled( isEnabled() && enabledFactor );
		toNettoRadioButton.setEnabled( isEnabled() && enabledFactor );
		toBruttoRadioButton.setEnabled( isEnabled() && enabledFactor );
		aFactorLabel.setEnabled( enabledFactor );
		bFactorLabel.setEnabled( enabledFactor );
		nettoBruttoLabel.setEnabled( enabledFactor );
	}

	/**
	 * A switch between grouped radios can fire this handler twice, once for the button losing
	 * selection and once for the one gaining it. Each run reads the current selection, so the
	 * later run stores the final values. fireValueObjectChanged is called on every run.
	 */
	private class TypeDelegate implements ItemListener {

		public void itemStateChanged( ItemEvent e ) {
			if( type0RadioButton.isSelected() ) {
				priceList.setType( IPriceList.TYPE_ONLY_DATA );
				priceList.setAFactor( null );
				priceList.setBFactor( null );
				priceList.setToNetto( null );
			}
			else if( type1RadioButton.isSelected() ) {
				priceList.setType( IPriceList.TYPE_FROM_SALE_PRICE );
				// The spinner's Number is stored as a double, so a derived type always gets
				// non-null factors and a non-null netto flag.
				priceList.setAFactor( aFactorNumberSpinner.getNumberValue().doubleValue() );
				priceList.setBFactor( bFactorNumberSpinner.getNumberValue().doubleValue() );
				priceList.setToNetto( toNettoRadioButton.isSelected() );
			}
			else if( type2RadioButton.isSelected() ) {
				priceList.setType( IPriceList.TYPE_FROM_PURCHASE_PRICE );
				priceList.setAFactor( aFactorNumberSpinner.getNumberValue().doubleValue() );
				priceList.setBFactor( bFactorNumberSpinner.getNumberValue().doubleValue() );
				priceList.setToNetto( toNettoRadioButton.isSelected() );
			}
			updateFactorEnabled();
			fireValueObjectChanged();
		}
	}

	/**
	 * Stores each spinner change immediately, without checking the type. In practice the spinner
	 * can only be edited when updateFactorEnabled has enabled it.
	 */
	private class AFactorDelegate implements ChangeListener {

		public void stateChanged( ChangeEvent e ) {
			priceList.setAFactor( aFactorNumberSpinner.getNumberValue().doubleValue() );
			fireValueObjectChanged();
		}
	}

	private class BFactorDelegate implements ChangeListener {

		public void stateChanged( ChangeEvent e ) {
			priceList.setBFactor( bFactorNumberSpinner.getNumberValue().doubleValue() );
			fireValueObjectChanged();
		}
	}

	/**
	 * Both netto and brutto buttons share this delegate. Whichever button fires, the stored flag
	 * is the netto button's current selection.
	 */
	private class ToNettoBruttoDelegate implements ItemListener {

		public void itemStateChanged( ItemEvent e ) {
			priceList.setToNetto( toNettoRadioButton.isSelected() );
			fireValueObjectChanged();
		}
	}
}
