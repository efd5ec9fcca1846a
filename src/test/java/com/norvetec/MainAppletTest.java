/*
 * Drives a live MainApplet through a proxy host and samples its Swing state between ticks to check
 * the layout, the animation, the pause button and the fps label. start builds the applet on the
 * event thread and caches the stage, fps label, pause button and canvas in fields, so it must run
 * before any frame or await call. frame snapshots one tick into a Frame record. await polls reads
 * like that until a condition holds or fifteen seconds pass. The snapshot and polled reads go
 * through onEdt, which queues a FutureTask with invokeLater and blocks on its result.
 */
package com.norvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Starts MainApplet as its host does and lets the applet's own Swing timer drive the ticks. Swing
 * state is read on the event thread.
 */
public class MainAppletTest {

	/**
	 * Relative path, resolved against the working directory, so the tests must run from the
	 * project root for these URLs to point at the image files.
	 */
	static URL codeBase() throws Exception {
		return new File("src/main/codebase/").toURI().toURL();
	}

	/** What one tick leaves behind. */
	record Frame(int horizontal, int vertical, double scale, List<Rectangle> holders,
			List<Point> stars, List<Double> starScales, int panorama1X, int panorama2X) {
	}

	/**
	 * URLs passed to the host's getImage, in call order, so a test can check which images init
	 * requested and in what order.
	 */
	private final List<String> asked = new ArrayList<>();
	private MainApplet applet;
	private JPanel stage;
	private JPanel canvas;
	private JLabel fps;
	private JButton pause;
	/**
	 * Label text read in the same event-thread task as init, before any timer tick can have
	 * replaced it.
	 */
	private String firstFps;

