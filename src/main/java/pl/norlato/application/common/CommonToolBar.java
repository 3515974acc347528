/*
 * Extends the login tool bar with five extra buttons that mirror the toolbar actions of the panel
 * currently shown in an MDI closeable pane. A change listener on that pane calls
 * closeablePaneChanged. That method hides every extra button, then reads the actions of the
 * selected tab, or of the pane itself, when it is a ToolBarablePanel. It binds, labels and shows
 * one button per action, at most five. setVisibleText keeps the button labels in step with the
 * tool bar's text setting. The buttons must exist before addButtons runs, since it adds each of
 * them to a panel.
 */
package pl.norlato.application.common;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.image.IconSizeAdapter;
import com.cylera.swing2.mdi.MDICloseablePane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.norlato.application.base.AppToolBar;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.ToolBarMenuItemAdapterAction;
import pl.norlato.application.dock.ToolBarablePanel;
import pl.norlato.application.login.LToolBar;

import resources.soluSwing2.SoluSwing2Res;

public class CommonToolBar extends LToolBar
{
	/**
	 * Actions of the current ToolBarablePanel, where index i drives extra button i+1. It is null
	 * while no panel supplies actions, and then setVisibleText leaves the extra buttons untouched.
	 */
	private AbstractAppAction[] toolBarActions;

	/* Extra buttons */
	protected ExtraToolBarButton extra1Button;
	protected ExtraToolBarButton extra2Button;
	protected ExtraToolBarButton extra3Button;
	protected ExtraToolBarButton extra4Button;
	protected ExtraToolBarButton extra5Button;

	/**
	 * Pane whose selection decides which actions the extra buttons show. Set it through
	 * setCloseablePane so the listener moves with it.
	 */
	protected MDICloseablePane closeablePane;
	protected CloseablePaneHandler closeablePaneHandler;

	/**
	 * Hides the whole tool bar through CommonMain when fired.
	 */
	protected HideToolBarAction hideToolBarAction = new HideToolBarAction();

	protected JSPanel actionPanel;

	public CommonToolBar(CommonMain lMain)
	{
		super(lMain);
	}

	public CommonMain getCommonMain()
	{
		return (CommonMain) super.getLMain();
	}

	@Override
	public void setVisibleText(boolean visibleText)
	{
		super.setVisibleText(visibleText);
		// Only buttons with a matching action get a label, and with text off the label is cleared
		// to null so only the icon remains. For example, three actions update extra1 to extra3 and
		// leave extra4 and extra5 as they were.
		if (toolBarActions != null)
		{
			if (toolBarActions.length > 0)
			{
				extra1Button.setText(visibleText ? toolBarActions[0].getText() : null);
			}
			if (toolBarActions.length > 1)
			{
				extra2Button.setText(visibleText ? toolBarActions[1].getText() : null);
			}
			if (toolBarActions.length > 2)
			{
				extra3Button.setText(visibleText ? toolBarActions[2].getText() : null);
			}
			if (toolBarActions.length > 3)
			{
				extra4Button.setText(visibleText ? toolBarActions[3].getText() : null);
			}
			if (toolBarActions.length > 4)
			{
				extra5Button.setText(visibleText ? toolBarActions[4].getText() : null);
			}
		}
		// Changed labels alter button widths, so the layout is redone.
		revalidate();
	}

	@Override
	protected void buildToolBar()
	{
		// The superclass builds the base bar first. Each extra button then starts with a
		// placeholder adapter around the help menu action, so it holds a valid action until
		// installActualExtraButtons replaces it.
		super.buildToolBar();

		/* Create extra buttons */
		this.extra1Button = new ExtraToolBarButton(new ToolBarMenuItemAdapterAction(this, getCommonMain().getCommonMenuBar()
				.getHelpMenuAction()));
		this.extra2Button = new ExtraToolBarButton(new ToolBarMenuItemAdapterAction(this, getCommonMain().getCommonMenuBar()
				.getHelpMenuAction()));
		this.extra3Button = new ExtraToolBarButton(new ToolBarMenuItemAdapterAction(this, getCommonMain().getCommonMenuBar()
				.getHelpMenuAction()));
		this.extra4Button = new ExtraToolBarButton(new ToolBarMenuItemAdapterAction(this, getCommonMain().getCommonMenuBar()
				.getHelpMenuAction()));
		this.extra5Button = new ExtraToolBarButton(new ToolBarMenuItemAdapterAction(this, getCommonMain().getCommonMenuBar()
				.getHelpMenuAction()));

		// This runs while toolBarActions is still null, so it only applies the setting to the base
		// bar and revalidates.
		setVisibleText(false);

		// All extra buttons stay hidden until a ToolBarablePanel provides actions.
		extra1Button.setVisible(false);
		extra2Button.setVisible(false);
		extra3Button.setVisible(false);
		extra4Button.setVisible(false);
		extra5Button.setVisible(false);
	}

