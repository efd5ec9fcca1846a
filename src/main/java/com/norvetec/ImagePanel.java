/*
 * Panel that paints one image at its origin.
 */
package com.norvetec;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class ImagePanel extends JPanel {

	private Image source;

	public ImagePanel(Image src) {
		source = src;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Skips drawing while the image's width is not yet known.
		if (source.getWidth(this) > 0)
			g.drawImage(source, 0, 0, this);
	}
}
