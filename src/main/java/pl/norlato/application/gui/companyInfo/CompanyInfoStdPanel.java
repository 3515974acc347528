/*
 * Edits the name, logo and description of an ICompanyInfo. Both combo boxes offer autocompletion
 * values loaded from the DAO and sorted. setCompanyInfo binds an object and copies its values into
 * the widgets, with listeners detached while it does. After that, each edit writes a trimmed value
 * straight back into the bound object and calls fireValueObjectChanged. The init methods set the
 * mode text above the fields, bind the object, and then call the base class.
 */
package pl.norlato.application.gui.companyInfo;

import com.cylera.common.Settings;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.company.ICompanyInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.dao.DAOManager;

public class CompanyInfoStdPanel extends PENPanel
{
	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel centerPanel = new GridBagPanel();
	private CafeLabel nameLabel;
	private AppAutoCompletionComboBox nameComboBox;
	private CafeLabel logoLabel;
        private AppAutoCompletionComboBox logoComboBox;
	private DescriptionPanel descriptionPanel = new DescriptionPanel();
	private NameDelegate nameDelegate = new NameDelegate();
	private LogoDelegate logoDelegate = new LogoDelegate();
	private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();
	private ICompanyInfo companyInfo;
	
	public CompanyInfoStdPanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);
		// Suggestions are read once, at construction, so values added later do not appear until
		// the panel is rebuilt.
		nameComboBox = new AppAutoCompletionComboBox( DAOManager.sharedInstance( getAppMain() ).getAutoDataDAO().getAutoData("companyInfo.name" ).toSortedArray(), false);
		logoComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.logo" ).toSortedArray(), false);
		// Only the width is fixed, to 200 and 100; each combo box keeps its own preferred height.
		nameComboBox.setPreferredSize( new Dimension(200, nameComboBox.getPreferredSize().height) );
		logoComboBox.setPreferredSize( new Dimension(100, logoComboBox.getPreferredSize().height) );
		nameLabel = new CafeLabel(getResourceLoader(), "companyInfoStd.panel.name.label", nameComboBox, true);
		logoLabel = new CafeLabel(getResourceLoader(),"companyInfoStd.panel.logo.label", logoComboBox );
		centerPanel.addComponent(nameLabel, 1, 0, 0.0, 0.0);
		centerPanel.addComponent(nameComboBox, 1, 1, 1.0, 0.0, 2, 1 );
		// When Settings.isBlaszczak() is true, the logo row is not shown, yet logoComboBox is
		// still filled, enabled and listened to.
		if (!Settings.isBlaszczak())
		{
			centerPanel.addComponent(logoLabel, 2, 0, 0.0, 0.0);
			centerPanel.addComponent(logoComboBox , 2, 1, 1.0, 0.0);  
			centerPanel.addComponent(new JLabel( ), 2, 2, 1.0, 0.0); 
		}
		informationPanel.setBorder( createTitledBorder( getResourceLoader().getText("companyInfoStd.panel.informationPanel.title") ) );
		centerPanel.setBorder( createTitledBorder( getResourceLoader().getText("companyInfoStd.panel.centerPanel.title" ) ) );
		descriptionPanel.setBorder( createTitledBorder( getResourceLoader().getText("companyInfoStd.panel.descriptionPanel.title" ) ) );
		// These shared constraints are set before the three addComponent calls below, so all three
		// use the fill and the 5-pixel top inset.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		addComponent(centerPanel, 1, 0, 1.0, 0.0);
		addComponent(descriptionPanel, 2, 0, 1.0, 1.0);				
	}
	
        public void initForNew(ICompanyInfo companyInfo )
	{
		informationPanel.setText( getResourceLoader().getText("companyInfoStd.panel.informationPanel.new.text") );
		// The object is bound before the base init runs, so the widgets already show its values.
		setCompanyInfo(companyInfo);
		super.initForNew(companyInfo);    
   	}

	public void initForEdit(ICompanyInfo companyInfo )
	{
		informationPanel.setText( getResourceLoader().getText("companyInfoStd.panel.informationPanel.edit.text") );
		setCompanyInfo(companyInfo);
		super.initForEdit(companyInfo);    
	        
	}	
	
	public void initForPreview(ICompanyInfo companyInfo )
	{
		informationPanel.setText( getResourceLoader().getText("companyInfoStd.panel.informationPanel.preview.text") );
		setCompanyInfo(companyInfo);
		super.initForPreview(companyInfo);   
	}

	public ICompanyInfo getCompanyInfo()
	{
		return companyInfo;
	}
	
	public void setCompanyInfo( ICompanyInfo companyInfo)
	{
		this.companyInfo=companyInfo;
		updateComponent();
	}

	/**
	 * Swing does not pass enabled down to child components, so each editor is switched on or off
	 * here.
	 */
	public void setEnabled( boolean enabled)
	{
		super.setEnabled(enabled);
		nameComboBox.setEnabled( enabled );
		logoComboBox.setEnabled( enabled );
		descriptionPanel.setEnabled( enabled);
	}

	/**
	 * Listeners are removed while the values are filled in, so loading does not write back to the
	 * object or report a change that would look like a user edit. companyInfo must be non-null
	 * here.
	 */
	public void updateComponent()
	{
		nameComboBox.removeItemListener( nameDelegate );
		logoComboBox.removeItemListener( logoDelegate );
		descriptionPanel.removeDocumentListener( descriptionDelegate );
		
		nameComboBox.setSelectedItem( companyInfo.getName() );
		logoComboBox.setSelectedItem( companyInfo.getLogo() );
		descriptionPanel.setText( companyInfo.getDescription() );

		nameComboBox.addItemListener( nameDelegate );
		logoComboBox.addItemListener( logoDelegate );
		descriptionPanel.addDocumentListener( descriptionDelegate );
	}
		
	private class NameDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if( nameComboBox.getSelectedItem() != null )
			{
				// A selected "  ACME " is stored as "ACME". The cast assumes every combo item is a
				// String.
				companyInfo.setName( ((String)nameComboBox.getSelectedItem()).trim() );
			}
			else
			{
				companyInfo.setName( null );
			}
			// Swing sends an item event for both deselection and selection, so one change can fire
			// this twice.
			fireValueObjectChanged();
		}
	}

	private class LogoDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if( logoComboBox.getSelectedItem() != null )
			{
				companyInfo.setLogo( ((String)logoComboBox.getSelectedItem()).trim() );
			}
			else
			{
				companyInfo.setLogo( null );
			}
			fireValueObjectChanged();
		}
	}
	
	private class DescriptionDelegate extends AbstractDocumentListener
	{
		public void changed(DocumentEvent e) 
		{
			// Runs on every document change, so each keystroke updates the object and fires a
			// change.
			companyInfo.setDescription( descriptionPanel.getText().trim() );
			fireValueObjectChanged();
		}
	}
}
