/*
 * Adds a table of positions to the generic document panel. The constructor builds five row
 * actions: remove, edit, preview, move up and move down. initPositionDocumentPanel hooks the
 * table's selection and mouse events to the inherited delegates and lays out centerPanel.
 * Subclasses supply the table and the position document through the two abstract getters.
 * enableActions works out which actions are on from the selected row, and each action then works
 * on the table's selected position; edit and table-change handling are empty hooks.
 */
package pl.norlato.application.gui.document;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractMoveDownAction;
import pl.norlato.application.base.action.AbstractMoveUpAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.gui.preview.PreviewManager;

public abstract class BasePositionDocumentPanel extends BaseDocumentPanel
{
	/**
	 * Built in the constructor once the superclass constructor has returned; they are shared by
	 * the popup menu, registerStandardActions and the public getters.
	 */
	protected PositionRemoveAction positionRemoveAction;
	protected PositionEditAction positionEditAction;
	protected PositionPreviewAction positionPreviewAction;
	protected PositionMoveUpAction positionMoveUpAction;
	protected PositionMoveDownAction positionMoveDownAction;

	/**
	 * Content panel handed to initDocumentPanel; the subclass is expected to put its table into
	 * it.
	 */
	protected GridBagPanel centerPanel = new GridBagPanel();
	/**
	 * Sends every TableModelEvent it gets to tableModelUpdated, so subclasses override that hook
	 * instead of writing their own listener.
	 */
	protected TableModelDelegate tableModelDelegate = new TableModelDelegate();

	public BasePositionDocumentPanel(Component parentComponent, AppMain appMain)
			throws Exception
	{
		// Uses a vertical inset of 5 when none is given.
		this(parentComponent, appMain, 5);
	}

	public BasePositionDocumentPanel(Component parentComponent, AppMain appMain, int y_insets)
			throws Exception
	{
		super(parentComponent, appMain, y_insets);

		positionRemoveAction = new PositionRemoveAction(getResourceLoader());
		positionEditAction = new PositionEditAction(getResourceLoader());
		positionPreviewAction = new PositionPreviewAction(getResourceLoader());
		positionMoveUpAction = new PositionMoveUpAction(getResourceLoader());
		positionMoveDownAction = new PositionMoveDownAction(getResourceLoader());

		// BOTH makes components added to centerPanel stretch across and down their grid cells; the
		// empty border leaves a 5-pixel margin on every side.
		centerPanel.getConstraints().fill = GridBagConstraints.BOTH;
		centerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}

	/**
	 * Needs getPositionDocumentTable to return a table already, so call it from the subclass after
	 * that table exists. The same location is passed as both location arguments.
	 */
	protected void initPositionDocumentPanel(String location)
			throws Exception
	{
		getPositionDocumentTable().getSelectionModel().addListSelectionListener(selectionDelegate);
		getPositionDocumentTable().addMouseListener(mouseDelegate);

		super.initDocumentPanel(centerPanel, location, location);

		// Set after initDocumentPanel. The table key is the panel's key plus "/table", so a key
		// "rent" gives "rent/table".
		getPositionDocumentTable().setSaveKey(getSaveKey() + "/table");
	}

	public abstract AbstractPositionDocumentTable getPositionDocumentTable();

	public abstract IPositionDocument getPositionDocument();

	@Override
	public IDocument getDocument()
	{
		return getPositionDocument();
	}

	@Override
	protected void registerStandardActions()
	{
		// Each action is registered with the flag !isInsideFrame(). Preview, move up and move down
		// are left out here and are reached through the popup menu or the getters.
		registerAction(printPreviewAction, !isInsideFrame());
		registerAction(positionRemoveAction, !isInsideFrame());
		registerAction(positionEditAction, !isInsideFrame());
		registerAction(refreshAction, !isInsideFrame());
		registerAction(closeAction, !isInsideFrame());
	}

