/*
 * Applet that animates a black stage with three parts: a two-image strip scrolling across the top,
 * nine Holder cards in a 3 by 3 grid whose borders breathe in and out, and four translucent stars
 * that grow and shrink. init builds every component once. A Swing Timer firing every 17 ms then
 * calls actionPerformed. That method updates a frame-rate label and, unless paused, runs
 * tweenValues to compute values from elapsed time and then executeBindings to apply them to
 * component bounds, locations and scales. The public fields carry these values between the two
 * steps.
 */
package com.norvetec;

import java.awt.Color;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class MainApplet extends JApplet implements ActionListener {
	public static Image imgSource, panorama1Source, panorama2Source;
	private Timer timer;
	private JPanel stage;
	private JPanel canvas;
	private JLabel fpsOutput;
	private ImagePanel panImage1, panImage2;
	private Star[] stars = new Star[4];

	@Override
	public void init() {
		setSize(1100, 750);
		imgSource = getImage(getCodeBase(), "tree.jpg");
		panorama1Source = getImage(getCodeBase(), "talafarlow1.jpg");
		panorama2Source = getImage(getCodeBase(), "talafarlow2.jpg");
		Container content = getContentPane();
		content.setLayout(null);
		// The stage sits to the right of a 100-pixel column that holds the fps label and the Pause
		// button.
		stage = new JPanel(null);
		stage.setBackground(Color.black);
		stage.setBounds(100, 0, 1000, 750);
		content.add(stage);
		// *********HEAD*Section********
		JPanel panorama = new JPanel(null);
		panorama.setBounds(5, 5, 990, 40);
		stage.add(panorama);
		panImage1 = new ImagePanel(panorama1Source);
		panImage1.setBounds(0, 0, 1000, 40);
		panorama.add(panImage1);
		panImage2 = new ImagePanel(panorama2Source);
		// The second strip starts just past the first, so together they cover 2000 pixels that
		// tweenValues slides left.
		panImage2.setBounds(1000, 0, 1000, 40);
		panorama.add(panImage2);
		// **********STARS********************************************

		stars[0] = new Star();
		stars[0].setBounds(0, 0, 1000, 700);
		stage.add(stars[0]);
		stars[1] = new Star();
		stars[1].setBounds(0, 0, 1000, 700);
		stage.add(stars[1]);
		stars[2] = new Star();
		stars[2].setBounds(0, 0, 1000, 700);
		stage.add(stars[2]);
		stars[3] = new Star();
		stars[3].setBounds(0, 0, 1000, 700);
		stage.add(stars[3]);
		canvas = new JPanel(null);
		canvas.setBounds(0, 50, 1000, 700);
		stage.add(canvas);
		// Children are added in order 0 to 8, and executeBindings reads them back by index as
		// left-to-right, top-to-bottom grid cells.
		for (int i = 0; i < 9; i++) {
			canvas.add(new Holder());

		}

		fpsOutput = new JLabel("60.00 fps");
		fpsOutput.setBounds(0, 0, 100, 20);
		content.add(fpsOutput);

		JButton but = new JButton("Pause");
		but.setBounds(0, 40, 70, 20);
		but.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				pause();

			}

		});
		content.add(but);
		timer = new Timer(17, this);
		timer.start();
	}

	@Override
	public void destroy() {
		timer.stop();
	}

	public void actionPerformed(ActionEvent e) {
		calculateFramerate();
		fpsOutput.setText(sampleFPS + " fps");
		if (!paused) {
			tweenValues();
			executeBindings();
		}
	}

	// FPS counting
	public double sampleFPS = 0.0;
	private int sampleDuration = 500;
	private int lastSampledTime = 0;
	private int sampleFrames = 0;

	private void calculateFramerate() {

		sampleFrames++;
		int diff = getTimer() - lastSampledTime;

		if (diff >= sampleDuration) {

			// Frames are averaged over windows of at least 500 ms. For example, 30 frames in 510
			// ms gives 58.823..., which is floored to 58.82.
			double rawFPS = sampleFrames / (diff / 1000.0);
			sampleFPS = Math.floor(rawFPS * 100.0) / 100.0;
			sampleFrames = 0;
			lastSampledTime = getTimer();

		}
	}

	public int verticalConstraint = 100;
	public int horizontalConstraint = 100;
	public double scale = 1;
	public int panorama1X = 0;
	public int panorama2X = 0;

	private void tweenValues() {
		// oneSecDuration rises from 0.001 to 0.999 during the first second of each two-second
		// cycle and falls back during the second. At timer 1250 it is 0.75, giving vertical 250,
		// horizontal 362 and scale 4.0.
		int stretchTime = getTimer() % 2000;
		double oneSecDuration = 0.0;
		int oneSecMilli = Math.max(getTimer() % 1000, 1);
		if (stretchTime < 1000) {
			oneSecDuration = 0.0 + (oneSecMilli / 1000.0);
		} else {
			oneSecDuration = 1.0 - (oneSecMilli / 1000.0);
		}
		verticalConstraint = (int) ( 100.0+oneSecDuration * 200.0);
		horizontalConstraint = (int) (100.0 +oneSecDuration * 350.0);
		scale = 1.0 + (oneSecDuration * 4);

		// Each strip moves left 1000 pixels every two seconds, and the strips swap which one
		// starts at 0 on alternate cycles. At timer 2500, twoSecPos is 250, so panorama1X is 750
		// and panorama2X is -250.
		int panTime = getTimer() % 4000;
		int twoSecMilli = Math.max(getTimer() % 2000, 1);
		int twoSecPos = (int) ((twoSecMilli / 2000.0) * 1000.0);

		if (panTime < 2000) {
			panorama1X = 0 - twoSecPos;
			panorama2X = 1000 - twoSecPos;
		} else {
			panorama1X = 1000 - twoSecPos;
			panorama2X = 0 - twoSecPos;
		}

	}

	private Boolean paused = false;

	private void pause() {
		paused = !paused;
	}

	private long startTime = new java.util.Date().getTime();

	private int getTimer() {
		return (int) (new java.util.Date().getTime() - startTime);
	}

	private void executeBindings() {
		panImage1.setBounds(panorama1X, 0, 1000, 40);
		panImage2.setBounds(panorama2X, 0, 1000, 40);
		// Middle cells take the space the corners leave. padMore shifts a cell by 5 and padLess
		// shrinks it by 10, leaving 5-pixel gaps. With horizontalConstraint 100, the top middle
		// cell spans x 105 to 895 and the right column starts at 900.
		int middleHorizW = 1000 - (horizontalConstraint * 2);
		int middleVertH = 700 - (verticalConstraint * 2);
		Holder h = (Holder) canvas.getComponent(0);
		h.setBounds(0, 0, horizontalConstraint, verticalConstraint);
		h = (Holder) canvas.getComponent(1);
		h.setBounds(padMore(horizontalConstraint), 0, padLess(middleHorizW),
				verticalConstraint);
		h = (Holder) canvas.getComponent(2);
		h.setBounds(1000 - horizontalConstraint, 0, horizontalConstraint,
				verticalConstraint);
		h = (Holder) canvas.getComponent(3);
		h.setBounds(0, padMore(verticalConstraint), horizontalConstraint,
				padLess(middleVertH));
		h = (Holder) canvas.getComponent(4);
		h.setBounds(padMore(horizontalConstraint), padMore(verticalConstraint),
				padLess(middleHorizW), padLess(middleVertH));
		h = (Holder) canvas.getComponent(5);
		h.setBounds(1000 - horizontalConstraint, padMore(verticalConstraint),
				horizontalConstraint, padLess(middleVertH));
		h = (Holder) canvas.getComponent(6);
		h.setBounds(0, 700 - verticalConstraint, horizontalConstraint,
				verticalConstraint);
		h = (Holder) canvas.getComponent(7);
		h.setBounds(padMore(horizontalConstraint), 700 - verticalConstraint,
				padLess(middleHorizW), verticalConstraint);
		h = (Holder) canvas.getComponent(8);
		h.setBounds(1000 - horizontalConstraint, 700 - verticalConstraint,
				horizontalConstraint, verticalConstraint);
		// The star polygon spans 100 units, so 100*scale is its drawn size. Subtracting half of it
		// centres stars 0 and 1 on (500,300) and (500,500).
		double starsize = (100.0 * scale);
		stars[0].setLocation(500 - (int) (starsize / 2), 300 - (int) (starsize / 2));
		stars[0].setScale(scale);
		stars[1].setLocation(500 - (int) (starsize / 2), 500 - (int) (starsize / 2));
		stars[1].setScale(scale);
		// Stars 2 and 3 use the complementary scale 6-scale, so they shrink while the first pair
		// grows. At scale 1 they are 500 wide, centred on (400,400) and (600,400).
		starsize = 600 - starsize;
		stars[2].setLocation(400 - (int) (starsize / 2), 400 - (int) (starsize / 2));
		stars[2].setScale(6 - scale);
		stars[3].setLocation(600 - (int) (starsize / 2), 400 - (int) (starsize / 2));
		stars[3].setScale(6 - scale);
	}

	private int padMore(int val) {
		return val + 5;
	}

	private int padLess(int val) {
		return val - 10;
	}

}
