/*
 * Edits a price list's name, active flag and description, keeping the form fields and the bound
 * IPriceList in step in both directions. Each initFor* method binds the given price list through
 * setPriceList before handing over to the superclass, and setPriceList reloads every field through
 * updateComponent. User edits flow back through three inner listener delegates, which write the
 * new value into the shared priceList field and then call fireValueObjectChanged. The name combo
 * box offers suggestions from stored auto-completion data under the key "priceList.name".
 */
package pl.norlato.application.gui.priceList.priceList;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.priceList.IPriceList;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.dao.DAOManager;

public class PriceListStdPanel extends PENFPanel {

	private InformationPanel informationPanel = new InformationPanel();

	private GridBagPanel centerPanel = new GridBagPanel();

	private CafeLabel nameLabel;

	private AppAutoCompletionComboBox nameComboBox;

	private CafeCheckBox activeCheckBox;

	private DescriptionPanel descriptionPanel = new DescriptionPanel();

	private NameDelegate nameDelegate = new NameDelegate();

	private ActiveDelegate activeDelegate = new ActiveDelegate();

	private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();

	private IPriceList priceList;

	public PriceListStdPanel( Component parentComponent, AppMain appMain ) throws Exception {
		super( parentComponent, appMain );
		// The suggestions are read once here, as a sorted array, so this panel does not see
		// entries added to the stored data later.
		nameComboBox = new AppAutoCompletionComboBox( DAOManager.sharedInstance( getAppMain() )
				.getAutoDataDAO().getAutoData(
					"priceList.name" ).toSortedArray(), false );
		nameLabel = new CafeLabel( getResourceLoader(), "priceListStd.panel.name.label",
			nameComboBox, true );
		activeCheckBox = new CafeCheckBox( getResourceLoader(), "priceListStd.panel.active.checkBox" );
		centerPanel.addComponent( nameLabel, 0, 0, 0.0, 0.0 );
		centerPanel.addComponent( nameComboBox, 0, 1, 1.0, 0.0, 2, 1 );
		centerPanel.addComponent( activeCheckBox, 1, 1, 0.0, 0.0 );
		informationPanel.setBorder( createTitledBorder( getResourceLoader().getText(
			"priceListStd.panel.informationPanel.title" ) ) );
		centerPanel.setBorder( createTitledBorder( getResourceLoader().getText(
			"priceListStd.panel.centerPanel.title" ) ) );
		descriptionPanel.setBorder( createTitledBorder( getResourceLoader().getText( 
			"priceListStd.panel.descriptionPanel.title" ) ) );
		// These settings go on the shared constraints before the three sections are added, so each
		// section is stretched to fill its cell and gets a 5-pixel gap above it.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets( 5, 0, 0, 0 );
		addComponent( informationPanel, 0, 0, 1.0, 0.0 );
		addComponent( centerPanel, 1, 0, 1.0, 0.0 );
		addComponent( descriptionPanel, 2, 0, 1.0, 1.0 );
		informationPanel.setText( getResourceLoader().getText(
			"priceListStd.panel.informationPanel.text" ) );
	}

	/**
	 * The price list is bound first, so the fields already show its values when the superclass
	 * mode setup runs.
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
		// The active flag is hidden after the superclass setup, and only in find mode.
		activeCheckBox.setVisible( false );
	}

	public IPriceList getPriceList() {
		return priceList;
	}

	/**
	 * priceList must not be null, because updateComponent reads its name, flag and description
	 * straight away.
	 */
	public void setPriceList( IPriceList priceList ) {
		this.priceList = priceList;
		updateComponent();
	}

	/**
	 * Only the three editable fields follow the enabled state; the name label is not touched.
	 */
	public void setEnabled( boolean enabled ) {
		super.setEnabled( enabled );
		nameComboBox.setEnabled( enabled );
		activeCheckBox.setEnabled( enabled );
		descriptionPanel.setEnabled( enabled );
	}

	/**
	 * Listeners are detached while the fields are loaded, so that these programmatic changes do
	 * not run the delegates, which would write values back (for example a trimmed description) and
	 * fire a change event. Removing before adding also keeps each delegate registered exactly once
	 * across repeated calls.
	 */
	public void updateComponent() {
		nameComboBox.removeItemListener( nameDelegate );
		activeCheckBox.removeItemListener( activeDelegate );
		descriptionPanel.removeDocumentListener( descriptionDelegate );
		nameComboBox.setSelectedItem( priceList.getName() );
		activeCheckBox.setSelected( priceList.isActive() );
		descriptionPanel.setText( priceList.getDescription() );
		nameComboBox.addItemListener( nameDelegate );
		activeCheckBox.addItemListener( activeDelegate );
		descriptionPanel.addDocumentListener( descriptionDelegate );
	}

	/**
	 * Stores the trimmed selected text, for example "  Retail " becomes "Retail", or null when
	 * nothing is selected. The cast assumes every combo item, including typed text, is a String.
	 */
	private class NameDelegate implements ItemListener {

		public void itemStateChanged( ItemEvent e ) {
			if( nameComboBox.getSelectedItem() != null ) {
				priceList.setName( ( ( String ) nameComboBox.getSelectedItem() ).trim() );
			} else {
				priceList.setName( null );
			}
			fireValueObjectChanged();
		}
	}

	private class ActiveDelegate implements ItemListener {

		public void itemStateChanged( ItemEvent e ) {
			priceList.setActive( activeCheckBox.isSelected() );
			fireValueObjectChanged();
		}
	}

	/**
	 * Runs on each document event, so the description is stored, trimmed, after every edit.
	 */
	private class DescriptionDelegate extends AbstractDocumentListener {

		public void changed( DocumentEvent e ) {
			priceList.setDescription( descriptionPanel.getText().trim() );
			fireValueObjectChanged();
		}
	}
}
