/*
 * Minimal applet whose init adds a single label reading Hello to itself.
 */
import javax.swing.JApplet;
import javax.swing.JLabel;

public class TestApp extends JApplet {
	@Override
	public void init() {
		add(new JLabel("Hello"));
	}
}
