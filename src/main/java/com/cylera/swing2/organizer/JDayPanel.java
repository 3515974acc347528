/*
 * Calendar day cell: a header strip showing the day of the month above a center area whose colour
 * marks the day's state. setDate and setActual store the state and recolour through
 * updateComponent, which also passes the date and state on to the HeaderPanel. The actual flag is
 * the component's enabled property, so enabling or disabling the cell also changes its look.
 */
package com.cylera.swing2.organizer;

import com.cylera.common.date.DateUtil;
import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.plaf.JSTableHeaderUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class JDayPanel extends JSPanel{

	protected HeaderPanel headerPanel = new HeaderPanel();
	protected JSPanel centerPanel = new JSPanel(new BorderLayout());

	protected Date date;

	public JDayPanel() {
		super(new BorderLayout());
		add(headerPanel, BorderLayout.NORTH);
		add(centerPanel, BorderLayout.CENTER);
		setPreferredSize(new Dimension(100,85));
		setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
		updateComponent();
	}

	public boolean isActual() {
		return isEnabled();
	}

	public void setActual(boolean actual) {
		setEnabled(actual);
		updateComponent();
	}

	/**
	 * Actual Sundays get a light pink center, other actual days white, and non-actual days light
	 * grey whatever their date. A null date counts as not Sunday.
	 */
	public void updateComponent() {
		if (isActual()) {
			if (date != null && DateUtil.getDayOfWeek(date) == Calendar.SUNDAY) {
				centerPanel.setBackground(new Color(255,240,240)); // blanquecino rosado
			}
			else {
				centerPanel.setBackground(Color.white);
			}
		}
		else {
  			centerPanel.setBackground(new Color(230,230,230));
		}
		headerPanel.updateComponent(date, isActual());
	}
	public void addActionListener(ActionListener l) {
	}


	public static class HeaderPanel extends JSPanel {

		protected JSLabel headerLabel = new JSLabel("", JLabel.RIGHT);

		public HeaderPanel() {
			super(new BorderLayout());
			setBackground(Color.yellow);
			headerLabel.setBorder(BorderFactory.createEmptyBorder(1,5,1,5));
			add(headerLabel);
		}

		public void setHeader2(String text) {
			headerLabel.setText(text);
		}

		public String getHeader2() {
			return headerLabel.getText();
		}

		/**
		 * Muestra el número del día (o nada si no hay fecha); el fondo será
		 * rojo si es domingo, azul si no lo es y gris si el día no es actual.
		 */
		public void updateComponent(Date date, boolean isActual) {
			// A null date clears the label text.
			if (date != null) {
				Integer dayOfMonth = DateUtil.getDayOfMonth(date);
				setHeader2(Integer.toString(dayOfMonth));
			}
			else {
				setHeader2(null);
			}
			if (isActual) {
				if (date != null && DateUtil.getDayOfWeek(date) == Calendar.SUNDAY) {
		  			setBackground(new Color(255,0,0));
				}
				else {
		  			setBackground(new Color(170,170,255));
				}
			}
			else {
	  			setBackground(Color.lightGray);
			}
		}

		/**
		 * After the normal background paint, a vertical gradient from JSTableHeaderUI.getBrillo at
		 * the top to getSombra at the bottom is filled over the whole header.
		 */
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2D = (Graphics2D)g;
			GradientPaint grad = new GradientPaint(0,0,JSTableHeaderUI.getBrillo(),
					0, getHeight(), JSTableHeaderUI.getSombra());
			g2D.setPaint(grad);
			g2D.fillRect(0,0,getWidth(),getHeight());
		}

	}

}
