import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/** Starts the real GameMidlet once a test JVM in MicroEmulator's headless mode and drives it as the emulator does. */
public abstract class MidletDriver {

	/**
	 * Static because the MIDlet starts once per JVM; StartAndExitTest replaces it after a resume.
	 */
	static GameCanvas canvas;

	@BeforeClass
	public static void startMidlet() {
		// With the system class loader, the test and the game share classes, so the cast and the
		// static field reads work; the memory record store starts empty.
		Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "GameMidlet"});
		waitUntil("the canvas shows", 5000, () -> Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof GameCanvas);
		canvas = (GameCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	static void waitUntil(String what, long millis, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			// The condition is tested before the deadline, so a success on the last poll still
			// passes.
			assertTrue("timed out waiting until " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Presses a key and waits until the screen that it leads to is built. */
	static void press(int key, int screen) {
		canvas.keyPressed(key);
		awaitScreen(screen, 2000);
	}

	/** Waits until the canvas has built the given screen, then paints it. */
	static void awaitScreen(int screen, long millis) {
		// The array index is the screen number, 0 to 3.
		String built = new String[] {"splashScreen", "scoresMenu", "gameScreen", "nameScreen"}[screen];
		// currentScreen changes before the screen is built, so the built field must also be
		// non-null.
		waitUntil("screen " + screen + " is built", millis, () -> GameCanvas.currentScreen == screen && field(canvas, built) != null);
		paint();
	}

	/** Paints the current screen as the emulator does; a missing image or text throws here. */
	static void paint() {
		canvas.paint(Image.createImage(240, 320).getGraphics());
	}

	/** Reads a private field of the game: a static one when the owner is a class, else the object's own. */
	static Object field(Object owner, String name) {
		try {
			Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			// A null receiver reads a static field.
			return f.get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
