/*
 * Panel that edits a list of ICPVData entries shown in a CPVTree, with add and remove buttons in a
 * side panel. Add takes one entry from the shared CPVSearchDialog and passes it to the tree.
 * Remove deletes the tree's selected entries. Both actions fire value-object change events so
 * owners can read the result back with getCPVDataArray. The rodzaj value and the data array are
 * passed straight to the tree.
 */
package pl.norlato.rew.gui.cpv;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.dock.JSSimpleActionPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JScrollPane;

import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.gui.base.BaseValueObjectPanel;
import pl.norlato.cpv.gui.cpv.CPVTree;
import pl.norlato.cpv.model.ICPVData;

public class CPVChooserPanel extends BaseValueObjectPanel
{
	private JScrollPane scrollPane;
	private CPVTree cpvTree;
	/**
	 * Holds the add and remove actions. It sits on the west side and is hidden whenever the panel
	 * is disabled.
	 */
	private JSSimpleActionPanel actionPanel = new JSSimpleActionPanel();
	
	private AddAction addAction;
	private RemoveAction removeAction;
	public CPVChooserPanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain, new BorderLayout());
		cpvTree = new CPVTree(getAppMain());
		scrollPane = new JScrollPane(cpvTree);
		scrollPane.setPreferredSize(new Dimension(350,150));
		addAction = new AddAction(getResourceLoader());
		removeAction = new RemoveAction(getResourceLoader());
		
		actionPanel.addAction(addAction);
		actionPanel.addAction(removeAction);
		
		
		add(actionPanel,BorderLayout.WEST);
		add(scrollPane,BorderLayout.CENTER);
	}
	
	
	/**
	 * Disabling does more than gray out the buttons. It hides the whole action panel, so a
	 * read-only view shows only the tree.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		addAction.setEnabled(enabled);
		removeAction.setEnabled(enabled);
		actionPanel.setVisible(enabled);
		
	}
	
	/**
	 * @return Returns the addAction.
	 */
	public AddAction getAddAction()
	{
		return addAction;
	}
	
	/**
	 * @return Returns the cpvTree.
	 */
	public CPVTree getCpvTree()
	{
		return cpvTree;
	}
	/**
	 * The rodzaj is kept by the tree and not by this panel, so a read returns whatever the tree
	 * last received.
	 */
	public IRodzaj getRodzaj()
	{
		return getCpvTree().getRodzaj();
	}
	
	public void setRodzaj(IRodzaj rodzaj) throws Exception
	{
		getCpvTree().setRodzaj(rodzaj);
	}
	
	public void setCPVDataArray(ICPVData[] cpvDataArray) throws Exception
	{
		getCpvTree().setCPVDataArray(cpvDataArray);
	}
	
	public ICPVData[] getCPVDataArray()
	{
		return getCpvTree().getCPVDataArray();
	}
	
	public class AddAction extends AbstractAddAction
	{
		public AddAction(ResourceLoader resourceLoader) throws Exception
		{
			
			super(resourceLoader);
			
		}
		/**
		 * Uses the shared search dialog with no initial entry. A null result adds nothing, but a
		 * change event still fires.
		 */
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				
				
				ICPVData cpvData = CPVSearchDialog.createSharedInstance(CPVChooserPanel.this.getParentComponent(), CPVChooserPanel.this.getAppMain()).showChooseCPVDialog(null);
				if (cpvData!=null)
				{
					cpvTree.addCPVData(cpvData);
				}
				fireValueObjectChanged();
				
				
			}catch(Exception e1)
			{
				e1.printStackTrace();
				CPVChooserPanel.this.getAppMain().showException(CPVChooserPanel.this.getParentComponent(),e1);
			}
		}
	}
	
	/**
	 * Fires a change only when the tree reports that it removed something, so clicking with
	 * nothing selected notifies no one.
	 */
	private class RemoveAction extends AbstractRemoveAction
	{
		public RemoveAction(ResourceLoader resourceLoader) throws Exception
		{
			
			super(resourceLoader);
			setEnabled(true);
		}
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				if (cpvTree.removeSelected())
				{
					fireValueObjectChanged();
				}
				
			}catch(Exception e1)
			{
				e1.printStackTrace();
				CPVChooserPanel.this.getAppMain().showException(CPVChooserPanel.this.getParentComponent(),e1);
			}
		}
	}
}
