/*
 * Builds an on-screen laptop-style keyboard as seven right-aligned button rows stacked vertically,
 * and turns button presses into synthetic key events. Every button shares one ActionHandler. On a
 * press the handler reads the Shift, Ctrl and Alt toggle buttons into modifier masks, builds a
 * KEY_PRESSED or KEY_TYPED event and dispatches it to the component from getSource(). It then
 * clears the one-shot modifier toggles and asks every registered button to refresh its state. Caps
 * lock is never cleared there, so it stays latched across presses.
 */
package com.cylera.swing2.touch.laptop;

import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.touch.comp.AbstractKeyboardPanel;
import com.cylera.swing2.touch.laptop.buttons.AltLeftButton;
import com.cylera.swing2.touch.laptop.buttons.AltRightButton;
import com.cylera.swing2.touch.laptop.buttons.BackSlashButton;
import com.cylera.swing2.touch.laptop.buttons.BackspaceButton;
import com.cylera.swing2.touch.laptop.buttons.CapsLockButton;
import com.cylera.swing2.touch.laptop.buttons.CtrlLeftButton;
import com.cylera.swing2.touch.laptop.buttons.DeleteButton;
import com.cylera.swing2.touch.laptop.buttons.DownArrowButton;
import com.cylera.swing2.touch.laptop.buttons.EndFunctionButton;
import com.cylera.swing2.touch.laptop.buttons.EnterButton;
import com.cylera.swing2.touch.laptop.buttons.EscFunctionButton;
import com.cylera.swing2.touch.laptop.buttons.FFunctionButton;
import com.cylera.swing2.touch.laptop.buttons.FnButton;
import com.cylera.swing2.touch.laptop.buttons.FunctionButton;
import com.cylera.swing2.touch.laptop.buttons.HoldableButton;
import com.cylera.swing2.touch.laptop.buttons.HomeFunctionButton;
import com.cylera.swing2.touch.laptop.buttons.InsertButton;
import com.cylera.swing2.touch.laptop.buttons.KeyboardButton;
import com.cylera.swing2.touch.laptop.buttons.LeftArrowButton;
import com.cylera.swing2.touch.laptop.buttons.LetterButton;
import com.cylera.swing2.touch.laptop.buttons.NumericButton;
import com.cylera.swing2.touch.laptop.buttons.PageDownButton;
import com.cylera.swing2.touch.laptop.buttons.PageUpButton;
import com.cylera.swing2.touch.laptop.buttons.PauseFunctionButton;
import com.cylera.swing2.touch.laptop.buttons.PolishLetterButton;
import com.cylera.swing2.touch.laptop.buttons.PopupButton;
import com.cylera.swing2.touch.laptop.buttons.PrintScreenFunctionButton;
import com.cylera.swing2.touch.laptop.buttons.RightArrowButton;
import com.cylera.swing2.touch.laptop.buttons.ShiftLeftButton;
import com.cylera.swing2.touch.laptop.buttons.ShiftRightButton;
import com.cylera.swing2.touch.laptop.buttons.ShiftableButton;
import com.cylera.swing2.touch.laptop.buttons.SpaceButton;
import com.cylera.swing2.touch.laptop.buttons.TabButton;
import com.cylera.swing2.touch.laptop.buttons.UpArrowButton;
import com.cylera.swing2.touch.laptop.buttons.WindowsButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class LaptopKeyboardPanel extends AbstractKeyboardPanel
{
	/**
	 * Optional background for panels built after it is set; it is read only in the constructor, so
	 * changing it later does not affect existing panels, and null keeps the look-and-feel default.
	 */
	public static Color bgColor = null;

	/**
	 * Must be declared before the button fields: field initializers run in textual order, so each
	 * button below receives this already-built handler rather than null.
	 */
	private ActionHandler actionHandler = new ActionHandler();
	/**
	 * One panel per keyboard row; FlowLayout.RIGHT with a 6-pixel horizontal and 3-pixel vertical
	 * gap keeps each row flush with the right edge, so rows of different total width line up on
	 * that side.
	 */
	private JSPanel line0Panel = new JSPanel(new FlowLayout(FlowLayout.RIGHT, 6, 3));
	private JSPanel line1Panel = new JSPanel(new FlowLayout(FlowLayout.RIGHT, 6, 3));
	private JSPanel line2Panel = new JSPanel(new FlowLayout(FlowLayout.RIGHT, 6, 3));
	private JSPanel line3Panel = new JSPanel(new FlowLayout(FlowLayout.RIGHT, 6, 3));
	private JSPanel line4Panel = new JSPanel(new FlowLayout(FlowLayout.RIGHT, 6, 3));
	private JSPanel line5Panel = new JSPanel(new FlowLayout(FlowLayout.RIGHT, 6, 3));
	private JSPanel line6Panel = new JSPanel(new FlowLayout(FlowLayout.RIGHT, 6, 3));

	private EscFunctionButton escButton = new EscFunctionButton(actionHandler);
	private FFunctionButton f1Button = new FFunctionButton("F1", KeyEvent.VK_F1, actionHandler);
	private FFunctionButton f2Button = new FFunctionButton("F2", KeyEvent.VK_F2, actionHandler);
	private FFunctionButton f3Button = new FFunctionButton("F3", KeyEvent.VK_F3, actionHandler);
	private FFunctionButton f4Button = new FFunctionButton("F4", KeyEvent.VK_F4, actionHandler);
	private FFunctionButton f5Button = new FFunctionButton("F5", KeyEvent.VK_F5, actionHandler);
	private FFunctionButton f6Button = new FFunctionButton("F6", KeyEvent.VK_F6, actionHandler);
	private FFunctionButton f7Button = new FFunctionButton("F7", KeyEvent.VK_F7, actionHandler);
	private FFunctionButton f8Button = new FFunctionButton("F8", KeyEvent.VK_F8, actionHandler);
	private FFunctionButton f9Button = new FFunctionButton("F9", KeyEvent.VK_F9, actionHandler);
	private FFunctionButton f10Button = new FFunctionButton("F10", KeyEvent.VK_F10, actionHandler);
	private FFunctionButton f11Button = new FFunctionButton("F11", KeyEvent.VK_F11, actionHandler);
	private FFunctionButton f12Button = new FFunctionButton("F12", KeyEvent.VK_F12, actionHandler);
	private PrintScreenFunctionButton printScreenButton = new PrintScreenFunctionButton(actionHandler);
	private PauseFunctionButton pauseButton = new PauseFunctionButton(actionHandler);
	private HomeFunctionButton homeButton = new HomeFunctionButton(actionHandler);
	private EndFunctionButton endButton = new EndFunctionButton(actionHandler);

	private ShiftableButton buttonTylda = new ShiftableButton("`", "~", KeyEvent.VK_ASTERISK, actionHandler);
	private NumericButton button1 = new NumericButton("1", "!", KeyEvent.VK_1, actionHandler);
	private NumericButton button2 = new NumericButton("2", "@", KeyEvent.VK_2, actionHandler);
	private NumericButton button3 = new NumericButton("3", "#", KeyEvent.VK_3, actionHandler);
	private NumericButton button4 = new NumericButton("4", "$", KeyEvent.VK_4, actionHandler);
	private NumericButton button5 = new NumericButton("5", "%", KeyEvent.VK_5, actionHandler);
	private NumericButton button6 = new NumericButton("6", "^", KeyEvent.VK_6, actionHandler);
	private NumericButton button7 = new NumericButton("7", "&", KeyEvent.VK_7, actionHandler);
	private NumericButton button8 = new NumericButton("8", "*", KeyEvent.VK_8, actionHandler);
	private NumericButton button9 = new NumericButton("9", "(", KeyEvent.VK_9, actionHandler);
	private NumericButton button0 = new NumericButton("0", ")", KeyEvent.VK_0, actionHandler);
	private ShiftableButton buttonMinus = new ShiftableButton("-", "_", KeyEvent.VK_MINUS, actionHandler);
	private ShiftableButton buttonEqual = new ShiftableButton("=", "+", KeyEvent.VK_EQUALS, actionHandler);
	private BackspaceButton backspaceButton = new BackspaceButton(actionHandler);

	private TabButton tabButton = new TabButton(actionHandler);
	private LetterButton buttonQ = new LetterButton("Q", KeyEvent.VK_Q, actionHandler);
	private LetterButton buttonW = new LetterButton("W", KeyEvent.VK_W, actionHandler);
	private PolishLetterButton buttonE = new PolishLetterButton("E", "\u0118", KeyEvent.VK_E, actionHandler);
	private LetterButton buttonR = new LetterButton("R", KeyEvent.VK_R, actionHandler);
	private LetterButton buttonT = new LetterButton("T", KeyEvent.VK_T, actionHandler);
	private LetterButton buttonY = new LetterButton("Y", KeyEvent.VK_Y, actionHandler);
	private LetterButton buttonU = new LetterButton("U", KeyEvent.VK_U, actionHandler);
	private LetterButton buttonI = new LetterButton("I", KeyEvent.VK_I, actionHandler);
	private PolishLetterButton buttonO = new PolishLetterButton("O", "\u00d3", KeyEvent.VK_O, actionHandler);
	private LetterButton buttonP = new LetterButton("P", KeyEvent.VK_P, actionHandler);
	private ShiftableButton buttonNawiasL = new ShiftableButton("[", "{", KeyEvent.VK_BRACELEFT, actionHandler);
	private ShiftableButton buttonNawiasR = new ShiftableButton("]", "}", KeyEvent.VK_BRACERIGHT, actionHandler);
	private BackSlashButton backSlashButton = new BackSlashButton(actionHandler);

	private CapsLockButton capsLockButton = new CapsLockButton(actionHandler);
	private PolishLetterButton buttonA = new PolishLetterButton("A", "\u0104", KeyEvent.VK_A, actionHandler);
	private PolishLetterButton buttonS = new PolishLetterButton("S", "\u015a", KeyEvent.VK_S, actionHandler);
	private LetterButton buttonD = new LetterButton("D", KeyEvent.VK_D, actionHandler);
	private LetterButton buttonF = new LetterButton("F", KeyEvent.VK_F, actionHandler);
	private LetterButton buttonG = new LetterButton("G", KeyEvent.VK_G, actionHandler);
	private LetterButton buttonH = new LetterButton("H", KeyEvent.VK_H, actionHandler);
	private LetterButton buttonJ = new LetterButton("J", KeyEvent.VK_J, actionHandler);
	private LetterButton buttonK = new LetterButton("K", KeyEvent.VK_K, actionHandler);
	private PolishLetterButton buttonL = new PolishLetterButton("L", "\u0141", KeyEvent.VK_L, actionHandler);
	private ShiftableButton buttonSrednik = new ShiftableButton(";", ":", KeyEvent.VK_SEMICOLON, actionHandler);
	private ShiftableButton buttonApostrof = new ShiftableButton("'", "\"", KeyEvent.VK_AMPERSAND, actionHandler);
	private EnterButton enterButton = new EnterButton(actionHandler);

	private ShiftLeftButton shiftLeftButton = new ShiftLeftButton(actionHandler);
	private PolishLetterButton buttonZ = new PolishLetterButton("Z", "\u017b", KeyEvent.VK_Z, actionHandler);
	private PolishLetterButton buttonX = new PolishLetterButton("X", "\u0179", KeyEvent.VK_X, actionHandler);
	private PolishLetterButton buttonC = new PolishLetterButton("C", "\u0106", KeyEvent.VK_C, actionHandler);
	private LetterButton buttonV = new LetterButton("V", KeyEvent.VK_V, actionHandler);
	private LetterButton buttonB = new LetterButton("B", KeyEvent.VK_B, actionHandler);
	private PolishLetterButton buttonN = new PolishLetterButton("N", "\u0143", KeyEvent.VK_N, actionHandler);
	private LetterButton buttonM = new LetterButton("M", KeyEvent.VK_M, actionHandler);
	private ShiftableButton buttonPrzecinek = new ShiftableButton(",", "<", KeyEvent.VK_LESS, actionHandler);
	private ShiftableButton buttonKropka = new ShiftableButton(".", ">", KeyEvent.VK_GREATER, actionHandler);
	private ShiftableButton buttonSlash = new ShiftableButton("/", "?", KeyEvent.VK_SLASH, actionHandler);
	private ShiftRightButton shiftRightButton = new ShiftRightButton(actionHandler);

	private PopupButton popupButton = new PopupButton(actionHandler);
	private CtrlLeftButton ctrlLeftButton = new CtrlLeftButton(actionHandler);
	private FnButton fnButton = new FnButton(actionHandler);
	private WindowsButton windowsButton = new WindowsButton(actionHandler);
	private AltLeftButton altLeftButton = new AltLeftButton(actionHandler);
	private SpaceButton spaceButton = new SpaceButton(actionHandler);
	private AltRightButton altRightButton = new AltRightButton(actionHandler);

	private InsertButton insertButton = new InsertButton(actionHandler);
	private DeleteButton deleteButton = new DeleteButton(actionHandler);
	private PageDownButton pageDownButton = new PageDownButton(actionHandler);
	private UpArrowButton upArrowButton = new UpArrowButton(actionHandler);
	private PageUpButton pageUpButton = new PageUpButton(actionHandler);

	private LeftArrowButton leftArrowButton = new LeftArrowButton(actionHandler);
	private DownArrowButton downArrowButton = new DownArrowButton(actionHandler);
	private RightArrowButton rightArrowButton = new RightArrowButton(actionHandler);

	public LaptopKeyboardPanel()
	{
		super();

		// Stacks the row panels top to bottom in the order they are added further down.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		line0Panel.add(escButton);
		// A zero-width spacer still gets a 6-pixel flow gap on each side, so it widens the gap
		// between key groups from 6 to 6 + 0 + 6 = 12 pixels, here between Esc and F1.
		line0Panel.add(new BlankPanel(0));
		line0Panel.add(f1Button);
		line0Panel.add(f2Button);
		line0Panel.add(f3Button);
		line0Panel.add(f4Button);
		line0Panel.add(new BlankPanel(0));
		line0Panel.add(f5Button);
		line0Panel.add(f6Button);
		line0Panel.add(f7Button);
		line0Panel.add(f8Button);
		line0Panel.add(new BlankPanel(0));
		line0Panel.add(f9Button);
		line0Panel.add(f10Button);
		line0Panel.add(f11Button);
		line0Panel.add(f12Button);
		line0Panel.add(new BlankPanel(0));
		line0Panel.add(printScreenButton);
		line0Panel.add(pauseButton);
		line0Panel.add(homeButton);
		line0Panel.add(endButton);

		line1Panel.add(buttonTylda);
		line1Panel.add(button1);
		line1Panel.add(button2);
		line1Panel.add(button3);
		line1Panel.add(button4);
		line1Panel.add(button5);
		line1Panel.add(button6);
		line1Panel.add(button7);
		line1Panel.add(button8);
		line1Panel.add(button9);
		line1Panel.add(button0);
		line1Panel.add(buttonMinus);
		line1Panel.add(buttonEqual);
		line1Panel.add(backspaceButton);

		line2Panel.add(tabButton);
		line2Panel.add(buttonQ);
		line2Panel.add(buttonW);
		line2Panel.add(buttonE);
		line2Panel.add(buttonR);
		line2Panel.add(buttonT);
		line2Panel.add(buttonY);
		line2Panel.add(buttonU);
		line2Panel.add(buttonI);
		line2Panel.add(buttonO);
		line2Panel.add(buttonP);
		line2Panel.add(buttonNawiasL);
		line2Panel.add(buttonNawiasR);
		line2Panel.add(backSlashButton);

		line3Panel.add(capsLockButton);
		line3Panel.add(buttonA);
		line3Panel.add(buttonS);
		line3Panel.add(buttonD);
		line3Panel.add(buttonF);
		line3Panel.add(buttonG);
		line3Panel.add(buttonH);
		line3Panel.add(buttonJ);
		line3Panel.add(buttonK);
		line3Panel.add(buttonL);
		line3Panel.add(buttonSrednik);
		line3Panel.add(buttonApostrof);
		line3Panel.add(enterButton);

		line4Panel.add(shiftLeftButton);
		line4Panel.add(buttonZ);
		line4Panel.add(buttonX);
		line4Panel.add(buttonC);
		line4Panel.add(buttonV);
		line4Panel.add(buttonB);
		line4Panel.add(buttonN);
		line4Panel.add(buttonM);
		line4Panel.add(buttonPrzecinek);
		line4Panel.add(buttonKropka);
		line4Panel.add(buttonSlash);
		line4Panel.add(shiftRightButton);
		line4Panel.add(popupButton);

		line5Panel.add(ctrlLeftButton);
		line5Panel.add(fnButton);
		line5Panel.add(windowsButton);
		line5Panel.add(altLeftButton);
		line5Panel.add(spaceButton);
		line5Panel.add(altRightButton);

		// The navigation cluster shares row 5 with the modifier keys; since the row is
		// right-aligned, the cluster ends at the right edge.
		line5Panel.add(insertButton);
		line5Panel.add(deleteButton);
		line5Panel.add(pageDownButton);
		line5Panel.add(upArrowButton);
		line5Panel.add(pageUpButton);

		// Left, Down and Right form their own right-aligned row beneath the row that holds Up.
		line6Panel.add(leftArrowButton);
		line6Panel.add(downArrowButton);
		line6Panel.add(rightArrowButton);


		// The order of these adds is the visual top-to-bottom order under the Y-axis BoxLayout.
		add(line0Panel);
		add(line1Panel);
		add(line2Panel);
		add(line3Panel);
		add(line4Panel);
		add(line5Panel);
		add(line6Panel);

		// Outer padding of 3 pixels top and bottom and 9 on the right, with none on the left.
		setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 9));
		// Rows are made transparent so the outer panel's background, including bgColor when set,
		// shows through behind the buttons.
		line0Panel.setOpaque(false);
		line1Panel.setOpaque(false);
		line2Panel.setOpaque(false);
		line3Panel.setOpaque(false);
		line4Panel.setOpaque(false);
		line5Panel.setOpaque(false);
		line6Panel.setOpaque(false);
		if (bgColor != null) {setBackground(bgColor);}
	}

	/**
	 * Inner class so it can read the outer panel's toggle buttons and the inherited getComponent()
	 * and getSource(); one instance serves every button.
	 */
	public class ActionHandler implements ActionListener
	{
		/**
		 * Filled through registerButton and walked by updateStateButton after every action;
		 * duplicates are kept, so a button added twice is updated twice.
		 */
		protected ArrayList buttonList = new ArrayList();

		public ActionHandler()
		{
			super();
		}

		public void actionPerformed(ActionEvent e)
		{
			// With no target component nothing is dispatched, but the modifier reset and state
			// refresh below still run.
			if (getComponent() != null)
			{
				// Mask built from the toggles' current selection; e.g. Shift and Ctrl selected
				// gives SHIFT_DOWN_MASK | CTRL_DOWN_MASK, and either Shift button sets the same
				// bit.
				int modifiers = 0;
				if (isShift()) {modifiers |= InputEvent.SHIFT_DOWN_MASK;}
				if (isCtrl()) {modifiers |= InputEvent.CTRL_DOWN_MASK;}
				if (isLeftAlt()) {modifiers |= InputEvent.ALT_DOWN_MASK;}
				if (isRightAlt()) {modifiers |= InputEvent.ALT_GRAPH_DOWN_MASK;}
				KeyEvent ke = null;
				// Target of the synthetic event: it becomes the event's source and receives it
				// through dispatchEvent.
				Component component = getSource();
				// Function buttons send KEY_PRESSED with their own key code and CHAR_UNDEFINED
				// whatever modifiers are set.
				if (e.getSource() instanceof FunctionButton)
				{
					FunctionButton fbutton = (FunctionButton)e.getSource();
					// The event timestamp is 0 rather than the current time.
					ke = new KeyEvent(component, KeyEvent.KEY_PRESSED, 0, modifiers, fbutton.getKeyCode(), KeyEvent.CHAR_UNDEFINED);
				}
				else if (e.getSource() instanceof HoldableButton)
				{
					// modifier keys only toggle their own state
				}
				else
				{
					// Ctrl or left Alt turns a character key into a KEY_PRESSED shortcut carrying
					// the button's key code; Shift or right Alt alone still sends KEY_TYPED, e.g.
					// Shift plus the 2 button types the first character of its action command with
					// only SHIFT_DOWN_MASK set.
					if (modifiers != 0 && (isCtrl() || isLeftAlt()))
					{
						// Any source reaching this branch must be a KeyboardButton, or the cast
						// throws ClassCastException.
						KeyboardButton button = (KeyboardButton)e.getSource();
						ke = new KeyEvent(component, KeyEvent.KEY_PRESSED, 0, modifiers, button.getKeyCode(), KeyEvent.CHAR_UNDEFINED);
					}
					else
					{
						// KEY_TYPED carries key code 0 (VK_UNDEFINED) and the first character of
						// the action command, so that command must not be empty or charAt(0)
						// throws.
						ke = new KeyEvent(component, KeyEvent.KEY_TYPED, 0, modifiers, 0, e.getActionCommand().charAt(0));
					}
				}
				// Stays null for holdable buttons, so pressing a modifier dispatches nothing.
				if (ke != null) {component.dispatchEvent(ke);}
			}
			// Runs after dispatch, so the modifiers read above still applied to this key.
			Object source = e.getSource();
			// Any non-holdable press releases the one-shot modifiers, both Shifts, both Alts,
			// Ctrl, Fn and Windows, while caps lock is left as it is.
			if (!(source instanceof HoldableButton))
			{
				shiftLeftButton.setSelected(false);
				shiftRightButton.setSelected(false);
				altLeftButton.setSelected(false);
				altRightButton.setSelected(false);
				ctrlLeftButton.setSelected(false);
				fnButton.setSelected(false);
				windowsButton.setSelected(false);

			}
			// Flags are read after the reset, so after a normal key buttons refresh against
			// cleared modifiers, and when a holdable button fired they see its current selection.
			updateStateButton(e.getActionCommand(), isShift(), isCtrl(), isLeftAlt(), isRightAlt(), isCapsLock());
		}

		public void registerButton(KeyboardButton button)
		{
			buttonList.add(button);
		}

		public void registerHoldableButton(HoldableButton button)
		{
		}

		/**
		 * Either Shift button counts; Ctrl, caps lock and each Alt read a single button.
		 */
		public boolean isShift() {return shiftLeftButton.isSelected() || shiftRightButton.isSelected();}
		public boolean isCtrl() {return ctrlLeftButton.isSelected();}
		public boolean isCapsLock() {return capsLockButton.isSelected();}
		public boolean isLeftAlt() {return altLeftButton.isSelected();}
		public boolean isRightAlt() {return altRightButton.isSelected();}

		/**
		 * Passes the pressed button's action command and the modifier flags to updateState on each
		 * registered KeyboardButton.
		 */
		protected void updateStateButton(String buttonCode, boolean shift, boolean ctrl, boolean leftAlt, boolean rightAlt, boolean capslock)
		{
			Iterator iter = buttonList.iterator();
			while (iter.hasNext())
			{
				Object o = iter.next();
				if (o instanceof KeyboardButton)
				{
					KeyboardButton button = (KeyboardButton)o;
					button.updateState(buttonCode, shift, ctrl, leftAlt, rightAlt, capslock);
				}
				else if (o instanceof HoldableButton)
				{
				}
			}
		}
	}

	public static void main (String[] args)
	throws IllegalAccessException, UnsupportedLookAndFeelException, InstantiationException, ClassNotFoundException
	{
		JFrame frame = new JFrame("Laptop Keyboard");
		// Look-and-feel options and the look and feel are set before the panel is built, since
		// Swing components install their UI delegates when created.
		Options.setUseNarrowButtons(false);
		UIManager.setLookAndFeel(PlasticXPLookAndFeel.class.getName());
		frame.getContentPane().add(new LaptopKeyboardPanel());
		// pack sizes the frame from the rows' preferred sizes first, so
		// setLocationRelativeTo(null) centres the final size on screen.
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

}
