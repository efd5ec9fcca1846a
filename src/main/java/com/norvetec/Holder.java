/*
 * Panel painted as a dark red rounded card with a glossy top band and a shaded bottom band,
 * holding a small image and two transparent text areas. It uses no layout manager. Its children
 * are created lazily on the first setBounds call, and every setBounds call then repositions them
 * from the new width and height. The image comes from the static MainApplet.imgSource, so that
 * field must be loaded before the first setBounds call.
 */
package com.norvetec;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class Holder extends JPanel {

	private JTextArea header;
	private JTextArea content;
	private ImagePanel img;

	public Holder() {
		setLayout(null);
	}

	/**
	 * Each child is built only while its field is null, so repeated setBounds calls during
	 * animation reuse the same components instead of adding duplicates.
	 */
	private void createChildren() {
		if (img == null) {
			img = new ImagePanel(MainApplet.imgSource);
			img.setBounds(6, 6, 64, 50);
			add(img);
		}

		if (header == null) {
			header = new JTextArea();
			// A fully transparent background lets the red card drawn by paintComponent show
			// through the text.
			header.setBackground(new Color(0, 0, 0, 0));
			header.setForeground(Color.white);
			header.setFont(new Font("sanserif", Font.PLAIN, 20));
			header.setText("Lorem ipsum dolor sit amet");
			add(header);
		}

		if (content == null) {
			content = new JTextArea();
			content.setBackground(new Color(0, 0, 0, 0));
			content.setForeground(Color.white);
			content.setWrapStyleWord(true);
			content.setLineWrap(true);
			content.setFont(new Font("sanserif", Font.PLAIN, 14));
			content.setText("Lorem ipsum dolor sit amet, consectetuer adipiscing elit. Morbi justo lacus, fringilla sed, malesuada sed, laoreet in, dolor. Donec ipsum enim, rhoncus vel, hendrerit ac, fermentum non, libero. Etiam id turpis. Quisque dignissim, nunc non porta mattis, nisl pede tincidunt purus, sit amet rhoncus turpis felis ut nunc. In velit turpis, vestibulum et, pulvinar in, dignissim a, tortor. Quisque imperdiet erat id est. Pellentesque sodales imperdiet leo. Suspendisse placerat. Nullam vel tellus. Nulla blandit, augue sed pretium mollis, leo libero consequat libero, ut euismod velit magna vel nisl. Donec posuere blandit pede. Nam et nibh ac eros malesuada gravida. Ut eget erat non arcu viverra eleifend. Morbi porta risus vel tortor. Ut massa. Lorem ipsum dolor sit amet, consectetuer adipiscing elit. Morbi justo lacus, fringilla sed, malesuada sed, laoreet in, dolor. Donec ipsum enim, rhoncus vel, hendrerit ac, fermentum non, libero. Etiam id turpis. Quisque dignissim, nunc non porta mattis, nisl pede tincidunt purus, sit amet rhoncus turpis felis ut nunc. In velit turpis, vestibulum et, pulvinar in, dignissim a, tortor. Quisque imperdiet erat id est. Pellentesque sodales imperdiet leo. Suspendisse placerat. Nullam vel tellus. Nulla blandit, augue sed pretium mollis, leo libero consequat libero, ut euismod velit magna vel nisl. Donec posuere blandit pede. Nam et nibh ac eros malesuada gravida. Ut eget erat non arcu viverra eleifend. Morbi porta risus vel tortor. Ut massa. Lorem ipsum dolor sit amet, consectetuer adipiscing elit. Morbi justo lacus, fringilla sed, malesuada sed, laoreet in, dolor. Donec ipsum enim, rhoncus vel, hendrerit ac, fermentum non, libero. Etiam id turpis. Quisque dignissim, nunc non porta mattis, nisl pede tincidunt purus, sit amet rhoncus turpis felis ut nunc. In velit turpis, vestibulum et, pulvinar in, dignissim a, tortor. Quisque imperdiet erat id est. Pellentesque sodales imperdiet leo. Suspendisse placerat. Nullam vel tellus. Nulla blandit, augue sed pretium mollis, leo libero consequat libero, ut euismod velit magna vel nisl. Donec posuere blandit pede. Nam et nibh ac eros malesuada gravida. Ut eget erat non arcu viverra eleifend. Morbi porta risus vel tortor. Ut massa. ");
			add(content);
		}
	}

	@Override
	public void setBounds(int x, int y, int w, int h) {
		// Children are placed from w and h on every call. With w=200 and h=150, the header gets
		// 124 by 58 at (73,6), beside the 64-wide image, and the content area gets 188 by 85 at
		// (6,59).
		super.setBounds(x, y, w, h);
		createChildren();
		 header.setBounds(73, 6, w - 76, 58);
		 content.setBounds(6, 59, w - 12, h - 65);

	}

	@Override
	public void paintComponent(Graphics g) {

		super.paintComponent(g);
		int w = getWidth();
		int h = getHeight();
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		// A dark red.
		g2d.setColor(new Color(0x990000));
		// The base shape covers the whole panel, with corner arcs of 10.
		g2d.fillRoundRect(0, 0, w, h, 10, 10);
		// The highlight fades from half-transparent white at y=3 to clear at y=30, filling a
		// 30-high band inset 3 pixels from the edges.
		GradientPaint gp = new GradientPaint(0, 3, new Color(255, 255, 255,
				127), 0, 30, new Color(255, 255, 255, 0));
		g2d.setPaint(gp);
		g2d.fillRoundRect(3, 3, w - 6, 30, 9, 9);
		// The shadow fades from clear at h-23 to black with alpha 100 at h-3, over a 20-high band
		// along the bottom edge.
		gp = new GradientPaint(0, h - 23, new Color(0, 0, 0, 0), 0, h - 3,
				new Color(0, 0, 0, 100));
		g2d.setPaint(gp);
		g2d.fillRoundRect(3, h - 23, w - 6, 20, 9, 9);

	}
}
