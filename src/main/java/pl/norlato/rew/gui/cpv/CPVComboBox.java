/*
 * Tree-style combo box over a CPVComboBoxModel. It shows ICPVData items with CPVListRenderer and
 * has auto-completion turned on. Data loading and selection go through the model.
 * setSelectedCPVData then refreshes the combo's own selected-item state and redraws it.
 */
package pl.norlato.rew.gui.cpv;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;

import pl.norlato.application.base.AppMain;
import pl.norlato.cpv.model.CPVComboBoxModel;
import pl.norlato.cpv.model.ICPVData;
import pl.norlato.rew.gui.cpv.renderers.CPVListRenderer;

public class CPVComboBox extends JTreeComboBox 
{

	private CPVComboBoxModel	cpvComboBoxModel;
	
	private AppMain	appMain;
	/**
	 * Builds a fresh model bound to the application and then uses the main constructor.
	 */
	public CPVComboBox(AppMain appMain) throws Exception{
		this(new CPVComboBoxModel(appMain),appMain);
		
		
	}
	
	
	public CPVComboBox(CPVComboBoxModel cpvComboBoxModel,AppMain appMain)
	{
		super(cpvComboBoxModel);
		this.cpvComboBoxModel = cpvComboBoxModel;
		this.appMain = appMain;
		
		// The renderer needs the resource loader, and that comes through appMain. So appMain must
		// be assigned before this line.
		getTreeComboBoxRenderer().setListCellRenderer(new CPVListRenderer(
				getResourceLoader()));
		// TODO; Do kontroli
		AutoCompletion.enable(this,true);
	}
	
	/**
	 * @return Returns the cpvComboBoxModel.
	 */
	public CPVComboBoxModel getCpvComboBoxModel()
	{
		return cpvComboBoxModel;
	}

	/**
	 * @return Returns the appMain.
	 */
	public AppMain getAppMain()
	{
		return appMain;
	}
	
	public ResourceLoader getResourceLoader()
	{
		return getAppMain().getResourceLoader();		
	}
	
	public void initData(ICPVData[] cpvDataArray) throws Exception
	{
		getCpvComboBoxModel().initData(cpvDataArray);
		
	}

	public ICPVData getSelectedCPVData()
	{
		return getCpvComboBoxModel().getSelectedCPVData();
	}

	/**
	 * Sets the selection on the model and then calls selectedItemChanged, so the combo's own state
	 * and any item listeners follow the model. The chosen item is also printed to standard output.
	 */
	public void setSelectedCPVData(ICPVData cpvData)
	{
		getCpvComboBoxModel().setSelectedCPVData(cpvData);
		selectedItemChanged();
		repaint();
		validate();
		revalidate();
		invalidate();
		System.out.println(getSelectedItem());
		
	}
	
}
