/*
 * Modal chooser dialog around a CPVSearchPanel that returns one picked ICPVData, or null. Callers
 * usually go through createSharedInstance, which builds one dialog and reuses it on later calls.
 * dispose only hides the window, so the shared instance lives on between uses. The constructor
 * used depends on whether the parent is a Dialog, a Frame or neither.
 */
package pl.norlato.rew.gui.cpv;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;
import pl.norlato.cpv.model.ICPVData;

public class CPVSearchDialog extends PreviewBigDialog
{
	private ICPVData			initialCPVData	 = null;

	
	private CPVSearchPanel cpvSearchPanel;

	
	/**
	 * Static and filled lazily. After the first call, later parentComponent and main arguments are
	 * ignored.
	 */
	private static CPVSearchDialog	sharedInstance	= null;

	public static CPVSearchDialog createSharedInstance(
			Component parentComponent, AppMain main) throws Exception
	{
		if (sharedInstance == null)
		{
			sharedInstance = createInstance(parentComponent, main);
		} else
		{
			// Clears the last choice held by the reused dialog, then asks for a repaint on the
			// event thread.
			sharedInstance.tempSelectedObject = null;
			sharedInstance.validate();
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					sharedInstance.repaint();
				}
			});
		}
		return sharedInstance;
	}

	public static CPVSearchDialog createInstance(Component parentComponent, AppMain main)
			throws Exception
	{
		// Picks the owner type from the parent. Any other component, or null, falls through to the
		// owner-less constructor.
		if (parentComponent instanceof Dialog)
		{
			return new CPVSearchDialog((Dialog)parentComponent, main);
		} else
			if (parentComponent instanceof Frame)
			{
				return new CPVSearchDialog((Frame)parentComponent, main);
			} else
			{
				return new CPVSearchDialog(main);
			}
	}

	


	protected CPVSearchDialog(AppMain main) throws Exception
	{
		super(main, "cpv.dialog");
		cpvSearchPanel = new CPVSearchPanel(this,main);
		
		initChooseDialog(cpvSearchPanel);
	}

	protected CPVSearchDialog(Frame frame, AppMain main) throws Exception
	{
		super(frame, main, "cpv.dialog");
		cpvSearchPanel = new CPVSearchPanel(this,main);
		
		initChooseDialog(cpvSearchPanel);
	}

	protected CPVSearchDialog(Dialog parentComponent, AppMain main) throws Exception
	{
		super(parentComponent, main, "cpv.dialog");
		cpvSearchPanel = new CPVSearchPanel(this,main);
		
		initChooseDialog(cpvSearchPanel);
	}

	protected synchronized void afterFirstShown()
	{
		super.afterFirstShown();

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (initialCPVData != null)
				{
				}
			}
		});
	}

	/**
	 * Hides the window and does not release it, so the shared instance can be shown again.
	 */
	public void dispose()
	{
		setVisible(false);
	}

	public void showPreviewDialog() throws Exception
	{
		initPreviewDialog(cpvSearchPanel);
		super.showPreviewDialog();
	}

	/**
	 * Stores the initial entry and sets the text of the OK action. Closing the window only hides
	 * it. Any result that is not an ICPVData, such as a cancel, is returned as null.
	 */
	public ICPVData showChooseCPVDialog(ICPVData initialCPVData) throws Exception
	{
		
		this.initialCPVData = initialCPVData;
		
		okAction.setText("Dodaj");
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		Object result = super.showChooseDialog();
		if (result instanceof ICPVData)
		{
			return (ICPVData)result;
		} else
		{
			return null;
		}
		
	}
}
