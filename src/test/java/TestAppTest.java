/*
 * Checks that TestApp's init leaves a JLabel reading Hello in the centre slot of its content
 * pane's BorderLayout.
 */
import static org.junit.Assert.assertEquals;

import java.awt.BorderLayout;

import javax.swing.JLabel;

import org.junit.Test;

public class TestAppTest {

	@Test
	public void initShowsHelloInTheCentre() {
		TestApp app = new TestApp();
		app.init();
		BorderLayout layout = (BorderLayout) app.getContentPane().getLayout();
		assertEquals("Hello", ((JLabel) layout.getLayoutComponent(BorderLayout.CENTER)).getText());
	}
}