	/**
	 * Created lazily, so addButtons can fill it and later callers get the same panel.
	 */
	public JSPanel getActionPanel()
	{
		if (actionPanel == null)
		{
			actionPanel = new JSPanel(new BorderLayout());
		}
		return actionPanel;
	}

	@Override
	protected void addButtons()
	{
		JSPanel extraButtonPanel = new JSPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		extraButtonPanel.add(extra1Button);
		extraButtonPanel.add(extra2Button);
		extraButtonPanel.add(extra3Button);
		extraButtonPanel.add(extra4Button);
		extraButtonPanel.add(extra5Button);
		extraButtonPanel.setOpaque(false);

		getActionPanel().add(extraButtonPanel, BorderLayout.EAST);
		// This uses the field directly, which works only because getActionPanel on the line above
		// has already created it.
		getToolBarCenterPanel().addPanel(actionPanel, BorderLayout.CENTER);

		addRightButtons();
	}

	@Override
	public void postCreated()
	{
		super.postCreated();
		// Applies the configured initial text visibility through the application main once the bar
		// exists.
		getAppMain().setToolBarTextVisible(getAppMain().isToolBarTextVisibleInitial());
	}

	/**
	 * Hides every extra button and drops the actions, but leaves each button's last action bound.
	 * The next install overwrites only as many buttons as it has actions.
	 */
	private void uninstallActualExtraButtons()
	{
		extra1Button.setVisible(false);
		extra2Button.setVisible(false);
		extra3Button.setVisible(false);
		extra4Button.setVisible(false);
		extra5Button.setVisible(false);
		toolBarActions = null;
		repaint();
	}

	/**
	 * This is called after uninstallActualExtraButtons, so a null panel or a null action array
	 * leaves every button hidden.
	 */
	private void installActualExtraButtons(ToolBarablePanel toolBarablePanel)
	{
		if (toolBarablePanel != null)
		{
			if (toolBarablePanel.getToolBarActions() != null)
			{
				toolBarActions = toolBarablePanel.getToolBarActions();
				// Actions beyond the fifth are ignored, and each action is wrapped in a new
				// ToolBarMenuItemAdapterAction tied to this tool bar.
				if (toolBarActions.length > 0)
				{
					extra1Button.setAction(new ToolBarMenuItemAdapterAction(this, toolBarActions[0]));
				}
				if (toolBarActions.length > 1)
				{
					extra2Button.setAction(new ToolBarMenuItemAdapterAction(this, toolBarActions[1]));
				}
				if (toolBarActions.length > 2)
				{
					extra3Button.setAction(new ToolBarMenuItemAdapterAction(this, toolBarActions[2]));
				}
				if (toolBarActions.length > 3)
				{
					extra4Button.setAction(new ToolBarMenuItemAdapterAction(this, toolBarActions[3]));
				}
				if (toolBarActions.length > 4)
				{
					extra5Button.setAction(new ToolBarMenuItemAdapterAction(this, toolBarActions[4]));
				}

				// Labels follow the same rule as setVisibleText and use the visibleText flag kept
				// by the superclass.
				if (toolBarActions.length > 0)
				{
					extra1Button.setText(visibleText ? toolBarActions[0].getText() : null);
				}
				if (toolBarActions.length > 1)
				{
					extra2Button.setText(visibleText ? toolBarActions[1].getText() : null);
				}
				if (toolBarActions.length > 2)
				{
					extra3Button.setText(visibleText ? toolBarActions[2].getText() : null);
				}
				if (toolBarActions.length > 3)
				{
					extra4Button.setText(visibleText ? toolBarActions[3].getText() : null);
				}
				if (toolBarActions.length > 4)
				{
					extra5Button.setText(visibleText ? toolBarActions[4].getText() : null);
				}

				// Buttons are shown only after their action and label are set. For example, two
				// actions show extra1 and extra2, while extra3 to extra5 stay hidden from the
				// uninstall.
				if (toolBarActions.length > 0)
				{
					extra1Button.setVisible(true);
				}
				if (toolBarActions.length > 1)
				{
					extra2Button.setVisible(true);
				}
				if (toolBarActions.length > 2)
				{
					extra3Button.setVisible(true);
				}
				if (toolBarActions.length > 3)
				{
					extra4Button.setVisible(true);
				}
				if (toolBarActions.length > 4)
				{
					extra5Button.setVisible(true);
				}
			}
		}
		repaint();
	}