	@Override
	protected JPopupMenu getPopupMenuFor(Object o)
	{
		// Built on the first request and reused after that, whatever o is. If building it throws,
		// the trace is printed and null is returned, and the next call tries again.
		if (popupMenu == null)
		{
			try
			{
				popupMenu = new PositionDocumentPopupMenu();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return popupMenu;
	}

	@Override
	public boolean isSelectionEmpty()
	{
		return getPositionDocumentTable().isSelectionEmpty();
	}

	@Override
	public Object getSelectedNode()
	{
		return getPositionDocumentTable().getSelectedPosition();
	}

	public IPosition getSelectedPosition()
	{
		return getPositionDocumentTable().getSelectedPosition();
	}

	@Override
	public void afterFirstShown()
	{
		super.afterFirstShown();

		// Default column widths are applied only when wasLoadedGUI reports false.
		if (!getPositionDocumentTable().wasLoadedGUI())
		{
			getPositionDocumentTable().setPreferredColumnsWidth();
		}
	}

	@Override
	public void enableActions()
	{
		super.enableActions();

		int index = getPositionDocumentTable().getSelectedRow();

		// a row past the last position counts as no selection
		if (getPositionDocument() != null && index >= getPositionDocument().getPositionCount())
		{
			index = -1;
		}

		// With 4 positions, row 0 enables edit, preview and move down but not move up, and row 3
		// enables move up but not move down. A selected row 4 is treated as -1, so every action is
		// turned off. Remove also needs isNullID() on the document. Preview ignores isEnabled(),
		// so it stays available on a disabled panel.
		positionRemoveAction.setEnabled(isEnabled() && index >= 0 && getPositionDocument().isNullID());
		positionEditAction.setEnabled(isEnabled() && index >= 0);
		positionPreviewAction.setEnabled(index >= 0);
		positionMoveUpAction.setEnabled(isEnabled() && index >= 1);
		// The null check comes before getPositionCount, and the upper bound stops the last row
		// from moving down.
		positionMoveDownAction.setEnabled(isEnabled() && index >= 0
				&& getPositionDocument() != null
				&& index < getPositionDocument().getPositionCount() - 1);
	}

	/**
	 * Empty by default; called for every event that TableModelDelegate receives.
	 */
	protected void tableModelUpdated(TableModelEvent e)
	{
	}

	public class TableModelDelegate implements TableModelListener
	{
		protected TableModelDelegate()
		{
		}

		public void tableChanged(TableModelEvent e)
		{
			tableModelUpdated(e);
		}
	}

	/**
	 * Does nothing when no position is selected. The position's name is put into the confirm text,
	 * and the removal through the table model and the success message happen only when the user
	 * confirms.
	 */
	protected void removeAction()
			throws Exception
	{
		IPosition position = getSelectedPosition();
		if (position != null)
		{
			if (getAppMain().showConfirm(getParentComponent(),
					MessageFormat.format(getResourceLoader().getText("positionList.panel.remove.position.question"),
							position.getName())))
			{
				getPositionDocumentTable().getDocumentTableModel().removePosition(position);
				getAppMain().showMessage(getParentComponent(),
						MessageFormat.format(getResourceLoader().getText("positionList.panel.remove.position.ok"),
								position.getName()));
			}
		}
	}

	public class PositionRemoveAction extends AbstractRemoveAction
	{
		public PositionRemoveAction(ResourceLoader resourceLoader)
				throws Exception
		{
			super(resourceLoader);
			resourceUpdate(resourceLoader, "position.remove.action");

			// Starts disabled; enableActions turns it on once a valid row is selected.
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				removeAction();
			}
			catch (Exception exc)
			{
				exc.printStackTrace();
				// Errors are printed and also shown to the user, with this panel as the dialog
				// parent.
				getAppMain().showException(BasePositionDocumentPanel.this, exc);
			}
		}
	}

	/**
	 * Empty hook that subclasses override to open the selected position for editing.
	 */
	protected void editAction()
			throws Exception
	{
	}

	public class PositionEditAction extends AbstractEditAction
	{
		public PositionEditAction(ResourceLoader resourceLoader)
				throws Exception
		{
			super(resourceLoader);
			resourceUpdate(resourceLoader, "position.edit.action");
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				editAction();
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
				// Unlike the other actions, the error dialog here gets a null parent.
				getAppMain().showException(null, e1);
			}
		}
	}

