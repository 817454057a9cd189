/*
 * Checks start, pause and exit in name order on one emulated MIDlet: a key cuts the splash short,
 * pause then resume returns to the menu, and the exit item destroys the MIDlet.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertNotNull;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartAndExitTest extends MidletDriver {

	@Test
	public void a_anyKeyEndsTheSplashAndTheMenuFollows() {
		awaitScreen(0, 2000);
		// press waits 2 s at most, well before the splash's own 4 s are up
		press(Canvas.KEY_NUM7, 1);
	}

	@Test
	public void b_pauseAndResumeKeepTheMenuGoing() throws Exception {
		MIDletAccess host = MIDletBridge.getMIDletAccess(canvas.midlet);
		host.pauseApp();
		host.startApp();
		// Reads the canvas again, so later steps use whatever the display shows after resuming.
		canvas = (GameCanvas) Display.getDisplay(canvas.midlet).getCurrent();
		awaitScreen(1, 2000);
	}

	@Test
	public void c_exitEndsTheMidlet() {
		assertNotNull(MIDletBridge.getMIDletContext(canvas.midlet));
		// From item 0, UP wraps to item 3, the exit.
		canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
		canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
		// The emulator drops the context once the MIDlet is destroyed.
		waitUntil("the MIDlet is destroyed", 2000, () -> MIDletBridge.getMIDletContext(canvas.midlet) == null);
	}
}