	public MDICloseablePane getCloseablePane()
	{
		return closeablePane;
	}

	public void setCloseablePane(MDICloseablePane closeablePane)
	{
		// The listener moves from the old pane to the new one, so only changes in the current pane
		// refresh the buttons.
		if (this.closeablePane != null)
		{
			this.closeablePane.removeChangeListener(getCloseablePaneHandler());
		}
		this.closeablePane = closeablePane;
		if (closeablePane != null)
		{
			closeablePane.addChangeListener(getCloseablePaneHandler());
		}
		// Refreshes at once so the buttons match the new pane's current selection; with a null
		// pane they are all hidden.
		closeablePaneChanged();
	}

	/**
	 * One shared handler is created lazily, because removeChangeListener needs the same instance
	 * that was added.
	 */
	public CloseablePaneHandler getCloseablePaneHandler()
	{
		if (closeablePaneHandler == null)
		{
			closeablePaneHandler = new CloseablePaneHandler();
		}
		return closeablePaneHandler;
	}

	/**
	 * Runs on every change event of the pane, such as a tab switch: it clears first, then installs
	 * from the new selection.
	 */
	protected void closeablePaneChanged()
	{
		uninstallActualExtraButtons();

		if (getCloseablePane() instanceof JTabbedPane)
		{
			JTabbedPane tabbedPane = ((JTabbedPane) getCloseablePane());
			Component selectedComponent = tabbedPane.getSelectedComponent();
			if (selectedComponent instanceof ToolBarablePanel)
			{
				ToolBarablePanel toolBarablePanel = ((ToolBarablePanel) selectedComponent);
				installActualExtraButtons(toolBarablePanel);
			}
		}
		// This is not an else. A pane that is both a JTabbedPane and a ToolBarablePanel has its
		// own actions installed last, and they override the selected tab's.
		if (getCloseablePane() instanceof ToolBarablePanel)
		{
			ToolBarablePanel toolBarablePanel = (ToolBarablePanel) getCloseablePane();
			installActualExtraButtons(toolBarablePanel);
		}

		repaint();
	}

	protected class CloseablePaneHandler implements ChangeListener
	{

		@Override
		public void stateChanged(ChangeEvent e)
		{
			closeablePaneChanged();
		}
	}

	/**
	 * Tool bar button used for the extra slots; it scales small icons up.
	 */
	protected class ExtraToolBarButton extends AppToolBar.AppToolBarButton
	{

		public ExtraToolBarButton(Action action)
		{
			super(action);
		}

		@Override
		public void setIcon(Icon defaultIcon)
		{
			// Icons under 48 pixels wide, such as a 16-wide icon, are wrapped in a 48 by 48
			// IconSizeAdapter. Null icons and icons 48 or wider pass through unchanged.
			if ((defaultIcon != null) && (defaultIcon.getIconWidth() < 48))
			{
				super.setIcon(new IconSizeAdapter(48, 48, defaultIcon));
			}
			else
			{
				super.setIcon(defaultIcon);
			}
		}
	}

	private class HideToolBarAction extends AbstractAction
	{

		public HideToolBarAction()
		{
			// No text, only the up arrow icon loaded from the SoluSwing2Res resources.
			super("", new ImageIcon(SoluSwing2Res.class.getResource("upArrow16.png")));
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			getCommonMain().setToolBarVisible(false);
		}
	}

}
