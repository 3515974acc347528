/*
 * Builds a touch numeric keypad that turns button presses into KeyEvents dispatched to a target
 * component. Each button is built with the panel's single ActionHandler, adds it as listener and
 * registers with it; the handler picks the event type from the button's class. Pressing NumLock
 * makes the handler call updateState on each registered button, so the digit keys swap between
 * digit and navigation labels.
 */
package com.cylera.swing2.touch.numeric;

import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.cylera.swing2.touch.comp.AbstractKeyboardPanel;
import com.cylera.swing2.touch.numeric.buttons.BackspaceButton;
import com.cylera.swing2.touch.numeric.buttons.DeleteButton;
import com.cylera.swing2.touch.numeric.buttons.EnterButton;
import com.cylera.swing2.touch.numeric.buttons.EscButton;
import com.cylera.swing2.touch.numeric.buttons.FunctionButton;
import com.cylera.swing2.touch.numeric.buttons.HoldableButton;
import com.cylera.swing2.touch.numeric.buttons.NumericButton;
import com.cylera.swing2.touch.numeric.buttons.NumlockButton;
import com.cylera.swing2.touch.numeric.buttons.ShiftableButton;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * This class is a basic Swing implementation of an numeric pad containing all buttons [0-9].
 */
public class NumericKeyboardPanel extends AbstractKeyboardPanel
{
	/** The action handler of this panel that listen all buttons push wich generate
	 * a KeyEvent on the target component */
	private ActionHandler actionHandler = new ActionHandler();

	/**
	 * ActionHandler of this panel that listen all buttons push.
	 */
	public class ActionHandler implements ActionListener
	{
		/**
		 * Holds each NumericButton that registered itself, function and shiftable keys included;
		 * holdable buttons never enter it.
		 */
		protected ArrayList buttonList = new ArrayList();

		/**
		 * A holdable press only refreshes labels and sends nothing; any other press, when
		 * getComponent() is non-null, builds one KeyEvent with zero timestamp and no modifiers and
		 * dispatches it to getSource().
		 */
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() instanceof HoldableButton)
			{
				updateStateButton(e.getActionCommand(), isNumLock());
				return;
			}

