package com.cylera.swing2.timer;

import com.cylera.swing2.plaf.JSLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Timer que se encarga de dar un efecto de blink entre un color normal y otro
 * determinado.
 */
public class BlinkTimer extends Timer implements ActionListener {

  /**
   * Componente a parpadear (JLabel, JTextField, etc...)
   */
  private Component component;

  private Color normalColor;

  private Color blinkColor;

  private Color actualColor;

  public BlinkTimer(Component component) {
    // Defaults are a 400 ms period alternating the look-and-feel control colour with red.
    this(400, component, JSLookAndFeel.getControl(), Color.red);
  }

  /**
   * Constructor.
   */
  public BlinkTimer(int delay, Component component, Color normalColor,
      Color blinkColor) {
    // The listener is null here; the timer registers itself below once the fields are set.
    super(delay, null);
    setRepeats(true);
    this.component = component;
    this.normalColor = normalColor;
    this.blinkColor = blinkColor;
    // Starting from normalColor makes the first tick switch to blinkColor.
    this.actualColor = this.normalColor;
    addActionListener(this);
  }

  /**
   * Alterna el color de fondo del componente.
   * 
   * @param evt
   *          evento producido por el tick.
   */
  public void actionPerformed(ActionEvent evt) {
    // Compares references, so after setNormalColor the next tick paints the new normal colour
    // before blinking resumes.
    if (actualColor == getNormalColor()) {
      actualColor = getBlinkColor();
    } else {
      actualColor = getNormalColor();
    }
    component.setBackground(actualColor);
  }

  /**
   * Para el timer tratando de que el componente quede del color normal.
   */
  public void stop() {
    // Resets the background before stopping, but actualColor is kept, so after a restart the first
    // tick may paint normalColor.
    component.setBackground(getNormalColor());
    super.stop();
  }

	/**
	 * Retorna componente.
	 * 
	 * @return component
	 */
	public Component getComponent() {
		return component;
	}

	/**
	 * Setea el componente.
	 * 
	 * @param component
	 *            el component a settear.
	 */
	public void setComponent(Component component) {
		// The previous component keeps whatever colour it had last.
		this.component = component;
	}

	/**
	 * Retorna normalColor.
	 * 
	 * @return normalColor
	 */
	public Color getNormalColor() {
		return normalColor;
	}

	/**
	 * Setea el normalColor.
	 * 
	 * @param normalColor
	 *            el normalColor a settear.
	 */
	public void setNormalColor(Color normalColor) {
		this.normalColor = normalColor;
	}

	/**
	 * Retorna blinkColor.
	 * 
	 * @return blinkColor
	 */
	public Color getBlinkColor() {
		return blinkColor;
	}

	/**
	 * Setea el blinkColor.
	 * 
	 * @param blinkColor
	 *            el blinkColor a settear.
	 */
	public void setBlinkColor(Color blinkColor) {
		this.blinkColor = blinkColor;
	}

	/**
	 * Retorna actualColor.
	 * 
	 * @return actualColor
	 */
	public Color getActualColor() {
		return actualColor;
	}
}