	private void start() throws Exception {
		URL base = codeBase();
		// The host's part: the code base, images through the Toolkit, and resizing.
		Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { AppletStub.class, AppletContext.class }, (proxy, method, args) -> {
					// One proxy plays both AppletStub and AppletContext; getAppletContext returns
					// the proxy itself, and every unlisted method answers null.
					switch (method.getName()) {
					case "getCodeBase", "getDocumentBase": return base;
					case "getAppletContext": return proxy;
					case "isActive": return true;
					case "getImage":
						asked.add(args[0].toString());
						return Toolkit.getDefaultToolkit().getImage((URL) args[0]);
					default: return null;
					}
				});
		// Built on the event thread, where the applet's Swing timer also fires, so init finishes
		// before any tick runs.
		edt(() -> {
			applet = new MainApplet();
			applet.setStub((AppletStub) host);
			applet.init();
			// Children are fetched by position: stage at 0, label at 1, button at 2; the canvas is
			// the stage's sixth child, after the panorama strip at 0 and the four stars at 1 to 4.
			stage = (JPanel) applet.getContentPane().getComponent(0);
			fps = (JLabel) applet.getContentPane().getComponent(1);
			pause = (JButton) applet.getContentPane().getComponent(2);
			canvas = (JPanel) stage.getComponent(5);
			firstFps = fps.getText();
		});
	}

	/**
	 * All values are read in one event-thread task, so they come from the same tick and not from
	 * two.
	 */
	private Frame frame() throws Exception {
		return onEdt(() -> {
			List<Rectangle> holders = new ArrayList<>();
			// The first nine canvas children are the holders of a 3x3 grid in row order.
			for (int i = 0; i < 9; i++)
				holders.add(canvas.getComponent(i).getBounds());
			List<Point> stars = new ArrayList<>();
			List<Double> scales = new ArrayList<>();
			for (int i = 1; i <= 4; i++) {
				stars.add(stage.getComponent(i).getLocation());
				scales.add(((Star) stage.getComponent(i)).scaleVal);
			}
			// The panorama strip's two panels, whose x positions are compared.
			Component[] strip = ((JPanel) stage.getComponent(0)).getComponents();
			return new Frame(applet.horizontalConstraint, applet.verticalConstraint, applet.scale,
					holders, stars, scales, strip[0].getX(), strip[1].getX());
		});
	}

	private Frame firstTick() throws Exception {
		// A frame counts as ticked once holder 0 has a positive width.
		return await(this::frame, f -> f.holders().get(0).width > 0);
	}

	@Test
	public void initAsksForTheImagesAndBuildsTheStage() throws Exception {
		start();
		String base = codeBase().toString();
		assertEquals(List.of(base + "tree.jpg", base + "talafarlow1.jpg", base + "talafarlow2.jpg"), asked);
		assertEquals(new Dimension(1100, 750), applet.getSize());
		Component[] strip = ((JPanel) stage.getComponent(0)).getComponents();
		assertTrue(strip.length == 2 && strip[0] instanceof ImagePanel && strip[1] instanceof ImagePanel);
		// All nine canvas children must be Holders; only the first four also require stage child
		// i+1 to be a Star.
		for (int i = 0; i < 9; i++)
			assertTrue(canvas.getComponent(i) instanceof Holder && (i > 3 || stage.getComponent(i + 1) instanceof Star));
		assertEquals("60.00 fps", firstFps);
		assertEquals("Pause", pause.getText());
	}

	@Test
	public void ticksTileTheHoldersAndPlaceStarsAndPanorama() throws Exception {
		start();
		Set<Integer> seen = new HashSet<>();
		// Several ticks, until the triangle wave has moved the holders through five widths.
		for (Frame f = firstTick(); seen.size() < 5; f = frame()) {
			// Distinct horizontal widths are collected; the loop ends once five have been seen.
			seen.add(f.horizontal());
			int h = f.horizontal(), v = f.vertical();
			double s = f.scale();
			assertTrue(f.toString(), h >= 100 && h <= 450 && v >= 100 && v <= 300 && s >= 1 && s <= 5);
			// The three follow one phase of the wave.
			double phase = (s - 1) / 4;
			assertEquals(100 + phase * 350, h, 1.01);
			assertEquals(100 + phase * 200, v, 1.01);
			// Grid in a 1000x700 canvas with 5-pixel gutters: with h 275, columns start at 0, 280
			// and 725 with widths 275, 440 and 275.
			int[] xs = { 0, h + 5, 1000 - h }, widths = { h, 1000 - 2 * h - 10, h };
			int[] ys = { 0, v + 5, 700 - v }, heights = { v, 700 - 2 * v - 10, v };
			for (int i = 0; i < 9; i++)
				assertEquals(new Rectangle(xs[i % 3], ys[i / 3], widths[i % 3], heights[i / 3]),
						f.holders().get(i));
			// Each star stays centred on its own point; the outer pair shrinks as the inner grows.
			int[][] centres = { { 500, 300 }, { 500, 500 }, { 400, 400 }, { 600, 400 } };
			for (int i = 0; i < 4; i++) {
				double starScale = f.starScales().get(i);
				// Stars 0 and 1 take the applet scale and 2 and 3 take 6 minus it, so scale 2
				// gives 2 and 4.
				assertEquals(i < 2 ? s : 6 - s, starScale, 1e-9);
				// Top-left plus 50 times the scale is the centre: scale 2 centred on 500,300 sits
				// at 400,200.
				assertEquals(centres[i][0], f.stars().get(i).x + 50 * starScale, 1.01);
				assertEquals(centres[i][1], f.stars().get(i).y + 50 * starScale, 1.01);
			}
			// The two panorama panels stay exactly 1000 pixels apart, and neither has slid fully
			// past x -1000.
			assertEquals(1000, Math.abs(f.panorama2X() - f.panorama1X()));
			assertTrue(f.toString(), Math.min(f.panorama1X(), f.panorama2X()) > -1000);
			// Spaces the samples out so the wave has time to move between reads.
			Thread.sleep(20);
		}
	}

	@Test
	public void fpsLabelShowsTheMeasuredRate() throws Exception {
		start();
		// Parses only once the label differs from both 60.00 fps and 0.0 fps.
		String text = await(() -> onEdt(fps::getText), t -> !t.equals("60.00 fps") && !t.equals("0.0 fps"));
		double rate = Double.parseDouble(text.replace(" fps", ""));
		// The timer asks for a tick every 17 ms, under 60 a second.
		assertTrue(text, rate > 1 && rate < 62);
	}

	@Test
	public void pauseFreezesTheAnimationButNotTheFpsLabel() throws Exception {
		start();
		firstTick();
		edt(pause::doClick);
		// Reference state for the frozen animation, taken after the click has been handled.
		Frame paused = frame();
		Thread.sleep(200);
		// Every tick sets the label, paused or not.
		edt(() -> fps.setText("ticked"));
		// The label changing back from this marker proves at least one tick ran while paused.
		await(() -> onEdt(fps::getText), t -> !t.equals("ticked"));
		// That tick must have left every recorded position and scale unchanged.
		assertEquals(paused, frame());
		edt(pause::doClick);
		// After unpausing, the frame must differ again before the await deadline.
		await(this::frame, f -> !f.equals(paused));
	}

	private static void edt(Runnable run) throws Exception {
		// Executors.callable wraps the Runnable with a null result so it shares onEdt's blocking
		// path.
		onEdt(Executors.callable(run));
	}

	static <T> T onEdt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<>(call);
		SwingUtilities.invokeLater(task);
		// Blocks the caller until the event thread has run the task, so onEdt must not be called
		// from the event thread itself; anything call throws comes back wrapped in
		// ExecutionException.
		return task.get();
	}

	/** Polls read, which reads on the event thread, until ok holds; the deadline is generous for slow machines. */
	static <T> T await(Callable<T> read, Predicate<T> ok) throws Exception {
		// The deadline is fixed before the first read, so slow reads count against the fifteen
		// seconds.
		long deadline = System.currentTimeMillis() + 15000;
		T value = read.call();
		while (!ok.test(value)) {
			// Fails with the last value read once the deadline has passed, instead of polling
			// forever.
			assertTrue("still " + value, System.currentTimeMillis() < deadline);
			Thread.sleep(20);
			value = read.call();
		}
		return value;
	}
}