			if (getComponent() != null)
			{
				Component source = getSource();
				KeyEvent event = null;

				// Must precede the plain NumericButton fallback, since both ShiftableButton and
				// FunctionButton extend it. With NumLock on, button7 types '7'; off, it presses
				// VK_HOME, and button5 (VK_UNDEFINED) sends nothing.
				if (e.getSource() instanceof ShiftableButton)
				{
					ShiftableButton shiftableButton = (ShiftableButton)e.getSource();

					if (numLockButton.isSelected())
						event = new KeyEvent(source, KeyEvent.KEY_TYPED, 0L, 0, 0, e.getActionCommand().charAt(0));
					else if (shiftableButton.getKeyCode() != KeyEvent.VK_UNDEFINED)
						event = new KeyEvent(source, KeyEvent.KEY_PRESSED, 0L, 0, shiftableButton.getKeyCode(), KeyEvent.CHAR_UNDEFINED);
				}
				else if (e.getSource() instanceof HoldableButton)
					;
				else if (e.getSource() instanceof FunctionButton)
				{
					// Esc, Del, Backspace and Enter send KEY_PRESSED with their key code and no
					// character.
					FunctionButton functionButton = (FunctionButton)e.getSource();
					event = new KeyEvent(source, KeyEvent.KEY_PRESSED, 0L, 0, functionButton.getKeyCode(), KeyEvent.CHAR_UNDEFINED);
				}
				else
				{
					// Remaining keys such as divide type the first character of their action
					// command, so '/' is typed rather than VK_DIVIDE pressed.
					NumericButton numericButton = (NumericButton)e.getSource();
					event = new KeyEvent(source, KeyEvent.KEY_TYPED, 0L, 0, 0, e.getActionCommand().charAt(0));
				}

				// Null only for a shiftable key without a navigation code while NumLock is off.
				if (event != null)
					source.dispatchEvent(event);
			}
		}

		public boolean isNumLock()
		{
			return numLockButton.isSelected();
		}

		public void registerButton(NumericButton button)
		{
			buttonList.add(button);
		}

		/**
		 * Accepted but not stored, so updateStateButton never visits holdable buttons.
		 */
		public void registerHoldableButton(HoldableButton holdableButton)
		{}

		/**
		 * Only ShiftableButton overrides updateState, so lastAction is passed on but ignored by
		 * the shown buttons.
		 */
		protected void updateStateButton(String lastAction, boolean numLock)
		{
			for (Iterator i = buttonList.iterator(); i.hasNext();)
			{
				Object button = i.next();

				if (button instanceof NumericButton)
				{
					NumericButton numericButton = (NumericButton)button;
					numericButton.updateState(lastAction, numLock);
				}
				else if (button instanceof HoldableButton)
				{}
			}
		}
	}

	/*
	 * Components that compose this panel.
	 */
	private EscButton escButton = new EscButton(actionHandler);
	/**
	 * Field initialisers run in textual order after actionHandler's, so each button gets a
	 * non-null handler; moving actionHandler below them would pass null.
	 */
	private DeleteButton deleteButton = new DeleteButton(actionHandler);
	private BackspaceButton backspaceButton = new BackspaceButton(actionHandler);

	private NumlockButton numLockButton = new NumlockButton(actionHandler);
	private NumericButton divideButton = new NumericButton("/", KeyEvent.VK_DIVIDE, actionHandler);
	private NumericButton multiplyButton = new NumericButton("*", KeyEvent.VK_MULTIPLY, actionHandler);
	private NumericButton minusButton = new NumericButton("-", KeyEvent.VK_MINUS, actionHandler);
	private NumericButton plusButton = new NumericButton("+", KeyEvent.VK_PLUS, actionHandler);
	private EnterButton enterButton = new EnterButton(actionHandler);

	/**
	 * Each pairs a digit with the navigation label and key code used when NumLock is off.
	 */
	private ShiftableButton button1 = new ShiftableButton("1", "End", KeyEvent.VK_END, actionHandler);
	private ShiftableButton button2 = new ShiftableButton("2", "Down", KeyEvent.VK_DOWN, actionHandler);
	private ShiftableButton button3 = new ShiftableButton("3", "Pg Dn", KeyEvent.VK_PAGE_DOWN, actionHandler);
	private ShiftableButton button4 = new ShiftableButton("4", "Left", KeyEvent.VK_LEFT, actionHandler);
	private ShiftableButton button5 = new ShiftableButton("5", " ", KeyEvent.VK_UNDEFINED, actionHandler);
	private ShiftableButton button6 = new ShiftableButton("6", "Right", KeyEvent.VK_RIGHT, actionHandler);
	private ShiftableButton button7 = new ShiftableButton("7", "Home", KeyEvent.VK_HOME, actionHandler);
	private ShiftableButton button8 = new ShiftableButton("8", "Up", KeyEvent.VK_UP, actionHandler);
	private ShiftableButton button9 = new ShiftableButton("9", "Pg Up", KeyEvent.VK_PAGE_UP, actionHandler);
	private ShiftableButton button0 = new ShiftableButton("0", "Ins", KeyEvent.VK_INSERT, actionHandler);
	private ShiftableButton buttonSep = new ShiftableButton(",", "Del", KeyEvent.VK_DELETE, actionHandler);

	public NumericKeyboardPanel()
	{
		super(new GridBagLayout());

		// One constraints object is reused across a four-column grid; weights of 1 with BOTH let
		// every key grow, and spans are reset to 1 after each spanning key.
		GridBagConstraints constraints = new GridBagConstraints
																				(	0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
																					new Insets(3, 3, 3, 3), 0, 0
																				);

		add(escButton, constraints);
		constraints.gridx++;
		add(deleteButton, constraints);
		constraints.gridx++;

		// Backspace covers columns 2 and 3.
		constraints.gridwidth = 2;
		add(backspaceButton, constraints);
		constraints.gridwidth = 1;
		constraints.gridy++;
		constraints.gridx = 0;
		add(numLockButton, constraints);
		constraints.gridx++;
		add(divideButton, constraints);
		constraints.gridx++;
		add(multiplyButton, constraints);
		constraints.gridx++;
		add(minusButton, constraints);
		constraints.gridy++;
		constraints.gridx = 0;
		add(button7, constraints);
		constraints.gridx++;
		add(button8, constraints);
		constraints.gridx++;
		add(button9, constraints);
		constraints.gridx++;

		// Plus covers rows 2 and 3 in column 3, beside 7-8-9 and 4-5-6.
		constraints.gridheight = 2;
		add(plusButton, constraints);
		constraints.gridheight = 1;
		constraints.gridy++;
		constraints.gridx = 0;
		add(button4, constraints);
		constraints.gridx++;
		add(button5, constraints);
		constraints.gridx++;
		add(button6, constraints);
		constraints.gridy++;
		constraints.gridx = 0;
		add(button1, constraints);
		constraints.gridx++;
		add(button2, constraints);
		constraints.gridx++;
		add(button3, constraints);
		constraints.gridx++;

		// Enter covers rows 4 and 5 in column 3.
		constraints.gridheight = 2;
		add(enterButton, constraints);
		constraints.gridheight = 1;
		constraints.gridy++;
		constraints.gridx = 0;

		constraints.gridwidth = 2;
		add(button0, constraints);
		constraints.gridwidth = 1;
		// Two steps because 0 covers columns 0 and 1.
		constraints.gridx++;
		constraints.gridx++;
		add(buttonSep, constraints);

		setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

		// Default : select numLockButton
		numLockButton.setSelected(true);
		// setSelected fires no ActionEvent, so the handler is called directly to put the shiftable
		// keys into digit mode at start.
		actionHandler.updateStateButton(numLockButton.getActionCommand(), numLockButton.isSelected());
	}

	/** Test Main method */
	public static void main(String[] args) throws IllegalAccessException, UnsupportedLookAndFeelException, InstantiationException, ClassNotFoundException
	{
		JFrame frame = new JFrame("Numeric Keyboard");

		Options.setUseNarrowButtons(false);
		// Set before the panel is built so its buttons take this look and feel.
		UIManager.setLookAndFeel(PlasticXPLookAndFeel.class.getName());

		frame.getContentPane().add(new NumericKeyboardPanel());
		frame.pack();

		frame.setLocationRelativeTo(null);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		frame.setVisible(true);
	}
}
