/*
 * Paints Holder, Star and ImagePanel into off-screen ARGB images and checks their pixels. paint
 * gives a painter the Graphics of a fresh transparent image and disposes it afterwards, and
 * painted finds the bounding box of every pixel that is not fully clear. The holder test sets the
 * static MainApplet.imgSource before building a Holder, so that value stays set for later tests in
 * the same JVM. The image panel test waits on a MediaTracker so it can compare the panel before
 * and after its image loads.
 */
package com.norvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.function.Consumer;

import javax.swing.JTextArea;

import org.junit.Test;

public class PaintTest {

	private static BufferedImage paint(int w, int h, Consumer<Graphics> painter) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.createGraphics();
		painter.accept(g);
		g.dispose();
		return img;
	}

	/** The bounds of the pixels that are not fully clear, or null for none. */
	private static Rectangle painted(BufferedImage img) {
		Rectangle r = null;
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				if (img.getRGB(x, y) >>> 24 != 0)
					r = r == null ? new Rectangle(x, y, 1, 1) : r.union(new Rectangle(x, y, 1, 1));
		return r;
	}

	@Test
	public void holderPaintsItsRoundedBodyAndKeepsItsThreeChildren() {
		MainApplet.imgSource = new BufferedImage(64, 50, BufferedImage.TYPE_INT_RGB);
		Holder holder = new Holder();
		// Resizing twice checks that the holder keeps exactly three children and does not add
		// more.
		holder.setBounds(0, 0, 200, 150);
		holder.setBounds(10, 20, 300, 200);
		assertEquals(3, holder.getComponentCount());
		assertTrue(holder.getComponent(0) instanceof ImagePanel);
		assertEquals("Lorem ipsum dolor sit amet", ((JTextArea) holder.getComponent(1)).getText());
		// Follows the later 300x200 size: 6 pixels in at the sides and bottom, from y 59, giving
		// 288 by 135.
		assertEquals(new Rectangle(6, 59, 288, 135), holder.getComponent(2).getBounds());
		BufferedImage img = paint(300, 200, holder::paintComponent);
		// Opaque 0x990000 in the middle of the body.
		assertEquals(0xFF990000, img.getRGB(150, 100));
		// The corner is rounded off.
		assertNotEquals(0xFF990000, img.getRGB(0, 0));
	}

	@Test
	public void starShowsOnlyOnceScaledAndFillsTheScaledSquare() {
		Star star = new Star();
		star.setSize(300, 300);
		// Before setScale the star paints nothing at all.
		assertNull(painted(paint(300, 300, star::paintComponent)));
		star.setScale(2);
		// At scale 2 the drawing should cover roughly the 200x200 square from the origin.
		BufferedImage img = paint(300, 300, star::paintComponent);
		Rectangle r = painted(img);
		// The outline's mitred points stand a few pixels out.
		assertTrue(r.toString(), r.x <= 1 && r.y <= 1 && Math.abs(r.getMaxX() - 200) <= 5
				&& Math.abs(r.getMaxY() - 200) <= 5);
		// Translucent black at the centre.
		assertEquals(127, img.getRGB(100, 100) >>> 24, 20);
		// Zero RGB bits mean black whatever the alpha.
		assertEquals(0, img.getRGB(100, 100) & 0xFFFFFF);
	}

	@Test
	public void imagePanelDrawsItsImageOnceLoaded() throws Exception {
		Image image = Toolkit.getDefaultToolkit().createImage(new URL(MainAppletTest.codeBase(), "tree.jpg"));
		ImagePanel panel = new ImagePanel(image);
		panel.setSize(64, 50);
		int background = panel.getBackground().getRGB();
		// Before the image has loaded, the centre pixel is just the panel's background.
		assertEquals(background, paint(64, 50, panel::paintComponent).getRGB(30, 25));
		MediaTracker tracker = new MediaTracker(panel);
		tracker.addImage(image, 0);
		// Blocks until tree.jpg has loaded, after which the centre pixel shows the image.
		tracker.waitForAll();
		assertEquals(0xFFA0A0A0, paint(64, 50, panel::paintComponent).getRGB(30, 25));
	}
}
