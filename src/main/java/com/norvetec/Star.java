/*
 * Transparent panel that draws a five-pointed star inside a 100 by 100 unit box multiplied by
 * scaleVal, filled with half-transparent black and outlined in black.
 */
package com.norvetec;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

class Star extends JPanel {
	double scaleVal;

	public Star() {
		setBackground(new Color(0, 0, 0, 0));
	}

	public void setScale(double val) {
		scaleVal = val;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		// Scaling before drawing makes the fixed coordinates below grow with scaleVal.
		g2d.scale(scaleVal, scaleVal);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		int[] xVals = { 50, 62, 100, 70, 80, 50, 20, 30, 0, 38, 50 };
		int[] yVals = { 0, 38, 38, 62, 100, 77, 100, 62, 38, 38, 0 };
		g2d.setColor(new Color(0, 0, 0, 127));
		g2d.fillPolygon(xVals, yVals, xVals.length);
		g2d.setColor(Color.black);
		g2d.drawPolygon(xVals, yVals, xVals.length);

	}
}