	public class PositionPreviewAction extends AbstractPreviewAction
	{
		public PositionPreviewAction(ResourceLoader resourceLoader)
				throws Exception
		{
			super(resourceLoader);
			resourceUpdate(resourceLoader, "position.preview.action");
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				// Previews the selected position through the shared PreviewManager instance.
				PreviewManager.sharedInstance().showPreview(getParentComponent(), getAppMain(),
						getSelectedPosition());
			}
			catch (Exception exc)
			{
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	public class PositionMoveUpAction extends AbstractMoveUpAction
	{
		public PositionMoveUpAction(ResourceLoader resourceLoader)
				throws Exception
		{
			super(resourceLoader);
			resourceUpdate(resourceLoader, "position.moveUp.action");
		}

		public void actionPerformed(ActionEvent e)
		{
			IPosition position = getSelectedPosition();
			if (position != null)
			{
				// The row is read before the move so the selection can follow the position.
				// invokeLater queues the new selection to run after the current event handling, so
				// moving row 3 up selects row 2.
				final int selectedRow = getPositionDocumentTable().getSelectedRow();
				getPositionDocumentTable().getDocumentTableModel().moveUpPosition(selectedRow);
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						getPositionDocumentTable().getSelectionModel().setSelectionInterval(
								selectedRow - 1, selectedRow - 1);
					}
				});
			}
		}
	}

	public class PositionMoveDownAction extends AbstractMoveDownAction
	{
		public PositionMoveDownAction(ResourceLoader resourceLoader)
				throws Exception
		{
			super(resourceLoader);

			resourceUpdate(resourceLoader, "position.moveDown.action");
		}

		public void actionPerformed(ActionEvent e)
		{
			IPosition position = getSelectedPosition();
			if (position != null)
			{
				// Mirrors move up: moving row 1 down selects row 2 once the queued task runs.
				final int selectedRow = getPositionDocumentTable().getSelectedRow();
				getPositionDocumentTable().getDocumentTableModel().moveDownPosition(selectedRow);
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						getPositionDocumentTable().getSelectionModel().setSelectionInterval(
								selectedRow + 1, selectedRow + 1);
					}
				});
			}
		}
	}

	public class PositionDocumentPopupMenu extends DocumentPopupMenu
	{
		public PositionDocumentPopupMenu()
				throws Exception
		{
			super();
		}

		/**
		 * Order in the menu: print preview, a separator, the five position actions, another
		 * separator, the table's own menu, then refresh and close.
		 */
		protected void addStandardActions()
				throws Exception
		{
			add(printPreviewAction);
			addSeparator();
			add(positionRemoveAction);
			add(positionEditAction);
			add(positionPreviewAction);
			add(positionMoveUpAction);
			add(positionMoveDownAction);
			addSeparator();
			add(getPositionDocumentTable().createMenu());
			add(refreshAction);
			add(closeAction);
		}
	}

	public PositionRemoveAction getPositionRemoveAction()
	{
		return positionRemoveAction;
	}

	public PositionEditAction getPositionEditAction()
	{
		return positionEditAction;
	}

	public PositionPreviewAction getPositionPreviewAction()
	{
		return positionPreviewAction;
	}

	public PositionMoveUpAction getPositionMoveUpAction()
	{
		return positionMoveUpAction;
	}

	public PositionMoveDownAction getPositionMoveDownAction()
	{
		return positionMoveDownAction;
	}
}
